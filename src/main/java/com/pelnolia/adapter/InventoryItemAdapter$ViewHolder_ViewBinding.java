/*
 * Wires an InventoryItemAdapter.ViewHolder to its row. The constructor finds nine TextViews in
 * source by id and assigns each to the matching holder field. unbind clears those fields and the
 * stored holder, and it may run just once because it throws once the holder is cleared.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class InventoryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InventoryItemAdapter.ViewHolder target;

  public InventoryItemAdapter$ViewHolder_ViewBinding(InventoryItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not a TextView, and
    // the quoted field name appears in that error.
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'txtRemarks'", TextView.class);
    target.txtAttachment = Utils.findRequiredViewAsType(source, R.id.txtAttachment, "field 'txtAttachment'", TextView.class);
    target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
    target.txtQuantity = Utils.findRequiredViewAsType(source, R.id.txtQuantity, "field 'txtQuantity'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtIssueDate = Utils.findRequiredViewAsType(source, R.id.txtIssueDate, "field 'txtIssueDate'", TextView.class);
    target.txtItemType = Utils.findRequiredViewAsType(source, R.id.txtItemType, "field 'txtItemType'", TextView.class);
  }

  @Override
  public void unbind() {
    InventoryItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before its fields, so a second unbind sees null and fails.
    this.target = null;

    target.txtStudentName = null;
    target.txtClass = null;
    target.txtRemarks = null;
    target.txtAttachment = null;
    target.txtItemName = null;
    target.txtQuantity = null;
    target.txtAmount = null;
    target.txtIssueDate = null;
    target.txtItemType = null;
  }
}
