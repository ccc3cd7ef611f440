/*
 * Holds a game's "more" link as the text to show and the address to open, both kept as plain
 * strings with no checks.
 */
package com.app.baozi.models;

import java.io.Serializable;

/**
 * The "more" link of a game: {"name":…,"url":…}.
 */
public class DescribeLabel implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
