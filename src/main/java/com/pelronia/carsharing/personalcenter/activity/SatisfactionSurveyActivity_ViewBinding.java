/*
 * Connects SatisfactionSurveyActivity's five view fields to the views with matching ids under a
 * root view, and sets them back to null on unbind. The activity's @BindView fields are filled only
 * through this class.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class SatisfactionSurveyActivity_ViewBinding implements Unbinder {
    private SatisfactionSurveyActivity target;

    @UiThread
    public SatisfactionSurveyActivity_ViewBinding(SatisfactionSurveyActivity target) {
        // The decor view is used as the root, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SatisfactionSurveyActivity_ViewBinding(SatisfactionSurveyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the root or the view has
        // another type, so the layout must contain all five ids.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_survey, "field 'mScrollView'", NestedScrollView.class);
        target.rl_select_node = Utils.findRequiredViewAsType(source, R.id.rl_select_node, "field 'rl_select_node'", RelativeLayout.class);
        target.tv_node = Utils.findRequiredViewAsType(source, R.id.tv_node, "field 'tv_node'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_satisfaction, "field 'mRecyclerView'", RecyclerView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SatisfactionSurveyActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.rl_select_node = null;
        target.tv_node = null;
        target.mRecyclerView = null;
        target.btn_submit = null;
    }
}
