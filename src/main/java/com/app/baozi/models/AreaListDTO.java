/*
 * Describes one selectable area of a game, with its ids, name, acceleration method, tunnel,
 * download link and key, plus a checked flag. The string fields start as empty strings, so their
 * getters return non-null values unless a setter stores null.
 */
package com.app.baozi.models;

import java.io.Serializable;

public class AreaListDTO implements Serializable {
    /**
     * game_id : 20
     * area_id : 0
     * area_name : 美国 优化
     * acc_method : 13
     * appoint_user :
     * tunnel : 153
     * down_url :
     * game_key : d41d8cd98f00b204e9800998ecf8427e
     */
    private String game_id = "";
    private String area_id = "";
    private String area_name = "";
    /**
     * A primitive int, so a missing value reads as 0 rather than null.
     */
    private int acc_method;
    private String appoint_user = "";
    public String getAppoint_user() {
        return appoint_user;
    }

    public void setAppoint_user(String appoint_user) {
        this.appoint_user = appoint_user;
    }
    /**
     * A primitive int, unlike the nullable Integer tunnel in GameListBeanX.ListDTO.
     */
    private int tunnel;
    public int getTunnel() {
        return tunnel;
    }

    public void setTunnel(int tunnel) {
        this.tunnel = tunnel;
    }

    private String down_url = "";
    private String game_key = "";

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getGame_key() {
        return game_key;
    }

    public void setGame_key(String game_key) {
        this.game_key = game_key;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public int getAcc_method() {
        return acc_method;
    }

    public void setAcc_method(int acc_method) {
        this.acc_method = acc_method;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The checked flag is not among the sample fields above and starts as false.
     */
    private boolean isChecked;



}
