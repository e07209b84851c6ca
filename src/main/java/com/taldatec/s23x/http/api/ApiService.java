package com.taldatec.s23x.http.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface ApiService {

    /**
     * The body is streamed rather than buffered in memory, so large files can be written as they
     * arrive.
     */
    @Streaming
    @GET("/{FileName}")
    Call<ResponseBody> downloadFile(@Header("Accept-Encoding")String type,@Path("FileName") String fileName);

    @GET("/")
    Call<ResponseBody> getFileListInfo();

}
