/*
 * Shows the training videos in TitleRowHolder rows: the title on top and the description below.
 * addAll appends and clear empties, and each of them redraws the whole list, so the owner needs no
 * separate notify. A tap hands the listener the video and its position at tap time; the Context
 * passed to the constructor is not kept.
 */
package com.pelnolia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The training videos, a row each: the title and the description; a tap hands the video on.
 */
public class YouTubeThumbnailAdapter extends RecyclerView.Adapter<TitleRowHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, VideoItem videoItem, int position);
    }

    private final List<VideoItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public YouTubeThumbnailAdapter(Context context, OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends, so a page loaded twice appears twice; call clear first to replace.
     */
    public void addAll(List<VideoItem> videos) {
        items.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public TitleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(TitleRowHolder holder, int position) {
        VideoItem item = items.get(position);
        holder.txtTitle.setText(item.getTitle());
        holder.txtSubtitle.setText(item.getDescription());
        // The position is read at tap time and is -1 if the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
