/*
 * Binds MobileNumberActivity's three annotated view fields by resource id and clears them on
 * unbind. Each lookup fails if the view is missing or has the wrong type. unbind may run only
 * once: a second call throws, because target has already been nulled.
 */
package com.zaldator.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontEditText;
import com.hbb20.CountryCodePicker;

public class MobileNumberActivity_ViewBinding implements Unbinder {
  private MobileNumberActivity target;

  public MobileNumberActivity_ViewBinding(MobileNumberActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MobileNumberActivity_ViewBinding(MobileNumberActivity target, View source) {
    this.target = target;

    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", CustomFontEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", CustomFontButton.class);
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
  }

  @Override
  public void unbind() {
    MobileNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.btnNext = null;
    target.countryCodePicker = null;
  }
}
