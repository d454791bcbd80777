/*
 * Reports whether a value is non-empty: null fails, text and collections need at least one
 * element, and any other object passes, so an empty Map or array returns true.
 */
package com.pelronia.carsharing.utils;

import java.util.Collection;

/**
 * 判空工具：null、空字符串、空集合都算空
 */
public class EmptyUtils {

    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() > 0;
        }
        if (obj instanceof Collection) {
            return !((Collection) obj).isEmpty();
        }
        return true;
    }
}
