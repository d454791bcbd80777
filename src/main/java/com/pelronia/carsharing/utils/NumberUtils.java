/*
 * Formats a double rounded half-up to a given number of decimals.
 */
package com.pelronia.carsharing.utils;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 保留scale位小数（四舍五入）：dealNumber(2, 12.345) -> "12.35"
     */
    public static String dealNumber(int scale, double value) {
        // String.valueOf keeps 12.345 as written; the raw double is slightly below that value and
        // would round down to 12.34.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
