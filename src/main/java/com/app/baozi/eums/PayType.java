package com.app.baozi.eums;

/**
 * 支付方式
 */
public enum PayType {

    /**
     * The code is the item position in the pay sheet (0 = 微信, 1 = 支付宝) and is also sent as the
     * order's pay type.
     */
    WX(0),
    ALI(1),
    ;

    /**
     * Changing a code changes both the sheet position and the pay type the server receives.
     */
    private int code;

    PayType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
