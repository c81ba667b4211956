/*
 * Finds fourteen views of the question screen by id under a root view and stores each in the
 * matching QuestionActivity field. These are the top bar images, the progress bar and counters,
 * the next and pause controls, the bottom and child layouts, the question list and the
 * chronometer. unbind sets all fourteen back to null, so afterwards no view is held through these
 * fields. A second unbind throws.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  /**
   * Binding against the window's decor view means every id below must be in the activity's current
   * content view.
   */
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from the layout, or a view of a different class, ends
    // the constructor with an exception that quotes the field string, and the fields after it stay
    // unset.
    target.ivLogInLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'ivLogInLogo'", AppCompatImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.ivBookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'ivBookmark'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.txtTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'txtTotalSize'", AppCompatTextView.class);
    target.txtCurrentIndex = Utils.findRequiredViewAsType(source, R.id.tv_current_index, "field 'txtCurrentIndex'", AppCompatTextView.class);
    target.ivQueNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivQueNext'", AppCompatImageView.class);
    target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", CustomFontTextView.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", AppCompatImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom_control, "field 'rlBottom'", RelativeLayout.class);
    target.llChild = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'llChild'", LinearLayout.class);
    target.rlRoundrv = Utils.findRequiredViewAsType(source, R.id.rl_round_rv, "field 'rlRoundrv'", RelativeLayout.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets its target before clearing fields, so it keeps no reference to the
    // activity afterwards and repeated calls fail at the check above.
    this.target = null;

    target.ivLogInLogo = null;
    target.ivBack = null;
    target.ivBookmark = null;
    target.progressBar = null;
    target.txtTotalSize = null;
    target.txtCurrentIndex = null;
    target.ivQueNext = null;
    target.tvAnalysis = null;
    target.ivPause = null;
    target.rlBottom = null;
    target.llChild = null;
    target.rlRoundrv = null;
    target.rvQuestion = null;
    // All fourteen fields set in the constructor are cleared here; a field added to the
    // constructor needs a matching null here.
    target.chronometer = null;
  }
}
