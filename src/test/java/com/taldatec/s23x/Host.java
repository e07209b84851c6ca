package com.taldatec.s23x;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.taldatec.s23x.base.BaseApplication;
import com.taldatec.s23x.utils.SPUtils;
import com.taldatec.s23x.vm.GlobalViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.camera.CameraStandIn;

/**
 * What the tests do as the host: start the app's screens, run the main looper, and find what a
 * screen shows.
 */
final class Host {
    private Host() {
    }

    /**
     * Builds the screen from the launcher's intent and takes it through create, start and resume.
     * The idle then runs what those steps posted to the main looper.
     */
    static MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        return activity;
    }

    /** The app as its user starts it: launched, and the agreement accepted on first launch. */
    static MainActivity startApp() {
        MainActivity main = launchMain();
        // The agreement dialog shows only while it has not been accepted, so on later launches
        // there may be no dialog, or the latest one may already be closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        return main;
    }

    /** Taps the view and starts the screen that the tap asks for, from the app's own intent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, View tapped) {
        // The click posts its work, so the looper must idle before the started intent can be read.
        tapped.performClick();
        idle();
        // getNextStartedActivity takes the intent off the queue. If the tap started nothing, it is
        // null and the next line throws NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(screen, next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T follow(Activity from, int tappedId) {
        return Host.<T>follow(from, from.findViewById(tappedId)).get();
    }

    private static CameraStandIn camera;

    /**
     * The camera's stand-in, started once for the whole run on loopback; each call clears its
     * state and its folder.
     */
    static CameraStandIn camera() throws IOException {
        // One camera serves the whole JVM run, so every test shares its port and temporary folder.
        // Later calls only reset it.
        if (camera == null) {
            camera = new CameraStandIn(Files.createTempDirectory("camera").toFile(), "S23X", "SN0001", "1.2.0", "2.3.1");
            camera.start();
        }
        camera.reset();
        // deleteContents leaves the folder itself in place, and mkdirs makes it again if it went
        // missing.
        deleteContents(camera.folder());
        camera.folder().mkdirs();
        return camera;
    }

    private static File phoneStorage;

    /**
     * Mounts the phone's external storage, empty, at one folder for the whole run: the app keeps
     * its DCIM/S23X path in a constant and FileProvider caches its roots.
     */
    static File phoneStorage() throws IOException {
        if (phoneStorage == null) {
            phoneStorage = Files.createTempDirectory("phone-storage").toFile();
        }
        // The folder is emptied rather than replaced, so every test starts with no files at the
        // same path.
        deleteContents(phoneStorage);
        ShadowEnvironment.setExternalStorageDirectory(phoneStorage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return phoneStorage;
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion.
        // Children go first, so each folder is empty when it is deleted. The root itself stays.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    /** Free space on the phone's storage, in MB. */
    static void freeSpace(int megabytes) {
        // This reads the external storage directory, so phoneStorage() must run first. Total, free
        // and available blocks are all equal. With 4096-byte blocks, 4000 MB is 4000 * 256 =
        // 1,024,000 blocks.
        int blocks = megabytes * (1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    /**
     * The phone's H.264 encoder, as MediaCodecList lists it (YUV 4:2:0 semi-planar input) and with
     * buffers for a full HD frame. Robolectric's codec hands each frame through unchanged.
     */
    static void phoneEncoder() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("phone.avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
        // YUV 4:2:0 holds a full-size luma plane and two quarter-size chroma planes: 1920 * 1080 *
        // 3 / 2 = 3,110,400 bytes per frame. Input and output get the same size because each input
        // is copied into its output.
        int frameBytes = 1920 * 1080 * 3 / 2;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));
    }

    /** Lays the list out tall enough for every row and returns the row views in order. */
    static List<View> rows(RecyclerView list) {
        // Idling first applies pending adapter changes before the layout.
        idle();
        // An exact 480 x 4000 px size lets the list lay out that many rows. Rows below 4000 px are
        // not children, so they are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row whose title or file name starts with the text. */
    static View row(RecyclerView list, String text) {
        // The first row in layout order that holds a matching text wins. The match is by prefix,
        // not by whole text.
        for (View row : rows(list)) {
            if (findText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Wi-Fi connects to the camera: the address setting points at this machine. */
    static void connect() {
        connect("127.0.0.1");
    }

    static void connect(String cameraAddress) {
        Application app = RuntimeEnvironment.getApplication();
        // The address is written before the broadcast, so the app finds it when it reacts to the
        // connection.
        SPUtils.putString(app, "device_ip", cameraAddress);
        DhcpInfo dhcpInfo = new DhcpInfo();
        // DhcpInfo keeps the address with its first byte lowest: bytes 7F 00 00 02.
        dhcpInfo.ipAddress = 0x0200007F; // the phone's own address, 127.0.0.2
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(dhcpInfo);
        wifiBroadcast(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
        idleUntil(() -> !"0.0.0.0".equals(globalViewModel().getLdServerIpAddr().getValue()));
    }

    static void disconnect() {
        wifiBroadcast(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
    }

    private static void wifiBroadcast(NetworkInfo.DetailedState detailedState, NetworkInfo.State state) {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // A connected Wi-Fi network, as the framework's broadcast carries it. The idle delivers it
        // to receivers on the main looper.
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(detailedState,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    static GlobalViewModel globalViewModel() {
        BaseApplication app = BaseApplication.getInstance();
        // The application is the ViewModelStoreOwner, so every call returns the same
        // GlobalViewModel from its store.
        return new ViewModelProvider(app, new ViewModelProvider.AndroidViewModelFactory(app)).get(GlobalViewModel.class);
    }

    static void idle() {
        // Runs every task already due on the main looper. Tasks that other threads post later are
        // not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    static void idleUntil(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time, not looper time, since the awaited work
        // runs on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met in the last pass
            // still returns.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The pause lets other threads post their work before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first TextView under root whose text starts with the given text, or null. */
    static TextView findText(View root, String text) {
        // The root itself is tried first, then its children depth first.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
