/*
 * Binds PartnerActivity's btn_pay_continue field to its view, found under the decor view unless
 * another root is given. The lookup throws if the id is missing or is not a Button. unbind nulls
 * the field and throws IllegalStateException if called a second time.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class PartnerActivity_ViewBinding implements Unbinder {
  private PartnerActivity target;

  @UiThread
  public PartnerActivity_ViewBinding(PartnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerActivity_ViewBinding(PartnerActivity target, View source) {
    this.target = target;

    target.btn_pay_continue = Utils.findRequiredViewAsType(source, R.id.btn_pay_continue, "field 'btn_pay_continue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_pay_continue = null;
  }
}
