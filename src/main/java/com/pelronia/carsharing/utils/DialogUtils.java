/*
 * Creates a Dialog with the shared custom style and a given layout; the private constructor forces
 * creation through the static factory, which returns the dialog unshown.
 */
package com.pelronia.carsharing.utils;

import android.app.Dialog;
import android.content.Context;

import com.pelronia.carsharing.R;

/**
 * 以指定布局为内容的居中对话框
 */
public class DialogUtils extends Dialog {

    private DialogUtils(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    public static DialogUtils getDialog(Context context, int layoutResId) {
        DialogUtils dialog = new DialogUtils(context);
        dialog.setContentView(layoutResId);
        return dialog;
    }
}
