/*
 * Holds a context, a list of items and an optional click listener that subclasses use while they
 * create and bind their own view holders. Subclasses read rows through getItem and report taps
 * through the protected listener. setList replaces the whole list.
 */
package com.pelnolia.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of one type whose rows report a tap to the caller's listener.
 */
public abstract class BaseItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item);
    }

    protected final Context context;
    /**
     * Stays null until setOnItemClickListener runs, so a subclass reading it has to allow for
     * null.
     */
    protected OnItemClickListener<T> listener;
    private final List<T> items = new ArrayList<>();

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public void setList(List<T> list) {
        items.clear();
        // A null list leaves the adapter empty instead of failing; either way all rows are
        // redrawn.
        if (list != null)
            items.addAll(list);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
