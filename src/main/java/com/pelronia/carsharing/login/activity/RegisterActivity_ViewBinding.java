/*
 * Adds the referral field and register button to the shared bindings, after the base constructor
 * has bound the common inputs. Each lookup requires the view to exist with the stated type. unbind
 * nulls these two fields, then lets the base clear its own.
 */
package com.pelronia.carsharing.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class RegisterActivity_ViewBinding extends VerificationCodeActivity_ViewBinding {
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        super(target, source);

        this.target = target;

        target.et_promote = Utils.findRequiredViewAsType(source, R.id.et_promote, "field 'et_promote'", EditText.class);
        target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind throws instead of running
        // twice.
        this.target = null;

        target.et_promote = null;
        target.btn_register = null;

        super.unbind();
    }
}
