/*
 * Maps the banner ad response onto plain fields named exactly after its JSON keys, so the getters
 * and setters line up with the keys a parser looks up by name.
 */
package com.app.baozi.models;

import java.io.Serializable;
import java.util.List;

/**
 * Banner ads: {"ad_list":[{"image_url":…,"jump_url":…}]}.
 */
public class AdBean implements Serializable {

    /**
     * Null when the response has no ad_list key; nothing here defaults it to an empty list.
     */
    private List<AdListBean> ad_list;

    public List<AdListBean> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<AdListBean> ad_list) {
        this.ad_list = ad_list;
    }

    public static class AdListBean implements Serializable {

        private String image_url;
        /**
         * Empty when tapping the ad should do nothing.
         */
        private String jump_url;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }
}
