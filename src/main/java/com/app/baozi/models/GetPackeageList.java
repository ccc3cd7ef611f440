package com.app.baozi.models;

import java.io.Serializable;

/**
 * One price plan of a package, e.g.
 * {"id":"1","package_id":"6","name":"限时体验包","price":"5","intro":"5元/月","is_activity":"0","activity_title":""}
 */
public class GetPackeageList implements Serializable {

    /**
     * This is the plan id. package_id is the package the plan belongs to.
     */
    private String id;
    private String package_id;
    private String name;
    /**
     * Text like "5元/月"; the lists show the part after "/".
     */
    private String intro;
    /**
     * Numeric text. The charge screen rewrites it when a coupon is applied.
     */
    private String price;
    /**
     * "0" when the plan has no activity title to show.
     */
    private String is_activity;
    private String activity_title;
    /**
     * View selection state, not sent by the server.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * For "5元/月" the shown part is "月". Text without "/" has no such part.
     */
    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The object itself is edited, so every holder of it shows the new price.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    /**
     * A fresh parse starts unchecked, because the JSON carries no check key.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
