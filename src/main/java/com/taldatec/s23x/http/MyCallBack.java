/*
 * Base Retrofit callback that splits responses into success (status 200 to 299) and failure. After
 * every outcome it calls onAfter, which drops the call from CallManager.
 */
package com.taldatec.s23x.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A null response reaches neither handler, yet onAfter still runs.
        if (response!=null){
            if (response.code() >= 200 && response.code() < 300){
                onSucceed(call,response);
            }else {
                onFaild(call,response);
            }
        }
        onAfter(call);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFaild(call,t);
        call.isCanceled();
        onAfter(call);
    }

    public void onAfter(Call<T> call){
        CallManager.remove(call);
    }

    public abstract void onSucceed(Call<T> call,Response<T> response);

    public void onFaild(Call<T> call, Throwable t){

    }

    public void onFaild(Call<T> call, Response<T> response){

    }

}
