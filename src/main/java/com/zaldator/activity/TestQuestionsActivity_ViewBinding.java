/*
 * Copies the views of a TestQuestionsActivity layout into that activity's fields by resource id,
 * and clears them again on unbind. The constructor looks up each view under a root view and casts
 * it to the field's type. unbind sets every one of those fields to null and drops the stored
 * activity. Construction must come first, and unbind can run only once for each binder, because a
 * second call throws.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;

public class TestQuestionsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings are already cleared.
   */
  private TestQuestionsActivity target;

  /**
   * Uses the window's decor view as the root, so the activity must already have its content view
   * set or the lookups below find nothing.
   */
  public TestQuestionsActivity_ViewBinding(TestQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through ButterKnife's Utils.findRequiredViewAsType. The quoted "field '…'"
   * text names the field in the error raised when the id is absent or the view is not of the
   * requested class.
   */
  public TestQuestionsActivity_ViewBinding(TestQuestionsActivity target, View source) {
    this.target = target;

    target.ivBack = Utils
        .findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.ivPause = Utils
        .findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", AppCompatImageView.class);
    target.ivClose = Utils
        .findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    target.rvTestQuestion = Utils
        .findRequiredViewAsType(source, R.id.rv_test_questions, "field 'rvTestQuestion'",
            RecyclerView.class);
    target.rvQuestionBox = Utils
        .findRequiredViewAsType(source, R.id.rv_questions, "field 'rvQuestionBox'",
            RecyclerView.class);
    target.btnNext = Utils
        .findRequiredViewAsType(source, R.id.btn_Next, "field 'btnNext'", CustomFontButton.class);
    target.btnQuit = Utils
        .findRequiredViewAsType(source, R.id.btn_quit, "field 'btnQuit'", CustomFontButton.class);
    target.btnQuestionSubmit = Utils
        .findRequiredViewAsType(source, R.id.btn_question_submit, "field 'btnQuestionSubmit'",
            CustomFontButton.class);
    // The requested class must match the view actually inflated for this id: AppCompatButton here,
    // where the other buttons use CustomFontButton.
    target.btnSubmit = Utils
        .findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'",
            AppCompatButton.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'",
        CustomFontTextView.class);
    target.rlQuestion = Utils
        .findRequiredViewAsType(source, R.id.rl_questions, "field 'rlQuestion'",
            RelativeLayout.class);
    target.rlQuestionAnswer = Utils
        .findRequiredViewAsType(source, R.id.rl_question_answer, "field 'rlQuestionAnswer'",
            RelativeLayout.class);
    target.rlRootLayout = Utils
        .findRequiredViewAsType(source, R.id.rl_root, "field 'rlRootLayout'", RelativeLayout.class);
    target.llQuestions = Utils
        .findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'",
            LinearLayout.class);
    target.llButton = Utils
        .findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.tvTitleQue = Utils
        .findRequiredViewAsType(source, R.id.tv_title_questions, "field 'tvTitleQue'",
            CustomFontTextView.class);
    target.tvTestTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_test_title, "field 'tvTestTitle'",
            CustomFontTextView.class);
    target.tvAttempted = Utils
        .findRequiredViewAsType(source, R.id.tv_attempted, "field 'tvAttempted'",
            CustomFontTextView.class);
    target.tvUnAttempted = Utils
        .findRequiredViewAsType(source, R.id.tv_un_attempted, "field 'tvUnAttempted'",
            CustomFontTextView.class);
    target.tvSkipped = Utils
        .findRequiredViewAsType(source, R.id.tv_skipped, "field 'tvSkipped'",
            CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled. This
    // is what makes a repeated unbind fail at the check instead of nulling fields twice.
    TestQuestionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from keeping references to its views after
    // unbinding.
    target.ivBack = null;
    target.ivPause = null;
    target.ivClose = null;
    target.rvTestQuestion = null;
    target.rvQuestionBox = null;
    target.btnNext = null;
    target.btnQuit = null;
    target.btnQuestionSubmit = null;
    target.btnSubmit = null;
    target.tvTimer = null;
    target.rlQuestion = null;
    target.rlQuestionAnswer = null;
    target.rlRootLayout = null;
    target.llQuestions = null;
    target.llButton = null;
    target.tvTitleQue = null;
    target.tvTestTitle = null;
    target.tvAttempted = null;
    target.tvUnAttempted = null;
    target.tvSkipped = null;
  }
}
