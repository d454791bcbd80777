/*
 * Dialog made through a builder that inflates a layout and keeps texts by view id. The texts are
 * applied only in show(), which creates, styles and displays the dialog in one step. Click
 * listeners go on the dialog that show() returns, because its content exists only after that call.
 */
package com.pelronia.carsharing.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelronia.carsharing.R;

/**
 * 通用对话框：new BaseDialog.Builder(context).setContentView(layout).setText(id, text).show()
 */
public class BaseDialog extends Dialog {

    private BaseDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    /**
     * 给布局中的控件设置点击事件
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // This is null until show() has set the content, or when the id is not in the layout; then
        // no listener is attached.
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static class Builder {

        private Context context;
        private View contentView;
        private boolean cancelable = true;
        private boolean animation = false;
        /**
         * Texts are keyed by view id, so setting the same id twice keeps the last text.
         */
        private SparseArray<CharSequence> texts = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            // The layout is inflated without a parent, so its root's XML layout params are not
            // applied.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder addDefaultAnimation() {
            animation = true;
            return this;
        }

        /**
         * setContentView must be called on the builder first, because the text loop reads
         * contentView.
         */
        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.setContentView(contentView);
            for (int i = 0; i < texts.size(); i++) {
                View view = contentView.findViewById(texts.keyAt(i));
                // Ids that are missing or do not belong to a TextView are skipped without error.
                if (view instanceof TextView) {
                    ((TextView) view).setText(texts.valueAt(i));
                }
            }
            dialog.setCancelable(cancelable);
            // The window can be null; then the animation is left out.
            if (animation && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(R.style.dialog_default_anim);
            }
            dialog.show();
            return dialog;
        }
    }
}
