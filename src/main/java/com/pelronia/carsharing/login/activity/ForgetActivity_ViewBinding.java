/*
 * Adds the confirm button to the shared bindings. The one-argument constructor uses the window's
 * decor view as root. The base binds the shared inputs first, then btn_confirm is looked up and
 * must exist as a Button. unbind clears this field before the base fields.
 */
package com.pelronia.carsharing.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class ForgetActivity_ViewBinding extends VerificationCodeActivity_ViewBinding {
    private ForgetActivity target;

    @UiThread
    public ForgetActivity_ViewBinding(ForgetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
        super(target, source);

        this.target = target;

        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    }

    @Override
    public void unbind() {
        ForgetActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_confirm = null;

        super.unbind();
    }
}
