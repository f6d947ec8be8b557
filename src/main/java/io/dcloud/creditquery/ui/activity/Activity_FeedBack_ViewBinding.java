/*
 * Assigns Activity_FeedBack's feedback list, text input and send button from a view tree, and
 * clears all three in unbind.
 */
package io.dcloud.creditquery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;
import io.dcloud.creditquery.ui.widget.StateButton;

public class Activity_FeedBack_ViewBinding implements Unbinder {
  private Activity_FeedBack target;

  @UiThread
  public Activity_FeedBack_ViewBinding(Activity_FeedBack target) {
    // Searches the window's decor view, so the activity's layout must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_FeedBack_ViewBinding(Activity_FeedBack target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.feedback_rlv, "field 'rlv'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // The layout must hold a StateButton at this id; a plain Button there makes the typed lookup
    // throw.
    target.send = Utils.findRequiredViewAsType(source, R.id.edit_send, "field 'send'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_FeedBack target = this.target;
    // Guards against unbinding twice, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.editText = null;
    target.send = null;
  }
}
