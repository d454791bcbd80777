package com.pelronia.carsharing.utils;

import android.widget.PopupWindow;

/**
 * 导航弹窗，界面销毁时关闭并释放
 */
public class NavigationPopWindowUtil {

    private static PopupWindow popupWindow;

    public static void destory() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
