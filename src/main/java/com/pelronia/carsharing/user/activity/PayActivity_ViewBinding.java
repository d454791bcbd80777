/*
 * Connects PayActivity's annotated view fields and its click handler to the views of a layout. The
 * constructor looks up sixteen required views by id and casts each into the matching activity
 * field. It also attaches debouncing click listeners to the confirm button, the wallet row, the
 * Alipay row and the WeChat row, and all four forward to onViewClicked. The clickable views are
 * kept in fields so unbind can later detach their listeners and clear every reference.
 */
package com.pelronia.carsharing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private PayActivity target;

  /**
   * Each of these four fields holds a clickable view so its listener can be removed in unbind:
   * view2131231356 the WeChat row, view2131231338 the Alipay row, view2131231355 the wallet row,
   * view2131230925 the confirm button.
   */
  private View view2131231356;

  private View view2131231338;

  private View view2131231355;

  private View view2131230925;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails with an exception whose message names the field
    // given here.
    target.ivAlipaySelect = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'ivAlipaySelect'", ImageView.class);
    target.ivWechatSelect = Utils.findRequiredViewAsType(source, R.id.iv_wechat_select, "field 'ivWechatSelect'", ImageView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    // The confirm button needs both a field and a listener, so it is looked up once, cast into
    // btnSubmit and kept in view2131230925.
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_confirm_pay, "field 'btnSubmit'", Button.class);
    view2131230925 = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap on confirm
    // yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDiscance = Utils.findRequiredViewAsType(source, R.id.tv_distance_num, "field 'tvDiscance'", TextView.class);
    target.tvDiscanceFee = Utils.findRequiredViewAsType(source, R.id.tv_distance_money, "field 'tvDiscanceFee'", TextView.class);
    target.tvTimeFee = Utils.findRequiredViewAsType(source, R.id.tv_time_money, "field 'tvTimeFee'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tvTime'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'tvServiceFee'", TextView.class);
    target.tvEnergyFee = Utils.findRequiredViewAsType(source, R.id.tv_energy_money, "field 'tvEnergyFee'", TextView.class);
    target.tvOccupyFee = Utils.findRequiredViewAsType(source, R.id.tv_occupy_money, "field 'tvOccupyFee'", TextView.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCoupon'", TextView.class);
    target.tvWalletInfo = Utils.findRequiredViewAsType(source, R.id.tv_wallet_info, "field 'tvWalletInfo'", TextView.class);
    target.ivWalletSelect = Utils.findRequiredViewAsType(source, R.id.iv_wallet_select, "field 'ivWalletSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_wallet, "field 'rlWallet' and method 'onViewClicked'");
    target.rlWallet = Utils.castView(view, R.id.layout_wallet, "field 'rlWallet'", RelativeLayout.class);
    view2131231355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Alipay and WeChat rows get only a listener, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'onViewClicked'");
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onViewClicked'");
    view2131231356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no views after unbinding.
    target.ivAlipaySelect = null;
    target.ivWechatSelect = null;
    target.tvTotalFee = null;
    target.btnSubmit = null;
    target.tvDiscance = null;
    target.tvDiscanceFee = null;
    target.tvTimeFee = null;
    target.tvTime = null;
    target.tvServiceFee = null;
    target.tvEnergyFee = null;
    target.tvOccupyFee = null;
    target.tvCouponTitle = null;
    target.tvCoupon = null;
    target.tvWalletInfo = null;
    target.ivWalletSelect = null;
    target.rlWallet = null;

    // Each stored view has its listener removed before its reference is dropped, so the views no
    // longer call back into the activity.
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131231356.setOnClickListener(null);
    view2131231356 = null;
  }
}
