/*
 * Works in one of two modes, chosen by the constructor. With (checkable, listener) it shows
 * StudentItem rows with name, admission number and a check box, and reports taps on the box or the
 * row with the current position. With a StudentClickListener it inflates SearchStudentAdapter's
 * row layout and binds Student entries instead. Each mode has its own list and its own clear/add
 * pair. Whether studentListener is non-null decides the mode in onCreateViewHolder,
 * onBindViewHolder and getItemCount.
 */
package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.Student;
import com.pelnolia.model.StudentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The students of a class, one row each; with checkable rows, a tick box that the screen uses to
 * select students. A tap on the box or on the row is handed to the listener with the row's view.
 * Made with a StudentClickListener, it shows the class's students (Student) with their buttons,
 * as the search does, and its dot menu offers the outpass too (options 1-7).
 */
public class AllStudentAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, StudentItem studentItem, int position);
    }

    /**
     * Set only at construction; a box shows only when this is true and the item itself reports
     * isCheckable().
     */
    private final boolean checkable;
    private final OnItemClickListener listener;
    private final List<StudentItem> items = new ArrayList<>();

    public AllStudentAdapterNew(boolean checkable, OnItemClickListener listener) {
        this.checkable = checkable;
        this.listener = listener;
    }

    public interface StudentClickListener {
        void onItemAction(View view, Student student, int position);
    }

    /**
     * Non-null only after the StudentClickListener constructor; this field alone picks the list,
     * the row layout and the holder type.
     */
    private StudentClickListener studentListener;
    private final List<Student> students = new ArrayList<>();

    public AllStudentAdapterNew(StudentClickListener listener) {
        // Delegating leaves checkable false and listener null, so in this mode the StudentItem
        // list and its click paths are never used.
        this(false, null);
        this.studentListener = listener;
    }

    public void clear() {
        students.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Student> list) {
        students.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * clearItems/addItems change only items, and clear/addAll change only students; using the pair
     * that does not match the mode changes a list that is not shown.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<StudentItem> students) {
        // A null list adds nothing, but the view is still refreshed.
        if (students != null)
            items.addAll(students);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder type made here must match the cast in onBindViewHolder; both choices rest on
        // the same studentListener check.
        if (studentListener != null)
            return new SearchStudentAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student, parent, false));
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_student, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (studentListener != null) {
            Student student = students.get(position);
            ((SearchStudentAdapter.ViewHolder) viewHolder).bind(student, 7, (view, option) -> studentListener.onItemAction(view, student, option));
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        StudentItem item = items.get(position);
        holder.txtName.setText(item.getName());
        holder.txtAdmissionNo.setText(item.getAdmissionNo());
        holder.chkSelect.setVisibility(checkable && item.isCheckable() ? View.VISIBLE : View.GONE);
        // Set on every bind so a recycled row shows this item's state and not the previous row's.
        // The adapter never writes the item's checked flag itself; the box is redrawn from
        // isChecked() at the next bind.
        holder.chkSelect.setChecked(item.isChecked());
        holder.chkSelect.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The count follows the list of the active mode, matching the binding above.
        return studentListener != null ? students.size() : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final TextView txtAdmissionNo;
        final CheckBox chkSelect;

        ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtAdmissionNo = view.findViewById(R.id.txtAdmissionNo);
            chkSelect = view.findViewById(R.id.chkSelect);
        }
    }
}
