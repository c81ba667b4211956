/*
 * Finds the six @BindView fields of SelectCoursesActivity by id under a root view, assigns them,
 * and sets them back to null on unbind.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;

public class SelectCoursesActivity_ViewBinding implements Unbinder {
  private SelectCoursesActivity target;

  public SelectCoursesActivity_ViewBinding(SelectCoursesActivity target) {
    // With only the activity given, the window's decor view is the root searched.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCoursesActivity_ViewBinding(SelectCoursesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, naming the field in
    // the message.
    target.cvIndia = Utils.findRequiredViewAsType(source, R.id.cv_india, "field 'cvIndia'", CardView.class);
    target.radioIndia = Utils.findRequiredViewAsType(source, R.id.rb_india, "field 'radioIndia'", RadioButton.class);
    target.cvAbroad = Utils.findRequiredViewAsType(source, R.id.cv_abroad, "field 'cvAbroad'", CardView.class);
    target.radioAbroad = Utils.findRequiredViewAsType(source, R.id.rb_abroad, "field 'radioAbroad'", RadioButton.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", AppCompatButton.class);
    target.rlGraduationDetails = Utils.findRequiredViewAsType(source, R.id.rl_graduation_details, "field 'rlGraduationDetails'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectCoursesActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvIndia = null;
    target.radioIndia = null;
    target.cvAbroad = null;
    target.radioAbroad = null;
    target.btnNext = null;
    target.rlGraduationDetails = null;
  }
}
