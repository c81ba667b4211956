/*
 * Binds LoginActivity's four view fields by id from a source view and clears them again on unbind.
 * The one-argument constructor uses the activity window's decor view as that source.
 * findRequiredViewAsType throws when an id is missing or its view has another type, so a layout
 * change surfaces at bind time.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.eUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'eUsername'", AppCompatEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", AppCompatEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
    target.tvForgotPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field 'tvForgotPassword'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the line below clears target after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvForgotPassword = null;
  }
}
