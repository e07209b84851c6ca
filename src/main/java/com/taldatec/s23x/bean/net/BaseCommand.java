/*
 * Base for commands sent to the camera. command holds the command name, and subclasses add their
 * own fields beside it.
 */
package com.taldatec.s23x.bean.net;

/**
 * Description: 发给相机的命令，序列化为一行 JSON，如 {"command":"getParm"}
 */
public class BaseCommand {
    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
