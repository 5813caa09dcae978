/*
 * Finds the email field and submit button in source and assigns them to ForgotPasswordActivity;
 * unbind nulls both fields and can run only once, throwing IllegalStateException on a repeat call.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing from the layout or belongs to a view of another
    // type.
    target.mEdtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtRegisterEmail'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtRegisterEmail = null;
    target.mBtnSubmit = null;
  }
}
