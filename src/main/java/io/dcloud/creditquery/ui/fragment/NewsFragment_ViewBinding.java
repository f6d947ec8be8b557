/*
 * Finds NewsFragment's article ListView in the given root view, stores it in articleLv, and clears
 * it in unbind; there is no decor-view default, so the caller must pass the fragment's root.
 */
package io.dcloud.creditquery.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view there is not a ListView.
    target.articleLv = Utils.findRequiredViewAsType(source, R.id.newstab_rlv, "field 'articleLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleLv = null;
  }
}
