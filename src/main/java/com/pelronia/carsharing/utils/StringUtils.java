/*
 * Provides a null-safe length check, phone number masking and two-decimal money text.
 */
package com.pelronia.carsharing.utils;

import java.text.DecimalFormat;

public class StringUtils {

    public static boolean hasLength(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * 手机号中间四位隐藏：13800138000 -> 138****8000
     */
    public static String userNameFormat(String mobile) {
        // Null or anything under 11 characters comes back unchanged; longer input keeps everything
        // from index 7, so a 12-digit value ends with five digits.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 金额保留两位小数：12.5 -> 12.50
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.00").format(money);
    }
}
