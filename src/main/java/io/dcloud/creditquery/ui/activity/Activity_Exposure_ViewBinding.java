/*
 * Connects Activity_Exposure's exposure_rlv field to the RecyclerView with id exposure_rlv, and
 * clears it on unbind. The one-argument constructor searches the window decor view. unbind nulls
 * its stored target before clearing the field, so calling it twice throws IllegalStateException.
 */
package io.dcloud.creditquery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class Activity_Exposure_ViewBinding implements Unbinder {
  private Activity_Exposure target;

  @UiThread
  public Activity_Exposure_ViewBinding(Activity_Exposure target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Exposure_ViewBinding(Activity_Exposure target, View source) {
    this.target = target;

    target.exposure_rlv = Utils.findRequiredViewAsType(source, R.id.exposure_rlv, "field 'exposure_rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Exposure target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exposure_rlv = null;
  }
}
