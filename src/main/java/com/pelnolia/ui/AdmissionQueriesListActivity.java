/*
 * Lists sessions for the current user, fetched from the server as soon as the list is set up in
 * onCreate. One request carries the database connection and user id from preferences plus a chunk
 * offset and size. A Success reply either replaces the adapter's items with the parsed sessions
 * or, when there are none, shows the empty text. The loading dialog is shown before the request
 * and dismissed on every reply and failure path.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import com.pelnolia.R;
import com.pelnolia.adapter.SessionListAdapter;

import com.pelnolia.model.SessionInfo;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.api.ApiClient;
import com.pelnolia.adapter.BooleanTypeAdapter;

public class AdmissionQueriesListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerAdmissionForm)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    private LoadingDialog progressDialog;
    private SessionListAdapter sessionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admission_queries_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // The toolbar becomes the action bar with an up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        toolbar.setTitle("Sessions List");
        // Created before setupRecyclerView because that method starts the request, which shows
        // this dialog.
        progressDialog = new LoadingDialog(this, "Please wait...");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setupRecyclerView();
    }

    /**
     * Offset of the first session to request. Nothing in this class changes it, so each request
     * starts at 0.
     */
    private int chunkStart;

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Taps and long taps on a session go to a listener that does nothing.
        sessionAdapter = new SessionListAdapter(new SessionListAdapter.OnSessionClickListener() {
                @Override
                public void onItemClick(View view, SessionInfo item, int position, boolean isLongClick) {

                }
        });
        mRecyclerView.setAdapter(sessionAdapter);
        loadSessions();
    }

    private void loadSessions() {
        // The dialog has not been shown yet at this point, so nothing needs dismissing before
        // returning.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", PrefsHelper.getDbCon(this));
        params.addProperty("Id", PrefsHelper.getUserId(this));
        // Asks for up to 20 sessions starting at chunkStart.
        params.addProperty("ChunkStart", chunkStart);
        params.addProperty("ChunkSize", 20);
        ApiClient.getInstance(this)
                .getApiService()
                .getAllSessions(AppUtils.getAuthToken(AdmissionQueriesListActivity.this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        if (progressDialog != null) {
                            progressDialog.dismiss(AdmissionQueriesListActivity.this);
                        }
                        Toast.makeText(AdmissionQueriesListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT ).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // A non-2xx reply or a null body dismisses the dialog and falls through to
                        // a toast of the HTTP message. A body is handled in place and returns
                        // early without that toast.
                        if (response.isSuccessful()) {
                            JsonObject jsonResponse = response.body();
                            if (jsonResponse != null) {
                                String status = jsonResponse.get("Status").getAsString();
                                // A Status other than Success (compared ignoring case) leaves the
                                // list untouched and shows no message.
                                if (status.equalsIgnoreCase("Success")) {
                                    JsonArray sessionsArray = response.body().get("AllSessions").getAsJsonArray();
                                    if (sessionsArray.size() > 0) {
                                        // SessionInfo's primitive boolean fields are decoded by
                                        // BooleanTypeAdapter as each entry is read.
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        ArrayList<SessionInfo> sessionInfoList = new ArrayList<>();
                                        for (int i = 0; i < sessionsArray.size(); i++) {
                                            JsonObject jsonObject = sessionsArray.get(i).getAsJsonObject();
                                            SessionInfo  sessionInfo = gson.fromJson(jsonObject,SessionInfo.class);
                                            sessionInfoList.add(sessionInfo);
                                        }
                                        // setItems followed by notifyDataSetChanged replaces what
                                        // the list showed instead of adding to it.
                                        sessionAdapter.setItems(sessionInfoList);
                                        sessionAdapter.notifyDataSetChanged();
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        mTxtEmpty.setVisibility(View.GONE);
                                    } else {
                                        mRecyclerView.setVisibility(View.GONE);
                                        mTxtEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss(AdmissionQueriesListActivity.this);
                                }
                                return;
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(AdmissionQueriesListActivity.this);
                                }
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(AdmissionQueriesListActivity.this);
                            }
                        }
                        Toast.makeText(AdmissionQueriesListActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the up arrow, closes the screen before the superclass sees it.
        this.finish();
        return (super.onOptionsItemSelected(item));
    }
}
