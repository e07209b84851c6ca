/*
 * Application class that stores itself in a static field and, at start-up, registers a receiver
 * for network state changes. It is also a ViewModelStoreOwner whose store outlives every activity,
 * which BaseActivity uses to share GlobalViewModel.
 */
package com.taldatec.s23x.base;

import android.app.Application;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.taldatec.s23x.receiver.WifiReceiver;

/**
 * Description: 应用入口，持有全局共享的 ViewModelStore
 */
public class BaseApplication extends Application implements ViewModelStoreOwner {
    private static BaseApplication instance;
    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before any other code can call getInstance; until this line runs,
        // getInstance returns null.
        instance = this;
        // The receiver is registered on the application, so it hears network state changes for as
        // long as the process runs.
        registerReceiver(new WifiReceiver(), new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Lives as long as the process, so WifiReceiver and every activity share one GlobalViewModel.
     */
    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
