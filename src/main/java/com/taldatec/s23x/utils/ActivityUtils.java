/*
 * Starts an activity from any context with clear-top behavior.
 */
package com.taldatec.s23x.utils;

import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    /**
     * 跳页面
     */
    public static void toActivityAndClearTop(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // With CLEAR_TOP, if the target already runs in the task, the activities above it are
        // finished before it is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


}
