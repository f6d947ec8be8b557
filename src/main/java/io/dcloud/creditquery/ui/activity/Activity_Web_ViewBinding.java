/*
 * Connects Activity_Web's three annotated view fields to views under a given root, or under the
 * window's decor view, and clears them again on unbind.
 */
package io.dcloud.creditquery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class Activity_Web_ViewBinding implements Unbinder {
  private Activity_Web target;

  @UiThread
  public Activity_Web_ViewBinding(Activity_Web target) {
    // Without an explicit root, views are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Web_ViewBinding(Activity_Web target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type. Otherwise binding fails with the field
    // name in its message.
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", RelativeLayout.class);
    target.web_screen = Utils.findRequiredViewAsType(source, R.id.web_screen, "field 'web_screen'", ImageView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.web_share, "field 'btn_share'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Web target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLayout = null;
    target.web_screen = null;
    target.btn_share = null;
  }
}
