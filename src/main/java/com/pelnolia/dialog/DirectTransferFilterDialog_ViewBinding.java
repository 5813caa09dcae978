/*
 * Connects the four filter text views of a DirectTransferFilterDialog to its fields and sends taps
 * on all of them to the one onClick, which maps each id to a filter code. Each view found is also
 * stored here so that unbind can remove its listener. unbind nulls the dialog's fields and these
 * references, and throws on a second call once the target is cleared.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DirectTransferFilterDialog_ViewBinding implements Unbinder {
  private DirectTransferFilterDialog target;

  /**
   * One field per view that carries a listener, each kept only for unbind.
   */
  private View viewTxtAll;

  private View viewTxtPending;

  private View viewTxtApproved;

  private View viewTxtRejected;

  public DirectTransferFilterDialog_ViewBinding(DirectTransferFilterDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
    target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
    viewTxtAll = view;
    // All four listeners call the same onClick; the id of the tapped view decides the filter code
    // there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
    target.txtPending = Utils.castView(view, R.id.txt_pending, "field 'txtPending'", TextView.class);
    viewTxtPending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_approved, "field 'txtApproved' and method 'onClick'");
    target.txtApproved = Utils.castView(view, R.id.txt_approved, "field 'txtApproved'", TextView.class);
    viewTxtApproved = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rejected, "field 'txtRejecetd' and method 'onClick'");
    target.txtRejecetd = Utils.castView(view, R.id.txt_rejected, "field 'txtRejecetd'", TextView.class);
    viewTxtRejected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DirectTransferFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind stops at the check above.
    this.target = null;

    target.txtAll = null;
    target.txtPending = null;
    target.txtApproved = null;
    target.txtRejecetd = null;

    // Each stored view is used directly here, so unbind relies on the constructor having set all
    // four.
    viewTxtAll.setOnClickListener(null);
    viewTxtAll = null;
    viewTxtPending.setOnClickListener(null);
    viewTxtPending = null;
    viewTxtApproved.setOnClickListener(null);
    viewTxtApproved = null;
    viewTxtRejected.setOnClickListener(null);
    viewTxtRejected = null;
  }
}
