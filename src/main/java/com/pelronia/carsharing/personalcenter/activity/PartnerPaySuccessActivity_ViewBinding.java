/*
 * Binds and clears the single btn_cancle field of PartnerPaySuccessActivity. When no source view
 * is given, the window's decor view is used as the root. A missing or mistyped view makes the
 * lookup throw.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class PartnerPaySuccessActivity_ViewBinding implements Unbinder {
  private PartnerPaySuccessActivity target;

  @UiThread
  public PartnerPaySuccessActivity_ViewBinding(PartnerPaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerPaySuccessActivity_ViewBinding(PartnerPaySuccessActivity target, View source) {
    this.target = target;

    target.btn_cancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btn_cancle'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerPaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field, so a second unbind call throws IllegalStateException
    // instead of passing silently.
    this.target = null;

    target.btn_cancle = null;
  }
}
