/*
 * Assigns TestInstructionActivity's eight view fields by id from a root view and clears them all
 * on unbind. Each lookup requires the id to exist with the given view type, otherwise construction
 * fails.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;

public class TestInstructionActivity_ViewBinding implements Unbinder {
  private TestInstructionActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public TestInstructionActivity_ViewBinding(TestInstructionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestInstructionActivity_ViewBinding(TestInstructionActivity target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start_test, "field 'btnStart'", CustomFontButton.class);
    target.tvTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'tvTestName'", CustomFontTextView.class);
    target.tvTotalQuestion = Utils.findRequiredViewAsType(source, R.id.tv_total_question, "field 'tvTotalQuestion'", CustomFontTextView.class);
    target.tvTotalMarks = Utils.findRequiredViewAsType(source, R.id.tv_total_marks, "field 'tvTotalMarks'", CustomFontTextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tvTotalDuration'", CustomFontTextView.class);
    target.tvFirstInstruction = Utils.findRequiredViewAsType(source, R.id.tv_first_instuction, "field 'tvFirstInstruction'", CustomFontTextView.class);
    target.rlInstruction = Utils.findRequiredViewAsType(source, R.id.rl_instruction, "field 'rlInstruction'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TestInstructionActivity target = this.target;
    // unbind may run only once: the target is cleared before the fields, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views.
    target.checkBox = null;
    target.btnStart = null;
    target.tvTestName = null;
    target.tvTotalQuestion = null;
    target.tvTotalMarks = null;
    target.tvTotalDuration = null;
    target.tvFirstInstruction = null;
    target.rlInstruction = null;
  }
}
