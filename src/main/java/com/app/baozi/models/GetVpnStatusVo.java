/*
 * Holds the virtual address the VPN interface is given, with both values kept as the text the SDK
 * returns, unparsed and unchecked.
 */
package com.app.baozi.models;

import java.io.Serializable;

/**
 * Virtual VPN address from YuelunGetVirtualVpn: {"ip":…,"mask":…}.
 */
public class GetVpnStatusVo implements Serializable {

    private String ip;
    private String mask;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }
}
