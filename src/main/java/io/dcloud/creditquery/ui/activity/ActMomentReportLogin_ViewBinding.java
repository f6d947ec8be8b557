/*
 * Finds ActMomentReportLogin's tab strip and non-swiping pager in a view tree, stores them on the
 * activity, and sets them back to null in unbind.
 */
package io.dcloud.creditquery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.ui.widget.NoScrollViewPager;

public class ActMomentReportLogin_ViewBinding implements Unbinder {
  private ActMomentReportLogin target;

  @UiThread
  public ActMomentReportLogin_ViewBinding(ActMomentReportLogin target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActMomentReportLogin_ViewBinding(ActMomentReportLogin target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    // The pager is typed as NoScrollViewPager, so the layout must use that class at this id or the
    // lookup throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMomentReportLogin target = this.target;
    // target is read and cleared before the fields, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
