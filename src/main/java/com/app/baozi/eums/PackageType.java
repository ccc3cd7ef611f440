package com.app.baozi.eums;

/**
 * 会员套餐类型
 */
public enum PackageType {

    /**
     * 时长套餐: the end time counts down as remaining time.
     */
    TIME("1", "时长包"),
    ;

    private String code;
    private String message;

    PackageType(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the display name of a package type code. Null or unknown codes give an empty string,
     * which the mine screen reads as "no valid membership".
     */
    public static String valuesOf(String packageType) {
        // The comparison calls equals on the constant's code, so a null argument would also end
        // with the empty result. Codes match only as exact text, so " 1" or "01" also give the
        // empty name.
        if (packageType == null) return "";
        for (PackageType type : PackageType.values()) {
            if (type.code.equals(packageType)) {
                return type.message;
            }
        }
        return "";
    }
}
