/*
 * Butterknife binding for EditorNameActivity. The constructor finds et_name in the given view
 * tree, which defaults to the window's decor view, and assigns it to the activity's etName. unbind
 * clears that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.pelronia.carsharing.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class EditorNameActivity_ViewBinding implements Unbinder {
    private EditorNameActivity target;

    @UiThread
    public EditorNameActivity_ViewBinding(EditorNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditorNameActivity_ViewBinding(EditorNameActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditorNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
    }
}
