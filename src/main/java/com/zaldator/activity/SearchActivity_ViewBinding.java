/*
 * Looks up SearchActivity's search field and result list by id under a source view and assigns
 * them to its fields; unbind clears both, and a second unbind throws.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.etToolbarSearch = Utils.findRequiredViewAsType(source, R.id.et_toolbar_search_text, "field 'etToolbarSearch'", AppCompatEditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target doubles as the bound flag, nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etToolbarSearch = null;
    target.rvSearch = null;
  }
}
