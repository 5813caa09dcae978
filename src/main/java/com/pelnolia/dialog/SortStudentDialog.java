package com.pelnolia.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks how a class's students are sorted: by roll number (mode 1) or by name (mode 2); the
 * current one is ticked. Hands on "RollNo" or "Name", or "" when cancelled.
 */
public class SortStudentDialog extends DialogFragment {

    public interface SortListener {
        void onSortSelected(String sortKey);
    }

    private static final String[] KEYS = {"RollNo", "Name"};
    private final int sortMode;
    private final SortListener listener;

    public SortStudentDialog(int sortMode, SortListener listener) {
        this.sortMode = sortMode;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Sort by")
                .setSingleChoiceItems(new String[]{"Roll number", "Name"}, sortMode - 1, (dialog, which) -> {
                    listener.onSortSelected(KEYS[which]);
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onSortSelected(""))
                .create();
    }
}
