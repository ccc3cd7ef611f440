/*
 * Plain holder of a count, free time values, a timestamp and ranNum, with no logic between them.
 */
package com.app.baozi.models;

public class WatchRecord {


    /**
     * count is a String, unlike the Integer free time fields, so numeric use needs parsing.
     */
    private String count;
    /**
     * Integer wrappers, so each of these reads as null when never set, unlike an int.
     */
    private Integer freeTime;
    private Integer freeTimeFormat;
    private Integer timestamp;

    private String ranNum;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Integer getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(Integer freeTime) {
        this.freeTime = freeTime;
    }

    public Integer getFreeTimeFormat() {
        return freeTimeFormat;
    }

    public void setFreeTimeFormat(Integer freeTimeFormat) {
        this.freeTimeFormat = freeTimeFormat;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getRanNum() {
        return ranNum;
    }

    public void setRanNum(String ranNum) {
        this.ranNum = ranNum;
    }
}
