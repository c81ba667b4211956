/*
 * ButterKnife binding for TDVideoActivity. The constructors look up rv_td and tv_tab_null in the
 * window's decor view or in a given root, and assign them to the activity's fields.
 * findRequiredViewAsType throws when a view is missing or of the wrong type.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;

public class TDVideoActivity_ViewBinding implements Unbinder {
  private TDVideoActivity target;

  public TDVideoActivity_ViewBinding(TDVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TDVideoActivity_ViewBinding(TDVideoActivity target, View source) {
    this.target = target;

    target.rvTD = Utils.findRequiredViewAsType(source, R.id.rv_td, "field 'rvTD'", RecyclerView.class);
    target.tvTabNull = Utils.findRequiredViewAsType(source, R.id.tv_tab_null, "field 'tvTabNull'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    TDVideoActivity target = this.target;
    // A second unbind throws, because the first one clears the target before nulling the view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTD = null;
    target.tvTabNull = null;
  }
}
