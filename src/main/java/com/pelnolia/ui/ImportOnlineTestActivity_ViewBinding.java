/*
 * Connects ImportOnlineTestActivity to its layout. It fills the activity's view fields and
 * attaches click listeners to the date label, save button and cancel button, all forwarding to the
 * activity's onClick. The clickable views are also kept here so unbind can detach their listeners
 * after clearing the fields.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.pelnolia.R;

public class ImportOnlineTestActivity_ViewBinding implements Unbinder {
  private ImportOnlineTestActivity target;

  /**
   * dateView, saveView and cancelView are held only so unbind can remove their listeners.
   * cancelView has no matching activity field.
   */
  private View dateView;

  private View saveView;

  private View cancelView;

  public ImportOnlineTestActivity_ViewBinding(final ImportOnlineTestActivity target,
      View source) {
    this.target = target;

    View view;
    // findView followed by castView is used where one view both fills a field and gets a listener,
    // so the same View instance serves both.
    view = Utils.findRequiredView(source, R.id.txtDate, "field 'mTxtDate' and method 'onClick'");
    target.mTxtDate = Utils.castView(view, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edtTestName, "field 'mEdtName'", EditText.class);
    target.mCheckPublic = Utils.findRequiredViewAsType(source, R.id.chkIsPublic, "field 'mCheckPublic'", CheckBox.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // btnCancel is looked up only for its click, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ImportOnlineTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDate = null;
    target.btnSave = null;
    target.mEdtName = null;
    target.mCheckPublic = null;
    target.toolbar = null;

    // Each anonymous listener captured the final target, so it would keep calling onClick on the
    // activity after unbind unless it is removed here.
    dateView.setOnClickListener(null);
    dateView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
