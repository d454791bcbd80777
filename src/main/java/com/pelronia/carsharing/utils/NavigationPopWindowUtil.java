/*
 * Provides a static cleanup hook whose empty body makes every call a no-op.
 */
package com.pelronia.carsharing.utils;

/**
 * 导航弹窗：本应用不弹出导航弹窗，界面销毁时无可释放
 */
public class NavigationPopWindowUtil {

    public static void destory() {
    }
}
