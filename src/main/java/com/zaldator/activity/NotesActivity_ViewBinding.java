/*
 * Binds NotesActivity's RecyclerView and two text views by id from the given root view; a missing
 * or mismatched view throws during construction. unbind nulls those fields and the stored target,
 * so a second call throws IllegalStateException.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

public class NotesActivity_ViewBinding implements Unbinder {
  private NotesActivity target;

  public NotesActivity_ViewBinding(NotesActivity target) {
    // With no root given, the binding searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NotesActivity_ViewBinding(NotesActivity target, View source) {
    this.target = target;

    target.rvNotes = Utils.findRequiredViewAsType(source, R.id.rv_notes, "field 'rvNotes'", RecyclerView.class);
    target.tvToolbarText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tvToolbarText'", CustomFontTextView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    NotesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotes = null;
    target.tvToolbarText = null;
    target.tvNull = null;
  }
}
