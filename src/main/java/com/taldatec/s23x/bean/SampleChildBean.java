/*
 * One entry in the file lists, either on the phone or on a camera, with display text, a check flag
 * and optional download state. The timestamp is kept as a long and is turned into text only when
 * asked. compareTo orders beans by that timestamp, so sorting a list puts the newest first.
 */
package com.taldatec.s23x.bean;

import com.taldatec.s23x.utils.CommenUtils;

import java.io.Serializable;

/**
 * Description: 文件列表中的一个文件，本地或相机上的；按时间从新到旧排序
 */
public class SampleChildBean implements Serializable, Comparable<SampleChildBean> {
    private String fileName;
    private String groupName;
    private String fileSize;
    /**
     * This field has no getter; only getFileDateFormat and compareTo read it.
     */
    private long fileDateLong;
    /** 0 = image, 1 = video */
    private int fileType;
    private boolean fileLocal;
    /**
     * This is the check state of the item and plays no part in compareTo.
     */
    private boolean fileIsCheck;
    private String path;
    /**
     * It is null until set, so callers must check it before reading status or progress.
     */
    private DownloadInfo downloadInfo;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileDateLong(long fileDateLong) {
        this.fileDateLong = fileDateLong;
    }

    /**
     * The text is formatted on every call, with no caching, to minute precision on a 24-hour
     * clock, so two files a few seconds apart show the same text.
     */
    public String getFileDateFormat() {
        return CommenUtils.getDate2String(fileDateLong, "yyyy-MM-dd HH:mm");
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public boolean isFileLocal() {
        return fileLocal;
    }

    public void setFileLocal(boolean fileLocal) {
        this.fileLocal = fileLocal;
    }

    public boolean isFileIsCheck() {
        return fileIsCheck;
    }

    public void setFileIsCheck(boolean fileIsCheck) {
        this.fileIsCheck = fileIsCheck;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public int compareTo(SampleChildBean o) {
        // The arguments are reversed so that larger timestamps come first: if this is 100 and o is
        // 200, the result is positive and o sorts ahead. Long.compare avoids the overflow that
        // subtracting two longs could hit.
        return Long.compare(o.fileDateLong, fileDateLong);
    }
}
