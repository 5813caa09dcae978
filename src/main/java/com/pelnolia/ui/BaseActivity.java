package com.pelnolia.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelnolia.R;

/**
 * Every screen: it sets the screen's layout, and finds the toolbar the layout may hold.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected boolean hasToolbar() {
        return getToolbar() != null;
    }

    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    /** Hides the soft keyboard from the focused view. */
    protected void hideKeyboard() {
        android.view.View view = getCurrentFocus();
        if (view != null)
            ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
