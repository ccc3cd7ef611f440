/*
 * Carries a ranked game list with its timestamp and can travel through Java serialization.
 */
package com.app.baozi.models;

import java.io.Serializable;
import java.util.List;

public class RankListEntity implements Serializable {
    /**
     * Java serialization succeeds only if the runtime List and each ListDTO are Serializable too.
     */
    private List<GameListBeanX.ListDTO> list;
    /**
     * An Integer, so an absent value stays null rather than 0.
     */
    private Integer timestamp;

    public List<GameListBeanX.ListDTO> getList() {
        return list;
    }

    public void setList(List<GameListBeanX.ListDTO> list) {
        this.list = list;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }
}
