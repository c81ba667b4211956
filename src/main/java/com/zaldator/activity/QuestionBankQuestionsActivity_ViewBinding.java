/*
 * Looks up thirteen views of QuestionBankQuestionsActivity by resource id and stores each in the
 * matching field of that activity, then clears those fields again when unbind is called. All
 * lookups happen in the constructor, so the layout must already be set on the activity, and unbind
 * may run only once per instance.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

public class QuestionBankQuestionsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null so that a second call can be
   * detected.
   */
  private QuestionBankQuestionsActivity target;

  @UiThread
  public QuestionBankQuestionsActivity_ViewBinding(QuestionBankQuestionsActivity target) {
    // Searches the whole window through its decor view, so every id below must exist somewhere in
    // the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBankQuestionsActivity_ViewBinding(QuestionBankQuestionsActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view under source, casts it to the given class, and throws if it is
    // missing; the quoted label names the field in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", AppCompatImageView.class);
    target.ivQueNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivQueNext'", AppCompatImageView.class);
    target.ivLogInLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'ivLogInLogo'", AppCompatImageView.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    target.txtCurrentIndex = Utils.findRequiredViewAsType(source, R.id.tv_current_index, "field 'txtCurrentIndex'", AppCompatTextView.class);
    target.txtTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'txtTotalSize'", AppCompatTextView.class);
    target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", CustomFontTextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom_control, "field 'rlBottom'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.llChild = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'llChild'", LinearLayout.class);
    target.rlRoundrv = Utils.findRequiredViewAsType(source, R.id.rl_round_rv, "field 'rlRoundrv'", RelativeLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBankQuestionsActivity target = this.target;
    // A second unbind finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field drops the activity's references to the view tree; any of these
    // fields read after unbind is null.
    target.ivBack = null;
    target.ivPause = null;
    target.ivQueNext = null;
    target.ivLogInLogo = null;
    target.rvQuestion = null;
    target.txtCurrentIndex = null;
    target.txtTotalSize = null;
    target.tvAnalysis = null;
    target.rlBottom = null;
    target.progressBar = null;
    target.llChild = null;
    target.rlRoundrv = null;
    target.chronometer = null;
  }
}
