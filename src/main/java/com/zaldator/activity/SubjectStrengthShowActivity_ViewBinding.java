/*
 * ButterKnife binding for SubjectStrengthShowActivity. The constructors look up tv_strength and
 * rv_strength in the window's decor view or in a given root, and assign them to the activity's
 * fields. findRequiredViewAsType throws when a view is missing or of the wrong type.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;

public class SubjectStrengthShowActivity_ViewBinding implements Unbinder {
  private SubjectStrengthShowActivity target;

  public SubjectStrengthShowActivity_ViewBinding(SubjectStrengthShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubjectStrengthShowActivity_ViewBinding(SubjectStrengthShowActivity target, View source) {
    this.target = target;

    target.tvStrength = Utils.findRequiredViewAsType(source, R.id.tv_strength, "field 'tvStrength'", AppCompatTextView.class);
    target.rvStrength = Utils.findRequiredViewAsType(source, R.id.rv_strength, "field 'rvStrength'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubjectStrengthShowActivity target = this.target;
    // A second unbind throws, because the first one clears the target; the view fields are then
    // set back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStrength = null;
    target.rvStrength = null;
  }
}
