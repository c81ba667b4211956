/*
 * Connects StatisticsActivity's view fields to its layout and releases them again. The
 * constructors look up each id under a root view and assign it to the matching field. The
 * one-argument form uses the window's decor view, so the content view must already be set. unbind
 * clears the target reference first and then sets every field to null.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs; unbind uses it to detect a second call.
   */
  private StatisticsActivity target;

  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // The decor view is the window's root, so the lookups cover the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not of the given class,
    // and the quoted field description names the field in that error.
    target.txtStrength = Utils.findRequiredViewAsType(source, R.id.txt_strength, "field 'txtStrength'", AppCompatTextView.class);
    target.txtTestCompleted = Utils.findRequiredViewAsType(source, R.id.txt_test_completed, "field 'txtTestCompleted'", AppCompatTextView.class);
    target.txtVideoWatched = Utils.findRequiredViewAsType(source, R.id.txt_video_watched, "field 'txtVideoWatched'", AppCompatTextView.class);
    target.txtQBankCompleted = Utils.findRequiredViewAsType(source, R.id.txt_qbank_completed, "field 'txtQBankCompleted'", AppCompatTextView.class);
    target.txtWatchVideoHours = Utils.findRequiredViewAsType(source, R.id.txt_watch_video_hours, "field 'txtWatchVideoHours'", AppCompatTextView.class);
    target.txtMcqAverage = Utils.findRequiredViewAsType(source, R.id.txt_mcq_average, "field 'txtMcqAverage'", AppCompatTextView.class);
    target.txtMcqIncorrect = Utils.findRequiredViewAsType(source, R.id.txt_mcq_incorrect, "field 'txtMcqIncorrect'", AppCompatTextView.class);
    // The id here is mcq_correct while the field is txtMcqCorrect; binding goes by the id, so the
    // layout must use exactly that id.
    target.txtMcqCorrect = Utils.findRequiredViewAsType(source, R.id.mcq_correct, "field 'txtMcqCorrect'", AppCompatTextView.class);
    target.txtMcqAttempted = Utils.findRequiredViewAsType(source, R.id.txt_mcq_attempted, "field 'txtMcqAttempted'", AppCompatTextView.class);
    target.txtPastExam = Utils.findRequiredViewAsType(source, R.id.txt_past_exam, "field 'txtPastExam'", AppCompatTextView.class);
    target.txtTnd = Utils.findRequiredViewAsType(source, R.id.txt_tnd, "field 'txtTnd'", AppCompatTextView.class);
    target.txtOverallPercentage = Utils.findRequiredViewAsType(source, R.id.txt_test_percentage, "field 'txtOverallPercentage'", AppCompatTextView.class);
    target.txtMockTest = Utils.findRequiredViewAsType(source, R.id.txt_mock_test, "field 'txtMockTest'", AppCompatTextView.class);
    target.tvAllSubjectStrength = Utils.findRequiredViewAsType(source, R.id.tv_all_subject_strength, "field 'tvAllSubjectStrength'", AppCompatTextView.class);
    // The only field bound as ProgressBar rather than AppCompatTextView; it is the one setData
    // sizes from the qbank totals.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.circularProgressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StatisticsActivity target = this.target;
    // A second unbind on the same instance throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind call hits the check above.
    this.target = null;

    target.txtStrength = null;
    target.txtTestCompleted = null;
    target.txtVideoWatched = null;
    target.txtQBankCompleted = null;
    target.txtWatchVideoHours = null;
    target.txtMcqAverage = null;
    target.txtMcqIncorrect = null;
    target.txtMcqCorrect = null;
    target.txtMcqAttempted = null;
    target.txtPastExam = null;
    target.txtTnd = null;
    target.txtOverallPercentage = null;
    target.txtMockTest = null;
    target.tvAllSubjectStrength = null;
    target.progressBar = null;
  }
}
