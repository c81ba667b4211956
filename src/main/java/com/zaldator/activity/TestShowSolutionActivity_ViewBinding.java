/*
 * Binds five views from the layout of TestShowSolutionActivity into its fields and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the root,
 * so the content view must already be set. Each lookup fails if the id is absent or has another
 * view type. unbind may run only once.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;

public class TestShowSolutionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private TestShowSolutionActivity target;

  public TestShowSolutionActivity_ViewBinding(TestShowSolutionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestShowSolutionActivity_ViewBinding(TestShowSolutionActivity target, View source) {
    this.target = target;

    // The id rv_question_size fills rvQuestionPosition; the quoted text names the field in the
    // error raised when the view is missing.
    target.rvQuestionPosition = Utils.findRequiredViewAsType(source, R.id.rv_question_size, "field 'rvQuestionPosition'", RecyclerView.class);
    target.rvTestQuestions = Utils.findRequiredViewAsType(source, R.id.rv_questions, "field 'rvTestQuestions'", RecyclerView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", AppCompatImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", AppCompatImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TestShowSolutionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.rvQuestionPosition = null;
    target.rvTestQuestions = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.rlBottom = null;
  }
}
