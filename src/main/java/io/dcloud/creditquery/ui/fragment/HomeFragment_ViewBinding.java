/*
 * Attaches a HomeFragment to its inflated layout. The constructor finds each required view under
 * source by resource ID, casts it and stores it in the fragment's fields. It gives the four link
 * rows, the load-more text and the query WaveView a debouncing click listener, and each listener
 * forwards to target.onViewClicked. Those six clicked views are also kept in this object's fields
 * so that unbind can detach their listeners. unbind clears all fifteen fragment fields and all six
 * listeners, and it throws if called again.
 */
package io.dcloud.creditquery.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.ui.widget.WaveView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind sets it to null, which marks the binding as spent.
   */
  private HomeFragment target;

  /**
   * Holds the home_link1 view so unbind can remove its listener. The next five fields do the same
   * for home_link2, home_link3, home_link4, the load-more text and the query view.
   */
  private View view2131230874;

  private View view2131230876;

  private View view2131230878;

  private View view2131230880;

  private View view2131230871;

  private View view2131231024;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the fragment field,
    // saved for unbind, then given its listener.
    View view;
    target.common_viewflipper = Utils.findRequiredViewAsType(source, R.id.common_viewflipper, "field 'common_viewflipper'", ViewFlipper.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
    target.loanRlv = Utils.findRequiredViewAsType(source, R.id.home_rlv, "field 'loanRlv'", RecyclerView.class);
    target.articleRlv = Utils.findRequiredViewAsType(source, R.id.home_articlerlv, "field 'articleRlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_link1, "field 'home_link1' and method 'onViewClicked'");
    target.home_link1 = Utils.castView(view, R.id.home_link1, "field 'home_link1'", LinearLayout.class);
    view2131230874 = view;
    // The debouncing listener suppresses repeated clicks in quick succession. The clicked view is
    // passed on so the single onViewClicked handler receives whichever of the six was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_link2, "field 'home_link2' and method 'onViewClicked'");
    target.home_link2 = Utils.castView(view, R.id.home_link2, "field 'home_link2'", LinearLayout.class);
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_link3, "field 'home_link3' and method 'onViewClicked'");
    target.home_link3 = Utils.castView(view, R.id.home_link3, "field 'home_link3'", LinearLayout.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_link4, "field 'home_link4' and method 'onViewClicked'");
    target.home_link4 = Utils.castView(view, R.id.home_link4, "field 'home_link4'", LinearLayout.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_articleloadmore, "field 'articleMore' and method 'onViewClicked'");
    target.articleMore = Utils.castView(view, R.id.home_articleloadmore, "field 'articleMore'", TextView.class);
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These image views get no listener, so they need nothing in unbind beyond nulling the field.
    target.homeLink1img = Utils.findRequiredViewAsType(source, R.id.home_link1_img, "field 'homeLink1img'", ImageView.class);
    target.homeLink2img = Utils.findRequiredViewAsType(source, R.id.home_link2_img, "field 'homeLink2img'", ImageView.class);
    target.homeLink3img = Utils.findRequiredViewAsType(source, R.id.home_link3_img, "field 'homeLink3img'", ImageView.class);
    target.homeLink4img = Utils.findRequiredViewAsType(source, R.id.home_link4_img, "field 'homeLink4img'", ImageView.class);
    target.homevfimg = Utils.findRequiredViewAsType(source, R.id.home_vf_img, "field 'homevfimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.query, "field 'mQuery' and method 'onViewClicked'");
    target.mQuery = Utils.castView(view, R.id.query, "field 'mQuery'", WaveView.class);
    view2131231024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above trips on any later call.
    this.target = null;

    // Dropping the fragment's view references lets the destroyed view hierarchy be collected while
    // the fragment object itself lives on.
    target.common_viewflipper = null;
    target.banner = null;
    target.loanRlv = null;
    target.articleRlv = null;
    target.home_link1 = null;
    target.home_link2 = null;
    target.home_link3 = null;
    target.home_link4 = null;
    target.articleMore = null;
    target.homeLink1img = null;
    target.homeLink2img = null;
    target.homeLink3img = null;
    target.homeLink4img = null;
    target.homevfimg = null;
    target.mQuery = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which holds
    // target.
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
  }
}
