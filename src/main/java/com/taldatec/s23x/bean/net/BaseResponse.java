package com.taldatec.s23x.bean.net;

/**
 * Description: 相机的回复 {"data": {...}}，data 是所请求的 CommandResponse 子类
 */
public class BaseResponse<T> {
    /**
     * Gson fills this with the class named in BaseResponseTypeImpl.
     */
    private T data;

    public T getData() {
        return data;
    }
}
