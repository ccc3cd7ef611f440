package com.app.baozi.http;

/**
 * Response envelope {"status": "ok"|…, "msg": String, "data": T}. Parsed by fastjson, so it keeps
 * a no-arg constructor and setters.
 */
public class BaseResponse<T> {

    private String status;
    private String msg;
    /**
     * A key missing from the JSON leaves data null, so read status before data.
     */
    private T data;

    /**
     * fastjson needs this constructor to create the object before it calls the setters.
     */
    public BaseResponse() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
