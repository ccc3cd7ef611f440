/*
 * Holds the games a search returned, on top of what BasePojo carries; the list stays null if
 * omitted.
 */
package com.app.baozi.models;

import java.util.List;

public class SearchGameListResponse extends BasePojo {


    private List<GameListBeanX.ListDTO> list;

    public List<GameListBeanX.ListDTO> getList() {
        return list;
    }

    public void setList(List<GameListBeanX.ListDTO> list) {
        this.list = list;
    }
}
