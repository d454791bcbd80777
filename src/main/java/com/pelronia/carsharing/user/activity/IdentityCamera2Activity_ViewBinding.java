/*
 * Wires the camera activity's views for binding. It stores the texture view and the animation
 * image in the activity. It routes taps on five views through one shared `onClick(View)` method,
 * which has to tell them apart by view id. The clickable views are also kept in fields of the
 * binding, because only those references let `unbind` detach the listeners. Release follows a
 * fixed order: fields are nulled, then each listener is removed.
 */
package com.pelronia.carsharing.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.widget.AutoFitTextureView;

public class IdentityCamera2Activity_ViewBinding implements Unbinder {
  private IdentityCamera2Activity target;

  /**
   * These hold the clicked views only so `unbind` can reach them later; the activity itself keeps
   * no field for most of them.
   */
  private View surfaceViewClick;
  private View ivCloseClick;
  private View ivPicturesClick;
  private View ivFlashlightClick;
  private View ivCameraClick;

  @UiThread
  public IdentityCamera2Activity_ViewBinding(IdentityCamera2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityCamera2Activity_ViewBinding(final IdentityCamera2Activity target, View source) {
    this.target = target;

    View view;
    // `surface_view` is both a stored field and a click source, so it is found once as a plain
    // view and then cast. That way the same instance gets the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.surface_view, "field 'mTextureView' and method 'onClick'");
    target.mTextureView = Utils.castView(view, R.id.surface_view, "field 'mTextureView'", AutoFitTextureView.class);
    surfaceViewClick = view;
    // The debouncing listener drops a rapid second tap, so a double tap on capture or flash does
    // not reach `onClick` twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // `iv_anim` is only stored. It gets no listener, so it has no entry among the click-view
    // fields.
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pictures, "method 'onClick'");
    ivPicturesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flashlight, "method 'onClick'");
    ivFlashlightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
    ivCameraClick = view;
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
    IdentityCamera2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.ivAnim = null;

    // Removing each listener drops the anonymous inner class, which still holds the final `target`
    // reference. The activity can then be freed even if a view outlives it.
    surfaceViewClick.setOnClickListener(null);
    surfaceViewClick = null;
    ivCloseClick.setOnClickListener(null);
    ivCloseClick = null;
    ivPicturesClick.setOnClickListener(null);
    ivPicturesClick = null;
    ivFlashlightClick.setOnClickListener(null);
    ivFlashlightClick = null;
    ivCameraClick.setOnClickListener(null);
    ivCameraClick = null;
  }
}
