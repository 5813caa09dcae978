/*
 * Shows a full-screen dialog where the user types a one-time code, checks it against the code
 * passed to the constructor, and reports the outcome through OtpListener. ButterKnife binding in
 * onCreateView fills the view fields and routes both button clicks to onClick. onClick either
 * hands the code to the listener and closes the dialog, or keeps the dialog open and shows a
 * toast.
 */
package com.pelnolia.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnolia.R;
import com.pelnolia.ui.widget.OtpEditText;

public class VerifyOutpassOtpDialog extends DialogFragment {

    private Context mContext;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnSubmit)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.et_otp)
    OtpEditText et_otp;

    /**
     * Callback for the outcome. It receives the entered code when it matches, or an empty string
     * when the user cancels.
     */
    public interface OtpListener {
        void onOtpEntered(String otp);
    }

    private OtpListener mListener;
    private String mExpectedOtp;

    /**
     * Used when the system rebuilds the dialog. Context, code and listener are then unset, so
     * onCreateView closes it.
     */
    public VerifyOutpassOtpDialog() {
    }

    /**
     * Context, expected code and listener are kept only in fields, not in the fragment's
     * arguments, so they are lost if the fragment is recreated.
     */
    @SuppressLint("ValidFragment")
    public VerifyOutpassOtpDialog(Context context, String expected_otp, OtpListener listener) {
        mContext = context;
        mListener = listener;
        this.mExpectedOtp = expected_otp;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mListener == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_verify_outpass_otp, container, false);
        ButterKnife.bind(this, view);
        // The window is sized after inflation so the dialog fills the screen instead of wrapping
        // its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @OnClick({R.id.btnSubmit, R.id.btnCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // Cancel reports an empty string, so a listener must treat "" as no code entered.
                mListener.onOtpEntered("");
                getDialog().dismiss();
                break;
            case R.id.btnSubmit:
                // The comparison ignores case. On a mismatch the listener is not called and the
                // dialog stays open for another try.
                if (mExpectedOtp.equalsIgnoreCase(et_otp.getText().toString())) {
                    mListener.onOtpEntered(et_otp.getText().toString());
                    getDialog().dismiss();
                } else {
                    Toast.makeText(mContext,"Please enter valid OTP.",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
