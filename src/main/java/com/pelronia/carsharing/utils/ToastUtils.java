/*
 * Shows a short toast using the application context, so no Activity is needed.
 */
package com.pelronia.carsharing.utils;

import android.widget.Toast;

import com.pelronia.carsharing.CSApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(CSApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
