package com.taldatec.s23x.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.taldatec.s23x.bean.DeviceInfo;
import com.taldatec.s23x.bean.net.BaseCommand;
import com.taldatec.s23x.bean.net.CommandResponse;
import com.taldatec.s23x.bean.net.command.SetTimeCommand;
import com.taldatec.s23x.bean.net.response.DeviceInfoResponse;
import com.taldatec.s23x.manager.SocketClient;
import com.taldatec.s23x.utils.TimeUtils;
import com.google.gson.Gson;

/**
 * Description: 全局
 */
public class GlobalViewModel extends AndroidViewModel {
    private MutableLiveData<Boolean> ldWifiState;
    private MutableLiveData<String> ldServerIpAddr;
    private MutableLiveData<DeviceInfo> ldDeviceInfo;

    public GlobalViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getLdWifiState() {
        // The first call must run on the main thread, since setValue is only allowed there; this
        // holds for the server-address getter too. Later calls just return the same instance.
        if (null == ldWifiState){
            ldWifiState = new MutableLiveData<>();
            ldWifiState.setValue(false);
        }
        return ldWifiState;
    }

    public MutableLiveData<String> getLdServerIpAddr() {
        if (null == ldServerIpAddr){
            ldServerIpAddr = new MutableLiveData<>();
            ldServerIpAddr.setValue("0.0.0.0");
        }
        return ldServerIpAddr;
    }

    public MutableLiveData<DeviceInfo> getLdDeviceInfo() {
        if (null == ldDeviceInfo){
            ldDeviceInfo = new MutableLiveData<>();
        }
        return ldDeviceInfo;
    }

    public void getDeviceInfo() {
        BaseCommand cmd = new BaseCommand();
        cmd.setCommand("getDevInfo");

        Gson gson = new Gson();
        SocketClient.getInstance().sendMessage(gson.toJson(cmd), DeviceInfoResponse.class, (code, msg) -> {
            if (null != msg){
                // postValue lets this callback run on any thread. A null reply is dropped, so
                // observers keep the previous device info.
                getLdDeviceInfo().postValue(msg.getMsg());
            }
        });
    }

    public void sendSetTime() {
        SetTimeCommand cmd = new SetTimeCommand();
        cmd.setCommand("setTime");
        cmd.setValue(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        Gson gson = new Gson();
        // The null callback means any reply to setTime is ignored.
        SocketClient.getInstance().sendMessage(gson.toJson(cmd), CommandResponse.class, null);
    }
}
