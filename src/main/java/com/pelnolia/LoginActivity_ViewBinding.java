/*
 * Connects LoginActivity's name field and login button to a given view tree, and unbind undoes
 * both. Button taps pass through a DebouncingOnClickListener before they reach onLoginClick.
 */
package com.pelnolia;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Throws when R.id.edtUserName is missing or is not an EditText; the quoted text names the
        // field in that error.
        target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", EditText.class);
        loginView = Utils.findRequiredView(source, R.id.btnLogin, "method 'onLoginClick'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // unbind can run only once: target is cleared right after this check, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtUserName = null;

        loginView.setOnClickListener(null);
        loginView = null;
    }
}
