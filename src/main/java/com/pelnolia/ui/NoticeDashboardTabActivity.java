package com.pelnolia.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by the notifications; its own screen is not part of this app's code (plainest form).
 */
public class NoticeDashboardTabActivity extends AppCompatActivity {
}
