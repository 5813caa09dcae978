package com.pelnolia.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnolia.R;
import com.pelnolia.utils.PrefsHelper;

/**
 * The home screen a login ends on, in its plainest form: the school and who is logged in.
 */
public class DashboardActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(PrefsHelper.getSchoolName(this));
        ((TextView) findViewById(R.id.txtWelcome)).setText("Welcome, " + PrefsHelper.getUserName(this));
    }
}
