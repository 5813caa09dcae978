package com.pelnolia.ui;

/**
 * A home screen that VerifyOtpActivity opens by user type, in its plainest form.
 */
public class KidsActivity extends DashboardActivity {
}
