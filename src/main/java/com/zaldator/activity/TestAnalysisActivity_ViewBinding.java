/*
 * Binds the nine summary views of TestAnalysisActivity, the title, date, marks, time, answer
 * counts and review button, to views found by id, and clears them on unbind. Every lookup is
 * required: a missing id or a view of another type fails with an error that names the field. The
 * target reference is the only state, and unbind clears it before the fields.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;

public class TestAnalysisActivity_ViewBinding implements Unbinder {
  private TestAnalysisActivity target;

  @UiThread
  public TestAnalysisActivity_ViewBinding(TestAnalysisActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run,
    // which TestAnalysisActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestAnalysisActivity_ViewBinding(TestAnalysisActivity target, View source) {
    this.target = target;

    target.tvTestTitle = Utils.findRequiredViewAsType(source, R.id.tv_test_title, "field 'tvTestTitle'", CustomFontTextView.class);
    target.tvTestDate = Utils.findRequiredViewAsType(source, R.id.tv_test_date, "field 'tvTestDate'", CustomFontTextView.class);
    target.tvMarks = Utils.findRequiredViewAsType(source, R.id.tv_marks, "field 'tvMarks'", CustomFontTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CustomFontTextView.class);
    target.tvAttempted = Utils.findRequiredViewAsType(source, R.id.tv_attempted, "field 'tvAttempted'", CustomFontTextView.class);
    target.tvUnAttempted = Utils.findRequiredViewAsType(source, R.id.tv_unattempted, "field 'tvUnAttempted'", CustomFontTextView.class);
    target.tvCorrected = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrected'", CustomFontTextView.class);
    target.tvInCorrected = Utils.findRequiredViewAsType(source, R.id.tv_incorrect, "field 'tvInCorrected'", CustomFontTextView.class);
    // The review button is bound as CustomFontButton, so the layout's btn_review_answer must be
    // that type or the lookup fails.
    target.btnReviewAnswer = Utils.findRequiredViewAsType(source, R.id.btn_review_answer, "field 'btnReviewAnswer'", CustomFontButton.class);
  }

  /**
   * Throws IllegalStateException when called after the bindings were already cleared; overriding
   * subclasses must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    TestAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to these views after unbinding.
    target.tvTestTitle = null;
    target.tvTestDate = null;
    target.tvMarks = null;
    target.tvTime = null;
    target.tvAttempted = null;
    target.tvUnAttempted = null;
    target.tvCorrected = null;
    target.tvInCorrected = null;
    target.btnReviewAnswer = null;
  }
}
