/*
 * Formats timestamps with a date pattern, and turns millisecond durations into clock-style text
 * such as 1:02:05 or 03:07.
 */
package com.taldatec.s23x.utils;

import java.text.SimpleDateFormat;

public class TimeUtils {
    public static final String SIMPLE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatTime(long time, String pattern){
        // A new formatter is built for each call because SimpleDateFormat is not thread-safe. It
        // uses the default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(time);
    }

    public static String formatVideoLength(long duration){
        int hour;
        int minter;
        int second;
        // Rounds to the nearest second: 59,500 ms becomes 60 s, which prints as 01:00.
        int temp = Math.round(duration * 1.0f / 1000);
        second =  temp % 60;

        temp = temp / 60;
        minter = temp % 60;
        hour=temp/60;

        StringBuilder builder = new StringBuilder();
        // Hours appear only when nonzero and are not zero-padded: 3,725,000 ms gives 1:02:05.
        if(hour!=0){
            builder.append(hour);
            builder.append(":");
        }

        if (minter < 10) {
            builder.append("0");
            builder.append(minter);
        } else {
            builder.append(minter);
        }

        builder.append(":");

        if (second < 10) {
            builder.append("0");
            builder.append(second);
        } else {
            builder.append(second);
        }

        return builder.toString();
    }
}
