/*
 * Lists a student's events, fetched once when the activity starts. onCreate binds the views,
 * creates the progress dialog, sets a title and reads the student id from the intent. Then
 * setupRecyclerView installs the adapter and calls loadEvents, which posts DbCon and StudentId and
 * maps each element of the reply's Events array to a StudentEvent for the adapter. Errors and
 * empty results are reported with toasts and the no-record layout.
 */
package com.pelnolia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnolia.R;
import com.pelnolia.adapter.StudentEventsAdapter;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.model.StudentEvent;

import com.pelnolia.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

public class StudentEventsActivity extends BaseActivity {

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerSearchStudent)
    RecyclerView mRecyclerView;
    private LoadingDialog progressDialog;
    /**
     * Stays -1 without extras and is sent as it is; with extras but no STUDENT_ID key,
     * Bundle.getInt gives 0.
     */
    private int studentId = -1;
    private StudentEventsAdapter adapter;

    /**
     * Only setupRecyclerView calls this, so rows are added once and never cleared.
     */
    private void loadEvents() {
        // The offline check returns before the dialog is shown, so there is nothing to dismiss.
        if (!NetworkUtils.isNetworkAvailable(StudentEventsActivity.this)) {
            Toast.makeText(StudentEventsActivity.this, getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject JSON_DATA = new JsonObject();
        JSON_DATA.addProperty("DbCon", PrefsHelper.getDbCon(StudentEventsActivity.this));
        JSON_DATA.addProperty("StudentId", studentId);

        ApiClient.getInstance(StudentEventsActivity.this).getApiService().getStudentEvents(
                AppUtils.getAuthToken(StudentEventsActivity.this), JSON_DATA)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(StudentEventsActivity.this, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(StudentEventsActivity.this);
                        }
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A non-2xx reply or an empty body shows the HTTP message, a Status other
                        // than Success (ignoring case) shows the body's Message, and an empty
                        // Events array shows the no-record layout with a toast.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString()
                                    .equalsIgnoreCase("Success")) {
                                JsonArray jsonArray = response.body().getAsJsonArray("Events");
                                ArrayList<StudentEvent> groupList =
                                        new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    // One Gson instance is built per reply, given
                                    // BooleanTypeAdapter for boolean.class, and maps each element
                                    // to a StudentEvent.
                                    Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class,
                                            new BooleanTypeAdapter()).create();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        groupList.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), StudentEvent.class));
                                    }
                                    adapter.addItems(groupList);
                                    // Refreshes the whole list once the batch has been added.
                                    adapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    Toast.makeText(StudentEventsActivity.this, "No record found.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(StudentEventsActivity.this,
                                        response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(StudentEventsActivity.this,
                                    response.message(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Runs for every reply that arrives, whether it succeeded or not.
                        if (progressDialog != null) {
                            progressDialog.dismiss(StudentEventsActivity.this);
                        }
                    }
                });
    }

    /**
     * Item clicks reach the listener but do nothing.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new StudentEventsAdapter(new StudentEventsAdapter.OnEventClickListener() {
            @Override
            public void onItemClick(View v, StudentEvent item, int pos) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StudentEventsActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        loadEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_events;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Created before setupRecyclerView, whose call to loadEvents shows it.
        progressDialog = new LoadingDialog(StudentEventsActivity.this, "Please wait...");
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(StudentEventsActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Student Events");
        }
        if (getIntent().getExtras() != null) {
            studentId = getIntent().getExtras().getInt("PelnoLia.intent.extra.STUDENT_ID");
            // With a name extra the title becomes the name followed by Events, so X gives X
            // Events.
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.name")) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("PelnoLia.intent.extra.name") + " Events");
            }
        }
        setupRecyclerView();
    }
}
