/*
 * Looks up the detail container and toolbar in source and assigns them to the activity's fields.
 * Each lookup throws if the id is missing or has the wrong view type. unbind nulls both fields and
 * throws if called again.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class ScheduleAttendedDetailActivity_ViewBinding implements Unbinder {
  private ScheduleAttendedDetailActivity target;

  public ScheduleAttendedDetailActivity_ViewBinding(ScheduleAttendedDetailActivity target,
      View source) {
    this.target = target;

    target.layoutDetail = Utils.findRequiredViewAsType(source, R.id.layoutDetail, "field 'layoutDetail'", LinearLayout.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ScheduleAttendedDetailActivity target = this.target;
    // Makes unbind single-use: a second call sees target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDetail = null;
    target.mActionBarToolbar = null;
  }
}
