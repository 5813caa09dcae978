package com.pelnolia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The timetable screen of all classes; AllTeacherTimeTableFragment keeps the class picked last here (plainest form).
 */
public class AllTeacherTimeTableActivity extends AppCompatActivity {

    public static int selectedClassId;
}
