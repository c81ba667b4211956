/*
 * Looks up the nine views that CompletedMCQAnalysisActivity fills and listens to (title, date,
 * time and answer-count labels, the review and rate buttons, and the rating bar) and stores them
 * in its fields; unbind clears them again. The fields must be set before the activity's
 * findViewById runs, because that method attaches click listeners to the bound buttons and starts
 * the load that writes the labels.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;

public class CompletedMCQAnalysisActivity_ViewBinding implements Unbinder {
  private CompletedMCQAnalysisActivity target;

  @UiThread
  public CompletedMCQAnalysisActivity_ViewBinding(CompletedMCQAnalysisActivity target) {
    // The decor view is used as the root so every view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletedMCQAnalysisActivity_ViewBinding(CompletedMCQAnalysisActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under source, or it throws an error naming
    // the quoted field.
    target.tvMcqTitle = Utils.findRequiredViewAsType(source, R.id.tv_mcq_title, "field 'tvMcqTitle'", CustomFontTextView.class);
    target.tvMcqDate = Utils.findRequiredViewAsType(source, R.id.tv_mcq_date, "field 'tvMcqDate'", CustomFontTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CustomFontTextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_corrected, "field 'tvCorrect'", CustomFontTextView.class);
    target.tvInCorrect = Utils.findRequiredViewAsType(source, R.id.tv_in_correct, "field 'tvInCorrect'", CustomFontTextView.class);
    target.tvSkipped = Utils.findRequiredViewAsType(source, R.id.tv_skipped, "field 'tvSkipped'", CustomFontTextView.class);
    target.btnReviewAnswer = Utils.findRequiredViewAsType(source, R.id.btn_review_answer, "field 'btnReviewAnswer'", CustomFontButton.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", CustomFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedMCQAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind fails the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.tvMcqTitle = null;
    target.tvMcqDate = null;
    target.tvTime = null;
    target.tvCorrect = null;
    target.tvInCorrect = null;
    target.tvSkipped = null;
    target.btnReviewAnswer = null;
    target.ratingBar = null;
    target.btnRate = null;
  }
}
