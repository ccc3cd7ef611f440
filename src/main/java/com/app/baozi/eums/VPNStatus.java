/*
 * VPN, download and acceleration states, each with an integer code and a display message. Code
 * order differs from declaration order, so compare codes rather than ordinal(). The setters mutate
 * the shared constant.
 */
package com.app.baozi.eums;

/**
 * VPN运行情况
 */
public enum VPNStatus {

    DOWNLOADING_CANCEL(-6, "下载暂停"),
    INSTALL(-5, "待安装"),
    DOWNLOADING(-4, "下载中"),
    WAIT_DOWNLOAD(-3, "待下载"),
    NO_INIT(0, "未初始化"),
    WAIT(-2, "待加速"),
    ACC_ING(1, "开始加速"),
    SUCCESS(4, "加速中"),
    FAIL(-1, "加速失败"),
    STOP_SUCCESS(2, "停止加速成功"),
    STOP_WAIT(3, "等待停止加速"),
    NETWORK_RETRY(5, "等待重连"),
    ;

    private Integer code;
    private String message;

    VPNStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the message of the first constant whose code is == to the argument; for example, 4
     * gives "加速中". Null or no match gives an empty string.
     */
    public static String valueOf(Integer vpnStatus) {
        if (vpnStatus == null) return "";
        for (VPNStatus status : VPNStatus.values()) {
            if (status.getCode() == vpnStatus) {
                return status.getMessage();
            }
        }
        return "";
    }
}
