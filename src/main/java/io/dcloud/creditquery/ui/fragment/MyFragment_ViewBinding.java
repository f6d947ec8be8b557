/*
 * Connects MyFragment to its layout with ButterKnife. The constructor looks up the five required
 * views and stores them in the fragment's fields. It also attaches a debouncing click listener to
 * the logout button, which forwards to onViewClicked. unbind reverses all of this.
 */
package io.dcloud.creditquery.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Holds the logout button so that unbind can detach its click listener.
   */
  private View view2131230976;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.head = Utils.findRequiredViewAsType(source, R.id.layout_me_title_tou, "field 'head'", ImageView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.my_rlv, "field 'rlv'", RecyclerView.class);
    target.appversion = Utils.findRequiredViewAsType(source, R.id.my_appversion, "field 'appversion'", TextView.class);
    // The logout view serves both as a field and as a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.my_logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.my_logout, "field 'logout'", Button.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.rlv = null;
    target.appversion = null;
    target.logout = null;
    target.myPhone = null;

    // The listener is removed so the button no longer refers to the fragment.
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
  }
}
