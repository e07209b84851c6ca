package com.taldatec.s23x.utils;

public class NetUtils {
    /**
     * DhcpInfo keeps an IPv4 address as an int with the first byte lowest, so 0x0101A8C0 gives
     * 192.168.1.1.
     */
    public static String intToIp(int ip) {
        // Masking after each shift drops sign bits, so a negative int still gives four parts in 0
        // to 255.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
