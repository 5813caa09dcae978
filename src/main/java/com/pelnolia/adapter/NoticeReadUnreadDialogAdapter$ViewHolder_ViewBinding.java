/*
 * Attaches the title text and the main layout of a read-status row to
 * MyNoticeReadUnreadDialogAdapter.ViewHolder fields, and sets them back to null on unbind. Each
 * lookup fails with an error that uses the quoted field name if the id is missing or the view has
 * the wrong type. unbind can succeed only once.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class NoticeReadUnreadDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and the guard uses that.
   */
  private NoticeReadUnreadDialogAdapter.ViewHolder target;

  public NoticeReadUnreadDialogAdapter$ViewHolder_ViewBinding(
      NoticeReadUnreadDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NoticeReadUnreadDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any second unbind throw instead of running again.
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
