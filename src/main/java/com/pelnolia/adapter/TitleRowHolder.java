package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;

/**
 * A row of the free-teacher, session and video lists (adapter_list_row): a title and a line below it.
 */
public class TitleRowHolder extends RecyclerView.ViewHolder {

    final TextView txtTitle, txtSubtitle;

    TitleRowHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_row, parent, false));
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtSubtitle = itemView.findViewById(R.id.txtSubtitle);
    }
}
