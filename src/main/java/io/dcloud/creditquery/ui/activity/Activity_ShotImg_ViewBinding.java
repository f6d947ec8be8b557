/*
 * Binds Activity_ShotImg's imageView from the window's decor view, or from a given root, and
 * clears it on unbind. A second unbind throws IllegalStateException.
 */
package io.dcloud.creditquery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class Activity_ShotImg_ViewBinding implements Unbinder {
  private Activity_ShotImg target;

  @UiThread
  public Activity_ShotImg_ViewBinding(Activity_ShotImg target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ShotImg_ViewBinding(Activity_ShotImg target, View source) {
    this.target = target;

    // Throws if the layout has no view with the id shotimg, or if that view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.shotimg, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_ShotImg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
