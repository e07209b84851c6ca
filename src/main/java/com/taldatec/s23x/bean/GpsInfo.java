/*
 * One satellite entry with the fields gpsNo, elevation, azimuth and gpsNoRate, each kept as a raw
 * string, so no number parsing happens here. Azimuth can be set but has no getter.
 */
package com.taldatec.s23x.bean;

/**
 * Description: 一颗卫星的 GSV 信息
 */
public class GpsInfo {
    private String gpsNo;
    private String gpsElevation;
    private String gpsAzimuth;
    private String gpsNoRate;

    public String getGpsNo() {
        return gpsNo;
    }

    public void setGpsNo(String gpsNo) {
        this.gpsNo = gpsNo;
    }

    public String getGpsElevation() {
        return gpsElevation;
    }

    public void setGpsElevation(String gpsElevation) {
        this.gpsElevation = gpsElevation;
    }

    public void setGpsAzimuth(String gpsAzimuth) {
        this.gpsAzimuth = gpsAzimuth;
    }

    public String getGpsNoRate() {
        return gpsNoRate;
    }

    public void setGpsNoRate(String gpsNoRate) {
        this.gpsNoRate = gpsNoRate;
    }
}
