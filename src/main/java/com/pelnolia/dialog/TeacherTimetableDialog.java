/*
 * Shows a list dialog titled with the lesson's subject and class names. The tapped row becomes a
 * 1-based option id for the listener. All eight options are always listed, and nothing is checked.
 */
package com.pelnolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelnolia.model.TimetableEntry;

/**
 * The screens of one lesson of a teacher's timetable; hands on the chosen one's id (1 attendance,
 * 2 homework, 3 notice, 4 syllabus, 5 diary, 6 warning card, 7 appreciation card, 8 performance).
 */
public class TeacherTimetableDialog extends DialogFragment {

    public interface OnOptionSelectListener {
        void onOptionSelected(int optionId);
    }

    /**
     * The order here fixes the ids, each one being the position plus one, so reordering the array
     * changes what each id means to the listener.
     */
    private static final String[] OPTIONS = {"Attendance", "Homework", "Notice", "Syllabus", "Diary",
            "Warning Card", "Appreciation Card", "Performance"};
    private final Context context;
    private final TimetableEntry entry;
    private final OnOptionSelectListener listener;

    public TeacherTimetableDialog(Context context, TimetableEntry entry, OnOptionSelectListener listener) {
        this.context = context;
        this.entry = entry;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(context)
                .setTitle(entry.getSubjectName() + " - " + entry.getClassName())
                .setItems(OPTIONS, (dialog, which) -> listener.onOptionSelected(which + 1))
                .create();
    }
}
