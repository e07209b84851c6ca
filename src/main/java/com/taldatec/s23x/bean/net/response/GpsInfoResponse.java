package com.taldatec.s23x.bean.net.response;

import com.taldatec.s23x.bean.net.CommandResponse;

/**
 * msg holds the NMEA sentences, one after another.
 */
public class GpsInfoResponse extends CommandResponse {
    /**
     * Gson leaves this null when the reply carries no msg.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
