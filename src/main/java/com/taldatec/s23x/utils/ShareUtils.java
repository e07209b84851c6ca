/*
 * Turns a file into a content URI under the app's FileProvider authority and offers it to other
 * apps through an ACTION_SEND chooser. The two public methods differ only in the MIME type they
 * pass.
 */
package com.taldatec.s23x.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a local file through the system chooser, as a content URI of the app's FileProvider.
 */
public class ShareUtils {
    private static final String AUTHORITY = "com.taldatec.s23x.fileprovider";

    public static void shareImage(Context context, File file, String title) {
        share(context, file, "image/*", title);
    }

    public static void shareVideo(Context context, File file, String title) {
        share(context, file, "video/*", title);
    }

    private static void share(Context context, File file, String type, String title) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read the content URI without any storage permission
        // of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
