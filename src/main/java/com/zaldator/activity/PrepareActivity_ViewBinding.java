/*
 * Looks up each @BindView field of PrepareActivity by id, assigns it, and clears those fields
 * again on unbind. The one-argument constructor uses the activity window's decor view as the root
 * to search, so it must run after setContentView has inflated the layout.
 * Utils.findRequiredViewAsType throws an exception naming the field when the id is absent or the
 * view has another type, so the layout must contain all ten ids.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

public class PrepareActivity_ViewBinding implements Unbinder {
  private PrepareActivity target;

  public PrepareActivity_ViewBinding(PrepareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrepareActivity_ViewBinding(PrepareActivity target, View source) {
    this.target = target;

    // The string argument is the field description used in the exception message if the lookup
    // fails.
    target.rvPrepare = Utils.findRequiredViewAsType(source, R.id.rv_prepare, "field 'rvPrepare'", RecyclerView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", AppCompatImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", AppCompatImageView.class);
    target.llPastYearMcq = Utils.findRequiredViewAsType(source, R.id.ll_past_year_msq, "field 'llPastYearMcq'", LinearLayout.class);
    target.llCustomModule = Utils.findRequiredViewAsType(source, R.id.ll_custom_module, "field 'llCustomModule'", LinearLayout.class);
    target.llTd = Utils.findRequiredViewAsType(source, R.id.ll_td, "field 'llTd'", LinearLayout.class);
    target.cvRapidRevision = Utils.findRequiredViewAsType(source, R.id.cv_rapid_revision, "field 'cvRapidRevision'", CardView.class);
    target.cvFreeVideos = Utils.findRequiredViewAsType(source, R.id.cv_free_videos, "field 'cvFreeVideos'", CardView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.tvProgressbar = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgressbar'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    PrepareActivity target = this.target;
    // unbind may run only once; the target reference is dropped so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the activity no longer holds them after unbinding.
    target.rvPrepare = null;
    target.ivSearch = null;
    target.ivDownload = null;
    target.llPastYearMcq = null;
    target.llCustomModule = null;
    target.llTd = null;
    target.cvRapidRevision = null;
    target.cvFreeVideos = null;
    target.progressBar = null;
    target.tvProgressbar = null;
  }
}
