/*
 * Parses a block of concatenated NMEA sentences into one GpsLocation. The text is split on '$',
 * and each sentence loses its checksum after the last '*' and is kept in the raw message list.
 * Satellite-in-view sentences add one GpsInfo per satellite, and recommended-minimum sentences set
 * latitude and longitude, with a later one overwriting an earlier one. Other sentence types are
 * kept only as text.
 */
package com.taldatec.s23x.utils;

import android.text.TextUtils;

import com.taldatec.s23x.bean.GpsInfo;
import com.taldatec.s23x.bean.GpsLocation;

import java.util.ArrayList;
import java.util.List;

public class GpsParse {
    private static final String BDGSV = "BDGSV";
    private static final String GLGSV = "GLGSV";
    private static final String GPGSV = "GPGSV";
    private static final String GPRMC = "GPRMC";
    private static final String GBGSV = "GBGSV";
    private static final String GNGSA = "GNGSA";
    private static final String GNGGA = "GNGGA";
    private static final String GNRMC = "GNRMC";
    private static final String GNGLL = "GNGLL";
    private static final String GNVTG = "GNVTG";

    public GpsLocation parseGpsString(String src) {
        String[] gpsStrArr = src.split("\\$");
        GpsLocation location = new GpsLocation();
        List<GpsInfo> lsGpsInfo = new ArrayList<>();
        List<String> lsGpsMsg = new ArrayList<>();
        for (String singleGpsStr : gpsStrArr) {
            // Splitting on '$' leaves an empty first piece when the text starts with it, and empty
            // pieces are skipped.
            if (!TextUtils.isEmpty(singleGpsStr)) {
                int lindex = singleGpsStr.lastIndexOf("*");
                if(lindex != -1){
                     singleGpsStr = singleGpsStr.substring(0,lindex);
                }

                lsGpsMsg.add(singleGpsStr);
                String[] singleGpsArr = singleGpsStr.split(",");
                if (TextUtils.equals(singleGpsArr[0], GPGSV) || TextUtils.equals(singleGpsArr[0], GLGSV) || TextUtils.equals(singleGpsArr[0], GBGSV) || TextUtils.equals(singleGpsArr[0], BDGSV)) {
                    // After the ID, total, index and count fields, each satellite takes four
                    // fields: 20 fields give (20 - 4) / 4 = 4 satellites at indices 4 to 19.
                    // String.split drops trailing empty fields, so an empty final SNR shortens the
                    // array and that satellite is not counted.
                    int count = (singleGpsArr.length - 4) / 4;
                    for (int i = 0; i < count; i++) {
                        GpsInfo gpsInfo = new GpsInfo();
                        gpsInfo.setGpsNo(singleGpsArr[(i + 1) * 4]);//卫星编号
                        gpsInfo.setGpsElevation(singleGpsArr[(i + 1) * 4 + 1]);//卫星仰角
                        gpsInfo.setGpsAzimuth(singleGpsArr[(i + 1) * 4 + 2]);//卫星方位角
                        gpsInfo.setGpsNoRate(singleGpsArr[(i + 1) * 4 + 3]);//卫星信噪比
                        lsGpsInfo.add(gpsInfo);
                    }
                } else if (TextUtils.equals(singleGpsArr[0], GNRMC) || TextUtils.equals(singleGpsArr[0], GPRMC)) {
                    try {
                        // Fields 3 and 5 hold latitude and longitude, and fields 4 and 6 hold
                        // their hemisphere letters.
                        String realLatitude = singleGpsArr[3];
                        String realLongitude = singleGpsArr[5];
                        // S and W are negative; bad or empty fields are ignored.
                        double latitude = toDegrees(realLatitude, "S".equals(singleGpsArr[4]));//纬度
                        double longitude = toDegrees(realLongitude, "W".equals(singleGpsArr[6]));//经度
                        location.setLat(latitude);
                        location.setLng(longitude);
                    }catch (Exception ignore){

                    }
                }
            }
        }
        location.setLsGpsInfo(lsGpsInfo);
        location.setLsGpsMsg(lsGpsMsg);
        return location;
    }

    /** NMEA gives ddmm.mmmm, degrees then minutes: 3130.50 gives 31 + 30.50/60 = 31.508333. */
    private static double toDegrees(String ddmm, boolean negative) {
        double value = Double.parseDouble(ddmm);
        // Longitude uses dddmm the same way: 12130.00 gives (int) 121.3 = 121 plus 30 / 60, so
        // 121.5.
        double degrees = (int) (value / 100) + value % 100 / 60;
        return negative ? -degrees : degrees;
    }

}
