/*
 * The download state of one file, held on a SampleChildBean. It is Serializable so that a bean
 * holding it can itself be serialized.
 */
package com.taldatec.s23x.bean;

import java.io.Serializable;

/**
 * Description: 下载状态，0 待下载，1 下载中，2 已完成；进度为百分比
 */
public class DownloadInfo implements Serializable {
    private int status;
    private int progress;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The setter stores any int as given, with no clamping.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
