package com.app.baozi.models;

import java.io.Serializable;

/**
 * One acceleration mode (AccType code and short name) offered for a game, with its view selection
 * state. toast carries the game id the entry was built for.
 */
public class AccMethodDto implements Serializable {

    /**
     * The id is boxed, so an entry built with the no-arg constructor has a null id. Unbox it only
     * after it has been set.
     */
    private Integer id;
    private String name;
    private boolean checked;
    private String toast;

    /**
     * Kept for deserialization. All fields stay null or false until they are set.
     */
    public AccMethodDto() {
    }

    public AccMethodDto(Integer id, String name, boolean checked, String toast) {
        this.id = id;
        this.name = name;
        this.checked = checked;
        this.toast = toast;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
