/*
 * Binds the record screen's views into the activity's fields and routes clicks on the start,
 * mark-attendance and raise-alarm buttons to the activity's single onClick method through
 * debouncing listeners. The pick and drop buttons and the toolbar are only assigned and get no
 * listener here. The constructor does all the binding. unbind then clears the fields and detaches
 * the three listeners, and it may run only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class RecordActivityJobServiceNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared so a second unbind can be detected.
   */
  private RecordActivityJobServiceNew target;

  /**
   * Only the three views that get a click listener are kept, so unbind can detach their listeners
   * later.
   */
  private View startView;

  private View markAttendanceView;

  private View raiseAlarmView;

  public RecordActivityJobServiceNew_ViewBinding(final RecordActivityJobServiceNew target,
      View source) {
    this.target = target;

    View view;
    // Throws if btnStart is absent from source; the description string names the field and method
    // in that error message.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btnStart, "field 'mBtnStart'", Button.class);
    startView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // released, so a quick double tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons call the same target.onClick, so that method has to tell them apart by
        // the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance' and method 'onClick'");
    target.mBtnMarkAttendance = Utils.castView(view, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance'", Button.class);
    markAttendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm' and method 'onClick'");
    target.mBtnRaiseAlarm = Utils.castView(view, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm'", Button.class);
    raiseAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are assigned but get no click listener, so they need no stored reference for
    // unbind.
    target.mBtnPick = Utils.findRequiredViewAsType(source, R.id.btnPick, "field 'mBtnPick'", Button.class);
    target.mBtnDrop = Utils.findRequiredViewAsType(source, R.id.btnDrop, "field 'mBtnDrop'", Button.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RecordActivityJobServiceNew target = this.target;
    // Makes unbind single-use: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mBtnMarkAttendance = null;
    target.mBtnRaiseAlarm = null;
    target.mBtnPick = null;
    target.mBtnDrop = null;
    target.mActionBarToolbar = null;

    // Removing the listener stops the view from keeping the anonymous listener, and through it the
    // activity, reachable after unbinding.
    startView.setOnClickListener(null);
    startView = null;
    markAttendanceView.setOnClickListener(null);
    markAttendanceView = null;
    raiseAlarmView.setOnClickListener(null);
    raiseAlarmView = null;
  }
}
