/*
 * Two-argument untyped callback; unlike RxUtils.NotifyListener, it declares no checked exception.
 */
package com.taldatec.s23x.utils;

public interface NotifyListener {
    void onNotify(Object first, Object second);
}
