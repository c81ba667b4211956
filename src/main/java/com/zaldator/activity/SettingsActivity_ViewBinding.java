/*
 * Connects the settings activity to its layout views. The constructor looks up each view id in a
 * source view and assigns it, cast to its expected type, to the activity's package-private fields.
 * unbind() later sets all of those fields back to null. The target reference serves as a one-time
 * guard: once it is cleared, a second unbind() throws.
 */
package com.zaldator.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active. unbind() sets it to null, and that null marks the bindings
   * as cleared.
   */
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type. The quoted field name is included in that error message.
    target.swLanguage = Utils.findRequiredViewAsType(source, R.id.switch_language, "field 'swLanguage'", Switch.class);
    target.swTimer = Utils.findRequiredViewAsType(source, R.id.switch_timer, "field 'swTimer'", Switch.class);
    target.swNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'swNotification'", Switch.class);
    target.txtLanguage = Utils.findRequiredViewAsType(source, R.id.txt_language, "field 'txtLanguage'", AppCompatTextView.class);
    target.txtTheme = Utils.findRequiredViewAsType(source, R.id.txt_theme, "field 'txtTheme'", AppCompatTextView.class);
    target.txtFont = Utils.findRequiredViewAsType(source, R.id.txt_font, "field 'txtFont'", AppCompatTextView.class);
    target.ivTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'ivTheme'", AppCompatImageView.class);
    target.ivFont = Utils.findRequiredViewAsType(source, R.id.iv_font, "field 'ivFont'", AppCompatImageView.class);
    target.llLanguage = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'llLanguage'", LinearLayout.class);
    target.llFontQbankTest = Utils.findRequiredViewAsType(source, R.id.ll_font_qbank_test, "field 'llFontQbankTest'", LinearLayout.class);
    target.llThemeQbankTest = Utils.findRequiredViewAsType(source, R.id.ll_theme_qbank_test, "field 'llThemeQbankTest'", LinearLayout.class);
    target.llEnableTimer = Utils.findRequiredViewAsType(source, R.id.ll_enable_timer, "field 'llEnableTimer'", LinearLayout.class);
    target.llNotification = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'llNotification'", LinearLayout.class);
    target.llChangePassword = Utils.findRequiredViewAsType(source, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
    target.llSubscribeYoutube = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_youtube, "field 'llSubscribeYoutube'", LinearLayout.class);
    target.llFollowInstagram = Utils.findRequiredViewAsType(source, R.id.ll_follow_instagram, "field 'llFollowInstagram'", LinearLayout.class);
    target.llLikeFacebook = Utils.findRequiredViewAsType(source, R.id.ll_like_facebook, "field 'llLikeFacebook'", LinearLayout.class);
    target.llLogoutFromSecondDevice = Utils.findRequiredViewAsType(source, R.id.ll_logout_from_second_device, "field 'llLogoutFromSecondDevice'", LinearLayout.class);
    target.llLogout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Guards against a second call: once target is null, unbind() throws rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the guard above.
    this.target = null;

    // Each field assigned in the constructor is set back to null here, so the activity no longer
    // holds its views.
    target.swLanguage = null;
    target.swTimer = null;
    target.swNotification = null;
    target.txtLanguage = null;
    target.txtTheme = null;
    target.txtFont = null;
    target.ivTheme = null;
    target.ivFont = null;
    target.llLanguage = null;
    target.llFontQbankTest = null;
    target.llThemeQbankTest = null;
    target.llEnableTimer = null;
    target.llNotification = null;
    target.llChangePassword = null;
    target.llSubscribeYoutube = null;
    target.llFollowInstagram = null;
    target.llLikeFacebook = null;
    target.llLogoutFromSecondDevice = null;
    target.llLogout = null;
  }
}
