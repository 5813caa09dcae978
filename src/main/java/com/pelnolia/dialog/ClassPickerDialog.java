/*
 * Lists the class names in a single-choice dialog, with the class whose id equals classId checked.
 * A tap reports the row position and then that row's id and name to the listener, and closes the
 * dialog.
 */
package com.pelnolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelnolia.model.ClassInfo;

import java.util.ArrayList;

/**
 * Picks one class of a list (the current one checked) and hands its id and name to the listener.
 */
public class ClassPickerDialog extends DialogFragment {

    public interface ClassSelectListener {
        void onClassClick(int position);

        void onClassSelected(int id, String name);
    }

    private final Context context;
    private final ArrayList<ClassInfo> classes;
    private final int classId;
    private final ClassSelectListener listener;

    public ClassPickerDialog(Context context, ArrayList<ClassInfo> classes, int classId, String from, ClassSelectListener listener) {
        this.context = context;
        this.classes = classes;
        this.classId = classId;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[classes.size()];
        // -1 leaves no row checked when no class has classId, for example classId 0 with ids 3, 4
        // and 5. If two classes share the id, the later one is checked.
        int checked = -1;
        for (int i = 0; i < classes.size(); i++) {
            names[i] = classes.get(i).getName();
            if (classes.get(i).getId() == classId)
                checked = i;
        }
        return new AlertDialog.Builder(context).setTitle("Select Class")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // onClassClick gets the row position first; onClassSelected then gets the id
                    // and name of that same row.
                    listener.onClassClick(which);
                    listener.onClassSelected(classes.get(which).getId(), classes.get(which).getName());
                    dialog.dismiss();
                }).create();
    }
}
