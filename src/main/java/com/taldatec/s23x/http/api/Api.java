package com.taldatec.s23x.http.api;

/**
 * Mutable connection defaults; HttpCall appends a trailing slash to BASE_API before building the
 * client.
 */
public class Api {
    public static String HTTP_PREFIX = "http://";

    public static String BASE_API = HTTP_PREFIX + "0.0.0.0";
    public static int SOCKET_PORT = 1234;
}
