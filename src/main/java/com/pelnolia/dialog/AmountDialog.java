/*
 * Shows a dialog fragment with one decimal number field, filled in with the due amount. Pay trims
 * the text, parses it and hands the number to the listener; Cancel only closes the dialog. An
 * instance made by the empty constructor has no listener, so onCreate dismisses it before it would
 * show.
 */
package com.pelnolia.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks how much of the due fee is to be paid now; starts with the whole due amount.
 */
public class AmountDialog extends DialogFragment {

    private Context context;
    private Double dueAmount;
    private AmountListener listener;

    public interface AmountListener {
        void onAmountEntered(Double amount);
    }

    /**
     * Used when the system rebuilds the dialog. Context, amount and listener are then unset, so
     * onCreate closes it.
     */
    public AmountDialog() {
    }

    @SuppressLint("ValidFragment")
    public AmountDialog(Context context, Double dueAmount, AmountListener listener) {
        this.context = context;
        this.dueAmount = dueAmount;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null listener marks an instance made by the empty constructor. Turning showsDialog off
        // before dismissing means onCreateDialog, which needs context and dueAmount, is not
        // called.
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText edtAmount = new EditText(context);
        edtAmount.setId(android.R.id.edit);
        edtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // String.valueOf on a Double gives, for example, "1500.0" for 1500; a null dueAmount shows
        // as "null".
        edtAmount.setText(String.valueOf(dueAmount));
        return new AlertDialog.Builder(context)
                .setTitle("Amount to pay")
                .setView(edtAmount)
                .setPositiveButton("Pay", (dialog, which) -> {
                    String text = edtAmount.getText().toString().trim();
                    // Empty or blank text gives null rather than a number. Otherwise the text is
                    // parsed, so "750.50" gives 750.5.
                    listener.onAmountEntered(TextUtils.isEmpty(text) ? null : Double.valueOf(text));
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
