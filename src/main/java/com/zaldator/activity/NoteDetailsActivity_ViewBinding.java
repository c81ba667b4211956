/*
 * Binds NoteDetailsActivity's annotated view fields by finding each id in the given root view and
 * casting it to the field's type; a missing or wrongly typed view throws while the constructor
 * runs. unbind nulls those same fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.zaldator.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

public class NoteDetailsActivity_ViewBinding implements Unbinder {
  private NoteDetailsActivity target;

  public NoteDetailsActivity_ViewBinding(NoteDetailsActivity target) {
    // With no root given, the binding searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NoteDetailsActivity_ViewBinding(NoteDetailsActivity target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
    target.tvNoteShortDescription = Utils.findRequiredViewAsType(source, R.id.tv_short_description, "field 'tvNoteShortDescription'", CustomFontTextView.class);
    target.tvNoteFullDescription = Utils.findRequiredViewAsType(source, R.id.tv_full_description, "field 'tvNoteFullDescription'", CustomFontTextView.class);
    target.tvToolbarText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tvToolbarText'", CustomFontTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.note_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    NoteDetailsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvNoteShortDescription = null;
    target.tvNoteFullDescription = null;
    target.tvToolbarText = null;
    target.webView = null;
  }
}
