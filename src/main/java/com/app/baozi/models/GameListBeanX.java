/*
 * Models one group of games as an id, a name and a list of ListDTO entries. Each ListDTO describes
 * one game: its icon, download URL, key, process names, tunnel, acceleration method, free flag,
 * labels, links, DNS and a list of AreaListDTO areas. Most members are plain getters and setters.
 * The list of acceleration methods is the exception, because it is derived from acc_method and id
 * rather than stored. Both classes are Serializable, so nested lists use ArrayList and area
 * entries are Serializable too.
 */
package com.app.baozi.models;

import com.app.baozi.eums.AccType;
import com.app.baozi.eums.FreeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameListBeanX implements Serializable {
    /**
     * id : 4
     * name : steam 游戏
     */

    private String id;
    private String name;
    /**
     * Null until set, so callers must check before iterating.
     */
    private ArrayList<ListDTO> list;

    /**
     * 游戏列表adapter回调
     */
    public interface gameItemClickLisener {
        void onDownLoad();
    }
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

    public ArrayList<ListDTO> getList() {
        return list;
    }

    public void setList(ArrayList<ListDTO> list) {
        this.list = list;
    }
    /**
     * Static nested, so it can be built and serialized without an enclosing group.
     */
    public static  class ListDTO implements  Serializable {



        /**
         * typeName and typeId are not among the sample fields below and stay null until set.
         */
        private String typeName;
        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        private String typeId;

        /**
         * id : 4
         * name : 绝地求生:全军出击
         * game_key : d41d8cd98f00b204e9800998ecf8427e
         * process : ["TslGame"]
         * tunnel : 150
         * acc_method : 0
         */




        private String id;
        private String name;

        private String icon;
        private String downUrl;
        private String gameKey;
        /**
         * A list of process names for the game, such as the single entry in the sample above.
         */
        private ArrayList<String> processList;
        /**
         * Integer rather than int, so a missing value stays null and unboxing it into an int
         * throws.
         */
        private Integer tunnel;
        /**
         * Also an Integer, so AccType.list may receive null when the server omits it.
         */
        private Integer acc_method;
        /**
         * Defaults to "1" when the data does not supply a value.
         */
        private String not_install_start = "1";

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        /**
         * Defaults to the NOT_FREE message from FreeType, so an omitted value counts as not free.
         */
        private String isFree = FreeType.NOT_FREE.getMessage();
        private ArrayList<AreaListDTO> area_list;

        public Object getLabel() {
            return label;
        }

        public void setLabel(Object label) {
            this.label = label;
        }

        /**
         * Typed as Object, so it holds whatever JSON value the parser produces for it.
         */
        private Object label;

        public DescribeLabel getDescribeLabel() {
            return describeLabel;
        }

        public void setDescribeLabel(DescribeLabel describeLabel) {
            this.describeLabel = describeLabel;
        }

        private DescribeLabel  describeLabel;

        public ArrayList<LabelInfoDTO> getLabelInfo() {
            return labelInfo;
        }

        public void setLabelInfo(ArrayList<LabelInfoDTO> labelInfo) {
            this.labelInfo = labelInfo;
        }

        /**
         * Uses the same LabelInfoDTO element type as link_list.
         */
        private ArrayList<LabelInfoDTO> labelInfo;

        public String getNot_install_start() {
            return not_install_start;
        }

        public void setNot_install_start(String not_install_start) {
            this.not_install_start = not_install_start;
        }



        public ArrayList<AreaListDTO> getArea_list() {
            return area_list;
        }

        public void setArea_list(ArrayList<AreaListDTO> area_list) {
            this.area_list = area_list;
        }

        public Integer getAcc_method() {
            return acc_method;
        }

        public void setAcc_method(Integer acc_method) {
            this.acc_method = acc_method;
        }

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



        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getGameKey() {
            return gameKey;
        }

        public void setGameKey(String gameKey) {
            this.gameKey = gameKey;
        }

        public ArrayList<String> getProcessList() {
            return processList;
        }

        public void setProcessList(ArrayList<String> processList) {
            this.processList = processList;
        }

        public Integer getTunnel() {
            return tunnel;
        }

        public void setTunnel(Integer tunnel) {
            this.tunnel = tunnel;
        }

        public ArrayList<LabelInfoDTO> getLink_list() {
            return link_list;
        }

        public void setLink_list(ArrayList<LabelInfoDTO> link_list) {
            this.link_list = link_list;
        }

        private ArrayList<LabelInfoDTO> link_list;


        /**
         * Builds a new list on each call from acc_method and id through AccType.list, so it
         * follows later changes to those two fields.
         */
        public List<AccMethodDto> getAccMethodDtos() {
            return AccType.list(acc_method,id );
        }

        public void setAccMethodDtos(List<AccMethodDto> accMethodDtos) {
            this.accMethodDtos = accMethodDtos;
        }

        private List<AccMethodDto> accMethodDtos;

        public String getDns() {
            return dns;
        }

        public void setDns(String dns) {
            this.dns = dns;
        }

        /**
         * Null until set, because it has no default.
         */
        private String dns;

        private String appoint_user;







    }
}
