/*
 * Lists sections (ClassItem) as checkboxes. The checked state is kept on each ClassItem, so
 * rebinding a recycled row restores it. A tap on the checkbox updates the item and reports it
 * through onCheckChanged. A tap on the row or its layout reaches ViewHolder.onClick, which reports
 * the item and its tagged position through onItemClick.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.ClassItem;

import java.util.ArrayList;
import java.util.List;

public class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.ViewHolder> {
    /**
     * This is called directly from the checkbox handler and checked for null in
     * ViewHolder.onClick.
     */
    private final OnSectionActionListener listener;
    private final List<ClassItem> sections = new ArrayList<>();

    public interface OnSectionActionListener {
        void onCheckChanged(View view, ClassItem classItem);

        void onItemClick(View view, ClassItem classItem, int position);
    }

    public SectionsAdapter(OnSectionActionListener onSectionActionListener) {
        this.listener = onSectionActionListener;
    }

    /**
     * Appends to the list and redraws all rows. No method here removes sections.
     */
    public void addSections(List<ClassItem> list) {
        this.sections.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The row and the layout are tagged because both send taps to ViewHolder.onClick. The
        // checkbox is not tagged.
        viewHolder.itemView.setTag(R.id.tag_view_position, Integer.valueOf(position));
        viewHolder.layout.setTag(R.id.tag_view_position, Integer.valueOf(position));
        final ClassItem section = this.sections.get(position);
        // setChecked does not run a click listener, so restoring the saved state here does not
        // report a change.
        viewHolder.checkBox.setChecked(section.isChecked());
        viewHolder.checkBox.setText(section.getName());
        // This replaces the holder's own click listener on the checkbox, so checkbox taps reach
        // onCheckChanged and never onItemClick.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox flips its state before the click listener runs, so isChecked is
                // already the new value. That value is copied to the item bound to this row.
                boolean isChecked = ((CheckBox) view).isChecked();
                section.setChecked(isChecked);
                viewHolder.checkBox.setChecked(isChecked);
                SectionsAdapter.this.listener.onCheckChanged(viewHolder.checkBox, section);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sections, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.layout)
        LinearLayout layout;

        @Override
        public void onClick(View view) {
            // A null listener means taps on the row and layout are ignored.
            if (SectionsAdapter.this.listener != null) {
                int position = -1;
                if (view.getTag(R.id.tag_view_position) != null) {
                    position = ((Integer) view.getTag(R.id.tag_view_position)).intValue();
                }
                // The section is fetched by the tapped view's position tag, which onBindViewHolder
                // sets on both the row and the layout.
                SectionsAdapter.this.listener.onItemClick(view, SectionsAdapter.this.sections.get(((Integer) view.getTag(R.id.tag_view_position)).intValue()), position);
            }
        }

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.layout.setOnClickListener(this);
            view.setOnClickListener(this);
            // Every bind replaces this with the per-section checkbox handler.
            this.checkBox.setOnClickListener(this);
        }
    }
}
