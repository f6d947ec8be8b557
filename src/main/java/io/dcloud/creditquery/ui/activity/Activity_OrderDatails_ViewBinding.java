/*
 * Binds the order-number TextView of the order-details screen to its field by id, and clears it on
 * unbind. The one-argument constructor searches the window's decor view. A missing or wrongly
 * typed view fails with an error naming the field.
 */
package io.dcloud.creditquery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class Activity_OrderDatails_ViewBinding implements Unbinder {
  private Activity_OrderDatails target;

  @UiThread
  public Activity_OrderDatails_ViewBinding(Activity_OrderDatails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_OrderDatails_ViewBinding(Activity_OrderDatails target, View source) {
    this.target = target;

    target.num = Utils.findRequiredViewAsType(source, R.id.orderdetail_num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_OrderDatails target = this.target;
    // Calling unbind twice throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
  }
}
