/*
 * Records mono 16-bit PCM from the microphone and feeds it to an AAC encoder, passing encoder
 * output to the muxer set through setTmpuMuxer. After exit(), the next pass skips the read and
 * queues an empty end-of-stream buffer. The loop then ends once drain returns true, or right after
 * that pass if no muxer is set. If setup throws, the thread logs and returns without recording.
 */
package com.taldatec.s23x.utils.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * The sound encoder thread: records the microphone and encodes it to AAC for the muxer.
 */
public class AACEncodeConsumer extends Thread {
    private static final String TAG = "AACEncodeConsumer";
    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final long TIMEOUT_US = 10000;

    private volatile boolean isExit;
    private volatile Mp4MediaMuxer muxer;

    public void setTmpuMuxer(Mp4MediaMuxer muxer) {
        this.muxer = muxer;
    }

    public void exit() {
        isExit = true;
    }

    @Override
    public void run() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        MediaCodec encoder;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // One channel at the recorder's rate, so every two PCM bytes are one sample.
            MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            record.startRecording();
        } catch (Exception e) {
            Log.e(TAG, "no sound: " + e);
            return;
        }
        long startNs = System.nanoTime();
        byte[] pcm = new byte[bufferSize];
        boolean ended = false;
        while (!ended && !isInterrupted()) {
            // isExit is read once per pass, so the skipped read and the end-of-stream flag agree.
            boolean last = isExit;
            int read = last ? 0 : record.read(pcm, 0, pcm.length);
            int index = encoder.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                ByteBuffer input = encoder.getInputBuffer(index);
                input.clear();
                // A negative read result becomes 0, and the size is capped by the input buffer:
                // 4096 bytes read into a 2048-byte buffer queues 2048 bytes.
                int size = Math.max(0, Math.min(read, input.remaining()));
                input.put(pcm, 0, size);
                // Timestamps are microseconds since the loop began; 1.5 s in gives 1500000.
                encoder.queueInputBuffer(index, 0, size, (System.nanoTime() - startNs) / 1000,
                        last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            }
            // Reading the volatile field once keeps the null check and the call on the same muxer.
            Mp4MediaMuxer m = muxer;
            // A timeout of 0 while recording keeps the next microphone read from waiting on
            // output; the last pass waits up to TIMEOUT_US.
            ended = m != null ? m.drain(encoder, false, last ? TIMEOUT_US : 0) : last;
        }
        record.stop();
        record.release();
        encoder.stop();
        encoder.release();
    }
}
