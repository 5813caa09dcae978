/*
 * Looks up the five views BookHistoryActivity works with in the given root view and stores them in
 * its fields: the history list, the no-record layout, the class and admission-number panel, the
 * search box and the class spinner. unbind() clears the same five fields, so they are only valid
 * between construction and unbinding.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class BookHistoryActivity_ViewBinding implements Unbinder {
  private BookHistoryActivity target;

  public BookHistoryActivity_ViewBinding(BookHistoryActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
    // naming the quoted field, so a layout without one of these views fails as soon as the binding
    // is built.
    target.mRecyclerBookHistory = Utils.findRequiredViewAsType(source, R.id.recyclerBookHistory, "field 'mRecyclerBookHistory'", RecyclerView.class);
    target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
    target.layoutClassNameAdmsnCode = Utils.findRequiredViewAsType(source, R.id.layoutClassNameAdmsnCode, "field 'layoutClassNameAdmsnCode'", LinearLayout.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", EditText.class);
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClassName, "field 'mSpnClassName'", Spinner.class);
  }

  @Override
  public void unbind() {
    BookHistoryActivity target = this.target;
    // The target is nulled on the first call, so calling unbind() twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerBookHistory = null;
    target.mLayoutNorecord = null;
    target.layoutClassNameAdmsnCode = null;
    target.mEdtSearch = null;
    target.mSpnClassName = null;
  }
}
