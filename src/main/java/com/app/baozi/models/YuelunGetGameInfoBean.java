package com.app.baozi.models;

import com.app.baozi.eums.FreeType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Game details needed to accelerate: {"game_info":{…}}. game_info is stored as "GLOBAL_ACC_GAME"
 * for the VPN thread.
 */
public class YuelunGetGameInfoBean implements Serializable {

    private GameInfoBean game_info;

    public GameInfoBean getGame_info() {
        return game_info;
    }

    public void setGame_info(GameInfoBean game_info) {
        this.game_info = game_info;
    }

    /**
     * Every field is Serializable, because the whole object is stored for the VPN thread.
     */
    public static class GameInfoBean implements Serializable {

        private String name;
        /**
         * Package names of the game; the VPN only routes these apps.
         */
        private ArrayList<String> process_list;
        /**
         * Server ids to pick the connection server from.
         */
        private ArrayList<String> use_server_id;
        /**
         * "1" allows accelerating without the game installed. Defaults to "1" like ListDTO.
         */
        private String not_install_start = "1";
        private String down_url;
        /**
         * Copied onto the speed list entry, whose adapter parses it, so a missing key reads as
         * not free.
         */
        private String is_free = FreeType.NOT_FREE.getMessage();
        /**
         * Null when the key is absent.
         */
        private ArrayList<AreaListDTO> area_list;
        /**
         * "a.b.c.d/mask" routes; with more than one entry only these are routed. Empty when absent,
         * so all traffic of the game's apps is routed.
         */
        private ArrayList<String> ip_list = new ArrayList<>();
        /**
         * Numeric text passed to YuelunSetCollectIPFlag.
         */
        private String ip_switch;
        /**
         * Null when the key is absent.
         */
        private String dns;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Null when the key is absent, unlike ip_list, which starts empty.
         */
        public ArrayList<String> getProcess_list() {
            return process_list;
        }

        public void setProcess_list(ArrayList<String> process_list) {
            this.process_list = process_list;
        }

        /**
         * Server ids are text, and the list is null when the key is absent.
         */
        public ArrayList<String> getUse_server_id() {
            return use_server_id;
        }

        public void setUse_server_id(ArrayList<String> use_server_id) {
            this.use_server_id = use_server_id;
        }

        public String getNot_install_start() {
            return not_install_start;
        }

        /**
         * A JSON null passed here replaces the "1" default.
         */
        public void setNot_install_start(String not_install_start) {
            this.not_install_start = not_install_start;
        }

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public String getIs_free() {
            return is_free;
        }

        /**
         * A JSON null passed here replaces the not-free default, and Integer.parseInt throws
         * NumberFormatException on null.
         */
        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public ArrayList<AreaListDTO> getArea_list() {
            return area_list;
        }

        public void setArea_list(ArrayList<AreaListDTO> area_list) {
            this.area_list = area_list;
        }

        public ArrayList<String> getIp_list() {
            return ip_list;
        }

        /**
         * Passing null here replaces the empty default, so readers may then see null.
         */
        public void setIp_list(ArrayList<String> ip_list) {
            this.ip_list = ip_list;
        }

        /**
         * Parse this before passing it on. Empty or non-numeric text throws NumberFormatException.
         */
        public String getIp_switch() {
            return ip_switch;
        }

        public void setIp_switch(String ip_switch) {
            this.ip_switch = ip_switch;
        }

        public String getDns() {
            return dns;
        }

        public void setDns(String dns) {
            this.dns = dns;
        }
    }
}
