/*
 * Shows the device model, serial number, app version and firmware version from a DeviceInfo. The
 * screen first fills every field with blank values, then rewrites them each time the observed
 * device-info value changes. The check-update button calls the view model's getDeviceInfo. The
 * header's back action finishes the screen, and its right action goes to MainActivity through
 * ActivityUtils.
 */
package com.taldatec.s23x;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.bean.DeviceInfo;
import com.taldatec.s23x.databinding.ActivityDeviceInfoBinding;
import com.taldatec.s23x.utils.ActivityUtils;

public class DeviceInfoActivity extends BaseActivity<ActivityDeviceInfoBinding> {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_device_info;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        initViews();
        // Passing null first puts all four labels on screen with empty values before any device
        // info arrives.
        updateDeviceInfo(null);
        globalViewModel.getLdDeviceInfo().observe(this, new Observer<DeviceInfo>() {
            @Override
            public void onChanged(DeviceInfo info) {
                // Each new value, including null, goes through the same null-tolerant formatting.
                updateDeviceInfo(info);
            }
        });
    }

    private void initViews() {
        binding.layoutHeader.setRightActionVisible(true);
        binding.layoutHeader.setBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.layoutHeader.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toActivityAndClearTop(DeviceInfoActivity.this, MainActivity.class);
            }
        });

        // onClicks is inherited from BaseActivity and attaches the listener to the button.
        onClicks(binding.btnDeviceCheckUpdate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
    }

    /**
     * Asks the camera for its device info again; the observer shows the current versions.
     */
    private void checkUpdate() {
        globalViewModel.getDeviceInfo();
    }

    private void updateDeviceInfo(DeviceInfo info) {
        // A null info gives empty strings for all four values, so every formatted text gets an
        // argument instead of failing on a null object.
        String devModel = info == null ? "" : info.getDevModel();
        String serialNo = info == null ? "" : info.getSerialNo();
        String appVersion = info == null ? "" : info.getAppVersion();
        String fwVersion = info == null ? "" : info.getFWVersion();

        binding.tvDeviceModel.setText(getString(R.string.device_info_model, devModel));
        binding.tvDeviceSerialNo.setText(getString(R.string.device_info_serial_no, serialNo));
        binding.tvAppVersion.setText(getString(R.string.device_info_app_version, appVersion));
        binding.tvFwVersion.setText(getString(R.string.device_info_fw_version, fwVersion));
    }
}
