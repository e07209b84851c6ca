/*
 * Builds one shared Retrofit ApiService over an OkHttp client that logs and uses 30 s connect and
 * read timeouts. The service is held in a lazily created singleton, and callers reach it through
 * call().
 */
package com.taldatec.s23x.http;

import com.taldatec.s23x.http.api.Api;
import com.taldatec.s23x.http.api.ApiService;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpCall {

    public OkHttpClient okHttpClient;
    public ApiService apiService;

    private HttpCall(){
        createApi();
    }

    /**
     * 创建 api
     */
    public void createApi() {
        // createApi can run again, for example after BASE_API changes. The existing client is kept
        // and only the ApiService is rebuilt.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggerInterceptor("Retrofit",true))
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .build();
        }

        // Retrofit requires a base URL ending in '/', so the static BASE_API itself is updated
        // before use.
        if (!Api.BASE_API.endsWith("/"))
            Api.BASE_API = Api.BASE_API + "/";

        apiService = new Retrofit.Builder()
                .baseUrl(Api.BASE_API)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()))
                .build().create(ApiService.class);
    }

    public synchronized static HttpCall getInstance(){
        return HttpCallHolder.INSTANCE;
    }

    // 获取 ApiService
    public static ApiService call() {
        return getInstance().apiService;
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is built lazily and
     * once, guarded by class initialization.
     */
    public static class HttpCallHolder{
        private static final HttpCall INSTANCE = new HttpCall();
    }
}
