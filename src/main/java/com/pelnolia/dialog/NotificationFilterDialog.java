/*
 * Shows a single-choice dialog of three filters in which each row index is one more than its
 * filter value. A tap reports the filter value and closes the dialog.
 */
package com.pelnolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks which notifications to show: all (-1), unread (0) or read (1); the current one is ticked.
 */
public class NotificationFilterDialog extends DialogFragment {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int filterId);
    }

    private static final int[] FILTERS = {-1, 0, 1};
    private final Context context;
    private final int statusId;
    private final OnFilterSelectedListener listener;

    public NotificationFilterDialog(Context context, int statusId, OnFilterSelectedListener listener) {
        this.context = context;
        this.statusId = statusId;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(context)
                .setTitle("Show")
                .setSingleChoiceItems(new String[]{"All", "Unread", "Read"}, statusId + 1, (dialog, which) -> {
                    // FILTERS[which] undoes that shift, so tapping row 2 sends 1.
                    listener.onFilterSelected(FILTERS[which]);
                    dialog.dismiss();
                })
                .create();
    }
}
