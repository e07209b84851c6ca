package com.taldatec.s23x.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Description: 应用入口，持有全局共享的 ViewModelStore
 */
public class BaseApplication extends Application implements ViewModelStoreOwner {
    private static BaseApplication instance;
    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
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
