/*
 * Shows a list of MenuOption items in an AlertDialog with an OK button, built from the context and
 * options handed to the constructor. The fragment keeps both in fields, so an instance built
 * without them closes itself in onCreate rather than building a list.
 */
package com.pelnolia.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelnolia.model.MenuOption;

import java.util.ArrayList;

/**
 * A legend: each option's icon and caption (in the option's colour when it gives one).
 */
public class OptionsDialog extends DialogFragment {

    private final Context context;
    private final ArrayList<MenuOption> options;

    /**
     * Used when the system rebuilds the dialog. Context and options are then unset, so onCreate
     * closes it.
     */
    public OptionsDialog() {
        this(null, null);
    }

    public OptionsDialog(Context context, ArrayList<MenuOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning showsDialog off first keeps the fragment from asking onCreateDialog for a
        // dialog, which would build the list from a null context.
        if (options == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<MenuOption>(context, android.R.layout.simple_list_item_1, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 makes the row a TextView. Its text is replaced by the title,
                // and the icon resource goes to the left.
                TextView view = (TextView) super.getView(position, convertView, parent);
                MenuOption option = getItem(position);
                view.setText(option.getTitle());
                view.setCompoundDrawablesWithIntrinsicBounds(option.getIcon(), 0, 0, 0);
                view.setCompoundDrawablePadding(16);
                // extra must be a colour string that Color.parseColor accepts, such as #FF0000, or
                // the row throws IllegalArgumentException.
                if (!TextUtils.isEmpty(option.getExtra()))
                    view.setTextColor(Color.parseColor(option.getExtra()));
                return view;
            }
        });
        // OK has no listener, so pressing it only closes the dialog.
        return new AlertDialog.Builder(context).setView(list).setPositiveButton(android.R.string.ok, null).create();
    }
}
