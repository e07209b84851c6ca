package com.taldatec.s23x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.s23x.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.camera.CameraStandIn;

/**
 * Jobs 7 to 9: the live video from the camera, and snapshots and recordings on the phone, through
 * RealTimeVideoActivity, the player stand-in and the phone's encoder.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
    private CameraStandIn camera;
    private File local;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // This comes first because Host.freeSpace registers its stats at
        // Environment.getExternalStorageDirectory(), which only points at the fresh folder once
        // this call has set it.
        Host.phoneStorage();
        Host.freeSpace(4000);
        Host.phoneEncoder();
        camera = Host.camera();
        local = new File(Constants.FILE_ROOT_PATH, "Local");
        // Storage is granted before the launch, so MainActivity finds it already allowed and opens
        // its menu without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Host.startApp();
        // Host.connect waits for GlobalViewModel to take the camera address, so the app must
        // already be running when it is called.
        Host.connect();
    }

    /** Opens the live screen and gives it its surface, as the phone does once it is drawn. */
    private ActivityController<RealTimeVideoActivity> openLive() {
        ActivityController<RealTimeVideoActivity> controller = Host.follow(main, main.findViewById(R.id.ll_connect));
        TextureView video = controller.get().findViewById(R.id.video_view);
        // Robolectric draws nothing and never attaches the TextureView, so the test supplies a
        // surface and calls the listener itself.
        SurfaceTexture surface = new SurfaceTexture(0);
        video.setSurfaceTexture(surface);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, video.getWidth(), video.getHeight());
        Host.idleUntil(() -> camera.streamConnections() == 1);
        Host.idle();
        return controller;
    }

    private File[] localFiles(String suffix) {
        // listFiles gives null while the Local folder does not exist yet, so that case counts as
        // no files.
        File[] files = local.listFiles((dir, name) -> name.endsWith(suffix));
        return files == null ? new File[0] : files;
    }

    @Test
    public void liveVideoConnectsToTheCameraAndClosesWhenItIsLost() {
        RealTimeVideoActivity activity = openLive().get();
        // A recording is started and then stopped, so the screen is not recording when the
        // connection is lost.
        activity.findViewById(R.id.iv_record_btn).performClick();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.real_time_video_record_start)));
        activity.findViewById(R.id.iv_record_btn).performClick();

        // The Wi-Fi DISCONNECTED broadcast alone must make the screen finish.
        Host.disconnect();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void snapshotSavesAJpegOrRefusesOnLowSpace() {
        // Before the screen has its surface there is no picture to take.
        Host.<RealTimeVideoActivity>follow(main, R.id.ll_connect).findViewById(R.id.camera).performClick();
        assertEquals(0, localFiles(".jpg").length);

        // A second live screen, this time with its surface, whose tap does save a JPEG.
        RealTimeVideoActivity activity = openLive().get();
        activity.findViewById(R.id.camera).performClick();
        assertEquals(1, localFiles(".jpg").length);
        assertTrue(localFiles(".jpg")[0].length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_img).getVisibility());
        // The preview thumbnail hides itself after a delay, so the test waits for it on the real
        // clock.
        Host.idleUntil(() -> activity.findViewById(R.id.iv_img).getVisibility() == View.GONE);

        // The test expects 400 MB to be below the snapshot limit: the tap shows the low-space
        // toast and the file count stays at 1.
        Host.freeSpace(400);
        activity.findViewById(R.id.camera).performClick();
        assertEquals(activity.getString(R.string.real_time_video_oom), ShadowToast.getTextOfLatestToast());
        assertEquals(1, localFiles(".jpg").length);
    }

    @Test
    public void recordWritesEncodedFramesUntilStopped() {
        RealTimeVideoActivity activity = openLive().get();
        ImageView record = activity.findViewById(R.id.iv_record_btn);
        record.performClick();
        assertEquals(R.drawable.stop_icon, shadowOf(record.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_record).getVisibility());
        // The MP4 file already exists as soon as the recording starts.
        File[] videos = localFiles(".mp4");
        assertEquals(1, videos.length);
        // The timer must read 00:01, so this wait takes at least a second of real time.
        Host.idleUntil(() -> videos[0].length() > 0 && "00:01".equals(((TextView) activity.findViewById(R.id.tv_record)).getText().toString()));
        long size = videos[0].length();
        // A file that keeps growing shows that encoded frames keep arriving, not just a header.
        Host.idleUntil(() -> videos[0].length() > size);

        record.performClick();
        assertEquals(R.drawable.ic_record, shadowOf(record.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_record).getVisibility());
        long finished = videos[0].length();
        Host.idle();
        // After the stop, idling the looper must not add any bytes to the file.
        assertEquals(finished, videos[0].length());

        // A second recording in the same run gets its own track and frames.
        record.performClick();
        // listFiles returns the files in no fixed order, so the new recording is whichever file is
        // not the first one.
        File second = localFiles(".mp4")[0].equals(videos[0]) ? localFiles(".mp4")[1] : localFiles(".mp4")[0];
        Host.idleUntil(() -> second.length() > 0);
        record.performClick();
    }

    @Test
    public void recordRefusesOnLowSpaceAndStopsWhenLeaving() {
        // The test expects 1000 MB to be below the recording limit, while 4000 MB, restored
        // further down, is above it.
        Host.freeSpace(1000);
        ActivityController<RealTimeVideoActivity> controller = openLive();
        RealTimeVideoActivity activity = controller.get();
        activity.findViewById(R.id.iv_record_btn).performClick();
        assertEquals(activity.getString(R.string.real_time_video_oom), ShadowToast.getTextOfLatestToast());
        assertEquals(0, localFiles(".mp4").length);

        Host.freeSpace(4000);
        activity.findViewById(R.id.iv_record_btn).performClick();
        File video = localFiles(".mp4")[0];
        Host.idleUntil(() -> video.length() > 0);
        controller.pause();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.real_time_video_record_stop)));
        long finished = video.length();
        Host.idle();
        assertEquals(finished, video.length());
        assertFalse(camera.recording());
    }
}
