/*
 * Fills MainActivity's view fields from its layout by id, and clears them all on unbind. The
 * one-argument constructor looks up views under the window's decor view, and the two-argument one
 * under any given root. Each lookup is required, so a missing id or wrong view type fails at bind
 * time with the field named in the message. unbind nulls the same fields that the constructor
 * sets.
 */
package com.pelronia.carsharing.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.widget.CircularImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates with the decor view as root, so MainActivity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The target is stored before any lookup so unbind can reach it even though every field below
    // is set on it.
    this.target = target;

    // The drawer and frame container are bound first as layout roots; the rest of the list follows
    // the same pattern.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    // The CircularImageView type is enforced here, so changing this view's class in the layout
    // breaks binding.
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", CircularImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.rl_my_wallet = Utils.findRequiredViewAsType(source, R.id.rl_my_wallet, "field 'rl_my_wallet'", RelativeLayout.class);
    target.rl_my_shopping = Utils.findRequiredViewAsType(source, R.id.rl_my_shopping, "field 'rl_my_shopping'", RelativeLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.rl_my_order = Utils.findRequiredViewAsType(source, R.id.rl_my_order, "field 'rl_my_order'", RelativeLayout.class);
    target.rl_my_illegal = Utils.findRequiredViewAsType(source, R.id.rl_my_illegal, "field 'rl_my_illegal'", RelativeLayout.class);
    target.rl_identity = Utils.findRequiredViewAsType(source, R.id.rl_identity, "field 'rl_identity'", RelativeLayout.class);
    // ll_verified is a LinearLayout while rl_un_verified is a RelativeLayout, so each layout id
    // must keep its own view class.
    target.ll_verified = Utils.findRequiredViewAsType(source, R.id.ll_verified, "field 'll_verified'", LinearLayout.class);
    target.rl_un_verified = Utils.findRequiredViewAsType(source, R.id.rl_un_verified, "field 'rl_un_verified'", RelativeLayout.class);
    target.tv_verified_type = Utils.findRequiredViewAsType(source, R.id.tv_verified_type, "field 'tv_verified_type'", TextView.class);
    target.rl_partnership = Utils.findRequiredViewAsType(source, R.id.rl_partnership, "field 'rl_partnership'", RelativeLayout.class);
    target.rl_my_rewards = Utils.findRequiredViewAsType(source, R.id.rl_my_rewards, "field 'rl_my_rewards'", RelativeLayout.class);
    target.rl_use_guide = Utils.findRequiredViewAsType(source, R.id.rl_use_guide, "field 'rl_use_guide'", RelativeLayout.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    target.tv_call_phone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tv_call_phone'", TextView.class);
    // Bound separately from tv_verified_type, so both ids must exist in the layout.
    target.tv_verified_type1 = Utils.findRequiredViewAsType(source, R.id.tv_verified_type1, "field 'tv_verified_type1'", TextView.class);
    target.tv_shopping = Utils.findRequiredViewAsType(source, R.id.tv_shopping, "field 'tv_shopping'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a repeat call, which shows unbind up front if it is ever called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the activity even while the nulling
    // runs.
    this.target = null;

    // Nulls the same 21 fields the constructor set, in the same order; a field added to one list
    // must also be added to the other.
    target.mDrawerLayout = null;
    target.mFrameLayout = null;
    target.civ_head = null;
    target.tv_phone = null;
    target.iv_code = null;
    target.rl_my_wallet = null;
    target.rl_my_shopping = null;
    target.tv_money = null;
    target.rl_my_order = null;
    target.rl_my_illegal = null;
    target.rl_identity = null;
    target.ll_verified = null;
    target.rl_un_verified = null;
    target.tv_verified_type = null;
    target.rl_partnership = null;
    target.rl_my_rewards = null;
    target.rl_use_guide = null;
    target.tv_setting = null;
    target.tv_call_phone = null;
    target.tv_verified_type1 = null;
    target.tv_shopping = null;
  }
}
