/*
 * Stand-in for LibVLC's Media (see LibVLC): a local file path or a network URL. Its tracks are
 * known once the player has opened it.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    final String path;
    final Uri uri;
    private Track[] mNativeTracks;

    public Media(LibVLC libVLC, String path) {
        this.path = path;
        this.uri = null;
    }

    public Media(LibVLC libVLC, Uri uri) {
        this.path = null;
        this.uri = uri;
    }

    /** Nothing is decoded, so the decoder choice changes nothing. */
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    /** Caching, transport and sound options only concern decoding, which the stand-in does not do. */
    public void addOption(String option) {
    }

    /** The caller's reference goes; the player that was given the media keeps using it. */
    public void release() {
    }

    void setTracks(Track[] tracks) {
        mNativeTracks = tracks;
    }

    public int getTrackCount() {
        return mNativeTracks == null ? 0 : mNativeTracks.length;
    }

    /**
     * An index out of range throws here, where LibVLC returns null.
     */
    public Track getTrack(int index) {
        return mNativeTracks[index];
    }

    public static class Track {
    }

    public static class VideoTrack extends Track {
        public final int width;
        public final int height;

        VideoTrack(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
