/*
 * Maps acceleration modes to integer codes and display messages, and builds the mode choices
 * offered for a game. Lookups scan values() in declaration order. Codes and messages are distinct,
 * so at most one constant matches. The setters mutate the shared constant, so every later lookup
 * sees the change.
 */
package com.app.baozi.eums;

import com.app.baozi.models.AccMethodDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 加速类型
 */
public enum  AccType {

    INTERIJ(2, "智能模式"),
    ALL(0, "全部"),
    AUTO(1, "自动模式"),
    ;

    private Integer code;
    private String message;

    AccType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the code whose message equals the argument; for example, "自动模式" gives 1. A null or
     * unknown message gives -1.
     */
    public static Integer valuesOf(String message) {
        if (message == null) return -1;
        for (AccType accType : AccType.values()) {
            if (accType.getMessage().equals(message)) {
                return accType.getCode();
            }
        }
        return -1;
    }

    public static String valueOfKey(int accTypeCode) {
        for (AccType accType : AccType.values()) {
            if (accType.getCode().intValue() == accTypeCode) {
                return accType.getMessage();
            }
        }
        return "";
    }

    /**
     * 0 gives AUTO then INTERIJ, 1 gives AUTO only, 2 gives INTERIJ only, and any other code gives
     * an empty list. Entries carry shorter labels than the constants' messages.
     */
    public static List<AccMethodDto> list(int accType, String gameId) {
        List<AccMethodDto> methodDtos = new ArrayList<AccMethodDto>();
        if (accType == ALL.getCode()) {
            methodDtos.add(new AccMethodDto(AUTO.getCode(), "自动", false, gameId));
            methodDtos.add(new AccMethodDto(INTERIJ.getCode(),"智能", false, gameId));
        }
        else if (accType == AUTO.getCode()) {
            methodDtos.add(new AccMethodDto(AUTO.getCode(), "自动", false, gameId));
        } else if (accType == INTERIJ.getCode()) {
            methodDtos.add(new AccMethodDto(INTERIJ.getCode(), "智能", false, gameId));
        }

        return methodDtos;
    }
}
