package com.app.baozi.eums;

/**
 * 接口错误标记
 */
public enum ErrorType {

    /**
     * The SDK returns these raw strings instead of a JSON envelope, so callers compare the whole
     * result with getCode() before parsing.
     */
    DECRYPT_ERROR("decrypt_error"),
    /**
     * The code text must match the SDK output exactly, case included.
     */
    CURL_ERROR("curl_error"),
    ;

    private String code;

    ErrorType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
