/*
 * Tracks Wi-Fi connectivity from network state broadcasts and keeps a shared GlobalViewModel in
 * step with it. onReceive sorts each broadcast into connected Wi-Fi, which goes to getServerIp, or
 * anything else, which clears the stored state. The LiveData Wi-Fi flag is the memory between
 * broadcasts. Setup runs only when the flag moves from false to true, and teardown only when it
 * moves from true to false. Repeated broadcasts in the same state therefore do nothing beyond
 * logging.
 */
package com.taldatec.s23x.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import com.taldatec.s23x.base.BaseApplication;
import com.taldatec.s23x.http.HttpCall;
import com.taldatec.s23x.http.api.Api;
import com.taldatec.s23x.manager.SocketClient;
import com.taldatec.s23x.utils.NetUtils;
import com.taldatec.s23x.utils.SPUtils;
import com.taldatec.s23x.vm.GlobalViewModel;

public class WifiReceiver extends BroadcastReceiver {

    private GlobalViewModel globalViewModel;

    public WifiReceiver() {
        // The provider is keyed on the application object, so this receiver gets the same
        // GlobalViewModel instance as any other caller that uses that owner.
        globalViewModel = new ViewModelProvider(BaseApplication.getInstance(), new ViewModelProvider.AndroidViewModelFactory(BaseApplication.getInstance())).get(GlobalViewModel.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The flag is read once per broadcast and passed to getServerIp, so both paths decide
            // against the state as it stood before this broadcast.
            boolean wifiEnable = globalViewModel.getLdWifiState().getValue();
            Log.e("S23X", "networkInfo:" + networkInfo.toString() + ",wifiEnable:" + wifiEnable);
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                getServerIp(context, wifiEnable);
            } else if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI || (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.getState() != NetworkInfo.State.CONNECTED)) {
                // This branch catches every case the first test does not. Resetting only while the
                // flag is still true keeps repeated disconnect broadcasts from publishing the same
                // values again.
                if (wifiEnable) {
                    Log.e("S23X", "wifi is disable....");
                    globalViewModel.getLdWifiState().setValue(false);
                    globalViewModel.getLdServerIpAddr().setValue("0.0.0.0");
                    globalViewModel.getLdDeviceInfo().setValue(null);
                }
            }
        }
    }

    private void getServerIp(Context context,boolean wifiEnable) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        Log.e("S23X", "dhcpInfo:"+dhcpInfo.toString());
        String ipAddress = NetUtils.intToIp(dhcpInfo.ipAddress);
        String serverIp = SPUtils.getString(context, "device_ip", "192.168.1.1");
        Log.e("S23X", "ipAddress:" + ipAddress+",wifiEnable:"+wifiEnable);
        // A real address while the flag is false starts the session. BASE_API is assigned before
        // createApi runs, and then the time sync and device info requests follow; any other
        // combination changes nothing.
        if (!TextUtils.equals("0.0.0.0", ipAddress) && !wifiEnable) {
            Log.e("S23X", "wifi is enable and get ip:" + ipAddress);
            globalViewModel.getLdWifiState().setValue(true);
            SocketClient.getInstance().initClient(serverIp, Api.SOCKET_PORT);
            Api.BASE_API = Api.HTTP_PREFIX + serverIp;
            HttpCall.getInstance().createApi();
            //同步时间
            globalViewModel.sendSetTime();
            //获取设备信息
            globalViewModel.getDeviceInfo();
            //设置ip地址
            globalViewModel.getLdServerIpAddr().setValue(serverIp);
        }else if(TextUtils.equals("0.0.0.0", ipAddress) && wifiEnable){
            Log.e("S23X", "wifi is enable , but get wrong ip:" + ipAddress);
            globalViewModel.getLdWifiState().setValue(false);
            globalViewModel.getLdServerIpAddr().setValue("0.0.0.0");
        }
    }
}
