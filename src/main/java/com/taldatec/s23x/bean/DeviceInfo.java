/*
 * Holds the device model, serial number, app version and firmware version that the camera reports.
 * It has only getters, so its fields are filled by reflection, as a JSON parser does.
 */
package com.taldatec.s23x.bean;

/**
 * Description: 设备信息，getDevInfo 的返回内容
 */
public class DeviceInfo {
    private String devModel;
    private String serialNo;
    private String appVersion;
    private String FWVersion;

    public String getDevModel() {
        return devModel;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFWVersion() {
        return FWVersion;
    }
}
