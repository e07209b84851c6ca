package com.taldatec.s23x.utils.encoder;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.util.Log;

import com.taldatec.s23x.utils.MediaMuxerUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the encoders' output into one MP4 file. The tracks are added and the samples written
 * through MediaMuxerUtils.
 */
public class Mp4MediaMuxer {
    private static final String TAG = "Mp4MediaMuxer";
    private static final int TRACK_AUDIO = 0;
    private final MediaMuxer mediaMuxer;
    private boolean released;

    /**
     * @param durationMillis 分段时长；不分段，整个录像写入一个文件
     * @param voiceClose     true 时没有音轨；MediaMuxerUtils 只等视频轨道加入后即开始写文件
     */
    public Mp4MediaMuxer(String path, long durationMillis, boolean voiceClose) {
        MediaMuxerUtils.getInstance().setVoiceClose(voiceClose);
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            Log.e(TAG, "can't create " + path + ": " + e);
        }
        // This stays null when the file can't be created. drain then hands no samples on, and
        // release returns at once.
        mediaMuxer = muxer;
    }

    /**
     * Moves every output buffer the codec has ready into the file: the output format adds the
     * track, codec config is left out (the format carries it), and the rest is written as
     * samples. Returns true once the end of the stream has come out.
     */
    public synchronized boolean drain(MediaCodec codec, boolean isVideo, long timeoutUs) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Any other negative result, such as a changed buffer set, just asks again.
        while (true) {
            int index = codec.dequeueOutputBuffer(info, timeoutUs);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // After release the format is still handed to MediaMuxerUtils, but with a null
                // muxer in place of the stopped one.
                MediaMuxerUtils.getInstance().setMediaFormat(released ? null : mediaMuxer,
                        isVideo ? MediaMuxerUtils.TRACK_VIDEO : TRACK_AUDIO, codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer buffer = codec.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // A codec-config buffer keeps its flags but gets size 0. It is still released,
                    // and its end-of-stream flag is still checked.
                    info.size = 0;
                }
                if (!released && mediaMuxer != null && buffer != null) {
                    MediaMuxerUtils.getInstance().addMuxerData(mediaMuxer, new MediaMuxerUtils.MuxerData(
                            isVideo ? MediaMuxerUtils.TRACK_VIDEO : TRACK_AUDIO, buffer, info));
                }
                // Every dequeued buffer goes back to the codec, whether it was written or not.
                // Otherwise the codec runs out of output buffers and stalls.
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return false;
            }
        }
    }

    /**
     * Ends the file, once the video encoder has finished; sound that comes later is dropped.
     */
    public synchronized void release() {
        // A second call returns here, so stop and release run only once.
        if (released || mediaMuxer == null) {
            return;
        }
        released = true;
        try {
            // stop throws if the muxer never started or got no sample. The muxer is released after
            // it either way.
            mediaMuxer.stop();
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop: " + e);
        }
        mediaMuxer.release();
    }
}
