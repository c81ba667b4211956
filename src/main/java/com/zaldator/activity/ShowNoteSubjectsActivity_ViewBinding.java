/*
 * Fills and clears the RecyclerView field of ShowNoteSubjectsActivity under ButterKnife's Unbinder
 * contract. The constructor looks the view up by id from the given root, which defaults to the
 * window's decor view, and unbind nulls the field.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;

public class ShowNoteSubjectsActivity_ViewBinding implements Unbinder {
  private ShowNoteSubjectsActivity target;

  @UiThread
  public ShowNoteSubjectsActivity_ViewBinding(ShowNoteSubjectsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowNoteSubjectsActivity_ViewBinding(ShowNoteSubjectsActivity target, View source) {
    this.target = target;

    target.rvNotesSubject = Utils.findRequiredViewAsType(source, R.id.rv_note_subject, "field 'rvNotesSubject'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowNoteSubjectsActivity target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotesSubject = null;
  }
}
