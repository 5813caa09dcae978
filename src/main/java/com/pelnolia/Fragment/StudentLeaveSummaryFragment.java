package com.pelnolia.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Opened by the notice and homework screens; its own screen is not part of this app's code (plainest form).
 */
public class StudentLeaveSummaryFragment extends Fragment {

    public static String TAG = "StudentLeaveSummaryFragment";
}
