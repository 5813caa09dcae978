package com.pelnolia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the notice, homework and timetable screens; its own screen is not part of this app's code (plainest form).
 */
public class DiaryActivity extends AppCompatActivity {
}
