/*
 * Connects the wallet activity to its layout. It fills the activity's view fields and sends six
 * clickable views to `onViewClicked(View)`, which chooses the action by id. Where a view is both
 * stored and clickable, it is looked up once and then cast to its class, so the field and the
 * listener refer to the same instance. Each clickable view is also kept in this binding. That lets
 * `unbind` detach its listener after the activity's fields have been nulled.
 */
package com.pelronia.carsharing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; its null value is what marks the binding as
   * released.
   */
  private MyWalletActivity target;

  private View tvDepositStateClick;
  private View tvDepositPayClick;
  private View rlCouponsClick;
  private View rlBankCardClick;
  private View tvWalletPayClick;
  private View llRefundClick;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Binds against the window's decor view, so the layout must already be set or every required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The lookup description names both the field and the method, so a missing id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_deposit_state, "field 'tvDepositState' and method 'onViewClicked'");
    target.tvDepositState = Utils.castView(view, R.id.tv_deposit_state, "field 'tvDepositState'", TextView.class);
    tvDepositStateClick = view;
    // The debounced listener only forwards to `onViewClicked`; which action runs is decided there
    // from `depositState`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Present in `onViewClicked`'s id list only through the state text and pay button inside it;
    // the row itself gets no listener.
    target.llDepositState = Utils.findRequiredViewAsType(source, R.id.ll_deposit_state, "field 'llDepositState'", LinearLayout.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_deposit_pay, "field 'tvDepositPay' and method 'onViewClicked'");
    target.tvDepositPay = Utils.castView(view, R.id.tv_deposit_pay, "field 'tvDepositPay'", TextView.class);
    tvDepositPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two consumption views are stored but never clicked, and `MyWalletActivity` does not
    // write to them in the code shown.
    target.tv_consumption_money = Utils.findRequiredViewAsType(source, R.id.tv_consumption_money, "field 'tv_consumption_money'", TextView.class);
    target.tv_consumption_pay = Utils.findRequiredViewAsType(source, R.id.tv_consumption_pay, "field 'tv_consumption_pay'", TextView.class);
    target.tv_coupons_number = Utils.findRequiredViewAsType(source, R.id.tv_coupons_number, "field 'tv_coupons_number'", TextView.class);
    target.tv_coupons_numbers = Utils.findRequiredViewAsType(source, R.id.tv_coupons_numbers, "field 'tv_coupons_numbers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_coupons, "field 'rl_coupons' and method 'onViewClicked'");
    target.rl_coupons = Utils.castView(view, R.id.rl_coupons, "field 'rl_coupons'", RelativeLayout.class);
    rlCouponsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bank_card, "field 'rl_bank_card' and method 'onViewClicked'");
    target.rl_bank_card = Utils.castView(view, R.id.rl_bank_card, "field 'rl_bank_card'", RelativeLayout.class);
    rlBankCardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_bank_card_number = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number, "field 'tv_bank_card_number'", TextView.class);
    // `tv_wallet_pay` and `ll_refund` are click sources only, with no matching field in the
    // activity, so they are found with `findRequiredView` and never cast.
    view = Utils.findRequiredView(source, R.id.tv_wallet_pay, "method 'onViewClicked'");
    tvWalletPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund, "method 'onViewClicked'");
    llRefundClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second call fails here, because the first call already nulled `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Exactly the 13 fields assigned in the constructor are nulled, so the activity keeps no view
    // references after release.
    target.tvMoney = null;
    target.tvDepositState = null;
    target.llDepositState = null;
    target.tvDeposit = null;
    target.tvDepositPay = null;
    target.tv_consumption_money = null;
    target.tv_consumption_pay = null;
    target.tv_coupons_number = null;
    target.tv_coupons_numbers = null;
    target.rl_coupons = null;
    target.tv_refund = null;
    target.rl_bank_card = null;
    target.tv_bank_card_number = null;

    // Each of the six stored click views loses its listener. Without this step the views would
    // still reach the activity through the `final target` held in each listener.
    tvDepositStateClick.setOnClickListener(null);
    tvDepositStateClick = null;
    tvDepositPayClick.setOnClickListener(null);
    tvDepositPayClick = null;
    rlCouponsClick.setOnClickListener(null);
    rlCouponsClick = null;
    rlBankCardClick.setOnClickListener(null);
    rlBankCardClick = null;
    tvWalletPayClick.setOnClickListener(null);
    tvWalletPayClick = null;
    llRefundClick.setOnClickListener(null);
    llRefundClick = null;
  }
}
