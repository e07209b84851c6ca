/*
 * Drives the app's screens under Robolectric against the CameraStandIn from Host, checking what
 * the screens show and which commands and values the camera received and stored. setUp takes the
 * camera from Host before Host.startApp launches the app. Tests that need the camera call
 * Host.connect first. Because answers come in after a click returns, every wait goes through
 * Host.idleUntil. Screens are reached by following clicks with Host.follow, and list dialogs are
 * answered through chooseItem.
 */
package com.taldatec.s23x;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taldatec.s23x.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.LongSupplier;

import standin.camera.CameraStandIn;

/**
 * Jobs 5, 6, 10 and 17 to 21: the connection to the camera and every command, through the
 * screens, with the camera's stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Two NMEA sentences joined with no separator; the expected text in
     * gpsShowsTheCameraNmeaOrTheFailure shows each one kept without its leading $ and its
     * *checksum, one per line. The position reads as degrees and minutes: 3030.00000,S is 30 +
     * 30/60 = 30.5 south and 12015.00000,W is 120 + 15/60 = 120.25 west, hence the asserted -30.5
     * and -120.25.
     */
    private static final String NMEA = "$GNRMC,071646.00,A,3030.00000,S,12015.00000,W,0.136,,020321,,,A*62"
            + "$GPGSV,1,1,02,08,74,321,40,11,,,33*73";
    /**
     * Taken from Host.camera(); tests set its answers (firmware, NMEA, recording) and read back
     * what it received and stored.
     */
    private CameraStandIn camera;
    private MainActivity main;

    /**
     * The camera is set up and the storage permission granted before the app starts, so the app
     * launches with both already in place.
     */
    @Before
    public void setUp() throws Exception {
        camera = Host.camera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Host.startApp();
    }

    private SettingActivity openSettings() {
        return Host.follow(main, R.id.ll_setting);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Answers the latest list dialog as a tap would: performItemClick needs a row view, so one is
     * built from the adapter for that position. The idle afterwards lets the choice's handler and
     * any command it sends run.
     */
    private static void chooseItem(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Host.idle();
    }

    @Test
    public void wifiConnectionReachesTheCameraAndItsLossResets() {
        // Taken before connecting, so the same view is checked while connected and again after the
        // loss.
        View connectRow = main.findViewById(R.id.ll_connect);
        // Nothing answers at the first address: its commands fail, and the next connection works.
        Host.connect("127.0.0.3");
        Host.disconnect();
        Host.connect();
        // Both conditions are needed, because the command can arrive before its answer has set the
        // device info.
        Host.idleUntil(() -> camera.receivedCommand("getDevInfo") && Host.globalViewModel().getLdDeviceInfo().getValue() != null);
        assertTrue(camera.receivedCommand("setTime"));
        assertEquals("127.0.0.1", Host.globalViewModel().getLdServerIpAddr().getValue());
        assertEquals("SN0001", Host.globalViewModel().getLdDeviceInfo().getValue().getSerialNo());
        assertTrue(connectRow.isEnabled());

        Host.disconnect();
        assertEquals("0.0.0.0", Host.globalViewModel().getLdServerIpAddr().getValue());
        assertEquals(null, Host.globalViewModel().getLdDeviceInfo().getValue());
        assertFalse(connectRow.isEnabled());
    }

    @Test
    public void deviceInfoShowsTheCameraAndUpdateRereadsIt() {
        Host.connect();
        DeviceInfoActivity activity = Host.follow(openSettings(), R.id.siv_my_device);
        // Waits on the firmware row alone; the other rows are checked once it shows 2.3.1.
        Host.idleUntil(() -> text(activity, R.id.tv_fw_version).endsWith("2.3.1"));
        assertEquals("Model: S23X", text(activity, R.id.tv_device_model));
        assertEquals("Serial number: SN0001", text(activity, R.id.tv_device_serial_no));
        assertEquals("App version: 1.2.0", text(activity, R.id.tv_app_version));

        // The new version can only show after the check-update button asks the camera again, so a
        // match proves the reread.
        camera.setFwVersion("2.4.0");
        activity.findViewById(R.id.btn_device_check_update).performClick();
        Host.idleUntil(() -> text(activity, R.id.tv_fw_version).equals("Firmware version: 2.4.0"));
        // The header's right button leads back to MainActivity.
        activity.findViewById(R.id.iv_header_right).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsReadAndSetTheCameraParameters() {
        Host.connect();
        SettingActivity activity = openSettings();
        View resolution = activity.findViewById(R.id.siv_resolution);
        // Waits for the parameters read from the camera before asserting the bitrate shown beside
        // them.
        Host.idleUntil(() -> ((TextView) resolution.findViewById(R.id.tv_item_content)).getText().toString().equals("1280x720"));
        assertEquals("4000", ((TextView) activity.findViewById(R.id.siv_bitrate).findViewById(R.id.tv_item_content)).getText().toString());
        assertEquals("1.0.0", text(activity, R.id.tv_app_version));

        resolution.performClick();
        // Item 2 sets the resolution index. The params are {resolution index, bitrate, GOP}, so
        // bitrate 4000 and GOP 25 stay as they were.
        chooseItem(2);
        Host.idleUntil(() -> camera.currentParams()[0] == 2);
        assertArrayEquals(new int[]{2, 4000, 25}, camera.currentParams());
        activity.findViewById(R.id.siv_bitrate).performClick();
        // Item 3 of the bitrate list is sent as 8000.
        chooseItem(3);
        Host.idleUntil(() -> camera.currentParams()[1] == 8000);

        activity.findViewById(R.id.siv_gop_size).performClick();
        AlertDialog gopDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText gop = gopDialog.findViewById(R.id.et_dialog);
        // Both 5 and a non-number are refused with the same hint. The toast is reset each time so
        // that the assert sees this attempt's toast and not the previous one.
        for (String wrong : new String[]{"5", "abc"}) {
            ShadowToast.reset();
            gop.setText(wrong);
            gopDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.idle();
            assertEquals(activity.getString(R.string.setting_dialog_gop_hint), ShadowToast.getTextOfLatestToast());
        }
        activity.findViewById(R.id.siv_gop_size).performClick();
        // 50 is accepted and sent, leaving the earlier resolution 2 and bitrate 8000 in place.
        gop.setText("50");
        gopDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> camera.currentParams()[2] == 50);
        assertArrayEquals(new int[]{2, 8000, 50}, camera.currentParams());
    }

    @Test
    public void rtspModeIsStoredAndShown() {
        SettingActivity activity = openSettings();
        View rtsp = activity.findViewById(R.id.siv_rtsp);
        assertEquals("TCP", ((TextView) rtsp.findViewById(R.id.tv_item_content)).getText().toString());
        // Without a connection the camera rows such as resolution stay hidden, while the RTSP row
        // still works.
        assertEquals(View.GONE, activity.findViewById(R.id.siv_resolution).getVisibility());
        rtsp.performClick();
        chooseItem(1);
        // The choice is stored under rtsp_mode as index 1 and shown as UDP, with no camera
        // involved.
        assertEquals(1, SPUtils.getInt(activity, "rtsp_mode", 0));
        assertEquals("UDP", ((TextView) rtsp.findViewById(R.id.tv_item_content)).getText().toString());
    }

    @Test
    public void hiddenJ59SettingAfterTheIconSequence() {
        Host.connect();
        SettingActivity activity = openSettings();
        View icon = activity.findViewById(R.id.iv_app_icon);
        View j59 = activity.findViewById(R.id.siv_j59);
        // Waits until the camera rows show, so the sequence runs on a connected screen where only
        // the J59 row is still hidden.
        Host.idleUntil(() -> activity.findViewById(R.id.siv_resolution).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, j59.getVisibility());

        // Four quick taps 200 ms apart, each held 100 ms. The times are given explicitly, so the
        // test never has to wait in real time.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++, t += 200) {
            touch(icon, t, t, MotionEvent.ACTION_DOWN);
            touch(icon, t, t + 100, MotionEvent.ACTION_UP);
        }
        // The fifth touch is held and moved for over two seconds.
        touch(icon, t, t, MotionEvent.ACTION_DOWN);
        touch(icon, t, t + 2500, MotionEvent.ACTION_MOVE);
        touch(icon, t, t + 2600, MotionEvent.ACTION_UP);
        // The unlock also gets saved under hidden_setting.
        Host.idleUntil(() -> j59.getVisibility() == View.VISIBLE);
        assertTrue(SPUtils.getBoolean(activity, "hidden_setting", false));

        j59.performClick();
        // Item 2 of the J59 list reaches the camera as value 2.
        chooseItem(2);
        Host.idleUntil(() -> camera.j59() == 2);
    }

    /**
     * Dispatches one touch at (10, 10). Every event of a gesture must share its downTime, and
     * recycle returns the event to its pool once it has been dispatched.
     */
    private static void touch(View view, long downTime, long eventTime, int action) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void wifiSettingReachesTheCamera() {
        Host.connect();
        WifiSettingActivity activity = Host.follow(openSettings(), R.id.siv_wifi);
        ((EditText) activity.findViewById(R.id.et_wifi_name)).setText("S23X-home");
        ((EditText) activity.findViewById(R.id.et_wifi_password)).setText("secret123");
        activity.findViewById(R.id.btn_wifi_confirm).performClick();
        Host.idleUntil(() -> ShadowToast.showedToast(activity.getString(R.string.wifi_setting_success)));
        // The camera keeps the name and the password together as name/password.
        assertEquals("S23X-home/secret123", camera.wifi());
    }

    @Test
    public void gpsShowsTheCameraNmeaOrTheFailure() throws Exception {
        camera.setNmea(NMEA);
        Host.connect();
        SettingActivity settings = openSettings();
        // Follows the GPS row by its view and keeps the ActivityController, because the screen
        // must be destroyed later in the test.
        ActivityController<GpsActivity> controller = Host.follow(settings, settings.findViewById(R.id.siv_gps));
        GpsActivity activity = controller.get();
        // Waits for the first poll answer to fill the decoded view.
        Host.idleUntil(() -> !text(activity, R.id.tv_gps_info).isEmpty());
        assertEquals("纬度:-30.5 经度:-120.25\n√ 1. 08, 40\n× 2. 11, 33\n", text(activity, R.id.tv_gps_info));
        assertEquals("GNRMC,071646.00,A,3030.00000,S,12015.00000,W,0.136,,020321,,,A\nGPGSV,1,1,02,08,74,321,40,11,,,33\n",
                text(activity, R.id.tv_gps_original));

        // With no NMEA the camera fails the request. A later poll shows the failure text and
        // clears the decoded view, which proves the screen keeps polling while it is open.
        camera.setNmea(null);
        Host.idleUntil(() -> text(activity, R.id.tv_gps_original).equals(activity.getString(R.string.remote_fail)));
        assertEquals("", text(activity, R.id.tv_gps_info));

        // The address comes again (a reconnect): leaving the screen still ends every poll.
        Host.globalViewModel().getLdServerIpAddr().setValue("127.0.0.1");
        // Destroyed after the address was set again, so any poll the reconnect started must also
        // stop.
        controller.destroy();
        LongSupplier polls = () -> camera.received().stream().filter(c -> c.has("command") && c.get("command").getAsString().equals("getGpsInfo")).count();
        // The idle and the first sleep let a request already under way land before the count is
        // taken. After that, the count must not grow across the next 1.8 s and another idle.
        Host.idle();
        Thread.sleep(300);
        long pollsAtDestroy = polls.getAsLong();
        Thread.sleep(1500);
        Host.idle();
        Thread.sleep(300);
        assertEquals(pollsAtDestroy, polls.getAsLong());
    }

    @Test
    public void recordAndSnapshotOnTheCamera() {
        Host.connect();
        // The connect row, enabled once connected, opens the live video screen.
        RealTimeVideoActivity activity = Host.follow(main, R.id.ll_connect);
        // The switch hands recording control to the camera; the label confirms the mode before any
        // record tap.
        activity.findViewById(R.id.iv_control_switch).performClick();
        assertEquals(activity.getString(R.string.real_time_video_record_on_device), text(activity, R.id.tv_phone_control));

        activity.findViewById(R.id.iv_record_btn).performClick();
        // One tap starts recording on the camera and a second stops it; the camera button then
        // takes exactly one picture.
        Host.idleUntil(camera::recording);
        activity.findViewById(R.id.iv_record_btn).performClick();
        Host.idleUntil(() -> !camera.recording());
        activity.findViewById(R.id.camera).performClick();
        Host.idleUntil(() -> camera.pictures() == 1);

        // The camera is already recording from its own button, so it refuses.
        camera.setRecording(true);
        // With the camera already recording, the start request is refused and the screen shows
        // remote_fail.
        activity.findViewById(R.id.iv_record_btn).performClick();
        Host.idleUntil(() -> ShadowToast.showedToast(activity.getString(R.string.remote_fail)));

        // The switch toggles back to recording on the phone.
        activity.findViewById(R.id.iv_control_switch).performClick();
        assertEquals(activity.getString(R.string.real_time_video_record_on_phone), text(activity, R.id.tv_phone_control));
    }
}
