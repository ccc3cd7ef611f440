package com.app.baozi.models;

import java.io.Serializable;

/**
 * A game category shown in the left list of the all-games screen.
 */
public class TypesBean implements Serializable {

    /**
     * There is no id field, so the name is the only way to tell categories apart.
     */
    private String name;
    /**
     * View selection state, not sent by the server.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
