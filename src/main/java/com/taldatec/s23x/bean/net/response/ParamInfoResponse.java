/*
 * A reply whose msg is a ParamInfo; msg is null when the reply has no msg.
 */
package com.taldatec.s23x.bean.net.response;

import com.taldatec.s23x.bean.ParamInfo;
import com.taldatec.s23x.bean.net.CommandResponse;

public class ParamInfoResponse extends CommandResponse {
    private ParamInfo msg;

    public ParamInfo getMsg() {
        return msg;
    }
}
