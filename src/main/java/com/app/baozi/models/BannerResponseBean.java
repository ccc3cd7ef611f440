package com.app.baozi.models;

import java.io.Serializable;
import java.util.List;

/**
 * Popup banners: {"items":[{"image":…,"url":…}]}. Only the first item is shown.
 */
public class BannerResponseBean implements Serializable {

    /**
     * Null or empty when there is no popup. Only index 0 is used, so check the size before calling
     * get(0).
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so the parser can create it on its own.
     */
    public static class ItemsBean implements Serializable {

        private String image;
        /**
         * Empty means the banner opens the charge screen.
         */
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
