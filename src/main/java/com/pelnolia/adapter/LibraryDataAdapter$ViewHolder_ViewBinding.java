/*
 * Wires a LibraryDataAdapter.ViewHolder to its row view. The constructor finds the book name, book
 * code, issue-date and return-date TextViews by id and stores them on the holder. unbind drops the
 * holder reference and then nulls those fields.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class LibraryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LibraryDataAdapter.ViewHolder target;

  public LibraryDataAdapter$ViewHolder_ViewBinding(LibraryDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, throws here with the quoted field name in
    // the message.
    target.mTxtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
    target.mTxtBookCode = Utils.findRequiredViewAsType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
    target.mTxtDateOfIssue = Utils.findRequiredViewAsType(source, R.id.txt_date_of_issue, "field 'mTxtDateOfIssue'", TextView.class);
    target.mTxtDateOfReturn = Utils.findRequiredViewAsType(source, R.id.txt_date_of_return, "field 'mTxtDateOfReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    LibraryDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail with IllegalStateException.
    this.target = null;

    target.mTxtBookName = null;
    target.mTxtBookCode = null;
    target.mTxtDateOfIssue = null;
    target.mTxtDateOfReturn = null;
  }
}
