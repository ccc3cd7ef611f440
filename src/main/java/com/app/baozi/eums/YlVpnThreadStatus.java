/*
 * Three loop states for the VPN start thread, with codes 0 to 2 in declaration order. setCode
 * mutates the shared constant.
 */
package com.app.baozi.eums;

/**
 * 启动VPN线程的状态
 */
public enum YlVpnThreadStatus {

    IDIL(0),
    START_LOOP(1),
    FINISH_LOOP(2),
    ;

    private Integer code;

    YlVpnThreadStatus(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
