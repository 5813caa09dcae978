package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.TimetableEntry;

import java.util.ArrayList;

/**
 * Rows of a day's lessons: time, subject, class and teacher. The category icon, the syllabus and homework
 * buttons and the row go to the listener with the row's position; the overflow button offers its menu
 * and hands on the chosen entry's position. The class timetable's menu comes under btn_dot (1 notice,
 * 2 gallery, 3 diary, 4 attendance, 5 warning card, 6 leave, 7 performance, 8 appreciation), a
 * teacher's timetable's under img_dot (1 syllabus, 2 notice).
 */
public class AdminTecherTimeTableAdapter extends RecyclerView.Adapter<AdminTecherTimeTableAdapter.ViewHolder> {

    public interface ClickListener {
        void onClick(View view, TimetableEntry entry, int position);
    }

    private static final String[] MORE = {"Notice", "Gallery", "Diary", "Attendance", "Warning Card", "Leave", "Performance", "Appreciation Card"};
    private static final String[] LESSON = {"Syllabus", "Notice"};

    private final ArrayList<TimetableEntry> entries = new ArrayList<>();
    private final ClickListener listener;
    private final int dotId;

    public AdminTecherTimeTableAdapter(ClickListener listener) {
        this(R.id.btn_dot, listener);
    }

    /** dotId: R.id.btn_dot for the class timetable's menu, R.id.img_dot for a teacher's timetable's. */
    public AdminTecherTimeTableAdapter(int dotId, ClickListener listener) {
        this.dotId = dotId;
        this.listener = listener;
    }

    public void clear() {
        entries.clear();
    }

    public void addAll(ArrayList<TimetableEntry> items) {
        entries.addAll(items);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetable, parent, false);
        view.findViewById(R.id.btn_dot).setId(dotId);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimetableEntry entry = entries.get(position);
        holder.time.setText(entry.getTimeSlot());
        holder.subject.setText(entry.getSubjectName() + " - " + entry.getClassName());
        holder.teacher.setText(entry.getTeacherName());
        View.OnClickListener click = v -> listener.onClick(v, entry, holder.getAdapterPosition());
        holder.itemView.setOnClickListener(click);
        holder.itemView.findViewById(R.id.img_category).setOnClickListener(click);
        holder.itemView.findViewById(R.id.btn_syllabus).setOnClickListener(click);
        holder.itemView.findViewById(R.id.btn_homework).setOnClickListener(click);
        holder.itemView.findViewById(dotId).setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(v.getContext(), v);
            String[] options = dotId == R.id.img_dot ? LESSON : MORE;
            for (int i = 0; i < options.length; i++)
                menu.getMenu().add(0, i + 1, i + 1, options[i]);
            menu.setOnMenuItemClickListener(item -> {
                listener.onClick(v, entry, item.getItemId());
                return true;
            });
            menu.show();
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time, subject, teacher;

        ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.txtTime);
            subject = view.findViewById(R.id.txtSubject);
            teacher = view.findViewById(R.id.txtTeacher);
        }
    }
}
