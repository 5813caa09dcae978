/*
 * Shows uploaded documents in a RecyclerView, each with a thumbnail and a delete icon, and reports
 * taps on the row or the icon to a listener. The adapter owns its list and changes it through
 * addItems and clearItems, and refresh redraws all rows. onBindViewHolder builds each image URL
 * from stored preferences and chooses between a fixed PDF icon and a Glide image load by file
 * type. The position written into view tags links each click back to the list.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnolia.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.pelnolia.model.Document;

import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.ViewHolder> {

    private final OnDocumentClickListener listener;
    private final List<Document> documents;
    private final Context context;

    public DocumentsAdapter(Context context,OnDocumentClickListener listener) {
        this.context=context;
        this.documents = new ArrayList<>();
        this.listener = listener;
    }

    public void addItems(List<Document> items) {
        documents.addAll(items);
        notifyDataSetChanged();
    }
    public void clearItems() {
        documents.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws every row from the current list without adding or removing items.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public interface OnDocumentClickListener {
        void onItemClick(View view, Document document, int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.imgDocument)
        ImageView imgDocument;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        /**
         * Captured from the layout before any bind so PDF rows can restore it after an image row
         * set CENTER_CROP on this recycled view.
         */
        private final ImageView.ScaleType defaultScaleType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultScaleType = imgDocument.getScaleType();
            txtTitle.setVisibility(View.GONE);
            view.setOnClickListener(this);
            imgDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            view.getId();
            // Works for both the row and the delete icon because each carries the position tag;
            // the listener can compare view ids to tell which one was tapped.
            listener.onItemClick(view, documents.get((Integer) view.getTag(R.id.tag_view_position)), (Integer) view.getTag(R.id.tag_view_position));
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgDelete.setTag(R.id.tag_view_position, position);
        Document item = documents.get(position);
        // The URL is the base URL, then "ParentDocument/", the user id, "/" and the file name,
        // with the first two values read from preferences through the delete icon's context.
        String url = PrefsHelper.getBaseUrl(holder.imgDelete.getContext())+"ParentDocument/"+
                PrefsHelper.getUserId(holder.imgDelete.getContext())+"/"+item.getFileName();
        // getFileType must be non-null here; the comparison ignores case, so "PDF" and "pdf" both
        // get the icon.
        if (item.getFileType().equalsIgnoreCase("pdf")) {
            // Clearing Glide's request for this view stops an earlier image load on the recycled
            // holder from overwriting the PDF icon.
            Glide.with(holder.imgDocument.getContext()).clear(holder.imgDocument);
            holder.imgDocument.setScaleType(holder.defaultScaleType);
            holder.imgDocument.setImageDrawable(holder.imgDocument.getContext().getResources().getDrawable(R.drawable.ic_pdf));
        } else {
            holder.imgDocument.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Skipping the memory and disk caches means each bind fetches the file again, so a
            // replaced file with the same name shows its new content.
            Glide.with(holder.imgDocument.getContext())
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.imgDocument);
        }
        holder.txtTitle.setText(item.getTitle());

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_documents, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return documents.size();
    }
}
