/*
 * Describes BaseResponse<clazz> as a runtime type so that a generic JSON reader builds the right
 * data class. For clazz DeviceInfoResponse, getActualTypeArguments gives that class and getRawType
 * gives BaseResponse.
 */
package com.taldatec.s23x.bean.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Description: BaseResponse&lt;clazz&gt; 的类型，供 Gson 解析泛型回复
 */
public class BaseResponseTypeImpl implements ParameterizedType {
    private final Class<?> clazz;

    public BaseResponseTypeImpl(Class<?> clazz) {
        this.clazz = clazz;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{clazz};
    }

    @Override
    public Type getRawType() {
        return BaseResponse.class;
    }

    @Override
    public Type getOwnerType() {
        // This is null because BaseResponse is a top-level class.
        return null;
    }
}
