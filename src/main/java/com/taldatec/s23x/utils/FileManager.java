/*
 * Builds and prepares file locations under external storage at DCIM/S23X/Local/, names new
 * captures by the current time in milliseconds, and saves, renames and sizes files. getImgName and
 * getVideoName go through the folder getters, which go through getBasePath, and these getters call
 * ensurePath so that directories exist before a name is returned. When external storage is not
 * mounted, the base path is an empty string.
 */
package com.taldatec.s23x.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public final class FileManager {
    public static final String DCIM_FOLDER = "DCIM";
    public static final String CRASH_FOLDER = "crash";
    public static final String VIDEO_FOLER = "video";
    public static final String VIDEO_FOLER2 = "video2";
    public static final String IMG_FOLER = "img";
    private static final String TAG = "FileManager";
    public static final String PROJECT_FOLDER = "S23X";//项目文件夹
    public static final String PRODUCT_FOLDER = "Local";//产品子文件夹

    public static final String MP4 = ".mp4";
    public static final String JPG = ".jpg";
    public static final String AVI = ".avi";

    public static final String CRASH_LOG_NAME = "crash.log";

    private FileManager() {
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 确保路经存在
     *
     * @param path
     */
    public synchronized static void ensurePath(String path) {
        // Synchronized on the class, so only one caller at a time checks and creates directories;
        // an existing path is left untouched.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Returns the absolute path with a trailing slash, or an empty string when no external storage
     * is mounted.
     */
    public static String getBasePath() {
        if (hasSdcard()) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DCIM_FOLDER + "/" + PROJECT_FOLDER+"/"+PRODUCT_FOLDER+"/";
            ensurePath(path);
            return path;
        }
        return "";
    }

    /**
     * 获取图片保存位置
     *
     * @return
     */
    public static String getImgFolder() {
        String path = getBasePath() + "/";
        ensurePath(path);

        return path;
    }

    /**
     * 获取视频保存位置
     *
     * @return
     */
    public static String getVideoFolder() {
        String path = getBasePath() + "/";
        ensurePath(path);

        return path;
    }

    /**
     * 根据时间获取图片名称
     *
     * @return
     */
    public static String getImgName() {
        // Two calls within the same millisecond produce the same name.
        StringBuilder sb = new StringBuilder();
        sb.append(getImgFolder());
        sb.append(System.currentTimeMillis());
        sb.append(JPG);
        return sb.toString();
    }

    /**
     * 根据时间获取视频名称
     *
     * @return
     */
    public static String getVideoName() {
        StringBuilder sb = new StringBuilder();
        sb.append(getVideoFolder());
        sb.append(System.currentTimeMillis());
        sb.append(MP4);
        return sb.toString();
    }

    /**
     * Missing parent directories and the file itself are created first, and the bitmap is written
     * as JPEG at quality 100, replacing any earlier content. An IOException is logged and skips
     * the success log.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file;
        //判断sdcard是否挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                file = new File(path);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                FileOutputStream outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                Log.e("tag", "saveBitmap: " + e.getMessage());
                return;
            }
            Log.i("tag", "saveBitmap success: " + file.getAbsolutePath());
        } else {
            Log.e("tag", "saveBitmap failure : sdcard not mounted");
        }
    }

    //文件重命名
    public static boolean renameFile(String srcPath, String destPath) {
        // An empty or null path returns false without touching the file system; otherwise the
        // result is whatever File.renameTo reports.
        if (TextUtils.isEmpty(srcPath)) return false;
        if (TextUtils.isEmpty(destPath)) return false;
        File file = new File(srcPath);
        File destFile = new File(destPath);
        return file.renameTo(destFile);
    }

    public static String FormetFileSize(long fileS) {//转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Uses 1024-based units with two decimals: 1536 gives 1536/1024 = 1.5, printed as
        // "1.50KB"; 512 gives "512.00B", and exactly 0 gives "0B".
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取文件指定文件的大小
     */
    public static long getFileSize(File file) {
        long size = 0;
        // The size comes from the stream's available() count; a missing file or an IOException
        // gives 0.
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

}
