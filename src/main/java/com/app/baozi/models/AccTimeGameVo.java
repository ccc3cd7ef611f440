package com.app.baozi.models;

import java.io.Serializable;

/**
 * The last VPN status (VPNStatus code) reported for a game id.
 */
public class AccTimeGameVo implements Serializable {

    private String id;
    /**
     * A primitive int, so an unset status reads as 0, not null.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
