package com.pelnolia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by a notification; its own screen is not part of this app's code (plainest form).
 */
public class AdminNoteDetailActivity extends AppCompatActivity {
}
