/*
 * Binds LibraryActivity's no-record layout and book RecyclerView from the source view, failing at
 * bind time if either id is missing. unbind may be called once and nulls both fields.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class LibraryActivity_ViewBinding implements Unbinder {
  private LibraryActivity target;

  public LibraryActivity_ViewBinding(LibraryActivity target, View source) {
    this.target = target;

    target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
    target.mRecyclerLibraryData = Utils.findRequiredViewAsType(source, R.id.recyclerLibraryData, "field 'mRecyclerLibraryData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LibraryActivity target = this.target;
    // A second unbind sees the target already cleared below and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNorecord = null;
    target.mRecyclerLibraryData = null;
  }
}
