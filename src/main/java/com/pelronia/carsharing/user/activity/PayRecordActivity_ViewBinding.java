/*
 * Connects a PayRecordActivity to its layout. Each view is looked up by id under a root view and
 * written into the activity's fields. Five clickable views get debouncing listeners that all
 * forward to the activity's single onClick. The clicked views are also kept here so that unbind
 * can detach their listeners and clear every bound field, and unbind can run only once.
 */
package com.pelronia.carsharing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pelronia.carsharing.R;

public class PayRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings are already
   * released.
   */
  private PayRecordActivity target;

  /**
   * Each of these view fields holds a view that was given a click listener, and is kept only so
   * unbind can remove that listener.
   */
  private View view2131231352;

  private View view2131232037;

  private View view2131232022;

  private View view2131231893;

  private View view2131232046;

  @UiThread
  public PayRecordActivity_ViewBinding(PayRecordActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRecordActivity_ViewBinding(final PayRecordActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required, so Butter Knife throws if an id is missing or has another type,
    // and the quoted text names the field in that error.
    target.layoutNoRecord = Utils.findRequiredViewAsType(source, R.id.layout_no_record, "field 'layoutNoRecord'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.layout_option_select, "field 'layout_option_select' and method 'onClick'");
    target.layout_option_select = Utils.castView(view, R.id.layout_option_select, "field 'layout_option_select'", RelativeLayout.class);
    view2131231352 = view;
    // All five listeners call the same target.onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    view2131231893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view2131232022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    view2131232037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    view2131232046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so that the guard above trips on any second call.
    this.target = null;

    target.layoutNoRecord = null;
    target.recyclerView = null;
    target.layout_option_select = null;

    // Listeners are removed as well as dropped, because each anonymous listener captures target
    // and would keep the activity reachable from its view.
    view2131231352.setOnClickListener(null);
    view2131231352 = null;
    view2131231893.setOnClickListener(null);
    view2131231893 = null;
    view2131232022.setOnClickListener(null);
    view2131232022 = null;
    view2131232037.setOnClickListener(null);
    view2131232037 = null;
    view2131232046.setOnClickListener(null);
    view2131232046 = null;
  }
}
