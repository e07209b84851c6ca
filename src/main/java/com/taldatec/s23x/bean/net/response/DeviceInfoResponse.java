/*
 * A reply whose msg is a DeviceInfo; msg is null when the reply has no msg.
 */
package com.taldatec.s23x.bean.net.response;

import com.taldatec.s23x.bean.DeviceInfo;
import com.taldatec.s23x.bean.net.CommandResponse;

public class DeviceInfoResponse extends CommandResponse {
    private DeviceInfo msg;

    public DeviceInfo getMsg() {
        return msg;
    }
}
