/*
 * Asks the user to confirm blocking a set of students, reads a block type from a spinner, and
 * posts the students' ids with that type to the server. The caller supplies the context, the
 * student list and a listener through the three-argument constructor. onCreateView binds the views
 * and builds the loading dialog, and onClick either validates the choice and starts the request or
 * cancels. The listener receives 0 on cancel, and -1 after a successful block once the
 * confirmation snackbar has gone away.
 */
package com.pelnolia.dialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;

import com.pelnolia.model.StudentItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.api.ApiClient;

public class BlockStudentsDialog extends DialogFragment {

    @BindView(R.id.spnBlockType)
    Spinner mSpnBlockType;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    /**
     * Set only by the three-argument constructor, and used for preferences, the API client and the
     * loading dialog, so the dialog must be created through that constructor.
     */
    private Context context;
    private BlockResultListener listener;
    private LoadingDialog progressDialog;
    /**
     * Starts empty, so the title reads 0 under the no-argument constructor; the three-argument
     * constructor replaces it with the caller's own list.
     */
    private ArrayList<StudentItem> students = new ArrayList<>();


    public BlockStudentsDialog() {
    }

    @SuppressLint("ValidFragment")
    public BlockStudentsDialog(Context context, ArrayList<StudentItem> students, BlockResultListener listener) {
        this.context = context;
        this.students = students;
        this.listener = listener;
    }

    /**
     * Builds the request body from the stored school credentials, every student's id and the
     * spinner's text, then sends it asynchronously; results arrive on the callback below. With no
     * network it only shows a toast, sends nothing and never shows the loading dialog.
     */
    private void blockStudents() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Built in onCreateView, which runs before any button click can reach this method, so no
        // null check is needed here.
        progressDialog.show();

        JsonObject data = new JsonObject();
        data.addProperty("DbCon", PrefsHelper.getDbCon(context));
        data.addProperty("SchoolId", PrefsHelper.getSchoolId(context));

        // Ids are added in list order; for example, students with ids 4, 9 and 12 give StudentIds
        // [4, 9, 12].
        JsonArray studentIds = new JsonArray();
        for (int i = 0; i < students.size(); i++) {
            studentIds.add(students.get(i).getId());
        }
        data.add("StudentIds", studentIds);
        // The spinner's visible text, not its position, is sent as BlockType; onClick has already
        // rejected the placeholder entry.
        data.addProperty("BlockType", mSpnBlockType.getSelectedItem().toString());


        ApiClient.getInstance(context).getApiService().postBlockStudents(AppUtils.getAuthToken(context), data).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(getActivity());
                }
            }

            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The status checks below ignore case, so "ok" and "SUCCESS" also match.
                        String status = response.body().get("Status").getAsString();
                        // An "OK" status only closes the loading dialog: no message appears, the
                        // dialog stays open and the listener is not called.
                        if (status.equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismiss(getActivity());
                            }
                            return;
                        } else if (status.equalsIgnoreCase("Success")) {
                            if (progressDialog != null) {
                                progressDialog.dismiss(getActivity());
                            }
                            // The listener receives -1 and the dialog closes only when the
                            // snackbar is dismissed, so the success message is seen first.
                            Snackbar.make(mTxtTitle, "Selected students blocked successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {
                                    super.onDismissed(snackbar, event);
                                    listener.onBlockResult(-1);
                                    getDialog().dismiss();
                                }
                            }).show();
                        } else {
                            // Any other status shows the server's Message text and leaves the
                            // dialog open for another try; the dismissal after this block closes
                            // the loading dialog.
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(getActivity());
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                // Every path except the "OK" return reaches this point, so server errors and
                // unknown statuses still close the loading dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss(getActivity());
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_block_students, container, false);
        ButterKnife.bind(this, root);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, one student gives "Are you sure you want to block 1 student ?" and two give
        // "... block 2 students ?".
        mTxtTitle.setText("Are you sure you want to block " + students.size() + (students.size() == 1 ? " student ?" : " students ?"));

        progressDialog = new LoadingDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return root;
    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                // The placeholder is compared as text, ignoring case; while it is selected, only a
                // snackbar prompt appears and nothing is sent.
                if (mSpnBlockType.getSelectedItem().toString().equalsIgnoreCase("--Please select--")) {
                    Snackbar.make(mTxtTitle, "Please select Block Type.", Snackbar.LENGTH_SHORT).show();
                } else {
                    blockStudents();
                }
                break;
            case R.id.btnCancel:
                // Cancel reports 0 to the listener before the dialog closes.
                listener.onBlockResult(0);
                getDialog().dismiss();
                break;
        }
    }

    /**
     * Receives 0 when the user cancels and -1 after a successful block.
     */
    public interface BlockResultListener {
        void onBlockResult(int action);
    }
}
