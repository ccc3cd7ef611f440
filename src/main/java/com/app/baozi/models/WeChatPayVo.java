/*
 * Holds a WeChat order as the server creates it: an order code for the app and a nested set of
 * signed parameters for the WeChat SDK. Gson fills the fields by name, which is why they follow
 * the JSON keys and why package needs an explicit mapping.
 */
package com.app.baozi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat order: {"order_code", "app_response":{"appid", "partnerid", "prepayid", "package",
 * "noncestr", "timestamp", "sign"}}. Parsed with Gson.
 */
public class WeChatPayVo implements Serializable {

    /**
     * Identifies the order on the server side, separate from the prepay id inside app_response.
     */
    private String order_code;
    /**
     * Null when the response has no app_response key.
     */
    private AppResponseBean app_response;

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public AppResponseBean getApp_response() {
        return app_response;
    }

    public void setApp_response(AppResponseBean app_response) {
        this.app_response = app_response;
    }

    /**
     * The fields of a WeChat PayReq.
     */
    public static class AppResponseBean implements Serializable {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * "package" is a Java keyword, hence the field name.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as text, the same type the WeChat PayReq field takes, rather than as a number.
         */
        private String timestamp;
        /**
         * Signature the server computes over the other parameters; changing any of them on the
         * client would stop it from matching.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
