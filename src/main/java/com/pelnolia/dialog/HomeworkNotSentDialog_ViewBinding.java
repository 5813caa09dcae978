/*
 * Lets ButterKnife bind HomeworkNotSentDialog: it copies the list and title views from the
 * inflated layout into the dialog's fields. unbind nulls those fields.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class HomeworkNotSentDialog_ViewBinding implements Unbinder {
  private HomeworkNotSentDialog target;

  public HomeworkNotSentDialog_ViewBinding(HomeworkNotSentDialog target, View source) {
    this.target = target;

    // Throws if the layout has no view with that id or the view is of another type. The quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkNotSentDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtTitle = null;
  }
}
