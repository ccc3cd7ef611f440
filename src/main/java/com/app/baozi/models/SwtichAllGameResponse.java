/*
 * Carries a list of games with a list_token and timestamp, where each GameListDTO holds a game's
 * display fields plus its area list and acc method options. The area and acc method getters ensure
 * a selection: when no entry is checked they mark the first one checked, changing those objects in
 * place. Acc method options come from AccType.list(acc_method, id), so acc_method and id should be
 * set before those getters run. getSeletedAccMethoidDto caches the built list in accMethodDtos;
 * getAccMethodDtos, and getAllAccMethodDtos on an empty cache, call AccType.list again without
 * storing the result.
 */
package com.app.baozi.models;

import com.app.baozi.eums.AccType;
import com.app.baozi.eums.FreeType;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SwtichAllGameResponse implements Serializable {


    private List<GameListDTO> gameList;
    private String list_token;
    private Integer timestamp;

    public List<GameListDTO> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameListDTO> gameList) {
        this.gameList = gameList;
    }

    public String getList_token() {
        return list_token;
    }

    public void setList_token(String list_token) {
        this.list_token = list_token;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public static class GameListDTO implements Serializable {
        /**
         * Cache filled by initAccMethodArrIfEmpty or preset through setAccMethodDtos; a non-empty
         * preset is searched and returned as is, with no defaulting applied.
         */
        private List<AccMethodDto> accMethodDtos;
        private Integer acc_method;

        private String firstletter;

        private ArrayList<AreaListDTO> area_list;
        private String id;
        private long currentTime;

        /**
         * Scans the field directly, so the first-area default applies only if getArea_list ran
         * earlier; returns the first checked area, or null when none is checked, and needs
         * area_list to be set.
         */
        public AreaListDTO getSeletedAreaListDto() {
            for (AreaListDTO areaListDTO : area_list) {
                if (areaListDTO.isChecked()) {
                    return areaListDTO;
                }
            }
            return null;
        }

        /**
         * Returns the first checked method from the cache, or null; a cache built here through
         * getAccMethodDtos has a checked entry whenever it is non-empty.
         */
        public AccMethodDto getSeletedAccMethoidDto() {
            initAccMethodArrIfEmpty();
            for (AccMethodDto dto : accMethodDtos) {
                if (dto.isChecked()) {
                    return dto;
                }
            }
            return null;
        }

        /**
         * Rebuilds only when the cache is null or empty, so a cached list keeps its checked flags
         * across calls.
         */
        private void initAccMethodArrIfEmpty() {
            if (ObjectUtils.isEmpty(accMethodDtos)) {
                accMethodDtos = getAccMethodDtos();
            }
        }

        /**
         * Starts as the string form of FreeType.NOT_FREE's code and keeps it until setIs_free
         * replaces it.
         */
        private String is_free = String.valueOf(FreeType.NOT_FREE.getCode());
        private String is_hot;
        private String not_install_start = "1";

        public String getNot_install_start() {
            return not_install_start;
        }

        public void setNot_install_start(String not_install_start) {
            this.not_install_start = not_install_start;
        }

        /**
         * Gets this game's options from AccType.list and ensures one is checked; the result is
         * returned but not stored in accMethodDtos.
         */
        public List<AccMethodDto> getAccMethodDtos() {
            List<AccMethodDto> list = AccType.list(acc_method, id);
            boolean hasCheckedMethod = false;
            if (ObjectUtils.isNotEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    AccMethodDto dto = list.get(i);
                    // Entries that are empty or have an empty id are skipped, so a checked flag on
                    // them does not count.
                    if (!ObjectUtils.isEmpty(dto) && !ObjectUtils.isEmpty(dto.getId())) {
                        if (dto.isChecked()) {
                            hasCheckedMethod = true;
                        }
                        list.set(i, dto);
                    }
                }
            }
            // Default to the first method when none is checked
            if (!hasCheckedMethod && ObjectUtils.isNotEmpty(list)) {
                // Example: options A and B, both unchecked, leave hasCheckedMethod false, so A
                // becomes checked even if its id is empty; if B was checked, nothing changes.
                AccMethodDto dto = list.get(0);
                dto.setChecked(true);
            }
            return list;
        }

        /**
         * Prefers the cache; when it is empty the list is built again on every call, since this
         * path does not fill the cache.
         */
        public List<AccMethodDto> getAllAccMethodDtos() {
            if (!ObjectUtils.isEmpty(accMethodDtos)) {
                return accMethodDtos;
            }
            return getAccMethodDtos();
        }

        /**
         * Same defaulting as getAccMethodDtos but on the stored area_list, so setChecked(true)
         * persists for later getSeletedAreaListDto calls. Example: three unchecked areas with ids,
         * the first becomes checked.
         */
        public ArrayList<AreaListDTO> getArea_list() {
            boolean hasCheckedArea = false;
            if (ObjectUtils.isNotEmpty(area_list)) {
                for (int i = 0; i < area_list.size(); i++) {
                    AreaListDTO area = area_list.get(i);
                    if (!ObjectUtils.isEmpty(area) && !ObjectUtils.isEmpty(area.getArea_id())) {
                        if (area.isChecked()) {
                            hasCheckedArea = true;
                        }
                        area_list.set(i, area);
                    }
                }
            }
            // Default to the first area when none is checked
            if (!hasCheckedArea && ObjectUtils.isNotEmpty(area_list)) {
                AreaListDTO area = area_list.get(0);
                area.setChecked(true);
            }

            return area_list;
        }

        public void setAccMethodDtos(List<AccMethodDto> accMethodDtos) {
            this.accMethodDtos = accMethodDtos;
        }

        public DescribeLabel getDescribeLabel() {
            return describeLabel;
        }

        public void setDescribeLabel(DescribeLabel describeLabel) {
            this.describeLabel = describeLabel;
        }

        public ArrayList<LabelInfoDTO> getLink_list() {
            return link_list;
        }

        public void setLink_list(ArrayList<LabelInfoDTO> link_list) {
            this.link_list = link_list;
        }

        private DescribeLabel describeLabel;

        private ArrayList<LabelInfoDTO> link_list;

        public void setAcc_method(Integer acc_method) {
            this.acc_method = acc_method;
        }

        private String icon;
        private String downUrl;
        private String name;
        private String pinyin;

        private ArrayList<String> processList;

        public ArrayList<String> getProcessList() {
            return processList;
        }

        public void setProcessList(ArrayList<String> processList) {
            this.processList = processList;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        /**
         * Unboxes the Integer field, so a null acc_method throws NullPointerException here.
         */
        public int getAcc_method() {
            return acc_method;
        }

        public void setAcc_method(int acc_method) {
            this.acc_method = acc_method;
        }

        public String getFirstletter() {
            return firstletter;
        }

        public void setFirstletter(String firstletter) {
            this.firstletter = firstletter;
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


        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }


        public void setArea_list(ArrayList<AreaListDTO> area_list) {
            this.area_list = area_list;
        }


        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }


    }
}
