/*
 * Shows the times a student was seen for one schedule, one "Joined at" row per time. onCreate sets
 * up the toolbar, reads the schedule and student ids from the intent extras and immediately calls
 * loadAttendedDetails. That method posts DbCon, ScheduleId and StudentId with the auth token
 * through Retrofit. On a "Success" status, the SeenAtTimes strings go to addSeenAtViews, which
 * inflates a row per time into layoutDetail. Each failure path shows a toast, and the loading
 * dialog is dismissed in every callback.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.R;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.api.ApiClient;

public class ScheduleAttendedDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.layoutDetail)
    LinearLayout layoutDetail;

    /**
     * Keeps -1 when the intent has no extras at all; if extras exist but a key is missing,
     * Bundle.getInt returns 0 instead. Either value is sent to the server as is.
     */
    private int scheduleId = -1, studentId = -1;
    private LoadingDialog progressDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_attendent_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(
                    AppUtils.getDrawable(ScheduleAttendedDetailActivity.this, R.drawable.ic_up));
        }
        getSupportActionBar().setTitle(AppUtils.formatTitle("Attended Detail"));
        progressDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            scheduleId = getIntent().getExtras().getInt("PelnoLia.intent.extra.ID");
            studentId = getIntent().getExtras().getInt("PelnoLia.intent.extra.STUDENT_ID");
        }

        loadAttendedDetails();
    }


    /**
     * Returning true without inflating anything shows an empty menu, while the up arrow is still
     * handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow; finishing returns to the calling screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    public void loadAttendedDetails() {
        // Without a network, only a toast appears: no dialog is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before enqueue; the onResponse and onFailure paths below both dismiss it.
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("ScheduleId", scheduleId);
        jsonObject.addProperty("StudentId", studentId);

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
                .getAttendedDetail(AppUtils.getAuthToken(ScheduleAttendedDetailActivity.this), jsonObject);
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so they can touch views and show toasts.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The comparison ignores case, so "success" or "SUCCESS" also count as
                    // success.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<String> seenAtTimes = new ArrayList<>();
                        JsonArray jsonArray = response.body().get("SeenAtTimes").getAsJsonArray();
                        // An empty array adds no rows and leaves layoutDetail unchanged.
                        if (jsonArray.size() > 0) {
                            seenAtTimes = new ArrayList<>();

                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            // Each element is read as a plain string, and the server's order is
                            // kept.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                String seenAt = jsonArray.get(i).getAsString();
                                seenAtTimes.add(seenAt);
                            }
                            addSeenAtViews(seenAtTimes);
                        }
                        if (progressDialog != null)
                            progressDialog.dismiss(ScheduleAttendedDetailActivity.this);
                    } else {
                        // On a non-success status, the server's Message text is shown to the user.
                        Toast.makeText(ScheduleAttendedDetailActivity.this, response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Covers an unsuccessful HTTP status or a missing body; response.message() is
                    // the HTTP reason phrase.
                    Toast.makeText(ScheduleAttendedDetailActivity.this, response.message(),
                            Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss(ScheduleAttendedDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached on network or conversion errors, where no response is available.
                Toast.makeText(ScheduleAttendedDetailActivity.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismiss(ScheduleAttendedDetailActivity.this);
                }
            }
        });

    }


    /**
     * Appends one row per entry in list order and does not remove rows already in layoutDetail.
     */
    private void addSeenAtViews(ArrayList<String> seenAtTimes) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LayoutInflater layoutInflater = LayoutInflater.from(ScheduleAttendedDetailActivity.this);

        for (int i = 0; i < seenAtTimes.size(); i++) {
            // Passing layoutDetail supplies layout params, but attachToRoot is false, so the row
            // is added explicitly below.
            View view = inflater.inflate(R.layout.layout_textview, layoutDetail, false);

            TextView txtName = view.findViewById(R.id.txtName);
            ImageView imgHomework = view.findViewById(R.id.imgHomework);
            TextView txtSeenAt = view.findViewById(R.id.txtSeenAt);

            // Runs of whitespace collapse to one space so the text matches the single-spaced input
            // pattern. The output pattern uses h instead of hh, so an hour like 09:05AM is shown
            // as 9:05AM, after a bold "Joined at :" label.
            txtName.setText(Html.fromHtml("<b>Joined at : </b>" +
                    DateUtils.convertDate("MMM dd yyyy hh:mma", seenAtTimes.get(i).replaceAll("\\s+", " "), "MMM dd yyyy h:mma")));

            // Makes the name view visible explicitly, whatever visibility the row layout gives it.
            txtName.setVisibility(View.VISIBLE);
            layoutDetail.addView(view);
        }
    }

}
