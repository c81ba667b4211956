/*
 * Connects BookMarksActivity's btnBookmarks field to the required button with id btn_bookmarks,
 * and clears the field again on unbind.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;

public class BookMarksActivity_ViewBinding implements Unbinder {
  private BookMarksActivity target;

  @UiThread
  public BookMarksActivity_ViewBinding(BookMarksActivity target) {
    // Uses the window's decor view as the root searched for the button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMarksActivity_ViewBinding(BookMarksActivity target, View source) {
    this.target = target;

    target.btnBookmarks = Utils.findRequiredViewAsType(source, R.id.btn_bookmarks, "field 'btnBookmarks'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMarksActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBookmarks = null;
  }
}
