package com.selnetec.design.index.util;

public class StringUtils {

    /**
     * 字符串转 float，空或格式不对返回 0
     */
    public static float stringToFloat(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
