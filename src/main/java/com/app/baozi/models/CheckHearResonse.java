/*
 * Holds the parsed heartbeat reply in two levels: the outer status says whether the call itself
 * succeeded, and the nested data carries the server's instruction to the client and a message to
 * go with it.
 */
package com.app.baozi.models;

import java.io.Serializable;

/**
 * Heartbeat result: {"status":"ok", "data":{"type":…, "msg":…}}. type close/kick/error/logout asks
 * the client to stop.
 */
public class CheckHearResonse implements Serializable {

    private String status;
    private DataBeanX data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {

        /**
         * Null when the reply lacks data or type, so a reader must check getData() for null before
         * calling getType().
         */
        private String type;
        private String msg;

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
    }
}
