/*
 * Looks up OrderFragment's order list, empty-state layout and query button in the given root view,
 * assigns them to its fields, and sets them back to null in unbind.
 */
package io.dcloud.creditquery.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view is of another class, so the layout must
    // contain all three views.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.order_rlv, "field 'rlv'", RecyclerView.class);
    target.emptyorderLayout = Utils.findRequiredViewAsType(source, R.id.emptyorder_layout, "field 'emptyorderLayout'", LinearLayout.class);
    target.goqueryBtn = Utils.findRequiredViewAsType(source, R.id.order_goquery, "field 'goqueryBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // After the first unbind target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.emptyorderLayout = null;
    target.goqueryBtn = null;
  }
}
