/*
 * Builds files on both sides, in the phone folders under Constants.FILE_ROOT_PATH and in the
 * CameraStandIn's folder listed over HTTP, then works FileManageActivity and the screens it opens.
 * Each test checks rows, icons and the files that end up on disk. setUp prepares phone storage
 * through Host before taking the camera and starting the app. openList can connect and wait for
 * the camera group before it returns the list screen. The batch download and delete screens are
 * built by hand from the intent the list started, and their results are handed back with
 * receiveResult; their menus are driven through menu, which reads the popupMenu field by
 * reflection.
 */
package com.taldatec.s23x;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.taldatec.s23x.bean.SampleChildBean;
import com.taldatec.s23x.bean.SampleGroupBean;
import com.taldatec.s23x.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import standin.camera.CameraStandIn;

/**
 * Jobs 11 to 16: the file list, downloads, batch download and delete, opening and sharing, from
 * FileManageActivity, with the phone's DCIM/S23X and the camera stand-in's HTTP listing.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTest {
    /**
     * The camera group's name is the model and serial number. The same name is the phone folder
     * that its downloads go to.
     */
    private static final String CAMERA_GROUP = "S23X SN0001";
    private CameraStandIn camera;
    /**
     * Phone folder whose files form the Phone group.
     */
    private File local;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Phone storage is prepared first, since local sits under Constants.FILE_ROOT_PATH and the
        // tests write there before the app starts.
        Host.phoneStorage();
        camera = Host.camera();
        local = new File(Constants.FILE_ROOT_PATH, "Local");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Host.startApp();
    }

    /**
     * Creates the folder if needed and writes size bytes where byte i = i * 7 + name length, cut
     * to a byte. Files of equal size but different name lengths therefore differ, and a copy can
     * be compared byte for byte.
     */
    private static File write(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 7 + name.length());
        }
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Kept by openList so a test can destroy the list screen in the middle of a download.
     */
    private ActivityController<FileManageActivity> listController;

    /**
     * When connected, it first waits for the device info and then for the camera group row, so the
     * camera listing is in before any rows are read.
     */
    private FileManageActivity openList(boolean connected) {
        if (connected) {
            Host.connect();
            Host.idleUntil(() -> Host.globalViewModel().getLdDeviceInfo().getValue() != null);
        }
        listController = Host.follow(main, main.findViewById(R.id.ll_file));
        FileManageActivity activity = listController.get();
        if (connected) {
            Host.idleUntil(() -> Host.findText(list(activity), CAMERA_GROUP) != null);
        }
        return activity;
    }

    /**
     * Every lookup goes through here, so Host.rows runs on the list again after each change.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.view_rev);
        Host.rows(list);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads which drawable resource the ImageView shows, from Robolectric's record of the resource
     * id it was created from.
     */
    private static int imageRes(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listMergesLocalGroupsWithTheCameraAndFolds() throws Exception {
        // The two times differ so the order can be checked: the video's is later, so it must come
        // first.
        write(local, "IMAGE_L1.jpg", 100).setLastModified(1_600_000_000_000L);
        write(local, "VIDEO_L2.mp4", 200).setLastModified(1_700_000_000_000L);
        // The camera's image is also in the phone folder named after the camera. It therefore
        // counts as downloaded, and the merge keeps one row for it.
        write(new File(Constants.FILE_ROOT_PATH, CAMERA_GROUP), "IMAGE_C1.jpg", 300);
        write(camera.folder(), "IMAGE_C1.jpg", 300);
        File remote = write(camera.folder(), "VIDEO_C3.mp4", 2048);
        // The text file on the camera is not listed, as the camera group's count of 2 shows.
        write(camera.folder(), "README.txt", 10);

        FileManageActivity activity = openList(true);
        RecyclerView list = list(activity);
        assertNotNull(Host.findText(list, "Phone (2)"));
        assertNotNull(Host.findText(list, CAMERA_GROUP + " (2)"));
        // 6 rows: two group headers plus two files in each group.
        assertEquals(6, list.getAdapter().getItemCount());
        // Newest first.
        assertTrue(Host.row(list, "VIDEO_L2.mp4").getTop() < Host.row(list, "IMAGE_L1.jpg").getTop());
        View video = Host.row(list, "VIDEO_C3.mp4");
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(remote.lastModified()));
        // 2048 bytes show as 2048 / 1024 = 2.00KB, after the camera file's time formatted in local
        // time.
        assertEquals(date + " | 2.00KB", text(video, R.id.date_size_txt));
        // Not yet on the phone, so the row offers a download; IMAGE_C1, already in the phone
        // folder, offers to open instead.
        assertEquals(R.drawable.ic_download, imageRes(video, R.id.iv_exhibition));
        assertEquals(R.drawable.ic_goto_img, imageRes(Host.row(list, "IMAGE_C1.jpg"), R.id.iv_exhibition));

        // Folding Phone hides its two files, giving 6 - 2 = 4 rows, and the header switches to the
        // fold icon; a second tap brings all 6 back.
        Host.row(list, "Phone (2)").performClick();
        assertEquals(4, list(activity).getAdapter().getItemCount());
        assertEquals(R.drawable.ic_fold, imageRes(Host.row(list, "Phone (2)"), R.id.iv_expand));
        Host.row(list, "Phone (2)").performClick();
        assertEquals(6, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void listingFailureShowsOnlyWhileConnected() throws Exception {
        String error = RuntimeEnvironment.getApplication().getString(R.string.file_remote_error);
        Host.connect();
        Host.idleUntil(() -> Host.globalViewModel().getLdDeviceInfo().getValue() != null);
        // The camera answers, but with an error status: the list shows the error.
        camera.folder().delete();
        // Opened without connecting again, since the connection already stands.
        openList(false);
        Host.idleUntil(() -> ShadowToast.showedToast(error));

        ShadowToast.reset();
        // With the camera stopped nothing answers and the same error shows. The finally block
        // restarts the camera even if an assert fails.
        camera.stop();
        try {
            openList(false);
            Host.idleUntil(() -> ShadowToast.showedToast(error));

            ShadowToast.reset();
            // Once disconnected, no error toast appears even after 500 ms and an idle.
            Host.disconnect();
            openList(false);
            Thread.sleep(500);
            Host.idle();
            assertFalse(ShadowToast.showedToast(error));
        } finally {
            camera.start();
        }
    }

    @Test
    public void downloadOneWritesTheCameraFileAndTurnsLocal() throws Exception {
        File remote = write(camera.folder(), "IMAGE_C2.jpg", 50000);
        write(camera.folder(), "VIDEO_C3.mp4", 50000);
        FileManageActivity activity = openList(true);
        Host.row(list(activity), "IMAGE_C2.jpg").findViewById(R.id.iv_exhibition).performClick();

        File downloaded = new File(new File(Constants.FILE_ROOT_PATH, CAMERA_GROUP), "IMAGE_C2.jpg");
        // The row's icon turning to open marks the end of the download; the bytes must then match
        // the camera file exactly.
        Host.idleUntil(() -> imageRes(Host.row(list(activity), "IMAGE_C2.jpg"), R.id.iv_exhibition) == R.drawable.ic_goto_img);
        assertArrayEquals(Files.readAllBytes(remote.toPath()), Files.readAllBytes(downloaded.toPath()));
        View row = Host.row(list(activity), "IMAGE_C2.jpg");
        // A finished download leaves the progress at 100 and shows the share button.
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.pb_download)).getProgress());
        assertEquals(View.VISIBLE, row.findViewById(R.id.share_img).getVisibility());

        // Leaving the list stops a download: no part of the file stands as downloaded.
        Host.row(list(activity), "VIDEO_C3.mp4").findViewById(R.id.iv_exhibition).performClick();
        listController.destroy();
        // Three rounds of idle and a 300 ms sleep give the cancelled transfer time to end before
        // the file is checked.
        for (int i = 0; i < 3; i++) {
            Host.idle();
            Thread.sleep(300);
        }
        assertFalse(new File(downloaded.getParentFile(), "VIDEO_C3.mp4").exists());
    }

    @Test
    public void batchDownloadOffersRemoteFilesAndDownloadsTheChecked() throws Exception {
        write(local, "IMAGE_L1.jpg", 100);
        write(camera.folder(), "IMAGE_C1.jpg", 300);
        write(camera.folder(), "IMAGE_C2.jpg", 400);
        write(camera.folder(), "VIDEO_C3.mp4", 500);
        FileManageActivity list = openList(true);
        list.findViewById(R.id.iv_header_more).performClick();
        // The header's more button starts the batch screen for a result, passing the groups that
        // may be downloaded.
        Intent offer = shadowOf(list).getNextStartedActivityForResult().intent;
        ArrayList<SampleGroupBean> groups = (ArrayList<SampleGroupBean>) offer.getSerializableExtra("group_list");
        // Only the camera group is offered; the phone's own file is not.
        assertEquals(1, groups.size());
        assertEquals(CAMERA_GROUP, groups.get(0).getName());

        // The batch screen is built directly from that intent, because Robolectric only records
        // the start and does not open the screen.
        FileBatchDownloadActivity batch = Robolectric.buildActivity(FileBatchDownloadActivity.class, offer).setup().get();
        menu(batch, R.id.menu_more_all_select);
        assertEquals(R.drawable.ic_check, imageRes(Host.row(list(batch), "IMAGE_C1.jpg"), R.id.check_img));
        menu(batch, R.id.menu_more_all_unselect);
        assertFalse(R.drawable.ic_check == imageRes(Host.row(list(batch), "IMAGE_C1.jpg"), R.id.check_img));
        // The group's box checks all its files; unchecking one unchecks the group.
        Host.row(list(batch), CAMERA_GROUP).findViewById(R.id.check_img).performClick();
        Host.row(list(batch), "IMAGE_C1.jpg").findViewById(R.id.check_img).performClick();
        assertFalse(R.drawable.ic_check == imageRes(Host.row(list(batch), CAMERA_GROUP), R.id.check_img));
        batch.findViewById(R.id.iv_header_right).performClick();
        // Confirming finishes the screen with the two checked files in select_child.
        assertTrue(batch.isFinishing());
        Intent result = shadowOf(batch).getResultIntent();
        ArrayList<SampleChildBean> chosen = (ArrayList<SampleChildBean>) result.getSerializableExtra("select_child");
        assertEquals(2, chosen.size());

        // The first file of the queue is gone from the camera: it fails, and the next one still comes.
        List<String> queue = groups.get(0).getSampleChildList().stream().map(SampleChildBean::getFileName)
                .filter(name -> !name.equals("IMAGE_C1.jpg")).collect(Collectors.toList());
        new File(camera.folder(), queue.get(0)).delete();
        // Hands the result to the list screen, as the batch screen's return would.
        shadowOf(list).receiveResult(offer, Activity.RESULT_OK, result);
        File dir = new File(Constants.FILE_ROOT_PATH, CAMERA_GROUP);
        // Waits until the second file reaches the camera file's length. The failed first file must
        // leave nothing behind, and IMAGE_C1 was never asked for.
        Host.idleUntil(() -> new File(dir, queue.get(1)).length() == new File(camera.folder(), queue.get(1)).length());
        assertFalse(new File(dir, queue.get(0)).exists());
        assertFalse(new File(dir, "IMAGE_C1.jpg").exists());
    }

    /** Picks an entry of the screen's "more" menu, as a tap on it would. */
    private static void menu(Activity activity, int itemId) throws Exception {
        // Presses the more button, then reads the screen's popupMenu field by name. Renaming that
        // field in a screen breaks every menu call on it.
        activity.findViewById(R.id.iv_header_more).performClick();
        Field field = activity.getClass().getDeclaredField("popupMenu");
        field.setAccessible(true);
        ((PopupMenu) field.get(activity)).getMenu().performIdentifierAction(itemId, 0);
        Host.idle();
    }

    @Test
    public void batchDeleteRemovesCheckedFilesAndEmptiedFolders() throws Exception {
        File keep = write(local, "IMAGE_L1.jpg", 100);
        File gone = write(local, "IMAGE_L2.jpg", 100);
        // A second phone folder with a single file, to check that emptying a folder removes it.
        File old = new File(Constants.FILE_ROOT_PATH, "Old");
        write(old, "VIDEO_O1.mp4", 100);
        // No connection, so only phone groups are listed.
        FileManageActivity list = openList(false);
        list.findViewById(R.id.iv_header_right).performClick();
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        FileDeleteActivity delete = Robolectric.buildActivity(FileDeleteActivity.class, request).setup().get();

        // Reset so that a null latest dialog proves confirming with nothing checked asks nothing.
        ShadowDialog.reset();
        delete.findViewById(R.id.iv_header_right).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Select all followed by unselect all must leave nothing checked before the picks below.
        menu(delete, R.id.menu_more_all_select);
        menu(delete, R.id.menu_more_all_unselect);
        // The Old group's box checks its one file; IMAGE_L2 is then checked on its own.
        Host.row(list(delete), "Old (1)").findViewById(R.id.check_img).performClick();
        Host.row(list(delete), "IMAGE_L2.jpg").findViewById(R.id.check_img).performClick();
        delete.findViewById(R.id.iv_header_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the checked files. Old is then empty, so its folder goes too and its
        // group leaves the list.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(gone.exists());
        assertFalse(old.exists());
        assertTrue(keep.exists());
        assertNull(Host.findText(list(delete), "Old"));

        delete.finish();
        // Even a cancelled result makes the list show the deletions: one phone file left and no
        // Old group.
        shadowOf(list).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNotNull(Host.findText(list(list), "Phone (1)"));
        assertNull(Host.findText(list(list), "Old"));
    }

    @Test
    public void openShowsAnImageOrPlaysAVideo() throws Exception {
        // Real data is needed here: a small JPEG decodes to a bitmap and the MP4 header gives a
        // duration, while VIDEO_L3 is 64 pattern bytes that no player can read.
        local.mkdirs();
        Files.write(new File(local, "IMAGE_L1.jpg").toPath(), jpeg());
        Files.write(new File(local, "VIDEO_L2.mp4").toPath(), mp4(90000));
        write(local, "VIDEO_L3.mp4", 64);
        FileManageActivity list = openList(false);

        FilePlayActivity imageScreen = open(list, "IMAGE_L1.jpg");
        // An image shows as a bitmap, with the video surface hidden.
        assertTrue(((ImageView) imageScreen.findViewById(R.id.iv_image_detail)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, imageScreen.findViewById(R.id.texture_video).getVisibility());

        // The surface must report a size before the video is prepared. A duration of 90000 at
        // timescale 1000 is 90 s, shown as 01:30.
        FilePlayActivity videoScreen = surface(open(list, "VIDEO_L2.mp4"));
        Host.idleUntil(() -> "01:30".equals(((TextView) videoScreen.findViewById(R.id.tv_total_time)).getText().toString()));
        View play = videoScreen.findViewById(R.id.iv_start_play);
        // Each tap toggles the button between pause while playing and play while stopped.
        play.performClick();
        Host.idle();
        assertEquals(R.drawable.video_pause, imageRes(videoScreen.getWindow().getDecorView(), R.id.iv_start_play));
        play.performClick();
        assertEquals(R.drawable.video_play, imageRes(videoScreen.getWindow().getDecorView(), R.id.iv_start_play));

        // The screen turns while the video plays: the new surface's player shows the video, and
        // play and pause act on it.
        play.performClick();
        Host.idle();
        TextView total = videoScreen.findViewById(R.id.tv_total_time);
        // Clearing the total time lets the wait below notice the new player on the turned surface.
        total.setText("");
        // 320 x 480 swaps the first surface's 480 x 320, as turning the screen does.
        shadowOf((SurfaceView) videoScreen.findViewById(R.id.texture_video)).getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 480);
        Host.idleUntil(() -> "01:30".equals(total.getText().toString()));
        // After the turn the video is ready but not playing, so the button shows play.
        assertEquals(R.drawable.video_play, imageRes(videoScreen.getWindow().getDecorView(), R.id.iv_start_play));
        // Play then pause ends on play; one more tap plays and shows pause.
        play.performClick();
        Host.idle();
        play.performClick();
        assertEquals(R.drawable.video_play, imageRes(videoScreen.getWindow().getDecorView(), R.id.iv_start_play));
        play.performClick();
        assertEquals(R.drawable.video_pause, imageRes(videoScreen.getWindow().getDecorView(), R.id.iv_start_play));

        FilePlayActivity brokenScreen = surface(open(list, "VIDEO_L3.mp4"));
        // The unreadable file ends with the error icon on the play button.
        Host.idleUntil(() -> imageRes(brokenScreen.getWindow().getDecorView(), R.id.iv_start_play) == R.drawable.video_click_error_selector);
    }

    /**
     * Taps a row's main icon, which opens FilePlayActivity for that file, and returns the started
     * screen.
     */
    private static FilePlayActivity open(FileManageActivity list, String name) {
        return Host.<FilePlayActivity>follow(list, Host.row(list(list), name).findViewById(R.id.iv_exhibition)).get();
    }

    /**
     * Emits a surface size change so the screen sees a ready surface of 480 x 320.
     */
    private static FilePlayActivity surface(FilePlayActivity activity) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.texture_video)).getFakeSurfaceHolder();
        holder.emitSurfaceChanged(0, 480, 320);
        return activity;
    }

    /**
     * An 8 x 8 blank bitmap compressed to JPEG at quality 90, giving real image bytes to decode.
     */
    private static byte[] jpeg() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The boxes an MP4 player reads first: ftyp, then moov with the movie header (timescale 1000). */
    private static byte[] mp4(int durationMs) throws IOException {
        // The box sizes add up. ftyp is 4 size + 4 type + 4 brand + 4 minor version = 16. mvhd is
        // 8 header + 4 version/flags + 4 creation + 4 modification + 4 timescale + 4 duration + 80
        // = 108. moov is 8 + 108 = 116.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(16);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeInt(116);
        out.writeBytes("moov");
        out.writeInt(108);
        out.writeBytes("mvhd");
        // Version 0 with no flags, so the times and the duration that follow are 32-bit.
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(1000);
        // Duration in timescale units: at 1000 per second, 90000 gives 90 s.
        out.writeInt(durationMs);
        // Zeros fill the rest of the movie header.
        out.write(new byte[80]);
        return bytes.toByteArray();
    }

    @Test
    public void shareSendsTheFileAsAContentUri() throws Exception {
        write(local, "IMAGE_L1.jpg", 100);
        write(local, "VIDEO_L2.mp4", 100);
        FileManageActivity activity = openList(false);
        for (String[] file : new String[][]{{"IMAGE_L1.jpg", "image/*"}, {"VIDEO_L2.mp4", "video/*"}}) {
            Host.row(list(activity), file[0]).findViewById(R.id.share_img).performClick();
            // The share button starts a chooser that wraps an ACTION_SEND intent.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(file[1], send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The file goes out as a content URI from the com.taldatec.s23x.fileprovider authority
            // rather than a file path; its path part follows the file's place under
            // DCIM/S23X/Local.
            assertEquals("content://com.taldatec.s23x.fileprovider/external/DCIM/S23X/Local/" + file[0], uri.toString());
        }
    }
}
