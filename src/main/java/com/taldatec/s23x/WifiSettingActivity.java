/*
 * Lets the user enter a Wi-Fi name and password and sends them to the camera through WifiViewModel
 * when the confirm button is pressed. The camera's reply comes back through the view model's
 * LiveData and is shown as a toast. BaseActivity calls onViewCreate after the layout is bound, so
 * the observer is in place before any click can fire.
 */
package com.taldatec.s23x;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.bean.net.CommandResponse;
import com.taldatec.s23x.databinding.ActivityWifiSettingBinding;
import com.taldatec.s23x.vm.WifiViewModel;

/**
 * Sets the camera's Wi-Fi name and password and shows whether the camera took them.
 */
public class WifiSettingActivity extends BaseActivity<ActivityWifiSettingBinding> {

    private WifiViewModel wifiViewModel;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_wifi_setting;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        // NewInstanceFactory builds WifiViewModel with its no-argument constructor, and the model
        // is kept in this activity's own store, not the application's.
        wifiViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(WifiViewModel.class);
        wifiViewModel.getLdCommandResponse().observe(this, commandResponse -> {
            if (commandResponse == null) return;
            // Code 200 (CODE_SUCCESS) shows the success text and any other code shows the failure
            // text; a null value is skipped on the line above.
            showMessage(commandResponse.getCode() == CommandResponse.CODE_SUCCESS ? R.string.wifi_setting_success : R.string.remote_fail);
        });

        binding.layoutHeader.setBackOnClick(v -> finish());
        // The fields are read when the button is pressed, so the current text is sent, and an
        // empty field is sent as an empty string.
        onClicks(binding.btnWifiConfirm, v -> wifiViewModel.setWifi(
                binding.etWifiName.getText().toString(), binding.etWifiPassword.getText().toString()));
    }
}
