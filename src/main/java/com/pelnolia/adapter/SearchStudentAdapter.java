package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.Student;

import java.util.ArrayList;

/**
 * The students a search found, one row each with their class and phone. The row's buttons, its
 * phone and the row itself are handed to the listener with the view; the dot button's menu hands
 * the chosen option (1 performance, 2 gallery, 3 warning cards, 4 leaves, 5 fees, 6 call).
 */
public class SearchStudentAdapter extends RecyclerView.Adapter<SearchStudentAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, Student student, int option);
    }

    static final String[] OPTIONS = {"Performance", "Gallery", "Warning Cards", "Leaves", "Fees", "Call", "Outpass"};

    private final ItemClickListener listener;
    private final ArrayList<Student> items = new ArrayList<>();

    public SearchStudentAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Student> students) {
        items.clear();
        items.addAll(students);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Student student = items.get(position);
        holder.bind(student, 6, (view, option) -> listener.onItemClick(view, student, option));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** What a row of a student hands on: the view, and for the dot menu the option. */
    interface RowAction {
        void onAction(View view, int option);
    }

    /** A student's row (adapter_student), shared with the class's student list. */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtClass, txtPhone;

        ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtClass = view.findViewById(R.id.txtClass);
            txtPhone = view.findViewById(R.id.txt_contactNumber);
        }

        void bind(Student student, int options, RowAction action) {
            txtName.setText(student.getName());
            txtClass.setText(student.getClassName());
            txtPhone.setText(student.getMobile());
            View.OnClickListener click = v -> action.onAction(v, getAdapterPosition());
            itemView.setOnClickListener(click);
            for (int id : new int[]{R.id.btn_attandance, R.id.btn_homework, R.id.btn_notice, R.id.txt_contactNumber, R.id.imgPhone})
                itemView.findViewById(id).setOnClickListener(click);
            itemView.findViewById(R.id.btn_dot).setOnClickListener(v -> {
                PopupMenu menu = new PopupMenu(v.getContext(), v);
                for (int i = 0; i < options; i++)
                    menu.getMenu().add(0, i + 1, i + 1, OPTIONS[i]);
                menu.setOnMenuItemClickListener(item -> {
                    action.onAction(v, item.getItemId());
                    return true;
                });
                menu.show();
            });
        }
    }
}
