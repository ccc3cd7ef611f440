/*
 * Pairs a game id with a bacc flag through plain getters and setters, with no checks.
 */
package com.app.baozi.models;

public class TunnelStateVo {

    private String gameid;
    private boolean bacc;

    public boolean isBacc() {
        return bacc;
    }

    public void setBacc(boolean bacc) {
        this.bacc = bacc;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

}
