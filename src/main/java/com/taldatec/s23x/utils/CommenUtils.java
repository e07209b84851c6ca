/*
 * Static helpers for an Android camera and video app: view snapshots, screen and system-bar sizes
 * in pixels, time and date strings, MediaStore values for a recorded video, free-space and brand
 * checks, the choice of an H.264 encoder color format, and conversions between YUV 4:2:0 frame
 * layouts. The class keeps no state; getColorFormat relies on getMediaCodecList, and
 * getNavigationBarHeight relies on checkDeviceHasNavigationBar. The frame converters write into an
 * output array supplied by the caller, which must hold at least width*height*3/2 bytes.
 */
package com.taldatec.s23x.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommenUtils {
    /**
     * An ImageView holding a BitmapDrawable returns that drawable's own Bitmap and ignores width
     * and height. Any other view is drawn into a new ARGB_8888 bitmap of the given size, so
     * content outside that area is cut off.
     */
    public static Bitmap loadBitmapFromView(View view,int width,int height) {
        Bitmap screenshot;

        if(view instanceof ImageView){
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                return bitmapDrawable.getBitmap();
            }
        }
        view.clearFocus();
        screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if(screenshot != null){
            Canvas c = new Canvas(screenshot);
            view.draw(c);
            c.setBitmap(null);
        }

        return screenshot;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return 返回的是像素 dp=px/(dpi/160)
     */
    public static int getScreenWidth(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }


    /**
     * 获取全屏高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenHeight = 0;
        // From API 17, getRealMetrics gives the full panel height including the status and
        // navigation bars. Older releases try getRawHeight by reflection, fall back to the app's
        // display metrics when the method is missing, and return 0 on the other reflection errors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(localDisplayMetrics);
            screenHeight = localDisplayMetrics.heightPixels;
        } else {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (NoSuchMethodException e) {
                screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return screenHeight;
    }


    /**
     * int转00:00:00格式
     *
     * @return
     */
    public static String secToTime(int time) {
        // Returns mm:ss below one hour and hh:mm:ss from there, clamped at 99:59:59 above 99
        // hours. Example: 3725 gives minute 62, hour 1, minute 2 and second 3725 - 3600 - 120 = 5,
        // so "01:02:05"; 125 gives "02:05".
        if (time <= 0) {
            return "00:00";
        } else {
            int minute = time / 60;
            String retStr;
            if (minute < 60) {
                int second = time % 60;
                retStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                int hour = minute / 60;
                if (hour > 99) {
                    retStr = "99:59:59";
                    return retStr;
                }
                minute = minute % 60;
                int second = time - hour * 3600 - minute * 60;
                retStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }

            return retStr;
        }
    }

    public static String unitFormat(int i) {
        String retStr;
        // Only the digits 0 to 9 get a leading zero; negative values and values of 10 or more are
        // printed as they are.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * 获取通知栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The height is read from the platform's own dimen resource by name, and 0 is returned if
        // the identifier lookup finds nothing.
        int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (statusBarHeightId > 0) {
            statusHeight = resources.getDimensionPixelSize(statusBarHeightId);
        }
        return statusHeight;
    }

    //像素转换
    public static int dp2px(final Context context, final float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by the display density and adds 0.5 before truncating, which rounds positive
        // input to the nearest pixel: 15 at density 1.5 gives 22.5 + 0.5 = 23.
        return (int) (pxValue * scale + 0.5f);
    }

    public static String getRecordTime(int seconds) {

        // Any value of an hour or more shows the fixed text 1:00:00. Below that, minutes and
        // seconds are each padded to two digits, so 3599 gives "59:59" and 65 gives "01:05".
        if (seconds >= 3600) {
            return "1:00:00";
        }

        int minute = seconds / 60;
        int second = seconds % 60;

        String time = "";

        if (minute >= 10) {
            time += minute;
        } else {
            time += "0" + minute;
        }

        time += ":";

        if (second >= 10) {
            time += second;
        } else {
            time += "0" + second;
        }

        return time;
    }

    /**
     * 生成视频文件写入媒体库所需的ContentValues
     *
     * @return
     */
    public static ContentValues getVideoContentValues(File file, long time) {
        ContentValues values = new ContentValues();
        values.put("title", file.getName());
        values.put("_display_name", file.getName());
        values.put("mime_type", "video/mp4");
        values.put("datetaken", time);
        values.put("date_modified", time);
        values.put("date_added", time);
        // From API 29, relative_path places the entry under DCIM; before it, _data names the file.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put("relative_path", Environment.DIRECTORY_DCIM + "/");
        } else {
            values.put("_data", file.getAbsolutePath());
        }

        values.put("_size", file.length());

        return values;
    }

    /**
     * 判断手机是否有导航栏
     */
    private static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // A navigation bar is assumed only when the device has neither a permanent menu key nor a
        // hardware back key.
        return !hasMenuKey & !hasBackKey;
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {

        // The height is 0 when the key check finds no bar or when the platform dimen is not found.
        if (checkDeviceHasNavigationBar(context)) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            //获取NavigationBar的高度
            if(resourceId > 0){
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public static String getDate2String(long value, String dateFormat) {
        Date date = new Date(value);
        // A new formatter is built on each call with the default locale; value is epoch
        // milliseconds and dateFormat uses SimpleDateFormat pattern syntax.
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date);
    }

    public static boolean canSave(long size) {
        File path = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long availableBytes = statFs.getAvailableBytes();
        // Free bytes are converted to whole megabytes, so size must be given in MB and must be
        // strictly less. For example, 2,147,483,648 free bytes is 2048 MB, so 2047 passes and 2048
        // does not.
        long l = availableBytes / 1024 / 1024;
        Log.i("availableBytes", "availableBytes=" + availableBytes + ",l=" + l);
        return size < l;
    }

    public static boolean isHuawei() {
        String brand = Build.BRAND;
        if (brand.equalsIgnoreCase("Huawei") || brand.equalsIgnoreCase("honor")) {
            return true;
        }
        return false;
    }

    public static int getColorFormat() {
        int matchedForamt = 0;
        int[] mColorFormats = getMediaCodecList();
        // Walks the encoder's color formats in the order it lists them and keeps the first of the
        // four YUV 4:2:0 layouts. The loop stops on the first match because all four constants are
        // positive; if none is listed, semi-planar is used.
        for (int i = 0; i < mColorFormats.length; i++) {
            switch (mColorFormats[i]) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                    matchedForamt = mColorFormats[i];
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                    matchedForamt = mColorFormats[i];
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    matchedForamt = mColorFormats[i];
                    break;
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                    matchedForamt = mColorFormats[i];
                    break;
            }
            if (matchedForamt > 0) {
                break;
            }
        }
        if (matchedForamt <= 0) {
            matchedForamt = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }
        return matchedForamt;

    }

    private static int[] getMediaCodecList() {
        MediaCodecInfo oMediaCodecInfo = null; //临时中间变量

        int numCodecs = MediaCodecList.getCodecCount();
        // Stops at the first encoder whose supported types include video/avc; decoders and other
        // encoders are skipped.
        for (int i = 0; i < numCodecs && oMediaCodecInfo == null; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            boolean isFound = false;
            for (int j = 0; j < types.length && !isFound; j++) {
                if (types[j].equals("video/avc")) {
                    isFound = true;
                }
            }
            if (!isFound) {
                continue;
            }
            oMediaCodecInfo = codecInfo;
        }
        return oMediaCodecInfo.getCapabilitiesForType("video/avc").colorFormats;
    }

    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        Bitmap bitmap = null;
        // The frame goes through a full-quality JPEG and is decoded back, so the result is lossy;
        // null is returned if compression reports failure.
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream(nv21.length);
        boolean b = image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
        if (!b) {
            return null;
        }
        final byte[] bytes = stream.toByteArray();
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }

    /**
     * I420ToNV21
     */

    public static void I420ToNV21(byte[] I420, byte[] NV21, int width, int height) {
        int frameSize = width * height;
        int quarter = frameSize / 4;
        int index = 0;
        // I420 stores a full Y plane, then the U plane, then the V plane, each a quarter frame.
        // For a 4x4 frame, frameSize is 16 and quarter is 4, so U starts at 16 and V at 20, and
        // output bytes 16 to 23 alternate V then U.
        System.arraycopy(I420, 0, NV21, 0, frameSize); // Y is same
        for (int i = 0; i < quarter; i++) {
            NV21[index++ + frameSize] = I420[frameSize * 5 / 4 + i]; // For NV21, V is first, U is next
            NV21[index++ + frameSize] = I420[frameSize + i];
        }
    }


    /**
     * YV12toNV21
     */
    public static void YV12toNV21(byte[] yv12, byte[] nv21, int width, int height) {
        final int frameSize = width * height;
        final int qFrameSize = frameSize / 4;

        int index = 0;
        // YV12 stores V before U, so unlike I420ToNV21 the V plane is read at frameSize and the U
        // plane at frameSize*5/4.
        System.arraycopy(yv12, 0, nv21, 0, frameSize); // Y
        for (int i = 0; i < qFrameSize; i++) {
            nv21[index++ + frameSize] = yv12[frameSize + i]; // Cr (V)
            nv21[index++ + frameSize] = yv12[frameSize * 5 / 4 + i]; // Cb (U)
        }
    }

    public static void NV12ToNV21(byte[] nv12, byte[] nv21, int width, int height) {
        if(nv21 == null || nv12 == null) return;
        int framesize = width*height;
        int i = 0, j1 = 0;
        for (i = 0; i < framesize; i++) {
            nv21[i] = nv12[i];
        }
        // NV12 interleaves U then V after the Y plane, while NV21 interleaves V then U, so each
        // chroma pair is swapped. This loop fills even output slots from odd input slots and the
        // next loop does the reverse. For 4x2, framesize is 8 and the chroma run covers bytes 8 to
        // 11.
        for (j1 = 0; j1 < framesize/2; j1+=2) {
            nv21[framesize + j1] = nv12[j1+framesize+1];
        }
        for (j1 = 0; j1 < framesize/2; j1+=2) {
            nv21[framesize + j1+1] = nv12[j1+framesize];
        }
    }
}
