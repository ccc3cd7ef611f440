package com.app.baozi.models;

import java.io.Serializable;

/**
 * Result of the one-tap (ShanYan) auth page: {"token":…}, exchanged for a session by
 * YuelunFlashlogin.
 */
public class FlashLoginResponse implements Serializable {

    private String token;

    /**
     * Null when the auth page returned no token, so check it before exchanging it.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
