/*
 * Builds a list dialog of lesson actions and maps the tapped row back to a fixed code. Because of
 * that mapping a code means the same action whether or not Attendance is shown.
 */
package com.pelnolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The screens of a lesson: 1 Syllabus, 2 Homework, 3 Notice, 4 Gallery, 5 Diary, 6 Attendance (class
 * teachers only), 7 Warning Card, 8 Appreciation Card, 9 Leave, 10 Performance; the chosen code goes to the listener.
 */
public class ClassTimetableDialog extends DialogFragment {

    public interface ActionListener {
        void onAction(int which);
    }

    private static final String[] ACTIONS = {"Syllabus", "Homework", "Notice", "Gallery", "Diary", "Attendance",
            "Warning Card", "Appreciation Card", "Leave", "Performance"};

    private final Context context;
    private final boolean isClassTeacher;
    private final ActionListener listener;

    public ClassTimetableDialog(Context context, boolean isClassTeacher, ActionListener listener) {
        this.context = context;
        this.isClassTeacher = isClassTeacher;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        java.util.List<String> names = new java.util.ArrayList<>();
        java.util.List<Integer> codes = new java.util.ArrayList<>();
        // Index 5 is "Attendance", left out for anyone who is not a class teacher. names and codes
        // are filled together, so a row's position indexes both lists.
        for (int i = 0; i < ACTIONS.length; i++) {
            if (i == 5 && !isClassTeacher)
                continue;
            names.add(ACTIONS[i]);
            // A code is the array position plus one, so it does not shift when Attendance is
            // hidden. Without Attendance, row 5 shows "Warning Card" and codes.get(5) is 7.
            codes.add(i + 1);
        }
        return new AlertDialog.Builder(context)
                .setItems(names.toArray(new String[0]), (dialog, which) -> listener.onAction(codes.get(which))).create();
    }
}
