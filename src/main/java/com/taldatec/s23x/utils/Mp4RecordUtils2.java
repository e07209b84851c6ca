package com.taldatec.s23x.utils;

import android.graphics.Bitmap;

import com.taldatec.s23x.utils.encoder.MediaManager;
import com.taldatec.s23x.utils.encoder.RecordParam;

import java.io.File;

public class Mp4RecordUtils2 {
    /**
     * Static, so every instance shares the last file passed to startRecord.
     */
    public static File outFile;

    public File getOutFile() {
        return outFile;
    }

    private volatile boolean isRecording;
    private MediaManager mediaManager;

    public void startRecord(BitmapCallBack2 bitmapCallBack, File outFile, int width, int height){
        Mp4RecordUtils2.outFile = outFile;
        isRecording = true;
        mediaManager = new MediaManager();
        RecordParam recordParam = new RecordParam();
        recordParam.setPath(outFile.getAbsolutePath());
        recordParam.setVoiceClose(true);
        mediaManager.startRecord(recordParam, width, height);
        // Loops without pausing while isRecording is set, polling the callback; null bitmaps are
        // skipped. The loop keeps its own reference, since stopRecord clears the field.
        MediaManager manager = mediaManager;
        new Thread(() -> {
            while (isRecording) {
                Bitmap bitMap = bitmapCallBack.getBitMap();
                if (bitMap != null){
                    manager.encode(bitMap);
                }
            }
        }).start();
    }

    public void stopRecord(){
        // A frame already taken may still be encoded; MediaManager drops it once stopped.
        isRecording = false;
        mediaManager.stopRecord();
        mediaManager = null;
    }

    public interface BitmapCallBack2{
        Bitmap getBitMap();
    }
}
