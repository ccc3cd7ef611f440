/*
 * Holds connection details: entry, reserve and consult addresses, a consult port, and lists of TCP
 * and UDP ports, on top of what BasePojo supplies.
 */
package com.app.baozi.models;

import java.util.List;

public class YuelunConnectResponse extends BasePojo {

    private String entry_ip;
    private String reserve_ip;
    private String consult_ip;
    /**
     * consult_port is a single String, while TCP and UDP ports come as lists of Strings, so each
     * needs parsing before numeric use.
     */
    private String consult_port;
    private List<String> tcp_port;
    private List<String> udp_port;

    public String getEntry_ip() {
        return entry_ip;
    }

    public void setEntry_ip(String entry_ip) {
        this.entry_ip = entry_ip;
    }

    public String getReserve_ip() {
        return reserve_ip;
    }

    public void setReserve_ip(String reserve_ip) {
        this.reserve_ip = reserve_ip;
    }

    public String getConsult_ip() {
        return consult_ip;
    }

    public void setConsult_ip(String consult_ip) {
        this.consult_ip = consult_ip;
    }

    public String getConsult_port() {
        return consult_port;
    }

    public void setConsult_port(String consult_port) {
        this.consult_port = consult_port;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public List<String> getTcp_port() {
        return tcp_port;
    }

    public void setTcp_port(List<String> tcp_port) {
        this.tcp_port = tcp_port;
    }

    public List<String> getUdp_port() {
        return udp_port;
    }

    public void setUdp_port(List<String> udp_port) {
        this.udp_port = udp_port;
    }
}
