/*
 * Wires the views of an inflated layout into an InventoryItemsFragment and later releases them.
 * The constructor finds each required view by id, fills the fragment's bound fields and sends
 * clicks on the floating button to onClick, which opens the filter dialog. unbind reverses this
 * once by nulling the fields and removing the listener.
 */
package com.pelnolia.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnolia.R;

public class InventoryItemsFragment_ViewBinding implements Unbinder {
  private InventoryItemsFragment target;

  /**
   * Kept only so unbind can remove the listener from the button.
   */
  private View fabView;

  public InventoryItemsFragment_ViewBinding(final InventoryItemsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    // One lookup supplies both the fabFiltre field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
    target.fabFiltre = Utils.castView(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
    fabView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryItemsFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    target.fabFiltre = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
