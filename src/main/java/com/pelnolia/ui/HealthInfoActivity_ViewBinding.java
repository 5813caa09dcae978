/*
 * Binds HealthInfoActivity's pagerNew container, tab strip and ViewPager from the inflated root
 * view, and clears the same three fields in unbind, which throws IllegalStateException on a second
 * call. pagerNew must resolve to a LinearLayout, matching the mPager field type.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.pelnolia.R;

public class HealthInfoActivity_ViewBinding implements Unbinder {
  private HealthInfoActivity target;

  public HealthInfoActivity_ViewBinding(HealthInfoActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HealthInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
