package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;

/**
 * A row of the notice, work and card lists (item_list_row): a title, a date and a text.
 */
public class ListRowHolder extends RecyclerView.ViewHolder {

    final TextView title, date, text;

    ListRowHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_row, parent, false));
        title = itemView.findViewById(R.id.txtTitle);
        date = itemView.findViewById(R.id.txtDate);
        text = itemView.findViewById(R.id.txtText);
    }
}
