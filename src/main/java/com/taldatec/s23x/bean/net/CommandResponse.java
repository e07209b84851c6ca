/*
 * The common part of each camera reply: the name of the command it answers and a result code.
 * DeviceInfoResponse, ParamInfoResponse and GpsInfoResponse add a msg field with the payload.
 */
package com.taldatec.s23x.bean.net;

/**
 * Description: 命令回复的公共部分；code 为 CODE_SUCCESS 表示相机执行成功
 */
public class CommandResponse {
    public static final int CODE_SUCCESS = 200;

    private String command;
    /**
     * This defaults to 0 when absent, which is not CODE_SUCCESS, so the reply reads as failed.
     */
    private int code;

    public void setCommand(String command) {
        this.command = command;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
