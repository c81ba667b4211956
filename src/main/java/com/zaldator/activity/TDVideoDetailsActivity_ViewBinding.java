/*
 * Wires sixteen view fields of TDVideoDetailsActivity to views looked up by resource id under a
 * given root view, and clears them again on unbind. Each lookup goes through Butter Knife's
 * findRequiredViewAsType, which fails with an error naming the field when the id is absent or the
 * view has another type. The stored target reference is the only state: unbind empties it before
 * touching the fields, so a second unbind throws instead of running again.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

public class TDVideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private TDVideoDetailsActivity target;

  @UiThread
  public TDVideoDetailsActivity_ViewBinding(TDVideoDetailsActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TDVideoDetailsActivity_ViewBinding(TDVideoDetailsActivity target, View source) {
    this.target = target;

    // The quoted field description is only used in the error text when this id is missing or has
    // the wrong type.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", LinearLayout.class);
    target.llCompleted = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llCompleted'", LinearLayout.class);
    target.llNotes = Utils.findRequiredViewAsType(source, R.id.ll_notes, "field 'llNotes'", LinearLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoLayout'", FrameLayout.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", CustomFontTextView.class);
    target.tvVideoRate = Utils.findRequiredViewAsType(source, R.id.tv_video_rate, "field 'tvVideoRate'", CustomFontTextView.class);
    target.ivVideoDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivVideoDownload'", AppCompatImageView.class);
    target.ivComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'ivComplete'", AppCompatImageView.class);
    target.llRating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'llRating'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", CustomFontButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", CustomFontButton.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", CustomFontTextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // Bound as the androidx ViewPager class, so the layout's viewpager id must hold that type
    // here, unlike TestActivity, which expects ViewPager2.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TDVideoDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the old views once the bindings
    // are released.
    target.llRoot = null;
    target.llCompleted = null;
    target.llNotes = null;
    target.playerView = null;
    target.videoLayout = null;
    target.tvVideoName = null;
    target.tvVideoRate = null;
    target.ivVideoDownload = null;
    target.ivComplete = null;
    target.llRating = null;
    target.ratingBar = null;
    target.btnRate = null;
    target.btnCancel = null;
    target.tvFeedback = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
