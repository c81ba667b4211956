/*
 * Binds the activity's fourteen view fields to views in its layout by id, and clears them again.
 * The one-argument constructor searches the window's decor view; the two-argument one looks up
 * each view in the given root and fails when a view is missing or of the wrong type, naming the
 * field in the error. unbind works once: it drops the activity reference first and then nulls
 * every bound field.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.github.chrisbanes.photoview.PhotoView;

public class ShowSingleQuestionSolutionActivity_ViewBinding implements Unbinder {
  private ShowSingleQuestionSolutionActivity target;

  public ShowSingleQuestionSolutionActivity_ViewBinding(ShowSingleQuestionSolutionActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ShowSingleQuestionSolutionActivity_ViewBinding(ShowSingleQuestionSolutionActivity target,
      View source) {
    this.target = target;

    target.llQue1 = Utils.findRequiredViewAsType(source, R.id.ll_que_one, "field 'llQue1'", LinearLayout.class);
    target.llQue2 = Utils.findRequiredViewAsType(source, R.id.ll_que_two, "field 'llQue2'", LinearLayout.class);
    target.llQue3 = Utils.findRequiredViewAsType(source, R.id.ll_que_three, "field 'llQue3'", LinearLayout.class);
    target.llQue4 = Utils.findRequiredViewAsType(source, R.id.ll_que_four, "field 'llQue4'", LinearLayout.class);
    target.llSolution = Utils.findRequiredViewAsType(source, R.id.ll_solution, "field 'llSolution'", LinearLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", CustomFontTextView.class);
    target.tvAns1 = Utils.findRequiredViewAsType(source, R.id.tv_ans_one, "field 'tvAns1'", CustomFontTextView.class);
    target.tvAns2 = Utils.findRequiredViewAsType(source, R.id.tv_ans_two, "field 'tvAns2'", CustomFontTextView.class);
    target.tvAns3 = Utils.findRequiredViewAsType(source, R.id.tv_ans_three, "field 'tvAns3'", CustomFontTextView.class);
    // The fourth answer text uses the id tv_answer_four, unlike the other three answer ids.
    target.tvAns4 = Utils.findRequiredViewAsType(source, R.id.tv_answer_four, "field 'tvAns4'", CustomFontTextView.class);
    target.tvSolution = Utils.findRequiredViewAsType(source, R.id.tv_solution, "field 'tvSolution'", CustomFontTextView.class);
    target.tvNullAnswer = Utils.findRequiredViewAsType(source, R.id.tv_null_answer, "field 'tvNullAnswer'", CustomFontTextView.class);
    target.ivSolution = Utils.findRequiredViewAsType(source, R.id.iv_solution, "field 'ivSolution'", PhotoView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ShowSingleQuestionSolutionActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.llQue1 = null;
    target.llQue2 = null;
    target.llQue3 = null;
    target.llQue4 = null;
    target.llSolution = null;
    target.tvQuestion = null;
    target.tvAns1 = null;
    target.tvAns2 = null;
    target.tvAns3 = null;
    target.tvAns4 = null;
    target.tvSolution = null;
    target.tvNullAnswer = null;
    target.ivSolution = null;
    target.ivQuestion = null;
  }
}
