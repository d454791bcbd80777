/*
 * Binds the four TextView fields of AuditStatusActivity to their layout ids and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, so the layout must
 * already be set. Each lookup throws if its id is missing or the view has another type.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class AuditStatusActivity_ViewBinding implements Unbinder {
    private AuditStatusActivity target;

    @UiThread
    public AuditStatusActivity_ViewBinding(AuditStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuditStatusActivity_ViewBinding(AuditStatusActivity target, View source) {
        this.target = target;

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_id_card_num = Utils.findRequiredViewAsType(source, R.id.tv_id_card_num, "field 'tv_id_card_num'", TextView.class);
        target.tv_complete_time = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tv_complete_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuditStatusActivity target = this.target;
        // target is nulled right after this check, so a second unbind always fails here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views; any later use of them in the activity fails with
        // a NullPointerException.
        target.tv_time = null;
        target.tv_name = null;
        target.tv_id_card_num = null;
        target.tv_complete_time = null;
    }
}
