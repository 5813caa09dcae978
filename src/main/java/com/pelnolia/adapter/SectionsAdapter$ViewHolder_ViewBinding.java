/*
 * Attaches a section row's checkbox and its surrounding layout to SectionsAdapter.ViewHolder
 * fields, and sets them back to null on unbind. Missing ids or wrong view types make binding fail
 * with an error that names the field. A second unbind throws.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class SectionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is null after unbind. The guard checks it.
   */
  private SectionsAdapter.ViewHolder target;

  public SectionsAdapter$ViewHolder_ViewBinding(SectionsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SectionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields makes a repeated unbind throw.
    this.target = null;

    target.checkBox = null;
    target.layout = null;
  }
}
