/*
 * Stand-in for LibVLC, the video player library: its real package loads Android-only native
 * libraries and exits the process when they are missing, so it can't run on this host. Only the
 * members this app calls are here; MediaPlayer says what the stand-in does.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    /**
     * Options are ignored here, unlike LibVLC.
     */
    public LibVLC(Context context, List<String> options) {
    }

    /** It holds nothing to free. */
    public void release() {
    }
}
