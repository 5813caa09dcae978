package com.pelnolia.ui;

import android.os.Bundle;

import com.pelnolia.R;

/**
 * A screen the class's student list opens, in its plainest form.
 */
public class EditStudentActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_student;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Add Student");
    }
}
