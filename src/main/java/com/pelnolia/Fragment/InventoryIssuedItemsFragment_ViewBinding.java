/*
 * Wires the views of an inflated layout into an InventoryIssuedItemsFragment and later releases
 * them. The constructor looks up each required view by id, stores it in the fragment's fields and
 * routes clicks on the floating button to the fragment's onClick. unbind undoes this once by
 * nulling the fields and removing the listener.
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

public class InventoryIssuedItemsFragment_ViewBinding implements Unbinder {
  private InventoryIssuedItemsFragment target;

  /**
   * Kept only so unbind can remove the click listener that the constructor set on the button.
   */
  private View fabView;

  public InventoryIssuedItemsFragment_ViewBinding(final InventoryIssuedItemsFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    // The button is looked up once as a plain View, so one reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
    target.fabFiltre = Utils.castView(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener from ButterKnife drops clicks that come in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryIssuedItemsFragment target = this.target;
    // A second call fails here because the first call nulled target.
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
