package com.pelronia.carsharing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.widget.MyGridView;

/**
 * Binds a RechargeActivity to its layout. Six views are found by id and written into the
 * activity's fields. The confirm button, the two payment rows and the agreement link get
 * debouncing listeners that all call onViewClicked. Those four clickable views are kept here so
 * unbind can strip their listeners, after which it clears the six fields and rejects any further
 * call.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and it doubles as the flag that the bindings
   * are still live.
   */
  private RechargeActivity target;

  /**
   * Each of these view fields holds a view that received a click listener, kept only so unbind can
   * clear it.
   */
  private View view2131231338;

  private View view2131231356;

  private View view2131230925;

  private View view2131231892;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searches the window's decor view, so every id must exist somewhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups, so a missing id or a wrong view type makes Butter Knife throw an error
    // that names the quoted field.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.gvMoney = Utils.findRequiredViewAsType(source, R.id.gv_money, "field 'gvMoney'", MyGridView.class);
    target.ivAlipaySelect = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'ivAlipaySelect'", ImageView.class);
    target.ivWechatSelect = Utils.findRequiredViewAsType(source, R.id.iv_wechat_select, "field 'ivWechatSelect'", ImageView.class);
    // The confirm button is both a bound field and a click target, so it is found once as a View,
    // cast into btnConfirmPay, and reused for its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'btnConfirmPay' and method 'onViewClicked'");
    target.btnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'btnConfirmPay'", Button.class);
    view2131230925 = view;
    // All four listeners forward to onViewClicked, which tells the views apart by id, and the
    // debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'onViewClicked'");
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onViewClicked'");
    view2131231356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view2131231892 = view;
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the guard above instead of touching null views.
    this.target = null;

    target.tvMoney = null;
    target.etMoney = null;
    target.gvMoney = null;
    target.ivAlipaySelect = null;
    target.ivWechatSelect = null;
    target.btnConfirmPay = null;

    // Detaching the listeners matters because each one captures target and would keep the activity
    // reachable from its view.
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131231356.setOnClickListener(null);
    view2131231356 = null;
    view2131231892.setOnClickListener(null);
    view2131231892 = null;
  }
}
