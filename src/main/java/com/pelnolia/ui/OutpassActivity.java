package com.pelnolia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the class's student list and a notification; its own screen is not part of this app's code (plainest form).
 */
public class OutpassActivity extends AppCompatActivity {
}
