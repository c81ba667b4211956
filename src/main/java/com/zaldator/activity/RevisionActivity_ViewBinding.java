/*
 * Finds the TabLayout and ViewPager2 of RevisionActivity by id and stores them in its tabLayout
 * and viewPager fields, clearing both again on unbind.
 */
package com.zaldator.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.R;
import com.google.android.material.tabs.TabLayout;

public class RevisionActivity_ViewBinding implements Unbinder {
  private RevisionActivity target;

  @UiThread
  public RevisionActivity_ViewBinding(RevisionActivity target) {
    // Searches from the window's decor view, so both ids must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RevisionActivity_ViewBinding(RevisionActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RevisionActivity target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
