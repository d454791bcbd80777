/*
 * Binds MyIllegalActivity's recycler view, refresh layout, empty-state view and apply button by id
 * from a source view, and nulls them all on unbind. The one-argument constructor uses the
 * activity's decor view, so the activity's layout must be set before binding.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class MyIllegalActivity_ViewBinding implements Unbinder {
  private MyIllegalActivity target;

  @UiThread
  public MyIllegalActivity_ViewBinding(MyIllegalActivity target) {
    // The decor view is the window root, so the lookups cover the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIllegalActivity_ViewBinding(MyIllegalActivity target, View source) {
    this.target = target;

    // The id rv_illegal must resolve to a RecyclerView; a missing id or wrong type makes binding
    // fail here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_illegal, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_illegal, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_none = Utils.findRequiredViewAsType(source, R.id.rl_none, "field 'rl_none'", RelativeLayout.class);
    target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIllegalActivity target = this.target;
    // After the first unbind the target is null, so a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rl_none = null;
    target.btn_apply = null;
  }
}
