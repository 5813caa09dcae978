package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The school sessions, a row each: the name and the dates it runs between.
 */
public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.ViewHolder> {

    public interface OnSessionClickListener {
        void onItemClick(View view, SessionInfo item, int position, boolean isLongClick);
    }

    private final List<SessionInfo> items = new ArrayList<>();
    private final OnSessionClickListener listener;

    public SessionListAdapter(OnSessionClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<SessionInfo> sessions) {
        items.clear();
        items.addAll(sessions);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SessionInfo item = items.get(position);
        holder.txtTitle.setText(item.getName());
        holder.txtSubtitle.setText(item.getStartDate() + " - " + item.getEndDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle, txtSubtitle;

        ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtSubtitle = view.findViewById(R.id.txtSubtitle);
            view.setOnClickListener(v -> listener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition(), false));
            view.setOnLongClickListener(v -> {
                listener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition(), true);
                return true;
            });
        }
    }
}
