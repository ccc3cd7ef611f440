/*
 * Holds the signed-in user's profile and package data as strings, with two derived values. The end
 * time is parsed to a long on first use and then cached. The readable package type is computed
 * from package_type through PackageType.
 */
package com.app.baozi.models;

import com.app.baozi.eums.PackageType;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.Serializable;

public class GetUserInfoBean extends BasePojo implements Serializable {
    /**
     * {"head_url":"logo.png","package_name":"生化危机1代包","package_end_time":"1591617634"}
     */

    private String username = "暂无昵称";
    private String head_url;
    private String package_name;
    private String package_end_time;
    private String package_add_time;
    /**
     * Defaults to an empty string.
     */
    private String  tel = "";
    private String user_id;
    private String nickname;
    private String  package_type;
    private String  package_typeStr;
    private String close_video;

    public String getClose_video() {
        return close_video;
    }

    public void setClose_video(String close_video) {
        this.close_video = close_video;
    }

    /**
     * Returns 0 for an empty or null end time. Otherwise it parses the string once and caches it,
     * for example "1591617634" gives 1591617634L. Because 0 marks "not parsed yet", a stored "0"
     * is parsed again on each call. A later setPackage_end_time does not replace an already cached
     * non-zero value, and a non-numeric string throws NumberFormatException.
     */
    public long getPackage_end_time_mill() {
        if (ObjectUtils.isEmpty(package_end_time)) return 0;
        if (package_end_time_mill == 0) {
            package_end_time_mill = Long.parseLong(package_end_time);
        }
        return package_end_time_mill;
    }

    /**
     * Setting a non-zero value here makes the getter return it without parsing package_end_time.
     */
    public void setPackage_end_time_mill(long package_end_time_mill) {
        this.package_end_time_mill = package_end_time_mill;
    }

    private long package_end_time_mill;

    /**
     * Computed on each call from package_type through PackageType.valuesOf, not read from
     * package_typeStr.
     */
    public String getPackage_typeStr() {
        return PackageType.valuesOf(package_type);
    }

    public void setPackage_typeStr(String package_typeStr) {
        this.package_typeStr = package_typeStr;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }














    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Leaves username as the placeholder and tel empty, with every other field null.
     */
    public GetUserInfoBean() {
    }



    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }






    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_end_time() {
        return package_end_time;
    }

    public void setPackage_end_time(String package_end_time) {
        this.package_end_time = package_end_time;
    }

    public String getPackage_add_time() {
        return package_add_time;
    }

    public void setPackage_add_time(String package_add_time) {
        this.package_add_time = package_add_time;
    }
}
