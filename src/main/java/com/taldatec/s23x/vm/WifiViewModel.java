/*
 * Sends a new SSID and password to the device as a SetWifiCommand serialized with Gson, and posts
 * the reply through a lazily created LiveData.
 */
package com.taldatec.s23x.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taldatec.s23x.bean.net.CommandResponse;
import com.taldatec.s23x.bean.net.command.SetWifiCommand;
import com.taldatec.s23x.manager.SocketClient;
import com.google.gson.Gson;

public class WifiViewModel extends ViewModel {
    private MutableLiveData<CommandResponse> ldCommandResponse;

    public MutableLiveData<CommandResponse> getLdCommandResponse() {
        if (null == ldCommandResponse){
            ldCommandResponse = new MutableLiveData<>();
        }
        return ldCommandResponse;
    }

    public void setWifi(String ssid, String passwd) {
        // SetWifiCommand carries its own command name, "setWifi".
        SetWifiCommand cmd = new SetWifiCommand();
        cmd.setName(ssid);
        cmd.setPasswd(passwd);
        Gson gson = new Gson();
        String wifi = gson.toJson(cmd);

        // The callback reads the field directly, so getLdCommandResponse must have been called
        // before the reply arrives, because that getter is what creates the instance.
        SocketClient.getInstance().sendMessage(wifi, CommandResponse.class, (code, msg) -> ldCommandResponse.postValue(msg));
    }
}
