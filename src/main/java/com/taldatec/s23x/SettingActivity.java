/*
 * Settings screen covering the app version, the RTSP transport mode kept only in the "rtsp_mode"
 * preference, and the device encoding parameters. The encoding parameters are fetched through
 * SettingViewModel each time the shared server address becomes something other than 0.0.0.0. A
 * ParamInfoResponse replaces paramInfo, and updateView turns its values into labels and dialog
 * indexes. Each parameter dialog edits that shared paramInfo and sends the whole object back with
 * setParamInfo; J59 goes out alone with setJ59. Each dialog is built on its first use and reused
 * after that. A gesture on the app icon toggles the hidden items and stores the choice in
 * "hidden_setting".
 */
package com.taldatec.s23x;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.bean.ParamInfo;
import com.taldatec.s23x.bean.net.CommandResponse;
import com.taldatec.s23x.bean.net.response.ParamInfoResponse;
import com.taldatec.s23x.databinding.ActivitySettingBinding;
import com.taldatec.s23x.utils.PackageUtils;
import com.taldatec.s23x.utils.SPUtils;
import com.taldatec.s23x.vm.SettingViewModel;

import java.util.Arrays;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    /**
     * The last parameters received from the device. It stays null until the first reply, and the
     * parameter items ignore taps until then.
     */
    private ParamInfo paramInfo;
    private String[] resolutionArray;//解析度列表
    /**
     * Runs in parallel with resolutionArray, one level per label. Arrays.binarySearch needs these
     * levels in ascending order.
     */
    private int[] resolutionLevelArray;//解析度等级
    /**
     * Each entry must be a decimal integer, because the bitrate dialog parses the selected entry
     * with Integer.parseInt.
     */
    private String[] bitrateArray;//码率列表
    private String[] j59Array;//J59等级
    /**
     * Runs in parallel with j59Array; the selected index picks the value that is sent.
     */
    private int[] j59LevelArray;//J59 数值
    private String[] rtspModeArray;//rtsp模式
    private AlertDialog rtspModeDialog;
    private AlertDialog resolutionDialog;
    private AlertDialog bitrateDialog;
    private AlertDialog gopSizeDialog;
    private AlertDialog j59Dialog;
    private EditText etGopDialog;
    private View gopDialogView;
    /**
     * Replaced by the stored preference in onViewCreate before any use. It indexes rtspModeArray,
     * so the stored value must be a valid index.
     */
    private int rtspMode=-1;
    /**
     * -1 means no item is checked in the dialog. updateView sets it when the device's resolution
     * matches one of the levels.
     */
    private int resolutinIndex = -1;
    private int bitrateIndex = -1;
    private int gopSize;
    private boolean hiddenSettingShow;//是否显示隐藏配置项
    /**
     * Together with isLongClick and clickCount, holds the state of the hidden-setting gesture on
     * the app icon.
     */
    private long clickDownTime;
    private boolean isLongClick;
    private int clickCount;
    private SettingViewModel settingViewModel;

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        settingViewModel = new ViewModelProvider(this,new ViewModelProvider.NewInstanceFactory()).get(SettingViewModel.class);
        // On success, only a ParamInfoResponse is used; it refreshes the screen. Replies of other
        // types, such as those to set commands, are ignored.
        settingViewModel.getLdCommandResponse().observe(this,commandResponse -> {
            if (commandResponse == null) return;
            if (commandResponse.getCode() != CommandResponse.CODE_SUCCESS) {
                runOnUiThread(()-> showMessage(getString(R.string.remote_fail)));
            }else{
                if(commandResponse instanceof ParamInfoResponse){
                    ParamInfoResponse paramInfoResponse = (ParamInfoResponse) commandResponse;
                    paramInfo = paramInfoResponse.getMsg();
                    runOnUiThread(()-> updateView());

                }
            }
        });

        globalViewModel.getLdServerIpAddr().observe(this,(ip)->{
            // Each time a non-zero address arrives, the parameters are requested again and the
            // connected state drives the bound layout.
            boolean connected = !TextUtils.equals("0.0.0.0", ip);
            binding.setIsConnect(connected);
            if(connected){
                settingViewModel.getParamInfo();
            }
        });


        rtspModeArray = getResources().getStringArray(R.array.rtsp_mode);
        resolutionArray = getResources().getStringArray(R.array.resolution);
        resolutionLevelArray = getResources().getIntArray(R.array.resolution_level);
        bitrateArray = getResources().getStringArray(R.array.bitrate);
        j59LevelArray = getResources().getIntArray(R.array.J59_level);
        j59Array = getResources().getStringArray(R.array.J59);

        rtspMode = SPUtils.getInt(this, "rtsp_mode", 0);
        hiddenSettingShow = SPUtils.getBoolean(this,"hidden_setting",false);//隐藏的配置项是否显示
        initViews();
    }

    private void initViews() {
        binding.layoutHeader.setBackOnClick(v->finish());

        binding.tvAppVersion.setText(PackageUtils.getPackageVersionName(this));
        binding.sivRtsp.setItemContentText(rtspModeArray[rtspMode]);
        binding.setIsHiddenShow(hiddenSettingShow);

        // Inflated once, because the single GOP dialog is built around this view and reused.
        gopDialogView = LayoutInflater.from(this).inflate(R.layout.view_dialog_edittext,null);
        etGopDialog = gopDialogView.findViewById(R.id.et_dialog);

        onClicks(binding.sivWifi,v->{
            startActivity(new Intent(this,WifiSettingActivity.class));
        });
        onClicks(binding.sivMyDevice,v->{
            startActivity(new Intent(this,DeviceInfoActivity.class));
        });
        onClicks(binding.sivRtsp,v->{
            showRtspModeDialog();
        });
        onClicks(binding.sivResolution,v->{
            // The parameter dialogs open only after the device's parameters have arrived.
            if(paramInfo != null){
                showResolutionDialog();
            }
        });
        onClicks(binding.sivBitrate,v->{
            if(paramInfo != null){
                showBitrateDialog();
            }
        });
        onClicks(binding.sivGopSize,v->{//GOP大小
            if(paramInfo != null){
                showGopDialog();
            }
        });
        onClicks(binding.sivJ59,v->{
            if(paramInfo != null){
                showJ59Dialog();
            }
        });
        onClicks(binding.sivGps,v->{//GPS设置
           startActivity(new Intent(this,GpsActivity.class));
        });
        onClicks(binding.tvProtocol,v->{
           ProtocolActivity.start(this);
        });

        // 长按后连续点击5次图标切换隐藏配置项的显示
        binding.ivAppIcon.setOnTouchListener((v,event)->{
            // A DOWN more than 1000 ms after the previous DOWN restarts the count. A MOVE marks
            // the press as long once the finger has stayed down over 2000 ms, so the finger must
            // move a little. An UP counts the tap. Example: four quick taps give a count of 4; a
            // fifth press within a second, held and moved past 2 s, reaches 5 with isLongClick set
            // and toggles the items.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    isLongClick = false;
                    if(event.getEventTime() - clickDownTime > 1000){
                        clickCount = 0;
                    }
                    clickDownTime = event.getEventTime();
                    break;
                case MotionEvent.ACTION_MOVE:
                    isLongClick = event.getEventTime() - event.getDownTime() > 2000;
                    break;
                case MotionEvent.ACTION_UP:
                    clickCount++;
                    // The count wraps after 5, so extra taps start a new cycle instead of growing
                    // the count.
                    if (clickCount > 5){
                        clickCount = 0;
                    }
                    if(clickCount == 5 && isLongClick){
                        clickCount = 0;
                        isLongClick = false;
                        hiddenSettingShow = !hiddenSettingShow;
                        binding.setIsHiddenShow(hiddenSettingShow);
                        SPUtils.putBoolean(this,"hidden_setting",hiddenSettingShow);
                        showMessage(hiddenSettingShow?R.string.setting_hidden_show:R.string.setting_hidden_gone);
                    }
                    break;
            }
            // Returning true consumes every touch event on the icon.
            return true;
        });
    }

    private void updateView(){
        if(paramInfo != null){
            // A negative result means the level is not in the list; the label then keeps its
            // previous text.
            resolutinIndex = Arrays.binarySearch(resolutionLevelArray, paramInfo.getResolution());
            if(resolutinIndex >= 0){
                binding.sivResolution.setItemContentText(resolutionArray[resolutinIndex]);
            }
            //码率
            int bitrate = paramInfo.getBitrate();
            // The bitrate is matched by its exact string form. With no match, bitrateIndex keeps
            // its last value, yet the label still shows the raw number.
            for(int i = 0;i<bitrateArray.length;i++){
               if( bitrateArray[i].equals(String.valueOf(bitrate))){
                   bitrateIndex = i;
                   break;
               }
            }

            binding.sivBitrate.setItemContentText(String.valueOf(bitrate));
            gopSize = paramInfo.getGopsize();
            binding.sivGopSize.setItemContentText(String.valueOf( gopSize));
        }
    }


    private void showRtspModeDialog(){
        if(rtspModeDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialog);
            builder.setTitle(R.string.setting_dialog_title_rtsp_mode);
            // The dialog's checked item comes from rtspMode when the dialog is first built. A
            // choice is stored at once in the preference that the video screen reads on entry.
            builder.setSingleChoiceItems(rtspModeArray, rtspMode, (dialog,which)->{
                rtspMode = which;
                SPUtils.putInt(this, "rtsp_mode", which);
                // The label is written from the index (0 as "TCP", anything else as "UDP") instead
                // of from rtspModeArray.
                binding.sivRtsp.setItemContentText(rtspMode == 0?"TCP":"UDP");
                if(rtspModeDialog.isShowing()){
                    rtspModeDialog.dismiss();
                }
            });
            rtspModeDialog = builder.create();
        }
        if(!rtspModeDialog.isShowing()){
            rtspModeDialog.show();
        }

    }
    private void showResolutionDialog(){
        if(resolutionDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialog);
            builder.setTitle(R.string.setting_dialog_title_resolution);
            // Selecting an item changes the shared paramInfo and pushes the whole object to the
            // device. The paramInfo check guards against it being null when the handler runs.
            builder.setSingleChoiceItems(resolutionArray, resolutinIndex, (dialog,which)->{
                if(paramInfo != null){
                    resolutinIndex = which;
                    paramInfo.setResolution(resolutionLevelArray[resolutinIndex]);
                    binding.sivResolution.setItemContentText(resolutionArray[resolutinIndex]);
                    settingViewModel.setParamInfo(paramInfo);
                    if(resolutionDialog.isShowing()){
                        resolutionDialog.dismiss();
                    }
                }

            });
            resolutionDialog = builder.create();
        }
        if(!resolutionDialog.isShowing()){
            resolutionDialog.show();
        }
    }
    private void showBitrateDialog(){
        if(bitrateDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialog);
            builder.setTitle(R.string.setting_dialog_title_bitrate);
            builder.setSingleChoiceItems(bitrateArray, bitrateIndex, (dialog,which)->{
                if(paramInfo != null){
                    bitrateIndex = which;
                    paramInfo.setBitrate(Integer.parseInt(bitrateArray[bitrateIndex]));
                    binding.sivBitrate.setItemContentText(bitrateArray[bitrateIndex]);
                    settingViewModel.setParamInfo(paramInfo);
                    if(bitrateDialog.isShowing()){
                        bitrateDialog.dismiss();
                    }
                }

            });
            bitrateDialog = builder.create();
        }
        if(!bitrateDialog.isShowing()){
            bitrateDialog.show();
        }
    }
    private void showGopDialog(){
        if(gopSizeDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialog);
            builder.setTitle(R.string.setting_dialog_title_gop);
            builder.setView(gopDialogView);
            builder.setPositiveButton(R.string.confirm, (dialog,which)->{
                if(paramInfo != null){
                    String gopStr = etGopDialog.getText().toString();
                    try{
                        int gop = Integer.parseInt(gopStr);
                        // Only values from 10 to 100 inclusive are accepted. For example, "30" is
                        // saved and sent, "5" shows the hint, and non-numeric text makes parseInt
                        // throw, which also shows the hint.
                        if(gop >= 10 && gop <= 100){
                            gopSize = gop;
                            paramInfo.setGopsize(gop);
                            binding.sivGopSize.setItemContentText(String.valueOf(gopSize));
                            settingViewModel.setParamInfo(paramInfo);
                            if (gopSizeDialog.isShowing()) {
                                gopSizeDialog.dismiss();
                            }
                        }else {
                            showMessage(R.string.setting_dialog_gop_hint);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        showMessage(R.string.setting_dialog_gop_hint);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel,(dialog,which)->{
                if (gopSizeDialog.isShowing()) {
                    gopSizeDialog.dismiss();
                }
            });
            gopSizeDialog = builder.create();
        }
        // The field is refilled with the current GOP size on every open, which discards any
        // unconfirmed text from an earlier visit.
        etGopDialog.setText(String.valueOf(gopSize));
        if(!gopSizeDialog.isShowing()){
            gopSizeDialog.show();
        }
    }
    private void showJ59Dialog(){
        if(j59Dialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialog);
            builder.setTitle(R.string.setting_dialog_title_j59);
            // No item is preselected, because J59 is not part of paramInfo. The chosen level is
            // sent on its own and no label is updated.
            builder.setSingleChoiceItems(j59Array, -1, (dialog,which)->{
                settingViewModel.setJ59(j59LevelArray[which]);
                if(j59Dialog.isShowing()){
                    j59Dialog.dismiss();
                }
            });
            j59Dialog = builder.create();
        }
        if(!j59Dialog.isShowing()){
            j59Dialog.show();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

}
