/*
 * Looks up six views in the activity's layout by resource id, stores them in the activity's
 * fields, and clears those fields again on unbind. Lookups use the required-view helpers, so a
 * missing id or a view of the wrong class fails binding at once instead of leaving a null field
 * behind.
 */
package com.pelronia.carsharing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

public class IdentificationPersionalInfoActivity_ViewBinding implements Unbinder {
  private IdentificationPersionalInfoActivity target;

  @UiThread
  public IdentificationPersionalInfoActivity_ViewBinding(
      IdentificationPersionalInfoActivity target) {
    // The one-argument form binds against the window's decor view, so every id in the activity's
    // content is reachable; call it only after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentificationPersionalInfoActivity_ViewBinding(IdentificationPersionalInfoActivity target,
      View source) {
    this.target = target;

    target.ivPersionalPhoto = Utils.findRequiredViewAsType(source, R.id.img_aipi_persional_photo, "field 'ivPersionalPhoto'", ImageView.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_aipi_preview, "field 'btnPreview'", Button.class);
    target.btnRePhoto = Utils.findRequiredViewAsType(source, R.id.btn_aipi_re_photo, "field 'btnRePhoto'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_aipi_submit, "field 'btnSubmit'", Button.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_persional_back_result, "field 'tvResult'", TextView.class);
    target.ivFail = Utils.findRequiredViewAsType(source, R.id.img_aipi_persional_photo_fail, "field 'ivFail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentificationPersionalInfoActivity target = this.target;
    // Clearing `this.target` first makes a second unbind throw here rather than silently null the
    // fields of an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersionalPhoto = null;
    target.btnPreview = null;
    target.btnRePhoto = null;
    target.btnSubmit = null;
    target.tvResult = null;
    target.ivFail = null;
  }
}
