/*
 * Shows each ClassWithSubjects as a row with a "Class:" line and a "Subjects:" line that joins
 * subject names with commas. onCreateViewHolder inflates the row layout and builds a ViewHolder,
 * which binds its TextViews through ButterKnife and registers itself as the row's click listener.
 * onBindViewHolder hands the item at that position to bind, which keeps it for later clicks.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.ClassWithSubjects;
import com.pelnolia.model.Subject;

public class HomeworkNotSentDialogAdapter extends BaseItemAdapter<ClassWithSubjects, HomeworkNotSentDialogAdapter.ViewHolder> {

    public HomeworkNotSentDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_homework_not_sent_dialog, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtSubjectName)
        TextView mTxtSubjectName;

        ClassWithSubjects item;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(ClassWithSubjects item) {
            this.item = item;
            mTxtClassName.setText("Class: " + this.item.getClassName());

            // With a null subject list the subjects view is not updated here; an empty list gives
            // "Subjects: ".
            if (item.getSubjects() != null) {

                String data = "";
                // The first name starts the string and each later one is prefixed with ", ", so
                // the names Math and Art give "Math, Art".
                for (int i = 0; i < item.getSubjects().size(); i++) {
                    if (i == 0)
                        data = ((Subject) item.getSubjects().get(i)).getName();
                    else
                        data = data + ", " + ((Subject) item.getSubjects().get(i)).getName();
                }

                mTxtSubjectName.setText("Subjects: " + data);
            }
        }

        @Override
        public void onClick(View view) {
            // Passes the row view and the item last bound to this holder.
            if (listener != null)
                listener.onItemClick(view, item);
        }
    }

}
