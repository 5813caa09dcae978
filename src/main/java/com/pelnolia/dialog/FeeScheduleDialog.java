/*
 * Shows the schedule names as a multi-choice list. The checked array holds the starting ticks and
 * is then kept up to date on each tap. OK gathers the ticked schedules in list order and passes
 * them to onItemsSelected. Cancel only closes the dialog.
 */
package com.pelnolia.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelnolia.model.FeeSchedule;

import java.util.ArrayList;

/**
 * A list of fee schedules to tick one or more of; OK hands the ticked ones to the listener.
 */
public class FeeScheduleDialog extends DialogFragment {

    private Context context;
    private ArrayList<FeeSchedule> schedules;
    private int selectedId;
    private Listener listener;

    public interface Listener {
        void onItemSelected(String id);

        void onItemsSelected(ArrayList<FeeSchedule> selected);
    }

    public FeeScheduleDialog() {
    }

    /** selectedId: the schedule ticked at the start, -1 for none. */
    @SuppressLint("ValidFragment")
    public FeeScheduleDialog(Context context, ArrayList<FeeSchedule> schedules, int selectedId, Listener listener) {
        this.context = context;
        // A null list becomes an empty one, so size() below works and the dialog shows no rows.
        this.schedules = schedules != null ? schedules : new ArrayList<>();
        this.selectedId = selectedId;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[schedules.size()];
        boolean[] checked = new boolean[schedules.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = schedules.get(i).getName();
            // Schedule ids are strings, so selectedId is compared as text: 12 matches "12" but not
            // "012". -1 ticks nothing unless a schedule's id is "-1". Every schedule with a
            // matching id is ticked.
            checked[i] = String.valueOf(selectedId).equals(schedules.get(i).getId());
        }
        return new AlertDialog.Builder(context)
                .setTitle("Fee Schedule")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("OK", (dialog, which) -> {
                    ArrayList<FeeSchedule> selected = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++)
                        if (checked[i])
                            selected.add(schedules.get(i));
                    // When nothing is ticked, an empty list is handed on.
                    listener.onItemsSelected(selected);
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
