/*
 * Keeps a reference to FragmentHolderActivity for the life of the binding; no views or listeners
 * are bound, so unbind only clears that reference.
 */
package com.pelnolia.ui;

import android.view.View;

import butterknife.Unbinder;

/**
 * FragmentHolderActivity binds no view: this only keeps the target until unbind.
 */
public class FragmentHolderActivity_ViewBinding implements Unbinder {
  private FragmentHolderActivity target;

  public FragmentHolderActivity_ViewBinding(final FragmentHolderActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    FragmentHolderActivity target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
