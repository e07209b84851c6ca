package com.taldatec.s23x;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): starts the camera's stand-in on loopback, runs MainActivity as the launcher
 * does, accepts the agreement, connects Wi-Fi to the camera, prints the texts the app shows and
 * writes a PNG of the main screen to target/start-screen.png. Kept out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The phone: storage mounted with free space, and its H.264 encoder.
        Host.phoneStorage();
        Host.freeSpace(4000);
        Host.phoneEncoder();
        // The user allows storage when the app asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera must be listening before connect, which waits for the app to get its address.
        Host.camera();
        MainActivity activity = Host.launchMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.idle();
        }
        Host.connect();
        // Device info arrives from another thread after the connection, so the looper runs until
        // it is there.
        Host.idleUntil(() -> Host.globalViewModel().getLdDeviceInfo().getValue() != null);
        System.out.println("connected to " + Host.globalViewModel().getLdServerIpAddr().getValue() + ": "
                + Host.globalViewModel().getLdDeviceInfo().getValue().getDevModel() + " "
                + Host.globalViewModel().getLdDeviceInfo().getValue().getSerialNo());
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The decor view must already be laid out, since a width or height of 0 makes createBitmap
        // throw. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or
        // FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so none of its texts are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
