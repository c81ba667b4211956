/*
 * Finds the seven profile views by id under a root view, including the circular profile image, and
 * stores them in the ProfileActivity's fields; unbind sets them back to null. Each lookup passes a
 * string naming its field, which appears in the exception when the id is absent or the view is of
 * another class.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * The decor view is the root, so setContentView must have run first; otherwise the required
   * lookups fail.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Lookups run in order, so if one fails, the fields after it stay unset.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", AppCompatEditText.class);
    target.tvSelectCourse = Utils.findRequiredViewAsType(source, R.id.tv_select_courses, "field 'tvSelectCourse'", AppCompatTextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", AppCompatTextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", AppCompatTextView.class);
    target.etDoubts = Utils.findRequiredViewAsType(source, R.id.et_doubts, "field 'etDoubts'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first means a repeated unbind stops at the null check above.
    this.target = null;

    target.ivProfile = null;
    target.etName = null;
    target.etEmail = null;
    target.tvSelectCourse = null;
    target.txtPhone = null;
    target.tvSave = null;
    // Every field set in the constructor is cleared here; a field added to the constructor needs a
    // matching line here.
    target.etDoubts = null;
  }
}
