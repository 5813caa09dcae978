package com.pelnolia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the student search and the class's student list; its own screen is not part of this app's code (plainest form).
 */
public class FeeDetailsActivity extends AppCompatActivity {
}
