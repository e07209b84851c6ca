/*
 * Shared mutable size defaults; Rtsp overwrites the video pair with the stream's size.
 */
package com.taldatec.s23x.utils.vlc;

public class ConstData {
    public static int DEFAULT_PREVIEW_WIDTH  = 800;
    public static int DEFAULT_PREVIEW_HEIGHT = 654;
    public static int DEFAULT_VIDEO_WIDTH    = 640;
    public static int DEFAULT_VIDEO_HEIGHT   = 480;

}
