/*
 * Binds the six @BindView fields of MnemonicsActivity to their views and clears them again.
 * ButterKnife.bind(this) in the activity reaches the one-argument constructor, which searches the
 * window's decor view.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

public class MnemonicsActivity_ViewBinding implements Unbinder {
  private MnemonicsActivity target;

  @UiThread
  public MnemonicsActivity_ViewBinding(MnemonicsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MnemonicsActivity_ViewBinding(MnemonicsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout change fails at bind time.
    target.rvMnemonics = Utils.findRequiredViewAsType(source, R.id.rv_mnemonics, "field 'rvMnemonics'", RecyclerView.class);
    target.tvMnemonics = Utils.findRequiredViewAsType(source, R.id.tv_mnemonics, "field 'tvMnemonics'", CustomFontTextView.class);
    target.tvNoResultFound = Utils.findRequiredViewAsType(source, R.id.tv_no_result_found, "field 'tvNoResultFound'", CustomFontTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", CustomFontTextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", AppCompatSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MnemonicsActivity target = this.target;
    // A second unbind throws because the target reference is cleared first. After the first
    // unbind, every bound field in the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMnemonics = null;
    target.tvMnemonics = null;
    target.tvNoResultFound = null;
    target.tvType = null;
    target.llType = null;
    target.seekBar = null;
  }
}
