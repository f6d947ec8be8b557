/*
 * Binds the six views of the login screen to the activity's fields by their layout ids and clears
 * them again on unbind. One constructor searches the window's decor view, the other any given
 * root. Each lookup fails with an error naming the field if the id is missing or the view has the
 * wrong type. unbind may run only once.
 */
package io.dcloud.creditquery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.creditquery.R;

public class Activity_Login_ViewBinding implements Unbinder {
  private Activity_Login target;

  @UiThread
  public Activity_Login_ViewBinding(Activity_Login target) {
    // Uses the whole window as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Login_ViewBinding(Activity_Login target, View source) {
    this.target = target;

    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.login_phonepwd, "field 'registerPhone'", EditText.class);
    target.registerMsg = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'registerMsg'", EditText.class);
    target.reg_go = Utils.findRequiredViewAsType(source, R.id.login_tologin, "field 'reg_go'", Button.class);
    target.deal2 = Utils.findRequiredViewAsType(source, R.id.login_deal2, "field 'deal2'", CheckBox.class);
    target.checkMsg = Utils.findRequiredViewAsType(source, R.id.getcheckmsg, "field 'checkMsg'", Button.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.login_head, "field 'head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Login target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the binding no longer holds the activity.
    this.target = null;

    target.registerPhone = null;
    target.registerMsg = null;
    target.reg_go = null;
    target.deal2 = null;
    target.checkMsg = null;
    target.head = null;
  }
}
