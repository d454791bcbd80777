/*
 * Extends the capture screen's binding. Its constructor first lets
 * MipcaActivityCapture_ViewBinding bind the inherited fields, then binds the flashlight row and
 * icon. unbind clears this class's two fields before calling super.unbind. A second call throws
 * IllegalStateException because target is nulled first.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.widget.zxing.view.MipcaActivityCapture_ViewBinding;

public class QRCodeActivity_ViewBinding extends MipcaActivityCapture_ViewBinding {
  private QRCodeActivity target;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llFlashControl = Utils.findRequiredViewAsType(source, R.id.ll_flashlight_control, "field 'llFlashControl'", LinearLayout.class);
    target.ivFlashLight = Utils.findRequiredViewAsType(source, R.id.iv_flashlight, "field 'ivFlashLight'", ImageView.class);
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFlashControl = null;
    target.ivFlashLight = null;

    // The parent's fields are released last, through the parent unbind.
    super.unbind();
  }
}
