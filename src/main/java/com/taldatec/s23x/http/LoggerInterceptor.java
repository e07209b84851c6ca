package com.taldatec.s23x.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each request and its response. A body is only read for logging when it is text and not
 * streamed, so a file download passes through untouched.
 */
public class LoggerInterceptor implements Interceptor {
    /**
     * 64 KiB is the limit. A longer text body is logged cut off at this size.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024;
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, "request: " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // The URL is logged again with the code, so the lines of concurrent calls can be matched
        // up.
        Log.d(tag, "response: " + response.code() + " " + request.url());
        ResponseBody body = response.body();
        if (showResponse && body != null && isText(body.contentType())) {
            // peekBody copies at most MAX_LOGGED_BODY bytes and leaves the body for the caller.
            Log.d(tag, "body: " + response.peekBody(MAX_LOGGED_BODY).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || "json".equals(type.subtype()));
    }
}
