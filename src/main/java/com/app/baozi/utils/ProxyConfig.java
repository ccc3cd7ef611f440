package com.app.baozi.utils;

/**
 * Settings of the local VPN tunnel.
 */
public class ProxyConfig {
    public static final ProxyConfig Instance = new ProxyConfig();

    // Same MTU as the one handed to the native proxy (YuelunProxyJni.start).
    private static final int MTU = 1500;

    private ProxyConfig() {
    }

    public int getMTU() {
        // Fixed; no setter can change it.
        return MTU;
    }
}
