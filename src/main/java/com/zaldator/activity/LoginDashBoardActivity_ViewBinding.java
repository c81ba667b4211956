/*
 * Looks up the four LoginDashBoardActivity view fields by id, from the activity's decor view or a
 * given root, and assigns them; the lookup fails if a view is missing or has the wrong type.
 * unbind nulls the fields and may run only once.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

public class LoginDashBoardActivity_ViewBinding implements Unbinder {
  private LoginDashBoardActivity target;

  @UiThread
  public LoginDashBoardActivity_ViewBinding(LoginDashBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDashBoardActivity_ViewBinding(LoginDashBoardActivity target, View source) {
    this.target = target;

    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
    target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'btnSignup'", AppCompatButton.class);
    target.btnLogInNumber = Utils.findRequiredViewAsType(source, R.id.btn_login_number, "field 'btnLogInNumber'", CustomFontTextView.class);
    target.llFbBtn = Utils.findRequiredViewAsType(source, R.id.ll_facebook, "field 'llFbBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDashBoardActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.btnSignup = null;
    target.btnLogInNumber = null;
    target.llFbBtn = null;
  }
}
