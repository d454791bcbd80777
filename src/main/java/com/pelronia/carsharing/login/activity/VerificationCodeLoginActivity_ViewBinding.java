/*
 * Adds the login button and the register and forget links to the shared bindings. The base
 * constructor binds the common inputs first, then each of these three must exist with the stated
 * type. The one-argument constructor roots the lookup at the window's decor view. unbind clears
 * these fields, then calls the base.
 */
package com.pelronia.carsharing.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class VerificationCodeLoginActivity_ViewBinding extends VerificationCodeActivity_ViewBinding {
    private VerificationCodeLoginActivity target;

    @UiThread
    public VerificationCodeLoginActivity_ViewBinding(VerificationCodeLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificationCodeLoginActivity_ViewBinding(VerificationCodeLoginActivity target, View source) {
        super(target, source);

        this.target = target;

        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
        target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
        target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    }

    @Override
    public void unbind() {
        VerificationCodeLoginActivity target = this.target;
        // Throws on a repeat call, since target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_login = null;
        target.tv_register = null;
        target.tv_forget = null;

        // The base clears the shared input fields last, as its CallSuper marking requires.
        super.unbind();
    }
}
