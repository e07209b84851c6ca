/*
 * Shows the device's live RTSP stream on a TextureView and lets the user record video or take
 * snapshots, either on the phone or on the device. onViewCreate registers the observers and reads
 * the stored stream mode. Each onResume installs a surface listener that builds the player once.
 * onPause stops any recording and stops the player. The remote flag decides where the record and
 * snapshot buttons act. Recording in either mode shares one elapsed-time ticker, started by
 * startRecordTime and stopped by stopRecordTime. The screen closes when the shared server address
 * becomes 0.0.0.0.
 */
package com.taldatec.s23x;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.bean.net.CommandResponse;
import com.taldatec.s23x.databinding.ActivityRealTimeVideoBinding;
import com.taldatec.s23x.utils.CommenUtils;
import com.taldatec.s23x.utils.FileManager;
import com.taldatec.s23x.utils.Mp4RecordUtils2;
import com.taldatec.s23x.utils.NotifyListener;
import com.taldatec.s23x.utils.RxUtils;
import com.taldatec.s23x.utils.SPUtils;
import com.taldatec.s23x.utils.vlc.ConstData;
import com.taldatec.s23x.utils.vlc.Rtsp;
import com.taldatec.s23x.vm.RealTimeVideoViewModel;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RealTimeVideoActivity extends BaseActivity<ActivityRealTimeVideoBinding> {

    /**
     * Set by initRtsp and reset in each onResume, so that the frequent surface callbacks build
     * only one player per resume.
     */
    private boolean rtspInit;
    private Rtsp mNxpRtsp;
    /**
     * Read from the "rtsp_mode" preference that SettingActivity writes. A value of 0 is passed to
     * the player as true; SettingActivity labels 0 as TCP and any other value as UDP.
     */
    private int rtspMode;
    private Bitmap bitmap;
    private boolean isLocalRecording;//手机控制
    /**
     * Elapsed recording seconds. startRecordTime resets it to 0 and each tick adds one.
     */
    private int time = 0;
    private Mp4RecordUtils2 mp4Utils;
    private boolean isRemoteRecording;
    /**
     * The handle of the one-second ticker, disposed by stopRecordTime.
     */
    private Disposable recordIntervel;
    private RealTimeVideoViewModel realTimeVideoViewModel;
    /**
     * Flipped by the control switch. When true, record and snapshot go to the device through the
     * view model; when false, they run on the phone.
     */
    private boolean remote;//摄像头控制

    @Override
    public int getLayoutRes() {
        return R.layout.activity_real_time_video;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        realTimeVideoViewModel = new ViewModelProvider(this,new ViewModelProvider.NewInstanceFactory()).get(RealTimeVideoViewModel.class);
        // Only failed command responses are reported; successful replies need no action on this
        // screen.
        realTimeVideoViewModel.getLdCommandResponse().observe(this,commandResponse -> {
            if(commandResponse == null) return;
            if(commandResponse.getCode() != CommandResponse.CODE_SUCCESS){
                runOnUiThread(()-> showMessage(R.string.remote_fail));
            }
        });

        // The stream URL is built from this address, so the screen closes once the shared address
        // is reset to 0.0.0.0.
        globalViewModel.getLdServerIpAddr().observe(this,(ip)->{
            if(TextUtils.equals("0.0.0.0", ip)){
                finish();
            }
        });


        initData();
        initViews();
    }

    private void initData() {
        isLocalRecording = false;
        // Provisional preview size of 80% of the screen width by the full screen height. initRtsp
        // overwrites it with the measured container size before the player is created.
        ConstData.DEFAULT_PREVIEW_WIDTH = (int) (CommenUtils.getScreenWidth(this) * 0.8);
        ConstData.DEFAULT_PREVIEW_HEIGHT = CommenUtils.getScreenHeight(this);
        rtspMode = SPUtils.getInt(this, "rtsp_mode", 0);
    }

    private void initViews() {
        onClicks(binding.fanhui, v -> onBackPressed());
        onClicks(binding.ivRecordBtn,v->{//录像
            if(remote){
                recordOnDevice(!isRemoteRecording);
            }else {
                recordOnPhone(!isLocalRecording);
            }
        });
        onClicks(binding.camera,v->{
            if (remote) {
                screenShotRemote();
            }else{
                // A snapshot needs canSave(500). Starting a recording checks canSave(1700), and
                // each tick of a running recording checks canSave(1000).
                if(!CommenUtils.canSave(500)){
                    showMessage(R.string.real_time_video_oom);
                    return;
                }
                screenShotLocal();
            }
        });
        onClicks(binding.ivControlSwitch,v->{//切换控制
            // Any recording in the current mode is stopped before the mode flips, so it is never
            // left running behind the other mode's controls. Example: if the device is recording,
            // the device recording stops, then remote becomes false and the label changes to
            // phone.
            if(remote && isRemoteRecording){
                recordOnDevice(false);
            }else if(isLocalRecording){
                recordOnPhone(false);
            }
            binding.ivControlSwitch.setSelected(!binding.ivControlSwitch.isSelected());
            remote = !remote;
            if(remote){
                binding.tvPhoneControl.setText(R.string.real_time_video_record_on_device);
            }else{
                binding.tvPhoneControl.setText(R.string.real_time_video_record_on_phone);
            }
        });



    }

    /**
     * When rcg is true, a recording starts unless storage fails the canSave check. When false, the
     * icon is reset only if a local recorder actually existed, because stopRecordLocal calls back
     * only then.
     */
    private void recordOnPhone(boolean rcg){
        if(rcg){
            if(!CommenUtils.canSave(1700)){
                showMessage(R.string.real_time_video_oom);
                return;
            }
            startRecordLocal();
          }else{
            stopRecordLocal((s,e)->{
                binding.ivRecordBtn.setImageResource(R.drawable.ic_record);
            });

          }
    }

    private void recordOnDevice(boolean rcg){
        if(rcg){
            startRecordRemote();
        }else{
            stopRecordRemote();
        }
    }

    /**
     * The flag, icon and timer change at once. The device's answer arrives only through the
     * response observer, which shows a message on failure.
     */
    private void startRecordRemote() {
        realTimeVideoViewModel.startRecordRemote();
        isRemoteRecording = true;
        binding.ivRecordBtn.setImageResource(R.drawable.stop_icon);
        startRecordTime();
    }
    private void stopRecordRemote(){
        realTimeVideoViewModel.stopRecordRemote();
        isRemoteRecording = false;
        binding.ivRecordBtn.setImageResource(R.drawable.ic_record);
        stopRecordTime();
    }

    private void initRtsp(){
        rtspInit = true;
        // The measured size of the video container replaces the provisional screen-based size from
        // initData.
        ConstData.DEFAULT_PREVIEW_WIDTH = binding.rlVideo2.getMeasuredWidth();
        ConstData.DEFAULT_PREVIEW_HEIGHT = binding.rlVideo2.getMeasuredHeight();
        String ip = globalViewModel.getLdServerIpAddr().getValue();
        if(!TextUtils.isEmpty(ip)){
            mNxpRtsp = new Rtsp(this);
            mNxpRtsp.SetUrl("rtsp://"+ip+":8554/live");
            mNxpRtsp.init(null, binding.videoView, ConstData.DEFAULT_PREVIEW_WIDTH, ConstData.DEFAULT_PREVIEW_HEIGHT, rtspMode == 0);
            mNxpRtsp.play();

        }
    }

    /**
     * 把位图保存到本地
     * @return 返回是否保存成功
     */
    public static boolean saveImg(Bitmap bitmap) {
        try {
            File folder = new File(FileManager.getImgFolder());
            if (!folder.exists())
                folder.mkdirs();
            // The folder is created first so that the output stream can open a file inside it.
            File file = new File(FileManager.getImgName());
            Log.e("file", "file:" + file.getAbsolutePath());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, so it is released even when compress throws.
                fileOutputStream.close();

            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * EasyPermissions calls this method again when request 101 is granted. The first tap asks for
     * permission, and the grant then starts the recording.
     */
    @AfterPermissionGranted(101)
    private void startRecordLocal(){
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if(EasyPermissions.hasPermissions(this,perms)){
            // Recording starts only while a player exists and is playing; otherwise the tap does
            // nothing.
            if (mNxpRtsp != null && mNxpRtsp.isPlaying()) {
                mp4Utils = new Mp4RecordUtils2();
                // The recorder pulls each frame through the supplier lambda from the player's
                // current bitmap and writes it to a new video file at the default video size.
                mp4Utils.startRecord(()->mNxpRtsp.getBitmap(),new File(FileManager.getVideoName()),ConstData.DEFAULT_VIDEO_WIDTH,ConstData.DEFAULT_VIDEO_HEIGHT);
                isLocalRecording = true;
                startRecordTime();
                showMessage(R.string.real_time_video_record_start);
                binding.ivRecordBtn.setImageResource(R.drawable.stop_icon);
            }
        }else{
            EasyPermissions.requestPermissions(this,getString(R.string.app_permissions),101,perms);
        }
    }
    /**
     * Each tick blinks the icon (hidden on even seconds, shown on odd), shows the elapsed label
     * and then increments time. If canSave(1000) fails, the phone recording is stopped. Example:
     * at time 0 the icon is hidden, and the next tick shows it with the label for 1.
     */
    private void startRecordTime(){
        binding.llRecord.setVisibility(View.VISIBLE);
        time = 0;
        recordIntervel =  RxUtils.intervel(1, TimeUnit.SECONDS,(s,t)->{
            binding.ivRecord.setVisibility(time % 2 == 0 ? View.INVISIBLE : View.VISIBLE);
            String lab = CommenUtils.getRecordTime(time);
            binding.tvRecord.setText(lab);
            time++;
            if(!CommenUtils.canSave(1000)){
                showMessage(R.string.real_time_video_oom);
                recordOnPhone(false);
            }
        });
    }
    /**
     * All of the teardown and the callback run only when a recorder exists, so a second stop does
     * nothing.
     */
    private void stopRecordLocal(NotifyListener notifyListener) {
        if(mp4Utils != null){
            mp4Utils.stopRecord();
            mp4Utils = null;
            showMessage(R.string.real_time_video_record_stop);
            stopRecordTime();
            isLocalRecording = false;
            notifyListener.onNotify(true,true);
        }
    }
    private void stopRecordTime(){
        binding.llRecord.setVisibility(View.INVISIBLE);
        recordIntervel.dispose();
    }
    private void screenShotLocal() {
        // Before the surface has started a player there is no frame, and the tap is ignored.
        if (mNxpRtsp == null) return;
        bitmap = mNxpRtsp.getBitmap();
        // getBitmap may return null before a frame is available; then nothing is saved and no
        // flash is shown.
        if (bitmap != null ) {
            RealTimeVideoActivity.saveImg(bitmap);
            showShotAnimation();
        }
    }

    private void screenShotRemote(){
        realTimeVideoViewModel.screenShotRemote();
        showShotAnimation();
    }

    private void showShotAnimation(){
        // The camera button stays disabled for 100 ms while the flash overlay is visible, which
        // blocks repeated snapshot taps during that window.
        binding.camera.setEnabled(false);
        binding.ivImg.setVisibility(View.VISIBLE);
        RxUtils.delayDo(100, TimeUnit.MILLISECONDS,(s,t)->{
            binding.ivImg.setVisibility(View.GONE);
            binding.camera.setEnabled(true);
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets whichever surface callback comes first after resuming build a new
        // player.
        rtspInit = false;
        binding.videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                Log.e("rtsp_fpl", "onSurfaceTextureAvailable");
                if(!rtspInit){
                    initRtsp();
                }
            }

            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                Log.e("rtsp_fpl", "onSurfaceTextureSizeChanged");
            }

            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                Log.e("rtsp_fpl", "onSurfaceTextureDestroyed");
                return false;
            }

            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                Log.e("rtsp_fpl", "onSurfaceTextureUpdated");
                if(!rtspInit){
                    initRtsp();
                }
            }
        });
        // onPause hides the view, so it is shown again here.
        binding.videoView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Recording stops before the player is stopped, because the local recorder takes its
        // frames from the player.
        if(remote){
            if(isRemoteRecording){
                recordOnDevice(false);
            }
        }else if(isLocalRecording){
            recordOnPhone(false);
        }
        if(mNxpRtsp != null){
            mNxpRtsp.stop();
            mNxpRtsp.release();
        }
        binding.videoView.setVisibility(View.GONE);
    }
}
