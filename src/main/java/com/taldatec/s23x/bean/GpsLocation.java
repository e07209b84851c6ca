/*
 * The parsed form of the camera's GPS data: a latitude and longitude as doubles, one GpsInfo per
 * satellite, and the raw sentence strings. lat and lng stay 0.0 until they are set, and the list
 * setters store the reference they are given instead of a copy.
 */
package com.taldatec.s23x.bean;

import java.util.List;

/**
 * Description: 解析后的位置、卫星列表和原始语句
 */
public class GpsLocation {
    private double lat;
    private double lng;
    private List<GpsInfo> lsGpsInfo;
    private List<String> lsGpsMsg;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public List<GpsInfo> getLsGpsInfo() {
        return lsGpsInfo;
    }

    public void setLsGpsInfo(List<GpsInfo> lsGpsInfo) {
        this.lsGpsInfo = lsGpsInfo;
    }

    public List<String> getLsGpsMsg() {
        return lsGpsMsg;
    }

    public void setLsGpsMsg(List<String> lsGpsMsg) {
        this.lsGpsMsg = lsGpsMsg;
    }
}
