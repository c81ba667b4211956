/*
 * Fills TestBookmarkDataActivity's two view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root, and a missing id
 * or wrong view type makes the lookup fail. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

public class TestBookmarkDataActivity_ViewBinding implements Unbinder {
  private TestBookmarkDataActivity target;

  public TestBookmarkDataActivity_ViewBinding(TestBookmarkDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestBookmarkDataActivity_ViewBinding(TestBookmarkDataActivity target, View source) {
    this.target = target;

    target.rvTestBookmark = Utils.findRequiredViewAsType(source, R.id.rv_test_bookmark, "field 'rvTestBookmark'", RecyclerView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    TestBookmarkDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTestBookmark = null;
    target.tvSubjectName = null;
  }
}
