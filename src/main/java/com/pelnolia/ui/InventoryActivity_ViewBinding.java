/*
 * Binds and later clears InventoryActivity's tabLayout field only; the pagerNew container is not
 * bound, so the activity refers to it just by id. A second unbind call throws
 * IllegalStateException.
 */
package com.pelnolia.ui;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.pelnolia.R;

public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  public InventoryActivity_ViewBinding(InventoryActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    InventoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
