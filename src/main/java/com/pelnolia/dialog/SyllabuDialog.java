/*
 * Shows a full-screen dialog with two choices. A tap reports 1 for the first choice or 2 for the
 * second to the listener, then closes the dialog. When listener is null, a tap only closes the
 * dialog.
 */
package com.pelnolia.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnolia.R;

public class SyllabuDialog extends DialogFragment {
    private SyllabusListener listener;
    private Context context;
    @BindView(R.id.txtAddSyllabus)
    TextView txtAddSyllabus;
    @BindView(R.id.txtCopySyllabus)
    TextView txtCopySyllabus;

    public SyllabuDialog() {
    }

    /**
     * Fields set here are not saved in arguments, so after recreation listener is null and a tap
     * only closes the dialog.
     */
    @SuppressLint("ValidFragment")
    public SyllabuDialog(Context context, SyllabusListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds the full-screen, untitled window. The two choices need no setup beyond binding.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_syllabus, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @OnClick({R.id.txtAddSyllabus, R.id.txtCopySyllabus})
    public void onClick(View view) {
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        // Each choice maps to a fixed code: txtAddSyllabus sends 1 and txtCopySyllabus sends 2.
        switch (view.getId()) {
            case R.id.txtAddSyllabus:
                listener.onSyllabusOption(1);
                break;
            case R.id.txtCopySyllabus:
                listener.onSyllabusOption(2);
                break;
            default:
                // An id not handled above returns without closing the dialog.
                return;
        }
        getDialog().dismiss();
    }

    /**
     * Gets 1 or 2 before the dialog closes.
     */
    public interface SyllabusListener {
        void onSyllabusOption(int option);
    }
}
