/*
 * Recording options read by MediaManager: the path the MP4 muxer writes to, and whether audio
 * recording is skipped.
 */
package com.taldatec.s23x.utils.encoder;

public class RecordParam {

    /**视频保存路径**/
    private  String path;
    /**关闭录音**/
    private  boolean voiceClose;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isVoiceClose() {
        return voiceClose;
    }

    public void setVoiceClose(boolean voiceClose) {
        this.voiceClose = voiceClose;
    }
}
