package com.pelnolia.ui;

import android.os.Bundle;

import com.pelnolia.R;

/**
 * A screen the bus trip screen opens during a trip, in its plainest form.
 */
public class DriverAttendanceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Mark Attendance");
    }
}
