/*
 * Sends the startRecord, stopRecord and capPicture commands to the device, each as a
 * Gson-serialized BaseCommand through the SocketClient singleton. All three replies are posted to
 * the one ldCommandResponse. An observer therefore can't tell from the LiveData alone which
 * command a reply answers. Replies posted close together may also collapse to the latest one
 * before the main thread reads them.
 */
package com.taldatec.s23x.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taldatec.s23x.bean.net.BaseCommand;
import com.taldatec.s23x.bean.net.CommandResponse;
import com.taldatec.s23x.manager.SocketClient;
import com.google.gson.Gson;

public class RealTimeVideoViewModel extends ViewModel {
    private MutableLiveData<CommandResponse> ldCommandResponse;

    public MutableLiveData<CommandResponse> getLdCommandResponse() {
        // The instance is created on first use, so callers must use the getter, not the field;
        // each callback calls the getter too.
        if (null == ldCommandResponse){
            ldCommandResponse = new MutableLiveData<>();
        }
        return ldCommandResponse;
    }

    /**
     * 远程录像
     */
    public void startRecordRemote() {
        BaseCommand cmd = new BaseCommand();
        cmd.setCommand("startRecord");
        Gson gson = new Gson();
        String params = gson.toJson(cmd);
        SocketClient.getInstance().sendMessage(params, CommandResponse.class, (code, msg) -> getLdCommandResponse().postValue(msg));
    }

    /**
     * 停止远程录像
     */
    public void stopRecordRemote() {
        BaseCommand cmd = new BaseCommand();
        cmd.setCommand("stopRecord");
        Gson gson = new Gson();
        String params = gson.toJson(cmd);
        SocketClient.getInstance().sendMessage(params, CommandResponse.class, (code, msg) -> getLdCommandResponse().postValue(msg));
    }

    /**
     * 远程截屏
     */
    public void screenShotRemote() {
        BaseCommand cmd = new BaseCommand();
        cmd.setCommand("capPicture");
        Gson gson = new Gson();
        String params = gson.toJson(cmd);
        SocketClient.getInstance().sendMessage(params, CommandResponse.class, (code, msg) -> getLdCommandResponse().postValue(msg));
    }
}
