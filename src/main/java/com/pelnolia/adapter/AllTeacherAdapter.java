/*
 * Lists Teacher entries, each row showing the name and the email. The report and timetable icons
 * show only when isTeacher() is true. One shared click handler is set on the row, the email text
 * and both icons, and it passes the tapped view, the teacher and the current position. The
 * listener therefore tells the taps apart by the view it receives. clear and addItems change the
 * list and redraw all rows.
 */
package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.Teacher;

import java.util.ArrayList;
import java.util.List;

/**
 * Teachers or staff, one row each with the email, and the report and timetable icons. Every tap
 * (icons, email, row) is handed to the listener with its view.
 */
public class AllTeacherAdapter extends RecyclerView.Adapter<AllTeacherAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, Teacher teacher, int position);
    }

    private final ItemClickListener listener;
    private final List<Teacher> items = new ArrayList<>();

    public AllTeacherAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<Teacher> teachers) {
        // Appends to the current rows, so a screen that reloads has to call clear first or the
        // same teachers appear twice.
        items.addAll(teachers);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Teacher teacher = items.get(position);
        holder.txtName.setText(teacher.getName());
        holder.txtEmail.setText(teacher.getEmail());
        // the report and timetable belong to teachers only
        holder.imgReport.setVisibility(teacher.isTeacher() ? View.VISIBLE : View.GONE);
        holder.imgTimetable.setVisibility(teacher.isTeacher() ? View.VISIBLE : View.GONE);
        // One lambda serves all four views; the view argument, for example its id, is the only
        // thing that separates a report tap from a timetable, email or row tap.
        View.OnClickListener click = v -> listener.onItemClick(v, teacher, holder.getAdapterPosition());
        for (View view : new View[]{holder.itemView, holder.txtEmail, holder.imgReport, holder.imgTimetable})
            view.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtEmail;
        final View imgReport, imgTimetable;

        ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            // The email is shown in the view with id txt_phone_number.
            txtEmail = view.findViewById(R.id.txt_phone_number);
            imgReport = view.findViewById(R.id.imgReport);
            imgTimetable = view.findViewById(R.id.imgTimetable);
        }
    }
}
