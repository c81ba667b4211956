/*
 * Fills ForgetPasswordActivity's two panels, five text fields and two buttons with views looked up
 * by id under a root view, and sets all of them back to null on unbind.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, naming the field in
    // the message.
    target.llForgotPassword = Utils.findRequiredViewAsType(source, R.id.ll_forgot_password, "field 'llForgotPassword'", LinearLayout.class);
    target.llResetPassword = Utils.findRequiredViewAsType(source, R.id.ll_reset_password, "field 'llResetPassword'", LinearLayout.class);
    target.etResetEmail = Utils.findRequiredViewAsType(source, R.id.et_reset_email, "field 'etResetEmail'", CustomFontEditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPsw'", CustomFontEditText.class);
    target.etConfirmPsw = Utils.findRequiredViewAsType(source, R.id.et_confirm_psw, "field 'etConfirmPsw'", CustomFontEditText.class);
    target.etOTP = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'etOTP'", CustomFontEditText.class);
    target.btnResetPassword = Utils.findRequiredViewAsType(source, R.id.btn_reset_password, "field 'btnResetPassword'", CustomFontButton.class);
    target.etForgetEmail = Utils.findRequiredViewAsType(source, R.id.et_forget_email, "field 'etForgetEmail'", CustomFontEditText.class);
    target.btnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btn_forgot_password, "field 'btnForgotPassword'", CustomFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // unbind works once; clearing target first makes a second call throw instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references; any later use of them in the
    // activity would throw a NullPointerException.
    target.llForgotPassword = null;
    target.llResetPassword = null;
    target.etResetEmail = null;
    target.etNewPsw = null;
    target.etConfirmPsw = null;
    target.etOTP = null;
    target.btnResetPassword = null;
    target.etForgetEmail = null;
    target.btnForgotPassword = null;
  }
}
