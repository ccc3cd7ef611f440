package com.app.baozi.models;

import java.io.Serializable;

/**
 * Login result: {"session_id", "user_id", "close_video", "is_bind", "new_user_label":{"title",
 * "content"}}. Stored whole as "LOGIN_BEAN".
 */
public class LoginBean implements Serializable {

    private String session_id;
    /**
     * The id is text, so compare ids with equals.
     */
    private String user_id;
    /**
     * 1 closes the video ads.
     */
    private int close_video;
    /**
     * 1 lets the user bind another login (account or phone).
     */
    private int is_bind;
    /**
     * Welcome text for a new user, shown once and then cleared.
     */
    private NewUserLabelBean new_user_label;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Primitive, so a missing key reads 0, never 1.
     */
    public int getClose_video() {
        return close_video;
    }

    public void setClose_video(int close_video) {
        this.close_video = close_video;
    }

    /**
     * Primitive, so a missing key reads 0, never 1.
     */
    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    /**
     * Null when the key is absent, so check it before showing the text.
     */
    public NewUserLabelBean getNew_user_label() {
        return new_user_label;
    }

    public void setNew_user_label(NewUserLabelBean new_user_label) {
        this.new_user_label = new_user_label;
    }

    /**
     * Static nested and Serializable, so it is stored along with LoginBean when the whole bean is
     * saved.
     */
    public static class NewUserLabelBean implements Serializable {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
