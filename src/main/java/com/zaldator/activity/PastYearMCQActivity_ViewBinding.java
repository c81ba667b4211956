/*
 * Binds PastYearMCQActivity's tabLayout and viewPager fields to views by id and clears them on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws an exception naming the field if an id is missing or has another view type. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.google.android.material.tabs.TabLayout;

public class PastYearMCQActivity_ViewBinding implements Unbinder {
  private PastYearMCQActivity target;

  public PastYearMCQActivity_ViewBinding(PastYearMCQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PastYearMCQActivity_ViewBinding(PastYearMCQActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    PastYearMCQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
