package com.taldatec.s23x.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /**
     * The manifest's versionName, or an empty string when the package can't be read.
     */
    public static String getPackageVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package is not found, the result is an empty string rather than an
            // exception.
            return "";
        }
    }
}
