/*
 * Lets ButterKnife bind InventoryFilterDialog. For each of the three filter rows it finds the
 * view, stores it in the dialog's field and routes its clicks to the dialog's onClick. unbind
 * nulls the fields and removes the click listeners in the reverse role.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class InventoryFilterDialog_ViewBinding implements Unbinder {
  private InventoryFilterDialog target;

  /**
   * These copies of the clicked views let unbind detach the listeners after the dialog's own
   * fields are cleared.
   */
  private View viewTxtAll;

  private View viewTxtConsumable;

  private View viewTxtIssuable;

  public InventoryFilterDialog_ViewBinding(final InventoryFilterDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such view. The message names both the field and the onClick
    // method that need it.
    view = Utils.findRequiredView(source, R.id.txtAll, "field 'txtAll' and method 'onClick'");
    target.txtAll = Utils.castView(view, R.id.txtAll, "field 'txtAll'", TextView.class);
    viewTxtAll = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one has
    // been handled. This keeps a double tap from sending two filter codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtConsumable, "field 'txtConsumable' and method 'onClick'");
    target.txtConsumable = Utils.castView(view, R.id.txtConsumable, "field 'txtConsumable'", TextView.class);
    viewTxtConsumable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtIssuable, "field 'txtIssuable' and method 'onClick'");
    target.txtIssuable = Utils.castView(view, R.id.txtIssuable, "field 'txtIssuable'", TextView.class);
    viewTxtIssuable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryFilterDialog target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAll = null;
    target.txtConsumable = null;
    target.txtIssuable = null;

    // Removing the listeners keeps the views from calling back into a dialog that is no longer
    // bound.
    viewTxtAll.setOnClickListener(null);
    viewTxtAll = null;
    viewTxtConsumable.setOnClickListener(null);
    viewTxtConsumable = null;
    viewTxtIssuable.setOnClickListener(null);
    viewTxtIssuable = null;
  }
}
