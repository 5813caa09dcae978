/*
 * Full-screen chooser with two text options for how to add audio. Tapping one passes a type code
 * to the listener given in the constructor and closes the dialog: choose file sends 1 and record
 * audio sends 2.
 */
package com.pelnolia.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnolia.R;

public class AudioTypeDialog extends DialogFragment {
    @BindView(R.id.txtChooseFile)
    TextView txtChooseFile;
    @BindView(R.id.txtRecordAudio)
    TextView txtRecordAudio;

    private Context context;
    private TypeListener listener;

    /**
     * Used when the system rebuilds the fragment; context and listener then stay null.
     */
    public AudioTypeDialog() {
    }

    @SuppressLint("ValidFragment")
    public AudioTypeDialog(Context context, TypeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_audio_type, container, false);
        ButterKnife.bind(this, view);
        // Makes the window fill the screen and hides the title bar.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @OnClick({R.id.txtChooseFile, R.id.txtRecordAudio})
    public void onClick(View view) {
        // The codes 1 and 2 are the only values this dialog passes to onTypeChosen, and the caller
        // maps them to its own actions.
        switch (view.getId()) {
            case R.id.txtChooseFile:
                listener.onTypeChosen(1);
                getDialog().dismiss();
                break;
            case R.id.txtRecordAudio:
                listener.onTypeChosen(2);
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller to react to the chosen audio source.
     */
    public interface TypeListener {
        void onTypeChosen(int type);
    }
}
