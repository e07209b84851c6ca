/*
 * A command that sends resolution, bitrate and GOP size to the camera, the same three fields as
 * ParamInfo. No command name is set here, so the caller must set it.
 */
package com.taldatec.s23x.bean.net.command;

import com.taldatec.s23x.bean.net.BaseCommand;

public class SetParamCommand extends BaseCommand {
    private int resolution;
    private int bitrate;
    private int gopsize;

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setGopsize(int gopsize) {
        this.gopsize = gopsize;
    }
}
