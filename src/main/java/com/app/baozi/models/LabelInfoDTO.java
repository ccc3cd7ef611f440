/*
 * One bean serves two JSON shapes, so only the fields of its own shape are set: a label has just
 * name, a link has title and link, and the rest stay null.
 */
package com.app.baozi.models;

import java.io.Serializable;

/**
 * A game label ({"name"} in labelInfo) or link ({"title","link"} in link_list).
 */
public class LabelInfoDTO implements Serializable {

    private String name;
    private String title;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
