/*
 * Connects Activity_About's imageView field to the view with id about_img, and clears it again on
 * unbind. The one-argument constructor searches the activity's window decor view. unbind nulls the
 * stored target before clearing the field, so a second call finds no target and throws
 * IllegalStateException.
 */
package io.dcloud.creditquery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class Activity_About_ViewBinding implements Unbinder {
  private Activity_About target;

  @UiThread
  public Activity_About_ViewBinding(Activity_About target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_About_ViewBinding(Activity_About target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.about_img, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_About target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
