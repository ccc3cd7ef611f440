/*
 * Holds a payment response string together with its order code and notify URL, exposed through
 * plain getters and setters on a BasePojo subclass.
 */
package com.app.baozi.models;

public class AliPayVo extends BasePojo {

    /**
     * Stays null until set, because it has no default.
     */
    private String response;
    private String order_code;
    private String notify_url;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}
