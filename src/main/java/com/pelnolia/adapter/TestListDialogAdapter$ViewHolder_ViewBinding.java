/*
 * Binds a list row's holder to its title TextView and main RelativeLayout, each found by id in the
 * row view and cast to its type. unbind clears both fields and drops the target.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class TestListDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestListDialogAdapter.ViewHolder target;

  public TestListDialogAdapter$ViewHolder_ViewBinding(TestListDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TestListDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
