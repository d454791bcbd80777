/*
 * Binds six views of ExchangeCouponsActivity into its fields and clears them again on unbind. Each
 * view is looked up by id under a source view. The one-argument constructor uses the activity
 * window's decor view as that source, so the layout must already be set. findRequiredViewAsType
 * fails when an id is missing or has the wrong type, so a layout change that drops one of these
 * ids breaks binding.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class ExchangeCouponsActivity_ViewBinding implements Unbinder {
  private ExchangeCouponsActivity target;

  @UiThread
  public ExchangeCouponsActivity_ViewBinding(ExchangeCouponsActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCouponsActivity_ViewBinding(ExchangeCouponsActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view cannot be found or cast.
    target.et_coupons = Utils.findRequiredViewAsType(source, R.id.et_coupons, "field 'et_coupons'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exchange_coupons, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_coupons, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_none = Utils.findRequiredViewAsType(source, R.id.rl_none, "field 'rl_none'", RelativeLayout.class);
    target.tv_exchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tv_exchange'", TextView.class);
    target.tv_coupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tv_coupons'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCouponsActivity target = this.target;
    // After the first unbind the target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views after unbind.
    target.et_coupons = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rl_none = null;
    target.tv_exchange = null;
    target.tv_coupons = null;
  }
}
