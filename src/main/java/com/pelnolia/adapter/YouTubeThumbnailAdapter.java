package com.pelnolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The training videos, a row each: the title and the description; a tap hands the video on.
 */
public class YouTubeThumbnailAdapter extends RecyclerView.Adapter<YouTubeThumbnailAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, VideoItem videoItem, int position);
    }

    private final List<VideoItem> items = new ArrayList<>();
    private final Context context;
    private final OnItemClickListener listener;

    public YouTubeThumbnailAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<VideoItem> videos) {
        items.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoItem item = items.get(position);
        holder.txtTitle.setText(item.getTitle());
        holder.txtSubtitle.setText(item.getDescription());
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
            view.setOnClickListener(v -> listener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition()));
        }
    }
}
