/*
 * Binds SubmitSurveyActivity's finish button by id and nulls it on unbind. The one-argument
 * constructor uses the activity's decor view as the lookup root.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class SubmitSurveyActivity_ViewBinding implements Unbinder {
    private SubmitSurveyActivity target;

    @UiThread
    public SubmitSurveyActivity_ViewBinding(SubmitSurveyActivity target) {
        // The decor view is the window root, so btn_finish is found once the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitSurveyActivity_ViewBinding(SubmitSurveyActivity target, View source) {
        this.target = target;

        target.btn_finish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btn_finish'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitSurveyActivity target = this.target;
        // After the first unbind the target is null, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_finish = null;
    }
}
