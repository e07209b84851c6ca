/*
 * Builds grouped lists of local media for display. getLocalFileListOld walks a folder on disk,
 * turning each subdirectory into a group named after it and each visible file inside into a child
 * entry. getLocalFileList instead queries MediaStore for images and videos whose path contains
 * DCIM/S23X, newest first, and logs each row it reads.
 */
package com.taldatec.s23x.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.taldatec.s23x.bean.SampleChildBean;
import com.taldatec.s23x.bean.SampleGroupBean;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileRepository {

    public static List<SampleGroupBean> getLocalFileListOld(String filePath) {

        List<SampleGroupBean> lsGroupInfo = new ArrayList<>();

        File localFileList = new File(filePath);
        // A missing folder, one that cannot be listed, or one with no entries gives an empty list.
        if(!localFileList.exists()) return lsGroupInfo;

        File[] dateFileList = localFileList.listFiles();
        if (dateFileList == null || dateFileList.length <= 0) {
            return lsGroupInfo;
        }

        for (File dateFile : dateFileList) {

            // Plain files directly under filePath are skipped and only directories become groups.
            // A directory with no visible files still yields a group with an empty child list.
            if (dateFile.isDirectory()) {
                File[] fileArray = dateFile.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        Log.e("S236","name:"+filename);
                        return !filename.endsWith(".temp") && !filename.startsWith(".");//不是.temp结尾的，且不是字符.开头的都显示
                    }
                });//目录下的文件列表

                List<SampleChildBean> lsFileInfo = new ArrayList<>();

                if (fileArray != null && fileArray.length > 0) {

                    for (File file : fileArray) {

                        SampleChildBean fileInfo = new SampleChildBean();
                        fileInfo.setFileDateLong(file.lastModified());
                        fileInfo.setFileLocal(true);
                        fileInfo.setFileIsCheck(false);
                        fileInfo.setFileName(file.getName());
                        fileInfo.setGroupName(dateFile.getName());
                        // The size is stored as formatted text such as "1.50KB" from FileManager,
                        // and the date is lastModified in epoch milliseconds.
                        fileInfo.setFileSize(FileManager.FormetFileSize(FileManager.getFileSize(file)));
                        fileInfo.setPath(file.getAbsolutePath());
                        // Names ending in .mp4 or .avi get type 1 and everything else gets 0; the
                        // suffix check is case-sensitive.
                        if (file.getName().endsWith(FileManager.MP4) || file.getName().endsWith(FileManager.AVI)) {
                            fileInfo.setFileType(1);
                        } else {
                            fileInfo.setFileType(0);
                        }

                        lsFileInfo.add(fileInfo);
                    }
                    // Children are sorted by the natural ordering that SampleChildBean defines.
                    Collections.sort(lsFileInfo);
                }

                SampleGroupBean groupInfo = new SampleGroupBean(lsFileInfo);
                groupInfo.setName(dateFile.getName());
                lsGroupInfo.add(groupInfo);
            }
        }

        return lsGroupInfo;
    }


    public static List<SampleGroupBean> getLocalFileList(Context context){
        List<SampleGroupBean> lsGroupInfo = new ArrayList<>();

        Uri mImageUri = MediaStore.Files.getContentUri("external");
        // The selection binds three arguments in order: a LIKE pattern matching any path that
        // contains DCIM/S23X, then the image and video media type codes, so only those two kinds
        // are returned.
        String  selection =  MediaStore.Files.FileColumns.DATA + " like ? And (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "= ? Or " + MediaStore.Files.FileColumns.MEDIA_TYPE + "= ?)";
        String[] selectionArgs = {"%" + Environment.DIRECTORY_DCIM + File.separator + FileManager.PROJECT_FOLDER + "%", String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        String  sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        ContentResolver contentResolver = context.getContentResolver();
        // The query reads the id, display name, data path, media type and size columns, ordered by
        // date added with the newest first.
        Cursor cursor = contentResolver.query(mImageUri, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.SIZE}, selection, selectionArgs, sortOrder);
        if(cursor != null){
            while(cursor.moveToNext()){
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                // Each row's _ID is appended to the images content URI to form that row's content
                // URI.
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String mediaType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                Log.e("file_repository",uri+","+name+","+path+","+mediaType);

            }
            cursor.close();
        }
        return lsGroupInfo;
    }


}
