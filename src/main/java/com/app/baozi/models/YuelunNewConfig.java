/*
 * Carries a configuration bundle: consult IPs, version and upgrade fields for kami and mobile,
 * download links, feature switches, and ad, rank, game, type, area and feedback lists. Every
 * member is a plain field with a getter and setter, so nothing is checked or derived here. The
 * nested RankTypeListDTO, FeedbackTypeListDTO and AreaDTO describe list entries and, like the
 * outer class, implement Serializable, so the whole object serializes together provided AdDTO,
 * GameListBeanX and TypesBean can too.
 */
package com.app.baozi.models;

import java.io.Serializable;
import java.util.List;

public class YuelunNewConfig extends BasePojo implements Serializable {

    /**
     * Several consult addresses as a list, whereas YuelunConnectResponse carries one consult_ip
     * string.
     */
    private List<String> consult_ip_list;
    private String last_version;
    private String kami_download_url;
    /**
     * kami version code and name are both Strings; comparing codes numerically needs parsing
     * first.
     */
    private String kami_version_code;
    private String kami_version_name;
    private String kami_upgrade_title;
    private String kami_upgrade_content;
    /**
     * A String, not a boolean, so the value is held as text and is null until set; the same holds
     * for open_idcard_check and virtual_vpn.
     */
    private String is_force_kami_update;
    private String mobile_version_code;
    private String mobile_version_name;
    private String mobile_upgrade_title;
    private String mobile_upgrade_content;
    private String ios_download_url;


    /**
     * interval is text; any numeric use must parse it, and a missing value stays null.
     */
    private String interval;
    /**
     * The only int field here: it reads as 0 when never set, where the String flags read as null.
     */
    private int switch_video;


    /**
     * URLs are kept as plain Strings with no format check.
     */
    private String free_time_url;
    private String console_games_android_download_url;
    private String console_games_label;

    private String open_idcard_check;

    private String service_link;

    private String virtual_vpn;


    /**
     * Returned by getLocal_ip_ban_list as the same list object, without a copy, so edits by a
     * caller change this config.
     */
    private List<String> local_ip_ban_list;

    public String getService_link() {
        return service_link;
    }

    public void setService_link(String service_link) {
        this.service_link = service_link;
    }

    public int getSwitch_video() {
        return switch_video;
    }

    public void setSwitch_video(int switch_video) {
        this.switch_video = switch_video;
    }

    public String getFree_time_url() {
        return free_time_url;
    }

    public void setFree_time_url(String free_time_url) {
        this.free_time_url = free_time_url;
    }

    public String getIs_force_kami_update() {
        return is_force_kami_update;
    }

    public void setIs_force_kami_update(String is_force_kami_update) {
        this.is_force_kami_update = is_force_kami_update;
    }

    public String getMobile_version_code() {
        return mobile_version_code;
    }

    public void setMobile_version_code(String mobile_version_code) {
        this.mobile_version_code = mobile_version_code;
    }

    public String getMobile_version_name() {
        return mobile_version_name;
    }

    public void setMobile_version_name(String mobile_version_name) {
        this.mobile_version_name = mobile_version_name;
    }

    public String getMobile_upgrade_title() {
        return mobile_upgrade_title;
    }

    public void setMobile_upgrade_title(String mobile_upgrade_title) {
        this.mobile_upgrade_title = mobile_upgrade_title;
    }

    public String getMobile_upgrade_content() {
        return mobile_upgrade_content;
    }

    public void setMobile_upgrade_content(String mobile_upgrade_content) {
        this.mobile_upgrade_content = mobile_upgrade_content;
    }

    /**
     * Accessors for the kami fields are named with a lowercase k after get and set; callers must
     * use those exact names.
     */
    public String getkami_version_code() {
        return kami_version_code;
    }

    public void setkami_version_code(String kami_version_code) {
        this.kami_version_code = kami_version_code;
    }

    public String getkami_version_name() {
        return kami_version_name;
    }

    public void setkami_version_name(String kami_version_name) {
        this.kami_version_name = kami_version_name;
    }

    public String getkami_upgrade_title() {
        return kami_upgrade_title;
    }

    public void setkami_upgrade_title(String kami_upgrade_title) {
        this.kami_upgrade_title = kami_upgrade_title;
    }

    public String getkami_upgrade_content() {
        return kami_upgrade_content;
    }

    public void setkami_upgrade_content(String kami_upgrade_content) {
        this.kami_upgrade_content = kami_upgrade_content;
    }

    public String getConsole_games_android_download_url() {
        return console_games_android_download_url;
    }

    public void setConsole_games_android_download_url(String console_games_android_download_url) {
        this.console_games_android_download_url = console_games_android_download_url;
    }


    /**
     * Ad entries; like every list here it is null until set, never an empty default.
     */
    private List<AdDTO> operateAdList;

    public List<AdDTO> getOperateAdList() {
        return operateAdList;
    }

    public void setOperateAdList(List<AdDTO> operateAdList) {
        this.operateAdList = operateAdList;
    }

    public String getOpen_idcard_check() {
        return open_idcard_check;
    }

    public void setOpen_idcard_check(String open_idcard_check) {
        this.open_idcard_check = open_idcard_check;
    }

    public String getConsole_games_label() {
        return console_games_label;
    }

    public void setConsole_games_label(String console_games_label) {
        this.console_games_label = console_games_label;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public List<String> getLocal_ip_ban_list() {
        return local_ip_ban_list;
    }

    public void setLocal_ip_ban_list(List<String> local_ip_ban_list) {
        this.local_ip_ban_list = local_ip_ban_list;
    }

    public List<String> getConsult_ip_list() {
        return consult_ip_list;
    }

    public void setConsult_ip_list(List<String> consult_ip_list) {
        this.consult_ip_list = consult_ip_list;
    }


    private List<RankTypeListDTO> rankType_list;
    /**
     * Holds GameListBeanX entries, a different type from SwtichAllGameResponse.GameListDTO, so the
     * two game lists are not interchangeable.
     */
    private List<GameListBeanX> game_list;

    public String getLast_version() {
        return last_version;
    }

    public void setLast_version(String last_version) {
        this.last_version = last_version;
    }

    public String getkami_download_url() {
        return kami_download_url;
    }

    public void setkami_download_url(String kami_download_url) {
        this.kami_download_url = kami_download_url;
    }

    public String getIos_download_url() {
        return ios_download_url;
    }

    public void setIos_download_url(String ios_download_url) {
        this.ios_download_url = ios_download_url;
    }

    public List<RankTypeListDTO> getRankType_list() {
        return rankType_list;
    }

    public void setRankType_list(List<RankTypeListDTO> rankType_list) {
        this.rankType_list = rankType_list;
    }

    public List<GameListBeanX> getGame_list() {
        return game_list;
    }

    public void setGame_list(List<GameListBeanX> game_list) {
        this.game_list = game_list;
    }


    private List<TypesBean> game_types;

    public List<TypesBean> getGame_types() {
        return game_types;
    }

    public void setGame_types(List<TypesBean> game_types) {
        this.game_types = game_types;
    }

    /**
     * Area choices, each an AreaDTO with an identification, a name and a multi_area list.
     */
    private List<AreaDTO> area;
    /**
     * Entries carry their own checked flag; nothing in this class ensures any one is checked,
     * unlike the area defaulting in SwtichAllGameResponse.
     */
    private List<FeedbackTypeListDTO> feedbackType_list;

    public List<AreaDTO> getArea() {
        return area;
    }

    public void setArea(List<AreaDTO> area) {
        this.area = area;
    }

    public List<FeedbackTypeListDTO> getFeedbackType_list() {
        return feedbackType_list;
    }

    public void setFeedbackType_list(List<FeedbackTypeListDTO> feedbackType_list) {
        this.feedbackType_list = feedbackType_list;
    }


    /**
     * Id and name pair for a rank type; both Strings, no checks.
     */
    public static class RankTypeListDTO implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Feedback type whose boolean checked flag starts false; its getter is named getChecked rather
     * than isChecked.
     */
    public static class FeedbackTypeListDTO implements Serializable {

        private String id;
        private String name;
        /**
         * Starts false; within this class only setChecked changes it.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean getChecked() {
            return checked;
        }
    }

    /**
     * An area entry: identification and name as Strings, plus multi_area, a list of Strings that
     * is null until set.
     */
    public static class AreaDTO implements Serializable {

        private String identification;
        private List<String> multi_area;
        private String name;

        public String getIdentification() {
            return identification;
        }

        public void setIdentification(String identification) {
            this.identification = identification;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored list, so a caller that edits it changes this AreaDTO.
         */
        public List<String> getMulti_area() {
            return multi_area;
        }

        public void setMulti_area(List<String> multi_area) {
            this.multi_area = multi_area;
        }
    }
}
