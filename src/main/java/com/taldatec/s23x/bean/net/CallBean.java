/*
 * Pairs a Retrofit Call with a tag string. It has no setters, so both fields stay null unless they
 * are filled by reflection.
 */
package com.taldatec.s23x.bean.net;

import retrofit2.Call;

/**
 * Description: 一个进行中的请求及其页面标记
 */
public class CallBean {
    private Call call;
    private String tag;

    public Call getCall() {
        return call;
    }

    public String getTag() {
        return tag;
    }
}
