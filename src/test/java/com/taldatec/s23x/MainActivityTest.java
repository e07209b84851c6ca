/*
 * Tests the first launch of MainActivity: the agreement dialog, the storage permission, the main
 * menu rows and the agreement screen. Robolectric gives each test a fresh application with empty
 * preferences, so the dialog appears on every launch until a test accepts it. Screens that the app
 * starts are only recorded as intents. Each test reads the intent back, and either checks its
 * target or builds that screen itself, directly or through Host.follow.
 */
package com.taldatec.s23x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taldatec.s23x.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/**
 * Jobs 1 to 4: the agreement on first launch, the storage permission, the main menu and the
 * agreement screen, all from MainActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The only permission these tests grant or deny.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Launches without answering the agreement dialog, unlike Host.startApp, so a test can inspect
     * the dialog or refuse it.
     */
    private static MainActivity launch() {
        return Host.launchMain();
    }

    @Test
    public void agreementDialogOnFirstLaunchOnly() {
        // With storage already granted, only the agreement is left holding back the menu: ll_file
        // gets no listener until the agreement is accepted.
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.findViewById(R.id.ll_file).hasOnClickListeners());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
        assertTrue(SPUtils.getBoolean(app, "read_protocol", false));
        assertTrue(activity.findViewById(R.id.ll_file).hasOnClickListeners());

        // Clearing the recorded dialog means the null check below proves that the second launch
        // showed none.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementLinkOpensAgreementAndDisagreeCloses() throws Exception {
        // Storage is not granted here, yet the agreement dialog still appears.
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String notice = app.getString(R.string.txt_protocol_content);
        // findText only matches a prefix, so the next line checks that the whole text is equal.
        TextView text = Host.findText(dialog.getWindow().getDecorView(), notice);
        assertEquals(notice, text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly one link is expected, covering just the bracketed agreement title.
        assertEquals(1, links.length);
        assertEquals("[S23X Software License Agreement]",
                spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        // The span is tapped directly, with its TextView as the widget. The screen it asks for is
        // read back from the intent that MainActivity started.
        links[0].onClick(text);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        // Robolectric does not start the screen, so it is built here from the captured intent.
        assertAgreementShown(Robolectric.buildActivity(ProtocolActivity.class, agreement).setup().get());

        // Refusing the agreement closes the app and does not store read_protocol.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getBoolean(app, "read_protocol", false));
    }

    @Test
    public void menuRowsOpenTheirScreensWithStorageGranted() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = Host.startApp();
        // The file screen is only checked by the class its intent names; it is not built.
        activity.findViewById(R.id.ll_file).performClick();
        assertEquals(FileManageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Settings is built from its intent, and its agreement row must open the same agreement
        // screen.
        SettingActivity settings = Host.follow(activity, R.id.ll_setting);
        assertAgreementShown(Host.follow(settings, R.id.tv_protocol));
    }

    @Test
    public void storageIsAskedForAndADenialClosesOrSendsToSettings() {
        // Storage is not granted, so after the agreement the app asks for it and the menu stays
        // without listeners.
        MainActivity activity = Host.startApp();
        assertFalse(activity.findViewById(R.id.ll_file).hasOnClickListeners());
        // The request code the app used is read back, so the denial below can be answered with it.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // A plain denial: the system would still show the rationale, so the screen closes.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        activity.onRequestPermissionsResult(requestCode, new String[]{STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());

        // A permanent denial: no rationale any more, so the app's settings dialog opens.
        MainActivity again = launch();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        again.onRequestPermissionsResult(requestCode, new String[]{STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(again.isFinishing());
        // The settings dialog is started for a result, through the holder activity of the
        // permissions library.
        Intent settings = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());

        // Storage granted there: back in the app, the menu works.
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(again).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(again.findViewById(R.id.ll_file).hasOnClickListeners());
    }

    @Test
    public void connectRowFollowsTheCameraAddress() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = Host.startApp();
        View connect = activity.findViewById(R.id.ll_connect);
        ImageView icon = activity.findViewById(R.id.iv_connect);
        // With no camera address yet, the connect row is disabled and shows the greyed-out icon.
        assertFalse(connect.isEnabled());
        assertEquals(R.drawable.ic_connect_disable, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // LiveData.setValue on the main thread notifies active observers at once, so the row and
        // icon change without idling. Only the address is set; no Wi-Fi connection is made.
        Host.globalViewModel().getLdServerIpAddr().setValue("127.0.0.1");
        assertTrue(connect.isEnabled());
        assertEquals(R.drawable.ic_connect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        connect.performClick();
        assertEquals(RealTimeVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The agreement screen must show the asset Software_en.txt, read as UTF-8, word for word. Its
     * back button must close it.
     */
    private void assertAgreementShown(ProtocolActivity activity) throws Exception {
        String expected;
        try (InputStream in = app.getAssets().open("Software_en.txt")) {
            expected = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals(expected, ((TextView) activity.findViewById(R.id.tv_protocol_content)).getText().toString());
        activity.findViewById(R.id.iv_header_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
