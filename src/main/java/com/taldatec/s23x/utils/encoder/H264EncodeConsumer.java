/*
 * Encodes bitmaps handed in from another thread into H.264 for the muxer. setRawYuv queues a frame
 * without blocking. run() configures the encoder, then each pass waits up to 10 ms for a frame,
 * converts and queues it, and lets the muxer drain output. After exit() the next pass queues an
 * empty end-of-stream buffer, and the loop ends when drain returns true or the thread is
 * interrupted. This thread then releases both the encoder and the muxer.
 */
package com.taldatec.s23x.utils.encoder;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.taldatec.s23x.utils.CommenUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The video encoder thread: takes the bitmaps handed in by setRawYuv, turns them into YUV 4:2:0
 * in the encoder's colour format, encodes them to H.264 and passes the output to the muxer.
 */
public class H264EncodeConsumer extends Thread {
    private static final String TAG = "H264EncodeConsumer";
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 25;
    private static final long TIMEOUT_US = 10000;

    private final int width;
    private final int height;
    /** Frames wait here; when the encoder falls behind, newer frames are dropped. */
    private final ArrayBlockingQueue<Bitmap> frames = new ArrayBlockingQueue<>(2);
    private volatile boolean isExit;
    private volatile Mp4MediaMuxer muxer;
    private int colorFormat;

    public H264EncodeConsumer(int width, int height) {
        // The encoder needs even sizes for the 2x2 chroma blocks.
        this.width = width & ~1;
        this.height = height & ~1;
    }

    public void setTmpuMuxer(Mp4MediaMuxer muxer) {
        this.muxer = muxer;
    }

    /**
     * offer never blocks the caller, and after exit() no more frames are queued. The bitmap is
     * kept by reference and read later on the encoder thread, so it must stay unrecycled until
     * then.
     */
    public void setRawYuv(Bitmap bitmap, int width, int height) {
        if (!isExit) {
            frames.offer(bitmap);
        }
    }

    public void exit() {
        isExit = true;
    }

    @Override
    public void run() {
        MediaCodec encoder;
        try {
            colorFormat = CommenUtils.getColorFormat();
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            // Four bits per pixel per second: 1280 x 720 gives 3686400 bit/s. A key frame is
            // requested every second.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "no H.264 encoder: " + e);
            return;
        }
        long startNs = System.nanoTime();
        // Y takes width*height bytes and U and V a quarter each: 1280 x 720 needs 921600 + 2 x
        // 230400 = 1382400 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];
        int[] argb = new int[width * height];
        boolean ended = false;
        try {
            // MediaManager interrupts the thread after exit(): then it ends without waiting for the
            // end of the stream.
            while (!ended && !isInterrupted()) {
                // Once exit() is seen, no more frames are taken, so frames still queued are not
                // encoded and this pass sends end of stream.
                Bitmap frame = isExit ? null : frames.poll(TIMEOUT_US, TimeUnit.MICROSECONDS);
                if (frame != null || isExit) {
                    int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer input = encoder.getInputBuffer(index);
                        input.clear();
                        long ptsUs = (System.nanoTime() - startNs) / 1000;
                        if (frame != null) {
                            toYuv(frame, argb, yuv);
                            // Only as much as the buffer has room for is copied, and position()
                            // after the put is the byte count queued.
                            input.put(yuv, 0, Math.min(yuv.length, input.remaining()));
                            encoder.queueInputBuffer(index, 0, input.position(), ptsUs, 0);
                        } else {
                            encoder.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                    }
                }
                Mp4MediaMuxer m = muxer;
                // While frames flow, drain does not wait; after exit it waits up to TIMEOUT_US.
                // Without a muxer the loop ends on the exit pass.
                ended = m != null ? m.drain(encoder, true, isExit ? TIMEOUT_US : 0) : isExit;
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "interrupted");
        } finally {
            encoder.stop();
            encoder.release();
            Mp4MediaMuxer m = muxer;
            if (m != null) {
                m.release();
            }
        }
    }

    /**
     * BT.601 from ARGB: a full Y plane, then U and V for each 2x2 block, planar or interleaved
     * as the encoder's colour format asks.
     */
    private void toYuv(Bitmap src, int[] argb, byte[] yuv) {
        // A differing source size allocates a scaled copy on every frame, for example an odd
        // 1281-wide source against the 1280 target.
        Bitmap bitmap = src.getWidth() == width && src.getHeight() == height
                ? src : Bitmap.createScaledBitmap(src, width, height, true);
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        boolean planar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar;
        int frameSize = width * height;
        int uIndex = frameSize;
        // For a 4 x 2 frame, frameSize is 8. Planar puts U at 8 and 9 and V at 10 and 11;
        // interleaved puts U at 8 and 10 and V at 9 and 11.
        int vIndex = planar ? frameSize + frameSize / 4 : frameSize + 1;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                // Alpha is ignored. White gives (220*255 + 128) >> 8 = 219, plus 16 = 235, and
                // black gives 16.
                yuv[j * width + i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma comes from the top-left pixel of each 2x2 block, not an average; white
                // and black both give U and V of 128.
                if ((j & 1) == 0 && (i & 1) == 0) {
                    yuv[uIndex] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[vIndex] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    uIndex += planar ? 1 : 2;
                    vIndex += planar ? 1 : 2;
                }
            }
        }
    }
}
