package com.taldatec.s23x;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.bean.GpsInfo;
import com.taldatec.s23x.bean.GpsLocation;
import com.taldatec.s23x.bean.net.CommandResponse;
import com.taldatec.s23x.databinding.ActivityGpsBinding;
import com.taldatec.s23x.utils.ActivityUtils;
import com.taldatec.s23x.utils.GpsParse;
import com.taldatec.s23x.utils.RxUtils;
import com.taldatec.s23x.vm.GpsViewModel;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GpsActivity extends BaseActivity<ActivityGpsBinding> {

    /**
     * The one running poll, which both the address observer and onDestroy dispose.
     */
    private Disposable interval;
    private GpsParse gpsParse;
    private GpsViewModel gpsViewModel;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_gps;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        gpsParse = new GpsParse();
        gpsViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(GpsViewModel.class);
        gpsViewModel.getLdGpsInfoResponse().observe(this, gpsInfoResponse -> {
            if (gpsInfoResponse == null) {
                return;
            }
            if (gpsInfoResponse.getCode() != CommandResponse.CODE_SUCCESS) {
                runOnUiThread(() -> {
                    binding.tvGpsOriginal.setText(R.string.remote_fail);
                    binding.tvGpsInfo.setText("");
                });
            } else {
                String strRes = gpsInfoResponse.getMsg();
                Log.e("S23X", "msg:" + strRes);
                // An empty message leaves the display unchanged, so the last good reading stays on
                // screen.
                GpsLocation location = gpsParse.parseGpsString(strRes);
                if (!TextUtils.isEmpty(strRes)) {
                    runOnUiThread(() -> updateGpsInfoView(location));
                }
            }
        });
        globalViewModel.getLdServerIpAddr().observe(this, s -> {
            if (!TextUtils.equals("0.0.0.0", s)) {
                // Each non-zero update restarts the poll; startGetGps ends the earlier one.
                startGetGps();
            } else {
                if (interval != null) {
                    interval.dispose();
                }
            }
        });

        initViews();
    }

    private void initViews() {
        binding.layoutHeader.setBackOnClick(v -> finish());
        binding.layoutHeader.setRightActionVisible(true);
        binding.layoutHeader.setRightOnClick(v -> ActivityUtils.toActivityAndClearTop(this, MainActivity.class));
    }

    private void updateGpsInfoView(GpsLocation gl) {
        StringBuilder builder = new StringBuilder();
        // The first line holds latitude and then longitude, followed by one line per satellite.
        builder.append("纬度:").append(gl.getLat()).append(" ").append("经度:").append(gl.getLng()).append("\n");
        List<GpsInfo> lsGpsInfo = gl.getLsGpsInfo();
        for (int i = 0; i < lsGpsInfo.size(); i++) {
            GpsInfo info = lsGpsInfo.get(i);
            // A satellite with an elevation value is marked "√" and one without it "×". Numbering
            // starts at 1, giving for example "√ 1. 12, 40".
            if (TextUtils.isEmpty(info.getGpsElevation())) {
                builder.append("×").append(" ");
            } else {
                builder.append("√").append(" ");
            }
            builder.append(i + 1).append(". ").append(info.getGpsNo()).append(", ").append(info.getGpsNoRate()).append("\n");
        }
        binding.tvGpsInfo.setText(builder.toString());

        List<String> lsGpsMsg = gl.getLsGpsMsg();
        StringBuilder gpsMsgBuilder = new StringBuilder();
        for (String msg : lsGpsMsg) {
            // Empty raw sentences are dropped, and each kept one ends with a newline.
            if (!TextUtils.isEmpty(msg)) {
                gpsMsgBuilder.append(msg).append("\n");
            }
        }
        binding.tvGpsOriginal.setText(gpsMsgBuilder.toString());
    }

    private void startGetGps() {
        // The earlier timer is disposed before a new one starts, so a repeated address update
        // never leaves two polls running.
        if (interval != null) {
            interval.dispose();
        }
        interval = RxUtils.intervel(1, TimeUnit.SECONDS, (time, disposable) -> gpsViewModel.getGps());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interval != null) {
            interval.dispose();
        }
    }

}
