/*
 * Connects each annotated view field of ClassStudentListActivity to its view in the given layout,
 * and disconnects them again. The constructor looks up each id in source and casts the view to the
 * field's type. unbind nulls every field and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.pelnolia.R;

public class ClassStudentListActivity_ViewBinding implements Unbinder {
  private ClassStudentListActivity target;

  public ClassStudentListActivity_ViewBinding(ClassStudentListActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when an id is missing or its view
    // has another type.
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.fabMenuDelete = Utils.findRequiredViewAsType(source, R.id.fabMenuDelete, "field 'fabMenuDelete'", FloatingActionButton.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.floatMenu, "field 'fabMenu'", FloatingActionMenu.class);
    target.fabMenuAdd = Utils.findRequiredViewAsType(source, R.id.fabMenuAdd, "field 'fabMenuAdd'", FloatingActionButton.class);
    target.fabMenuBlock = Utils.findRequiredViewAsType(source, R.id.fabMenuBlock, "field 'fabMenuBlock'", FloatingActionButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ClassStudentListActivity target = this.target;
    // The target is nulled before the fields are cleared, so this check catches any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpnClassName = null;
    target.fabMenuDelete = null;
    target.fabMenu = null;
    target.fabMenuAdd = null;
    target.fabMenuBlock = null;
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.edtSearch = null;
  }
}
