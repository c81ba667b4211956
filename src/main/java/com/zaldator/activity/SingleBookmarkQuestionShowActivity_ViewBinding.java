/*
 * Connects the activity's bound fields to views in its layout, in the Unbinder form that
 * ButterKnife.bind(this) uses from onCreate. The one-argument constructor searches under the
 * activity window's decor view. The two-argument constructor looks up each id under the given
 * source view and assigns the result to the matching field, so all fields are set before onCreate
 * goes on. unbind() nulls the same fields and works only once.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.github.chrisbanes.photoview.PhotoView;

public class SingleBookmarkQuestionShowActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private SingleBookmarkQuestionShowActivity target;

  public SingleBookmarkQuestionShowActivity_ViewBinding(SingleBookmarkQuestionShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleBookmarkQuestionShowActivity_ViewBinding(SingleBookmarkQuestionShowActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the class given. The
    // quoted field name is used in its error message when the view is missing or has another type.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llQue1 = Utils.findRequiredViewAsType(source, R.id.ll_que_one, "field 'llQue1'", LinearLayout.class);
    target.llQue2 = Utils.findRequiredViewAsType(source, R.id.ll_que_two, "field 'llQue2'", LinearLayout.class);
    target.llQue3 = Utils.findRequiredViewAsType(source, R.id.ll_que_three, "field 'llQue3'", LinearLayout.class);
    target.llQue4 = Utils.findRequiredViewAsType(source, R.id.ll_que_four, "field 'llQue4'", LinearLayout.class);
    target.llSolution = Utils.findRequiredViewAsType(source, R.id.ll_solution, "field 'llSolution'", LinearLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", CustomFontTextView.class);
    target.tvAns1 = Utils.findRequiredViewAsType(source, R.id.tv_ans_one, "field 'tvAns1'", CustomFontTextView.class);
    target.tvAns2 = Utils.findRequiredViewAsType(source, R.id.tv_ans_two, "field 'tvAns2'", CustomFontTextView.class);
    target.tvAns3 = Utils.findRequiredViewAsType(source, R.id.tv_ans_three, "field 'tvAns3'", CustomFontTextView.class);
    target.tvAns4 = Utils.findRequiredViewAsType(source, R.id.tv_answer_four, "field 'tvAns4'", CustomFontTextView.class);
    target.tvSolution = Utils.findRequiredViewAsType(source, R.id.tv_solution, "field 'tvSolution'", CustomFontTextView.class);
    target.ivSolution = Utils.findRequiredViewAsType(source, R.id.iv_solution, "field 'ivSolution'", PhotoView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", PhotoView.class);
  }

  @Override
  public void unbind() {
    SingleBookmarkQuestionShowActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.llMain = null;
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
    target.ivSolution = null;
    target.ivQuestion = null;
  }
}
