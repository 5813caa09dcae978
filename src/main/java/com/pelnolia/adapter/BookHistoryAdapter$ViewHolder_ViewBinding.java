/*
 * Wires a BookHistoryAdapter.ViewHolder to its row views. The constructor looks up each required
 * TextView by id in the source view and stores it in the holder's matching field, and unbind later
 * nulls those same fields. The target reference is the only state: it is set once in the
 * constructor and cleared by the first unbind, so unbind may run only once per binding.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class BookHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookHistoryAdapter.ViewHolder target;

  public BookHistoryAdapter$ViewHolder_ViewBinding(BookHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or is not a TextView, so
    // the row layout must contain all six ids.
    target.mTxtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
    target.mTxtBookCode = Utils.findRequiredViewAsType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtDateofIssue = Utils.findRequiredViewAsType(source, R.id.txt_date_of_issue, "field 'mTxtDateofIssue'", TextView.class);
    target.mTxtDateofReturn = Utils.findRequiredViewAsType(source, R.id.txt_date_of_return, "field 'mTxtDateofReturn'", TextView.class);
    target.mTxtReturn = Utils.findRequiredViewAsType(source, R.id.txtReturn, "field 'mTxtReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    BookHistoryAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBookName = null;
    target.mTxtBookCode = null;
    target.mTxtStudentName = null;
    target.mTxtDateofIssue = null;
    target.mTxtDateofReturn = null;
    target.mTxtReturn = null;
  }
}
