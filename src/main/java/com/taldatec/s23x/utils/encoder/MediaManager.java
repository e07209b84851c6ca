/*
 * Records bitmap frames into an MP4 file and saves single frames as JPEG files. startRecord stores
 * the options and frame size and creates one Mp4MediaMuxer for the path. It then starts an H.264
 * consumer thread and, unless voice is closed, an AAC consumer thread, and both write into that
 * muxer. encode hands each bitmap to the video thread. stopRecord tells each thread to exit,
 * interrupts it and waits for it, so encode does nothing before startRecord or after stopRecord.
 */
package com.taldatec.s23x.utils.encoder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaManager {

    private  H264EncodeConsumer mH264Consumer = null;
    private  AACEncodeConsumer  mAacConsumer  = null;
    private  Mp4MediaMuxer      mMuxer        = null;
    /**
     * Guards start and stop so that repeated calls are ignored; stopVideoRecord also checks it.
     */
    private  boolean            isRecording ;
    private  int                height;
    private  int                width;
    private  RecordParam        param;

    public MediaManager(){
    }

    public void startRecord(RecordParam param,int width, int height){
        if (!isRecording) {
            this.param = param;
            this.width  = width;
            this.height = height;
            startVideoRecord();
            if (!param.isVoiceClose()) {//录音
                startAudioRecord();
            }
            isRecording = true;
        }
    }

    /**启动视频录制*/
    private void startVideoRecord() {
        if (mH264Consumer == null && !isRecording) {
            if (param != null) {
                // Without a param no muxer is made, and the video thread runs with none attached.
                mMuxer = new Mp4MediaMuxer(param.getPath(), 0L, param.isVoiceClose());
            }
            mH264Consumer = new H264EncodeConsumer(width, height);
            mH264Consumer.start();
            if (mMuxer != null && mH264Consumer != null) {
                mH264Consumer.setTmpuMuxer(mMuxer);
            }
        }
    }

    /**启动录音*/
    private void startAudioRecord() {
        mAacConsumer = new AACEncodeConsumer();
        mAacConsumer.start();
        if (mMuxer != null && mAacConsumer != null) {
            mAacConsumer.setTmpuMuxer(mMuxer);
        }
    }

    private void stopAudioRecord(){
        if (mAacConsumer != null) {
            mAacConsumer.exit();
            mAacConsumer.setTmpuMuxer(null);
            try {
                Thread tmp = mAacConsumer;
                mAacConsumer  = null;
                if (tmp != null) {
                    tmp.interrupt();
                    tmp.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public  void stopRecord(){
        if (isRecording) {
            // Video must stop before isRecording is cleared, because stopVideoRecord does nothing
            // once the flag is false.
            stopVideoRecord();
            if (!param.isVoiceClose()) {
                stopAudioRecord();
            }
            isRecording = false;
        }
    }

    public void encode(Bitmap bitmap){
        if (mH264Consumer != null) {
            // Every frame is passed with the size given to startRecord, not the bitmap's own size.
            mH264Consumer.setRawYuv(bitmap,width,height);
        }
    }

    /**停止视频录制**/
    public  void stopVideoRecord() {
        if (mH264Consumer != null && isRecording) {
            mH264Consumer.exit();
            try {
                // Clearing the field before join makes encode skip frames while the thread is
                // still finishing.
                Thread tmp    = mH264Consumer;
                mH264Consumer = null;
                if (tmp != null) {
                    tmp.interrupt();
                    tmp.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void startCapture(String path, Bitmap bitmap) {
        try {
            // A null or empty path returns without writing the file or recycling the bitmap.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File bitmapFile = new File(path);
            BufferedOutputStream bufferedOs = new BufferedOutputStream(new FileOutputStream(bitmapFile));
            try {
                // Writes the JPEG at quality 100; once the file is open the bitmap is recycled in
                // every case, so callers must not use it afterwards.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOs);
                bufferedOs.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                bitmap.recycle();
                bufferedOs.close();
            }
        } catch (Exception e) {

        }
    }

    public void release(){

    }
}
