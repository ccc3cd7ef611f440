package com.app.baozi.models;

import java.io.Serializable;

/**
 * Common fields of response data. NativeDisposableObserver reads "type" and "msg" by reflection:
 * type "logout", "kick" or "error" changes how the response is handled.
 */
public class BasePojo implements Serializable {

    /**
     * The names type and msg must not change, because they are looked up by name.
     */
    private String type;
    private String msg;
    /**
     * A primitive int: a missing timestamp reads 0, and values above Integer.MAX_VALUE do not fit.
     */
    private int timestamp;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
