package com.taldatec.s23x.bean.net.command;

import com.taldatec.s23x.bean.net.BaseCommand;

/**
 * Carries its own command name, "setWifi", since WifiViewModel sets none.
 */
public class SetWifiCommand extends BaseCommand {
    private String name;
    /**
     * The key is "passwd", since Gson uses the field name as it stands.
     */
    private String passwd;

    public SetWifiCommand() {
        // Set here, so a command built without setCommand still names itself.
        setCommand("setWifi");
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
