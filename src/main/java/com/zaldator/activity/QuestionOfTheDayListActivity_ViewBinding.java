/*
 * Finds the RecyclerView with id rv_question_of_the_day and stores it in
 * QuestionOfTheDayListActivity.rvQuestionsList, clearing that field again on unbind.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;

public class QuestionOfTheDayListActivity_ViewBinding implements Unbinder {
  private QuestionOfTheDayListActivity target;

  @UiThread
  public QuestionOfTheDayListActivity_ViewBinding(QuestionOfTheDayListActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionOfTheDayListActivity_ViewBinding(QuestionOfTheDayListActivity target,
      View source) {
    this.target = target;

    target.rvQuestionsList = Utils.findRequiredViewAsType(source, R.id.rv_question_of_the_day, "field 'rvQuestionsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionOfTheDayListActivity target = this.target;
    // Unbinding twice throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQuestionsList = null;
  }
}
