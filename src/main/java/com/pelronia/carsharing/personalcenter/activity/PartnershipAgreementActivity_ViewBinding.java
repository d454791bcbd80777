/*
 * Binds PartnershipAgreementActivity's confirm button and progress web view by id from a source
 * view, and nulls both on unbind. The one-argument constructor uses the activity's decor view as
 * the source.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.widget.ProgressWebView;

public class PartnershipAgreementActivity_ViewBinding implements Unbinder {
  private PartnershipAgreementActivity target;

  @UiThread
  public PartnershipAgreementActivity_ViewBinding(PartnershipAgreementActivity target) {
    // The decor view covers the whole window, so both ids are found once the content layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnershipAgreementActivity_ViewBinding(PartnershipAgreementActivity target, View source) {
    this.target = target;

    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    // The id pw_agreement must be a ProgressWebView, the project's own widget; any other view type
    // makes binding fail here.
    target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.pw_agreement, "field 'mProgressWebView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnershipAgreementActivity target = this.target;
    // After the first unbind the target is null, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;
    target.mProgressWebView = null;
  }
}
