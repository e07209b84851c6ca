/*
 * Stand-in for LibVLC's MediaPlayer (see LibVLC). It decodes and draws nothing, but opens the
 * media as a player would and reports the events this app waits for on the main thread: for a
 * local file its length, read from the MP4 header, then TimeChanged (EncounteredError when the
 * file can't be read as MP4); for a network URL a connection to its host and port, then one video
 * track of the window's size and TimeChanged (EncounteredError when it can't connect). The
 * position runs with the clock while playing. stop() reports Stopped.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class MediaPlayer {
    private static final int CONNECT_TIMEOUT_MS = 3000;

    public static class Event {
        public static final int Stopped = 0x106;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Vout vout = new Vout();
    private Media media;
    private EventListener listener;
    private volatile boolean playing;
    private volatile boolean opened;
    private volatile long length;
    private long playedMs;
    private long resumedAt;
    private Socket socket;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Opening reports only TimeChanged or EncounteredError, whereas LibVLC also sends events such
     * as Opening and Playing, which a listener here never gets.
     */
    public synchronized void play() {
        if (playing || media == null) {
            return;
        }
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        if (opened) {
            report(Event.TimeChanged);
            return;
        }
        Media opening = media;
        new Thread(() -> {
            try {
                if (opening.path != null) {
                    length = readMp4Length(opening.path);
                } else {
                    Socket s = new Socket();
                    s.connect(new InetSocketAddress(opening.uri.getHost(), opening.uri.getPort()), CONNECT_TIMEOUT_MS);
                    synchronized (this) {
                        socket = s;
                    }
                    opening.setTracks(new Media.Track[]{new Media.VideoTrack(vout.width, vout.height)});
                }
                opened = true;
                // Sent once per opening, while LibVLC sends TimeChanged again and again as
                // playback goes on.
                report(Event.TimeChanged);
            } catch (IOException e) {
                synchronized (this) {
                    playing = false;
                }
                report(Event.EncounteredError);
            }
        }, "vlc-stand-in").start();
    }

    /**
     * No event follows a pause here, whereas LibVLC reports Paused.
     */
    public synchronized void pause() {
        if (playing) {
            playedMs += SystemClock.uptimeMillis() - resumedAt;
            playing = false;
        }
    }

    public synchronized void stop() {
        playing = false;
        opened = false;
        playedMs = 0;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        report(Event.Stopped);
    }

    /** Frees the player: it stops, and reports nothing more. */
    public synchronized void release() {
        listener = null;
        stop();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getLength() {
        return length;
    }

    public synchronized float getPosition() {
        if (length <= 0) {
            return -1;
        }
        long ms = playedMs + (playing ? SystemClock.uptimeMillis() - resumedAt : 0);
        // The position stops at 1 and no end is reported, where LibVLC sends EndReached once the
        // media has finished.
        return Math.min(1f, ms / (float) length);
    }

    public synchronized void setPosition(float position) {
        playedMs = (long) (position * length);
        resumedAt = SystemClock.uptimeMillis();
    }

    private void report(int type) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onEvent(new Event(type));
            }
        });
    }

    /**
     * The duration in ms from the movie header: the top-level boxes are walked to moov, and in
     * it to mvhd, whose timescale and duration give the length.
     */
    static long readMp4Length(String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            long end = Long.MAX_VALUE;
            while (true) {
                long size = in.readInt() & 0xFFFFFFFFL;
                String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if (size < header || size > end) {
                    throw new IOException("not an MP4 file: " + path);
                }
                if (type.equals("moov")) {
                    end = size - header;
                } else if (type.equals("mvhd")) {
                    int version = in.readInt() >>> 24;
                    in.skipBytes(version == 1 ? 16 : 8);
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    if (timescale == 0) {
                        throw new IOException("no timescale in " + path);
                    }
                    return duration * 1000 / timescale;
                } else {
                    long skip = size - header;
                    while (skip > 0) {
                        int n = in.skipBytes((int) Math.min(skip, Integer.MAX_VALUE));
                        if (n <= 0) {
                            throw new EOFException();
                        }
                        skip -= n;
                    }
                }
            }
        }
    }

    private static class Vout implements IVLCVout {
        int width;
        int height;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        @Override
        public void setVideoView(TextureView videoTextureView) {
        }

        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void attachViews() {
        }

        @Override
        public void detachViews() {
        }
    }
}
