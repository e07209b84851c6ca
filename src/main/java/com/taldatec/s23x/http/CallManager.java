/*
 * Keeps a static list of tagged Retrofit calls so that all calls for one page can be cancelled
 * together. MyCallBack removes each call from the list once it completes.
 */
package com.taldatec.s23x.http;

import com.taldatec.s23x.bean.net.CallBean;

import java.util.ArrayList;

import retrofit2.Call;

public class CallManager {

    public static ArrayList<CallBean> callList = new ArrayList<>();

    private CallManager(){}

    public static void add(CallBean call){
        callList.add(call);
    }

    public static void remove(Call call){
        for (int i = 0; i < callList.size(); i++) {
            if (call.equals(callList.get(i).getCall())){
                callList.remove(i);
                break;
            }
        }
    }

    public static void cancelPage(String momentIndex){
        for (int i = 0; i < callList.size(); i++) {
            if (momentIndex.equals(callList.get(i).getTag())){
                callList.get(i).getCall().cancel();
                callList.remove(i);
                // Steps back so the element shifted into slot i is checked too. For example, with
                // tags [a, a, b], cancelling a removes both a entries.
                i--;
            }
        }
    }


}
