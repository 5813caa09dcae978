/*
 * Shows a full-screen dialog with three filter choices and highlights the one whose code was
 * passed in. The codes are -1 for all, 1 for issuable and 2 for consumable. A tap on a choice
 * sends its code to the listener and then closes the dialog, so the caller applies the filter and
 * reopens the dialog to change it.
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

import com.pelnolia.utils.AppUtils;

public class InventoryFilterDialog extends DialogFragment {
    private FilterListener listener;
    private Context context;
    @BindView(R.id.txtAll)
    TextView txtAll;
    @BindView(R.id.txtConsumable)
    TextView txtConsumable;
    @BindView(R.id.txtIssuable)
    TextView txtIssuable;
    /**
     * Holds one of the codes -1, 1 or 2. It is read only to choose which row to highlight.
     */
    private int filterType;


    public InventoryFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public InventoryFilterDialog(Context context, int filterType, FilterListener listener) {
        this.context = context;
        this.listener = listener;

        this.filterType = filterType;
    }

    /**
     * Gives the selected row a light gray background and leaves the others as the layout draws
     * them.
     */
    private void highlightSelectedFilter() {
        TextView filteredTxt = null;
        // Any code other than -1, 1 or 2 leaves filteredTxt null, so no row is highlighted.
        switch (filterType) {
            case -1:
                filteredTxt = txtAll;
                break;
            case 1:
                filteredTxt = txtIssuable;
                break;
            case 2:
                filteredTxt = txtConsumable;
                break;
        }
        if (filteredTxt != null)
            filteredTxt.setBackground(AppUtils.getDrawable(context, R.color.light_gray));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_inventory_filter, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after ButterKnife.bind, because it reads the bound TextViews.
        highlightSelectedFilter();
        return view;
    }

    /**
     * The codes sent here match the ones highlightSelectedFilter reads. For example, tapping the
     * consumable row sends 2, and reopening the dialog with 2 highlights txtConsumable.
     */
    @OnClick({R.id.txtAll, R.id.txtConsumable, R.id.txtIssuable})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtAll:
                listener.onFilterSelected(-1);
                break;
            case R.id.txtIssuable:
                listener.onFilterSelected(1);
                break;
            case R.id.txtConsumable:
                listener.onFilterSelected(2);
                break;
            default:
                // An id not handled above returns without closing the dialog.
                return;
        }
        getDialog().dismiss();
    }

    /**
     * Gets the chosen filter code before the dialog closes.
     */
    public interface FilterListener {
        void onFilterSelected(int filter);
    }
}
