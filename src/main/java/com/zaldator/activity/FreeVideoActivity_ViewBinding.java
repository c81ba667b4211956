/*
 * Links FreeVideoActivity's two @BindView fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view. Each lookup fails
 * with an exception if the id is missing or the view is of another type.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.google.android.material.tabs.TabLayout;

public class FreeVideoActivity_ViewBinding implements Unbinder {
  private FreeVideoActivity target;

  public FreeVideoActivity_ViewBinding(FreeVideoActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public FreeVideoActivity_ViewBinding(FreeVideoActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    FreeVideoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
