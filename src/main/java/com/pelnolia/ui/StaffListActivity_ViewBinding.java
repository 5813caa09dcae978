/*
 * Finds the tab bar, the pagerNew container and the ViewPager in the given source view and stores
 * them in the staff activity's fields, failing if one is missing or has the wrong type. unbind
 * sets them back to null, and a second call throws because target is already cleared.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelnolia.R;

public class StaffListActivity_ViewBinding implements Unbinder {
  private StaffListActivity target;

  public StaffListActivity_ViewBinding(StaffListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StaffListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mPager = null;
    target.viewPager = null;
  }
}
