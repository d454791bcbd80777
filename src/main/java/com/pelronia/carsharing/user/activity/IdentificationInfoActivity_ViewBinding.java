/*
 * Binds the identification form's views into IdentificationInfoActivity's fields. Taps on the four
 * document image views and on the next button are all routed to the activity's single onClick,
 * which tells them apart by view id. Construction must happen after the activity's layout is set,
 * because every lookup is required and fails if its id is absent. unbind reverses the work by
 * nulling the activity's fields and detaching each listener, and it may run only once per binding.
 */
package com.pelronia.carsharing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class IdentificationInfoActivity_ViewBinding implements Unbinder {
  private IdentificationInfoActivity target;

  /**
   * These five view fields keep the clicked views only so unbind can remove their listeners later.
   */
  private View view2131231401;

  private View view2131231402;

  private View view2131231403;

  private View view2131231404;

  private View view2131230936;

  @UiThread
  public IdentificationInfoActivity_ViewBinding(IdentificationInfoActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentificationInfoActivity_ViewBinding(final IdentificationInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdCardNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_num, "field 'etIdCardNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_id_card_front, "field 'ivIdCardFront' and method 'onClick'");
    target.ivIdCardFront = Utils.castView(view, R.id.iv_id_card_front, "field 'ivIdCardFront'", ImageView.class);
    view2131231401 = view;
    // A debouncing listener drops a rapid repeat tap, so one double tap does not start the same
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'ivIdCardBack' and method 'onClick'");
    target.ivIdCardBack = Utils.castView(view, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
    view2131231402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_license_front, "field 'ivLicenseFront' and method 'onClick'");
    target.ivLicenseFront = Utils.castView(view, R.id.iv_driving_license_front, "field 'ivLicenseFront'", ImageView.class);
    view2131231403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_license_back, "field 'ivLicenseBack' and method 'onClick'");
    target.ivLicenseBack = Utils.castView(view, R.id.iv_driving_license_back, "field 'ivLicenseBack'", ImageView.class);
    view2131231404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    // The next button is looked up only to attach its click listener. The activity holds no field
    // for it, so view2131230936 is the only reference kept.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131230936 = view;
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
    IdentificationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled means a second unbind hits the check above and
    // throws, instead of repeating the cleanup.
    this.target = null;

    target.etRealName = null;
    target.etIdCardNum = null;
    target.ivIdCardFront = null;
    target.ivIdCardBack = null;
    target.ivLicenseFront = null;
    target.ivLicenseBack = null;
    target.tvFailReason = null;

    // Removing the listeners drops their captured references to the activity, so a view that
    // outlives the activity does not keep it reachable.
    view2131231401.setOnClickListener(null);
    view2131231401 = null;
    view2131231402.setOnClickListener(null);
    view2131231402 = null;
    view2131231403.setOnClickListener(null);
    view2131231403 = null;
    view2131231404.setOnClickListener(null);
    view2131231404 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
  }
}
