/*
 * Binds Activity_Report's view fields by resource id and routes taps on the query button to
 * onViewClicked. unbind clears the same fields and detaches the click listener, so it has to run
 * once, after binding.
 */
package io.dcloud.creditquery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class Activity_Report_ViewBinding implements Unbinder {
  private Activity_Report target;

  /**
   * Holds the query button so that unbind can remove its click listener.
   */
  private View view2131231037;

  @UiThread
  public Activity_Report_ViewBinding(Activity_Report target) {
    // Uses the window's decor view as the root for every lookup by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Report_ViewBinding(final Activity_Report target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.report_ev_name, "field 'name'", EditText.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.report_ev_idcard, "field 'idcard'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.report_ev_phone, "field 'phone'", EditText.class);
    // A missing view makes the lookup throw, and the message names the field and the method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.report_goquery, "field 'goquery' and method 'onViewClicked'");
    target.goquery = Utils.castView(view, R.id.report_goquery, "field 'goquery'", Button.class);
    view2131231037 = view;
    // The debouncing listener drops repeated taps that arrive before the first one has been
    // handled, which keeps a quick double tap from sending the query twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dealCb = Utils.findRequiredViewAsType(source, R.id.report_deal, "field 'dealCb'", CheckBox.class);
    target.dealtv = Utils.findRequiredViewAsType(source, R.id.report_dealtv, "field 'dealtv'", TextView.class);
    target.showImg = Utils.findRequiredViewAsType(source, R.id.report_showimg, "field 'showImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Report target = this.target;
    // A second call to unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.idcard = null;
    target.phone = null;
    target.goquery = null;
    target.dealCb = null;
    target.dealtv = null;
    target.showImg = null;

    view2131231037.setOnClickListener(null);
    view2131231037 = null;
  }
}
