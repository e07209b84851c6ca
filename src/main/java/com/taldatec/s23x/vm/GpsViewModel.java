/*
 * Requests GPS information from the device through the SocketClient singleton and publishes each
 * reply through one lazily created LiveData. getGpsTest fills the same LiveData with a locally
 * built successful response whose msg is TEST_DATA, making no socket call, so observers handle
 * both paths the same way.
 */
package com.taldatec.s23x.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taldatec.s23x.bean.net.BaseCommand;
import com.taldatec.s23x.bean.net.CommandResponse;
import com.taldatec.s23x.bean.net.response.GpsInfoResponse;
import com.taldatec.s23x.manager.SocketClient;
import com.google.gson.Gson;

public class GpsViewModel extends ViewModel {
    private MutableLiveData<GpsInfoResponse> ldGpsInfoResponse;
    static String TEST_DATA = "$GNRMC,071646.00,A,3010.91543,N,12009.74884,E,0.136,,020321,,,A*6F$GNVTG,,T,,M,0.136,N,0.251,K,A,*3F$GNGGA,071646.00,3010.91543,N,12009.74884,E,1,05,3.25,13.6,M,7.3,M,*44$GNGSA,A,3,16,21,27,,,,,,,,,,6.53,3.25,5.66*1C$GNGSA,A,3,76,87,,,,,,,,,,,6.53,3.25,5.66*13$GPGSV,2,1,08,01,,,33,08,74,321,40,09,26,244,,11,,,33*73$GPGSV,2,2,08,16,30,072,35,21,44,163,31,27,46,034,39,30,11,318,*70$GLGSV,1,1,04,75,21,115,27,76,60,058,34,77,36,336,,87,54,199,36*64$GNGLL,3010.91543,N,12009.74884,E,071646.00,A,A*701";

    public MutableLiveData<GpsInfoResponse> getLdGpsInfoResponse() {
        if (null == ldGpsInfoResponse){
            ldGpsInfoResponse = new MutableLiveData<>();
        }
        return ldGpsInfoResponse;
    }

    public void getGps() {
        BaseCommand cmd = new BaseCommand();
        cmd.setCommand("getGpsInfo");
        Gson gson = new Gson();
        String params = gson.toJson(cmd);
        // Unlike the device-info request, this reply is posted even when it is null, so observers
        // of getLdGpsInfoResponse must allow a null value.
        SocketClient.getInstance().sendMessage(params, GpsInfoResponse.class, (code, msg) -> getLdGpsInfoResponse().postValue(msg));
    }

    public void getGpsTest(){
        GpsInfoResponse gpsInfoResponse = new GpsInfoResponse();
        gpsInfoResponse.setCommand("getGpsInfo");
        gpsInfoResponse.setCode(CommandResponse.CODE_SUCCESS);
        gpsInfoResponse.setMsg(TEST_DATA);
        // postValue hands the value to the main thread later, so this method may be called from
        // any thread.
        getLdGpsInfoResponse().postValue(gpsInfoResponse);
    }
}
