/*
 * ButterKnife binding for RefundSuccessActivity. The constructor finds six TextViews and one
 * ImageView of the refund result screen in a root view and writes them into the activity's
 * same-named fields; unbind() clears each of them again. The field names and the view ids must
 * match the layout, or binding fails.
 */
package com.pelronia.carsharing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class RefundSuccessActivity_ViewBinding implements Unbinder {
  private RefundSuccessActivity target;

  @UiThread
  public RefundSuccessActivity_ViewBinding(RefundSuccessActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundSuccessActivity_ViewBinding(RefundSuccessActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or isn't of the given type, naming
    // the field in the message.
    target.tv_refund_success_title = Utils.findRequiredViewAsType(source, R.id.tv_refund_success_title, "field 'tv_refund_success_title'", TextView.class);
    target.tv_refund_success_complete_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_success_complete_time, "field 'tv_refund_success_complete_time'", TextView.class);
    target.iv_refund_success = Utils.findRequiredViewAsType(source, R.id.iv_refund_success, "field 'iv_refund_success'", ImageView.class);
    target.tv_refund_success_content = Utils.findRequiredViewAsType(source, R.id.tv_refund_success_content, "field 'tv_refund_success_content'", TextView.class);
    target.tv_refund_success_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_success_apply_time, "field 'tv_refund_success_apply_time'", TextView.class);
    target.tv_refund_success_apply_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_success_apply_amount, "field 'tv_refund_success_apply_amount'", TextView.class);
    target.tv_refund_success_can_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_success_can_refund_amount, "field 'tv_refund_success_can_refund_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundSuccessActivity target = this.target;
    // Guards against unbinding twice: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_refund_success_title = null;
    target.tv_refund_success_complete_time = null;
    target.iv_refund_success = null;
    target.tv_refund_success_content = null;
    target.tv_refund_success_apply_time = null;
    target.tv_refund_success_apply_amount = null;
    target.tv_refund_success_can_refund_amount = null;
  }
}
