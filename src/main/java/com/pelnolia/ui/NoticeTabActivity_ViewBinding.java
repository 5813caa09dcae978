/*
 * Binds NoticeTabActivity's three view fields to views found by id under source, and nulls them on
 * unbind.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelnolia.R;

public class NoticeTabActivity_ViewBinding implements Unbinder {
  private NoticeTabActivity target;

  public NoticeTabActivity_ViewBinding(NoticeTabActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or has the wrong type. The quoted field name goes into the error
    // message.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NoticeTabActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
