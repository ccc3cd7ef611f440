package com.app.baozi.eums;

/**
 * 游戏是否免费
 */
public enum FreeType {

    /**
     * is_free is sent as numeric text: "0" is not free, any other number is free. The message is
     * the code as text because it is stored in the String is_free/isFree fields and later read back
     * with Integer.parseInt.
     */
    NOT_FREE(0, "0"),
    ;

    /**
     * The code and the message must stay the same number, because the stored text is parsed back
     * and compared with the code.
     */
    private int code;
    private String message;

    FreeType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
