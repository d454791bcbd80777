/*
 * Wraps a Dialog built from a custom layout with a title and up to two buttons, behind a fluent
 * API. builder() inflates the layout and creates the dialog, so it must run before any setter,
 * show() or dismissDialog(), which all use the views it sets. Each button setter reveals its
 * button and makes a click run the caller's listener and then dismiss. show() displays the divider
 * only when both buttons are visible and tells an optional listener true; every dismissal later
 * tells it false.
 */
package com.pelronia.carsharing.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelronia.carsharing.R;

/**
 * 自定义提示框：new AlertDialog(context).builder().setTitle(..).setPositiveButton(..).show()，
 * 点击按钮后执行回调并关闭
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private Button btnNeg;
    private Button btnPos;
    private View imgLine;
    /**
     * Optional observer, told true after show() and false on each dismissal, whatever caused it.
     */
    private OnShowingListener onShowingListener;

    public interface OnShowingListener {
        void isShowing(boolean show);
    }

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        btnNeg = (Button) view.findViewById(R.id.btn_neg);
        btnPos = (Button) view.findViewById(R.id.btn_pos);
        imgLine = view.findViewById(R.id.img_line);
        dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setContentView(view);
        // Hooking dismissal rather than the buttons means the listener also hears false when
        // dismissDialog() closes the dialog or when it is cancelled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onShowingListener != null) {
                    onShowingListener.isShowing(false);
                }
            }
        });
        return this;
    }

    /**
     * Can be set before or after builder(), because both callbacks read the field only when they
     * fire.
     */
    public void setOnShowingListener(OnShowingListener listener) {
        this.onShowingListener = listener;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        return setButton(btnPos, text, listener);
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    private AlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // Making the button visible is what show() later checks to decide whether to show the
        // divider.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissal follows the caller's listener, so the dialog closes after any click,
                // including when no listener was given.
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // With both buttons set the divider is VISIBLE; with only one button it is GONE, so a lone
        // button has no stray separator.
        imgLine.setVisibility(btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        dialog.show();
        // Notified only after dialog.show() has been called.
        if (onShowingListener != null) {
            onShowingListener.isShowing(true);
        }
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
