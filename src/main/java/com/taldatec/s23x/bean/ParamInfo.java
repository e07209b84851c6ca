/*
 * Camera encoding parameters read from a ParamInfoResponse: a resolution level, a bitrate and a
 * GOP size. Each is an int that defaults to 0 until it is set.
 */
package com.taldatec.s23x.bean;

/**
 * Description: 相机参数（分辨率等级、码率、GOP）
 */
public class ParamInfo {
    private int resolution;
    private int bitrate;
    private int gopsize;

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getGopsize() {
        return gopsize;
    }

    public void setGopsize(int gopsize) {
        this.gopsize = gopsize;
    }
}
