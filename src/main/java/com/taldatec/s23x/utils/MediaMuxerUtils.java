package com.taldatec.s23x.utils;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Process-wide singleton holding the track state for one muxing session; a new muxer starts a new
 * session, with no formats, indexes or flags.
 */
public class MediaMuxerUtils {
    private static MediaMuxerUtils instance = null ;
    public static int TRACK_VIDEO = 1;
    private MediaFormat audioMediaFormat;
    private MediaFormat videoMediaFormat;
    private int videoTrackIndex, audioTrackIndex;
    private boolean isVideoAdd, isAudioAdd, isMediaMuxerStart;
    private MediaMuxer sessionMuxer;
    private boolean isVoiceClose;

    private MediaMuxerUtils() {
    }

    /**
     * Lazy creation is not synchronized, so two threads calling first at the same time can each
     * build an instance.
     */
    public static MediaMuxerUtils getInstance() {
        if (instance == null) {
            instance = new MediaMuxerUtils();
        }
        return instance;
    }

    /** Set before a recording starts: true when it has no audio track to wait for. */
    public void setVoiceClose(boolean voiceClose) {
        isVoiceClose = voiceClose;
    }

    public static class MuxerData {
        public MuxerData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
            this.byteBuf = byteBuf;
            this.bufferInfo = bufferInfo;
            this.trackIndex = trackIndex;
        }

        public int trackIndex;
        public ByteBuffer byteBuf;
        public MediaCodec.BufferInfo bufferInfo;
    }

    /**
     * 设置转码的音频和视频格式，加入到muxer后开始混合
     * 并修改标志位
     */
    public synchronized void setMediaFormat(MediaMuxer mediaMuxer, int track, MediaFormat format) {
        if (mediaMuxer == null) {
            return;
        }
        if (mediaMuxer != sessionMuxer) {
            sessionMuxer = mediaMuxer;
            videoMediaFormat = audioMediaFormat = null;
            isVideoAdd = isAudioAdd = isMediaMuxerStart = false;
        }
        // Any track value other than TRACK_VIDEO is treated as audio.
        if (track == TRACK_VIDEO) {
            // Only the first format per kind is added; later calls with the same kind keep the
            // earlier track index.
            if (videoMediaFormat == null) {
                videoMediaFormat = format;
                videoTrackIndex = mediaMuxer.addTrack(format);
                isVideoAdd = true;
            }
        } else {
            if (audioMediaFormat == null) {
                audioMediaFormat = format;
                audioTrackIndex = mediaMuxer.addTrack(format);
                isAudioAdd = true;
            }
        }
        // MediaMuxer rejects addTrack after start and a second start call, so it starts once, when
        // the video track and, unless the voice is closed, the audio track are both added.
        if (!isMediaMuxerStart && isVideoAdd && (isAudioAdd || isVoiceClose)) {
            startMediaMuxer(mediaMuxer);
        }
    }

    /**
     * 开始混合
     */
    private void startMediaMuxer(MediaMuxer mediaMuxer) {
        if (mediaMuxer == null) {
            return;
        }
        mediaMuxer.start();
        isMediaMuxerStart = true;
    }


    /**
     * 将音频和视频数据添加到MediaMuxer中
     * 只是进行格式的合并，如果同时需要添加水印，还需要在这边进行处理。
     */
    public void addMuxerData(MediaMuxer mediaMuxer, MuxerData muxerData) {
        // Maps the caller's kind (TRACK_VIDEO or other) to the index returned by addTrack, which
        // need not equal that kind value.
        int track = muxerData.trackIndex == TRACK_VIDEO ? videoTrackIndex : audioTrackIndex;
        try {
            ByteBuffer byteBuf = muxerData.byteBuf;
            MediaCodec.BufferInfo bufferInfo = muxerData.bufferInfo;
            // Samples that arrive before the muxer starts are dropped, not queued.
            if (isMediaMuxerStart) {
                // Zero-size buffers, such as an end-of-stream marker, are skipped.
                if (bufferInfo.size != 0) {
                    ((Buffer) byteBuf).position(bufferInfo.offset);
                    ((Buffer) byteBuf).limit(bufferInfo.offset + bufferInfo.size);
                    // Position and limit are set first so only bytes from offset to offset plus
                    // size are written.
                    mediaMuxer.writeSampleData(track, byteBuf, bufferInfo);
                }
            }
        } catch (Exception e) {
            // Any write failure is logged and the sample is lost; the caller is not told.
            Log.e("TAG", "写入混合数据失败!" +e.toString());
        }
    }

}
