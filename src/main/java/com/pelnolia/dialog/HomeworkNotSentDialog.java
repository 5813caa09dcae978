/*
 * Shows a full-screen dialog with a vertical list that it fills from a server call for the date
 * handed to its constructor. The flow is onCreateView, then setupRecyclerView, then
 * loadNotSentClasses. The request runs asynchronously through Retrofit, and its callback decodes
 * each entry of the "Classes" array into a ClassWithSubjects and hands the list to the adapter.
 * The context and attendanceDate fields are shared by all three steps. progressDialog must be
 * created in onCreateView before the load starts, because loadNotSentClasses calls show() on it
 * without a null check.
 */
package com.pelnolia.dialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.R;
import com.pelnolia.adapter.HomeworkNotSentDialogAdapter;

import com.pelnolia.api.ApiClient;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.model.ClassWithSubjects;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeworkNotSentDialog extends DialogFragment {
    private ResultListener listener;
    private Context context;
    private HomeworkNotSentDialogAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    /**
     * Sent unchanged as "AttendanceDate". It stays null when the framework rebuilds the dialog
     * through the no-argument constructor.
     */
    private String attendanceDate;
    /**
     * Shown before the request is sent and dismissed on every response and failure path of the
     * callback.
     */
    private LoadingDialog progressDialog;

    /**
     * The framework uses this constructor when it recreates the fragment, so context, listener and
     * attendanceDate start out null here.
     */
    public HomeworkNotSentDialog() {
    }

    /**
     * The values go only into fields, not into the fragment's arguments, so they do not survive
     * recreation.
     */
    @SuppressLint("ValidFragment")
    public HomeworkNotSentDialog(Context context, String attendanceDate, ResultListener listener) {
        this.context = context;
        this.listener = listener;
        this.attendanceDate=attendanceDate;
    }

    /**
     * Needs the ButterKnife binding to have run, because mRecyclerView must already be set. The
     * load starts only after the adapter is attached, so adapter is never null when the callback
     * calls setList.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new HomeworkNotSentDialogAdapter(context);
        mRecyclerView.setAdapter(adapter);
        loadNotSentClasses();
    }

    /**
     * When there is no network it returns before showing the loader, so no request is made and the
     * list stays as it was.
     */
    protected void loadNotSentClasses() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
            jsonObject.addProperty("AttendanceDate", attendanceDate);
            // CordId carries the teacher id only when the user type is 3 and the user is a
            // coordinator. For example, type 3 without the coordinator flag sends -1, and any
            // other user type also sends -1.
            if (PrefsHelper.getUserType(context) == 3 && PrefsHelper.isCoordinator(context))
                jsonObject.addProperty("CordId", PrefsHelper.getTeacherId(context));
            else jsonObject.addProperty("CordId", -1);
            // enqueue returns at once. The callback below runs later on the main thread, so the
            // toasts and adapter updates in it are made from the UI thread.
            ApiClient.getInstance(context).getApiService().getNotSentClasses(AppUtils.getAuthToken(context), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Reads "Status" without checking that it is present, so a body
                            // without it throws inside the callback.
                            String status = response.body().get("Status").getAsString();
                            if (status.equalsIgnoreCase("Success")) {
                                // A JSON null "Classes" skips the list update but still dismisses
                                // the loader, with no message.
                                if (!response.body().get("Classes").isJsonNull()) {
                                    JsonArray jsonArray = response.body().get("Classes").getAsJsonArray();
                                    // An empty array leaves the adapter untouched, so whatever it
                                    // already held stays on screen.
                                    if (jsonArray.size() > 0) {
                                        // The BooleanTypeAdapter is registered for primitive
                                        // boolean, so only primitive boolean fields of
                                        // ClassWithSubjects are read through it. serializeNulls
                                        // affects only writing, not this parsing.
                                        Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                        List<ClassWithSubjects> list = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            ClassWithSubjects object = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassWithSubjects.class);
                                            list.add(object);
                                        }
                                        adapter.setList(list);
                                    }
                                }
                                if (progressDialog != null)
                                    progressDialog.dismiss(context);
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss(context);
                                // For any status other than "Success" (compared ignoring case),
                                // the server's "Message" text is shown.
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(context);
                            // The call succeeded but the body is empty, so Retrofit's HTTP status
                            // message is shown instead.
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(context);
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                    // Reached on network errors and on conversion failures of the response.
                    Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_homework_not_sent_dialog, container, false);
        // Falls back to the hosting activity when the no-argument constructor left context null.
        if (context == null) context = getActivity();
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressDialog = new LoadingDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog = new LoadingDialog(context, "Please wait...");
        mTxtTitle.setText("Homework Not Sent");
        // The cancel button is looked up directly rather than through a bound field, and tapping
        // it only closes the dialog.
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // Runs last so the views, context and loader all exist before the request is sent.
        setupRecyclerView();
        return view;
    }

    /**
     * Declares no methods.
     */
    public interface ResultListener {
    }
}
