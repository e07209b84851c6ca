/*
 * Stand-in for LibVLC's video output (see LibVLC): it keeps the window size and draws nothing.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;
import android.view.TextureView;

public interface IVLCVout {
    void setVideoView(SurfaceView videoSurfaceView);

    void setVideoView(TextureView videoTextureView);

    void setWindowSize(int width, int height);

    void attachViews();

    void detachViews();
}
