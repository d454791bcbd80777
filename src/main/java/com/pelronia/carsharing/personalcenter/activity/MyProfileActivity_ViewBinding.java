/*
 * Connects MyProfileActivity to its layout. The one-argument constructor uses the activity's decor
 * view as the lookup root. The two-argument form resolves each id under source through Utils,
 * which throws if a required view is missing or has the wrong type. It also keeps both row views
 * so that unbind can later detach their listeners.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.widget.CircularImageView;

/**
 * Binds the four views and wires both rows to onNameClick. unbind reverses this.
 */
public class MyProfileActivity_ViewBinding implements Unbinder {
  private MyProfileActivity target;

  /**
   * Holds the rl_real_name row so that unbind can remove its listener.
   */
  private View view2131231660;

  /**
   * Holds the rl_nike_name row so that unbind can remove its listener.
   */
  private View view2131231653;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", CircularImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_nike_name = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'tv_nike_name'", TextView.class);
    target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_real_name, "method 'onNameClick'");
    view2131231660 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap opens
    // EditorNameActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nike_name, "method 'onNameClick'");
    view2131231653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_head = null;
    target.tv_phone = null;
    target.tv_nike_name = null;
    target.tv_real_name = null;

    view2131231660.setOnClickListener(null);
    view2131231660 = null;
    view2131231653.setOnClickListener(null);
    view2131231653 = null;
  }
}
