/*
 * Shows four filter choices, highlights the one passed in, and hands the tapped choice back to a
 * listener as an int before closing. The codes are -1 for all, and 0, 1 and 2 for pending,
 * approved and rejected. The highlight switch and the click switch use the same codes, so changing
 * one mapping means changing the other. Context, the current filter and the listener come only
 * from the three-argument constructor, so a dialog that the system rebuilds without them closes.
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

public class DirectTransferFilterDialog extends DialogFragment {

    @BindView(R.id.txt_pending)
    TextView txtPending;
    @BindView(R.id.txt_approved)
    TextView txtApproved;
    @BindView(R.id.txt_rejected)
    TextView txtRejecetd;
    @BindView(R.id.txt_all)
    TextView txtAll;

    private Context context;
    private FilterListener listener;
    /**
     * Code of the current selection; a value outside -1 to 2 leaves every option unhighlighted.
     */
    private int filter;

    public DirectTransferFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public DirectTransferFilterDialog(Context context, int filter, FilterListener listener) {
        this.context = context;
        this.listener = listener;
        this.filter = filter;
    }

    // Marks the currently selected filter option with a gray background.
    private void updateFilterHighlight() {
        switch (filter) {
            // For example, filter 0 sets the gray background on txtPending alone, and the other
            // three keep their layout backgrounds.
            case -1:
                txtAll.setBackground(AppUtils.getDrawable(context, R.color.light_gray));
                break;
            case 0:
                txtPending.setBackground(AppUtils.getDrawable(context, R.color.light_gray));
                break;
            case 1:
                txtApproved.setBackground(AppUtils.getDrawable(context, R.color.light_gray));
                break;
            case 2:
                txtRejecetd.setBackground(AppUtils.getDrawable(context, R.color.light_gray));
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (listener == null) {
            dismiss();
            return null;
        }
        View root = inflater.inflate(R.layout.dialog_direct_transfer_filter, container, false);
        ButterKnife.bind(this, root);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must run after ButterKnife.bind, because the switch sets backgrounds on the bound text
        // views.
        updateFilterHighlight();
        return root;
    }

    @OnClick({R.id.txt_all, R.id.txt_pending, R.id.txt_approved, R.id.txt_rejected})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_all:
                // Tapping the option that is already selected still reports it and closes the
                // dialog; no comparison is made with filter.
                listener.onFilterSelected(-1);
                getDialog().dismiss();
                break;
            case R.id.txt_pending:
                listener.onFilterSelected(0);
                getDialog().dismiss();
                break;
            case R.id.txt_approved:
                listener.onFilterSelected(1);
                getDialog().dismiss();
                break;
            case R.id.txt_rejected:
                listener.onFilterSelected(2);
                getDialog().dismiss();
                break;
        }
    }

    public interface FilterListener {
        void onFilterSelected(int filter);
    }
}
