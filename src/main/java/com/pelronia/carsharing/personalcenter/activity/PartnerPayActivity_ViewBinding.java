/*
 * Connects PartnerPayActivity's seven view fields to views in its layout and clears them again.
 * The one-argument constructor uses the activity window's decor view as the root. The two-argument
 * form looks up each id under source and throws when a view is missing or of the wrong type,
 * naming the field in the error. unbind nulls target first, so a second call throws
 * IllegalStateException. It then nulls every field.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class PartnerPayActivity_ViewBinding implements Unbinder {
  private PartnerPayActivity target;

  @UiThread
  public PartnerPayActivity_ViewBinding(PartnerPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerPayActivity_ViewBinding(PartnerPayActivity target, View source) {
    this.target = target;

    target.rl_wechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rl_wechat'", RelativeLayout.class);
    target.iv_wechat_select = Utils.findRequiredViewAsType(source, R.id.iv_wechat_select, "field 'iv_wechat_select'", ImageView.class);
    target.rl_alipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rl_alipay'", RelativeLayout.class);
    target.iv_alipay_select = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'iv_alipay_select'", ImageView.class);
    target.btn_confirm_pay = Utils.findRequiredViewAsType(source, R.id.btn_confirm_pay, "field 'btn_confirm_pay'", Button.class);
    target.tv_pay_audit = Utils.findRequiredViewAsType(source, R.id.tv_pay_audit, "field 'tv_pay_audit'", TextView.class);
    // The view with id tv_partner_pay_value becomes tvValue, whose text getTotalFee parses as the
    // fee.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_partner_pay_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_wechat = null;
    target.iv_wechat_select = null;
    target.rl_alipay = null;
    target.iv_alipay_select = null;
    target.btn_confirm_pay = null;
    target.tv_pay_audit = null;
    target.tvValue = null;
  }
}
