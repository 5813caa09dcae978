package com.pelnolia.ui;

import android.os.Bundle;

import com.pelnolia.R;

/**
 * A screen the bus trip screen opens during a trip, in its plainest form.
 */
public class RaiseAlarmActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raise_alarm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Raise Alarm");
    }
}
