/*
 * Attaches the nine views of a library-book row to SearchLibraryDataAdapter.ViewHolder fields:
 * four text views for book details, edit and delete icons, issue and history labels, and the
 * layout that holds the actions. unbind sets each field back to null. Every lookup is required, so
 * the row layout has to contain all nine ids with the right view types, or binding fails with an
 * error that names the field. A second unbind throws because the holder reference is cleared
 * first.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class SearchLibraryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run.
   */
  private SearchLibraryDataAdapter.ViewHolder target;

  public SearchLibraryDataAdapter$ViewHolder_ViewBinding(SearchLibraryDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
    target.mTxtBookCode = Utils.findRequiredViewAsType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
    target.mTxtIsAvailable = Utils.findRequiredViewAsType(source, R.id.txt_is_available, "field 'mTxtIsAvailable'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
    target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mImgEdit'", ImageView.class);
    target.mTxtIssue = Utils.findRequiredViewAsType(source, R.id.txtIssue, "field 'mTxtIssue'", TextView.class);
    target.mTxtHistory = Utils.findRequiredViewAsType(source, R.id.txtHistory, "field 'mTxtHistory'", TextView.class);
    // The holder constructor uses layoutActions right after binding to show or hide it. It must be
    // bound before that code runs, and it is.
    target.layoutActions = Utils.findRequiredViewAsType(source, R.id.layoutActions, "field 'layoutActions'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchLibraryDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes the guard reject any repeated unbind.
    this.target = null;

    target.mTxtBookName = null;
    target.mTxtBookCode = null;
    target.mTxtIsAvailable = null;
    target.mTxtStudentName = null;
    target.mImgDelete = null;
    target.mImgEdit = null;
    target.mTxtIssue = null;
    target.mTxtHistory = null;
    target.layoutActions = null;
  }
}
