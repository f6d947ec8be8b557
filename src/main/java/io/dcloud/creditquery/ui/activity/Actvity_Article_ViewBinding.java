/*
 * Assigns Actvity_Article's tab and pager fields from a given root, or from the window's decor
 * view, and sets them to null on unbind.
 */
package io.dcloud.creditquery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class Actvity_Article_ViewBinding implements Unbinder {
  private Actvity_Article target;

  @UiThread
  public Actvity_Article_ViewBinding(Actvity_Article target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Actvity_Article_ViewBinding(Actvity_Article target, View source) {
    this.target = target;

    // Both views are required. A missing id or a wrong type fails binding, with the field name in
    // the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.news_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.news_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Actvity_Article target = this.target;
    // Unbinding twice throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
