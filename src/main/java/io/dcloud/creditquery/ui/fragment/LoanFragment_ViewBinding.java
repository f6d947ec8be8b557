/*
 * Binds LoanFragment's six annotated fields to views found in the source layout by resource ID.
 * The DropdownListView, DropdownButton and RecyclerView types are checked on lookup, while mask
 * stays a plain View. No click listeners are attached, so unbind only has to null the fields, and
 * it throws if called a second time.
 */
package io.dcloud.creditquery.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.ui.widget.DropdownButton;
import io.dcloud.creditquery.ui.widget.DropdownListView;

public class LoanFragment_ViewBinding implements Unbinder {
  private LoanFragment target;

  @UiThread
  public LoanFragment_ViewBinding(LoanFragment target, View source) {
    this.target = target;

    // A missing ID fails right here during binding, with the quoted field name in the error.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.dropdownListLeft = Utils.findRequiredViewAsType(source, R.id.dropdownLeft, "field 'dropdownListLeft'", DropdownListView.class);
    target.dropdownListRight = Utils.findRequiredViewAsType(source, R.id.dropdownRight, "field 'dropdownListRight'", DropdownListView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.loan_rlv, "field 'mRecyclerView'", RecyclerView.class);
    target.chooseLeft = Utils.findRequiredViewAsType(source, R.id.chooseBtnLeft, "field 'chooseLeft'", DropdownButton.class);
    target.chooseRight = Utils.findRequiredViewAsType(source, R.id.chooseBtnRight, "field 'chooseRight'", DropdownButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanFragment target = this.target;
    // Refuses a second unbind rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the destroyed views be collected while the fragment survives.
    target.mask = null;
    target.dropdownListLeft = null;
    target.dropdownListRight = null;
    target.mRecyclerView = null;
    target.chooseLeft = null;
    target.chooseRight = null;
  }
}
