package com.taldatec.s23x;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.databinding.ActivityMainBinding;
import com.taldatec.s23x.utils.SPUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {


    private static final int RC_PERMISSION_FILE = 273;
    private boolean isReadProtocol;
    private AlertDialog protocolDialog;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        // Acceptance persists, so later launches skip the dialog and go straight to the permission
        // check.
        isReadProtocol = SPUtils.getBoolean(this, "read_protocol", false);
        if (isReadProtocol) {
            init();
        } else {
            showProtocolDialog();
        }
    }

    private void showProtocolDialog() {
        // The dialog is built once and reused. The show check keeps a second call from stacking
        // it.
        if (protocolDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LightAlertDialog);
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_protocol_dialog, null);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(getString(R.string.txt_protocol_content));
            // Characters 383 to 416 of the agreement string become a link that opens
            // ProtocolActivity. The offsets are fixed, so editing or translating the string moves
            // the link, and setSpan throws if the text is shorter than 416.
            spanBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ProtocolActivity.start(MainActivity.this);
                }
            }, 383, 416, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_dark)),
                    383, 416, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanBuilder);
            builder.setView(textView);
            // Without LinkMovementMethod the span would draw but not react to taps. The
            // transparent highlight removes the tap flash.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
            builder.setPositiveButton(R.string.agree, (dialog, which) -> {
                // The flag is saved before init() so a crash during the permission step does not
                // bring the dialog back.
                SPUtils.putBoolean(this, "read_protocol", true);
                protocolDialog.dismiss();
                init();
            });
            builder.setNegativeButton(R.string.disagree, (dialog, which) -> {
                protocolDialog.dismiss();
                finish();
            });
            protocolDialog = builder.create();
            // Tapping outside does not dismiss the dialog, so the choice comes from the two
            // buttons.
            protocolDialog.setCanceledOnTouchOutside(false);
        }

        if (!protocolDialog.isShowing()) {
            protocolDialog.show();
        }
    }

    /**
     * EasyPermissions calls this again once the storage permission is granted for code 273, which
     * runs the wiring branch.
     */
    @AfterPermissionGranted(RC_PERMISSION_FILE)
    private void init() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            binding.llConnect.setOnClickListener(this);
            binding.llFile.setOnClickListener(this);
            binding.llSetting.setOnClickListener(this);

            initData();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.app_permissions), RC_PERMISSION_FILE, perms);
        }
    }

    private void initData() {
        globalViewModel.getLdServerIpAddr().observe(this, serverIpAddr -> {
            boolean isConnected = !TextUtils.equals("0.0.0.0", serverIpAddr);
            binding.llConnect.setEnabled(isConnected);
            binding.ivConnect.setImageResource(isConnected ? R.drawable.ic_connect : R.drawable.ic_connect_disable);
        });
    }

    /**
     * Left empty because the annotated init() handles the grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_connect:
                startActivity(new Intent(this, RealTimeVideoActivity.class));
                break;
            case R.id.ll_file:
                startActivity(new Intent(this, FileManageActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a "don't ask again" denial, only the system settings can grant the permission, so
        // a dialog points there. An ordinary denial simply closes the app.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.permissions_title)
                    .setRationale(R.string.permision_rationale)
                    .build()
                    .show();
        } else {
            finish();
        }
    }

    /** Back from the system settings that the permanent denial opened: init asks again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the granted and denied callbacks and the
        // annotated init().
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
