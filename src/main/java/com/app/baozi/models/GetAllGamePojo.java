/*
 * Holds the full game catalogue: a list token, the list of types, and the groups of games. Getters
 * return the List interface while setters take ArrayList, which keeps the stored collections
 * Serializable-friendly ArrayLists.
 */
package com.app.baozi.models;

import java.util.ArrayList;
import java.util.List;

public class GetAllGamePojo extends BasePojo {

    /**
     * list_token : 1592100973
     */


    private String list_token;
    /**
     * Null until set; the no-argument constructor creates no empty list.
     */
    private ArrayList<TypesBean> types;

    private ArrayList<GameListBeanX> gameList;





    /**
     * The empty no-argument constructor leaves every field null.
     */
    public GetAllGamePojo() {

            }
    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<TypesBean> types) {
        this.types = types;
    }

    public String getList_token() {
        return list_token;
    }

    public void setList_token(String list_token) {
        this.list_token = list_token;
    }

    public List<GameListBeanX> getGameList() {
        return gameList;
    }

    public void setGameList(ArrayList<GameListBeanX> gameList) {
        this.gameList = gameList;
    }



}
