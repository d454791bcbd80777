/*
 * Connects GreetActivity's pager field to its view in the layout and clears it again on unbind.
 */
package com.pelronia.carsharing.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class GreetActivity_ViewBinding implements Unbinder {
  private GreetActivity target;

  @UiThread
  public GreetActivity_ViewBinding(GreetActivity target) {
    // Uses the window's decor view as the root for the lookup, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetActivity_ViewBinding(GreetActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_greet, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreetActivity target = this.target;
    // The target is cleared before the field, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
