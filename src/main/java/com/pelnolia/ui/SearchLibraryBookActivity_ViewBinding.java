/*
 * Finds the no-record layout, the search field and the book list in the given source view and
 * stores them in the activity's fields, failing if one is missing or has the wrong type. unbind
 * sets those fields back to null and can be called only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class SearchLibraryBookActivity_ViewBinding implements Unbinder {
  private SearchLibraryBookActivity target;

  public SearchLibraryBookActivity_ViewBinding(SearchLibraryBookActivity target, View source) {
    this.target = target;

    target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.mRecyclerLibraryData = Utils.findRequiredViewAsType(source, R.id.recyclerLibraryData, "field 'mRecyclerLibraryData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchLibraryBookActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNorecord = null;
    target.edtSearch = null;
    target.mRecyclerLibraryData = null;
  }
}
