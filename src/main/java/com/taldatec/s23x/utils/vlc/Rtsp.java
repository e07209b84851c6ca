/*
 * Plays an RTSP stream through LibVLC into a SurfaceView or a TextureView. Calls run in order:
 * SetUrl, then init to build LibVLC, the player and the media from the stored URL, then play, stop
 * and finally release. On the first TimeChanged event after init or stop, a player event listener
 * reads the stream's size and stores it in ConstData. The listener then resizes the view to the
 * window height, keeping the aspect ratio, and sets the playing flag. getBitmap grabs TextureView
 * frames at that stored size.
 */
package com.taldatec.s23x.utils.vlc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class Rtsp {

    private MediaPlayer mMediaPlayer = null;
    private LibVLC mLibVLC = null;

    private Context mContext;
    private String mUrl;
    private SurfaceView msView = null;
    private TextureView mtView = null;

    /**
     * Set once the view has been sized from the stream; stop clears it so the next playback sizes
     * the view again.
     */
    private boolean isResize = false;
    /**
     * Becomes true only after the first successful resize, not when play is called.
     */
    private boolean isPlaying = false;


    public Rtsp(Context context) {
        mContext = context;
    }

    public boolean SetUrl(String  url){
        mUrl = url;
        return true;
    }

    public boolean init(SurfaceView videoSurface, TextureView videoSurfaceT, int windowWid, int windowHei, boolean bTcp) {
        ArrayList<String> options = new ArrayList<>();
        // -vvv turns on verbose LibVLC logging.
        options.add("-vvv");
        mLibVLC = new LibVLC(mContext, options);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        final IVLCVout vout = mMediaPlayer.getVLCVout();

        // A SurfaceView wins when both views are given; with neither, no view is set before
        // attachViews.
        if(videoSurface != null) {
            msView = videoSurface;
            vout.setVideoView(msView);
        }
        else if(videoSurfaceT != null) {
            mtView = videoSurfaceT;
            vout.setVideoView(mtView);
        }

        vout.attachViews();

        Media media = new Media(mLibVLC, Uri.parse(mUrl));
        //设置硬解码
        media.setHWDecoderEnabled(true, true);

        if(bTcp){
            media.addOption(":rtsp-tcp");
        }
        // Audio is dropped and every cache is set to 150 ms, which keeps live latency low.
        media.addOption(":no-audio");
        media.addOption(":network-caching=150");
        media.addOption(":file-caching=150");
        media.addOption(":sout-mux-caching=150");
        media.addOption(":live-caching=150");

        mMediaPlayer.setMedia(media);
        // The player holds its own reference to the media.
        media.release();
        mMediaPlayer.setEventListener(event -> {
            //设置SurfaceView的宽高
            if (event.type == MediaPlayer.Event.TimeChanged) {
                if (!isResize) {
                    if (mMediaPlayer.getMedia().getTrackCount() > 0) {
                        //获取视频宽高
                        Media.VideoTrack vt = (Media.VideoTrack) mMediaPlayer.getMedia().getTrack(0);
                        int videoWidth = vt.width;
                        int videoHeight = vt.height;
                        Log.e("rtsp_fpl", videoWidth + ":" + videoHeight);

                        try {
                            // Nulls the media's private mNativeTracks field by reflection; any
                            // failure is printed and the resize goes on.
                            Field mNativeTracks = mMediaPlayer.getMedia().getClass().getDeclaredField("mNativeTracks");
                            mNativeTracks.setAccessible(true);
                            mNativeTracks.set(mMediaPlayer.getMedia(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A zero dimension leaves isResize false, so the next TimeChanged event
                        // tries again.
                        if ((videoHeight != 0) && (videoWidth != 0)) {
                            ConstData.DEFAULT_VIDEO_WIDTH = videoWidth;
                            ConstData.DEFAULT_VIDEO_HEIGHT = videoHeight;
                            isResize = true;
                            if(msView != null) {
                                ViewGroup.LayoutParams lp = msView.getLayoutParams();
                                lp.height = windowHei;
                                // Width keeps the video aspect ratio at the window height: a
                                // 640x480 stream in a 654-high window gives 654 / 0.75 = 872.
                                lp.width = (int) (windowHei / (videoHeight * 1.0f / videoWidth));
                                Log.e("rtsp_fpl", "change size:" + lp.width + "," + lp.height);
                                msView.setLayoutParams(lp);
                                vout.setWindowSize(lp.width, lp.height);
                            }
                            else if(mtView != null) {
                                ViewGroup.LayoutParams lp = mtView.getLayoutParams();
                                lp.height = windowHei;
                                lp.width = (int) (windowHei / (videoHeight * 1.0f / videoWidth));
                                Log.e("rtsp_fpl", "change size:" + lp.width + "," + lp.height);
                                mtView.setLayoutParams(lp);
                                vout.setWindowSize(lp.width, lp.height);
                            }
                            isResize = true;
                            isPlaying = true;
                        }
                    }
                }
            }
        });
        // Initial window size, used until the first TimeChanged event replaces it with the scaled
        // size.
        vout.setWindowSize(windowWid, windowHei);

        return true;
    }
    public Bitmap getBitmap() {
        // Returns null for a SurfaceView; the size comes from ConstData, so it stays the default
        // 640x480 until a stream is sized.
        if(mtView != null)
            return mtView.getBitmap(ConstData.DEFAULT_VIDEO_WIDTH,ConstData.DEFAULT_VIDEO_HEIGHT);
        else
            return  null;
    }

    public void play() {
        if(mMediaPlayer != null) {
            mMediaPlayer.play();
        }
    }

    public void stop() {
        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            isPlaying = false;
            isResize       = false;
        }
    }

    public void release() {
        if(mMediaPlayer != null)
        {
            // Detaches the views, then frees the player (and with it the media) and LibVLC.
            mMediaPlayer.getVLCVout().detachViews();
            mMediaPlayer.release();
            mLibVLC.release();
            mMediaPlayer = null;
            mLibVLC = null;
        }
    }

    public boolean isPlaying(){
        return isPlaying;
    }
}
