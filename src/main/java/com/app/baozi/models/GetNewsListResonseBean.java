/*
 * Holds one page of notices as sent, one entry per notice with its title, time and body. Nothing
 * is formatted here, so whoever shows a notice has to convert the time and render the HTML.
 */
package com.app.baozi.models;

import java.io.Serializable;
import java.util.List;

/**
 * One page of notices: {"list":[{"title", "add_time", "content"}]}.
 */
public class GetNewsListResonseBean implements Serializable {

    /**
     * Null when the response has no list key; an empty JSON array still parses to an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String title;
        /**
         * Unix seconds as text.
         */
        private String add_time;
        /**
         * HTML.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
