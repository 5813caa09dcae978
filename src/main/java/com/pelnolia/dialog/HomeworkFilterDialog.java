/*
 * Offers a two-option filter, active or inactive, for homework or, when itemType is
 * OnlineSchedule, for schedules. The current filterType, 0 or 1, gets a light gray background on
 * its option. Tapping an option reports 0 or 1 through FilterListener if one is set, then closes
 * the dialog.
 */
package com.pelnolia.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnolia.R;

import com.pelnolia.utils.AppUtils;

public class HomeworkFilterDialog extends DialogFragment {

    @BindView(R.id.txt_active_homework)
    TextView txtActiveHomework;
    @BindView(R.id.txt_inactive_homework)
    TextView txtInactiveHomwork;
    private Context context;
    private FilterListener listener;
    /**
     * 0 highlights the active option and 1 the inactive one; any other value highlights neither.
     */
    private int filterType;
    /**
     * Starts empty, so the no-argument constructor leads to the homework labels.
     */
    private String itemType = "";

    /**
     * The no-argument constructor leaves context and listener null. Clicking an option before they
     * are set only closes the dialog.
     */
    public HomeworkFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public HomeworkFilterDialog (Context context, int filterType, String itemType, FilterListener listener) {
        this.context = context;
        this.itemType = itemType;
        this.listener = listener;
        this.filterType = filterType;
    }

    private void highlightSelectedTab() {
        switch (filterType) {
            case 0:
                txtActiveHomework.setBackground(AppUtils.getDrawable(context, R.color.light_gray));
                break;
            case 1:
                txtInactiveHomwork.setBackground(AppUtils.getDrawable(context, R.color.light_gray));
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_homework_filter, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        highlightSelectedTab();
        // Any itemType other than OnlineSchedule, compared case-insensitively, gets the homework
        // labels.
        if (itemType.equalsIgnoreCase("OnlineSchedule")) {
            txtActiveHomework.setText("Active Schedule");
            txtInactiveHomwork.setText("Inactive Schedule");
        } else {
            txtActiveHomework.setText("Active Homework");
            txtInactiveHomwork.setText("Inactive Homework");
        }
        return view;
    }

    public interface FilterListener {
        void onFilterSelected(int type);
    }

    /**
     * Either option closes the dialog, even when no listener is set.
     */
    @OnClick({R.id.txt_active_homework, R.id.txt_inactive_homework})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_active_homework:
                if (listener != null) listener.onFilterSelected(0);
                getDialog().dismiss();
                break;
            case R.id.txt_inactive_homework:
                if (listener != null) listener.onFilterSelected(1);
                getDialog().dismiss();
                break;
        }
    }
}
