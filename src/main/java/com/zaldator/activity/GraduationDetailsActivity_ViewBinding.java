/*
 * Looks up five views of GraduationDetailsActivity by resource id and stores them in that
 * activity's fields, then clears those fields again when unbind is called. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root
 * view.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontEditText;
import com.zaldator.customview.CustomFontTextView;

public class GraduationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs. Null afterwards means the bindings have already been cleared.
   */
  private GraduationDetailsActivity target;

  public GraduationDetailsActivity_ViewBinding(GraduationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GraduationDetailsActivity_ViewBinding(GraduationDetailsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the source
    // tree or the view found is not of the given class.
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_select_country, "field 'etCountry'", CustomFontEditText.class);
    target.etCollege = Utils.findRequiredViewAsType(source, R.id.et_college, "field 'etCollege'", CustomFontEditText.class);
    target.etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'etYear'", CustomFontEditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", CustomFontTextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    GraduationDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCountry = null;
    target.etCollege = null;
    target.etYear = null;
    target.tvCountry = null;
    target.btnSave = null;
  }
}
