package com.taldatec.s23x.constants;

import android.os.Environment;

import com.taldatec.s23x.utils.FileManager;

import java.io.File;

/**
 * Description: 常量
 */
public class Constants {
    /**
     * DCIM/S23X on external storage: each sub-folder is a group of files, "Local" for the phone's
     * own records and one named after each camera for its downloads.
     */
    public static final String FILE_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + FileManager.DCIM_FOLDER + File.separator + FileManager.PROJECT_FOLDER;
}
