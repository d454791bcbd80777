/*
 * Binds the agreement web view into PayAgreementActivity's field and clears it on unbind. A
 * missing view makes construction fail.
 */
package com.pelronia.carsharing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.widget.ProgressWebView;

public class PayAgreementActivity_ViewBinding implements Unbinder {
  private PayAgreementActivity target;

  @UiThread
  public PayAgreementActivity_ViewBinding(PayAgreementActivity target) {
    // Looks the view up from the window's decor view, the root of the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayAgreementActivity_ViewBinding(PayAgreementActivity target, View source) {
    this.target = target;

    target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.pw_pay_agreement, "field 'mProgressWebView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.mProgressWebView = null;
  }
}
