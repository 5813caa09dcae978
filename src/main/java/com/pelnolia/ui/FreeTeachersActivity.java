/*
 * Shows the teachers who are free on a weekday picked from a spinner. onCreate preselects today's
 * entry in the days array, builds the adapter and requests that day; later spinner changes request
 * the newly chosen day. Each request cancels any call still running and posts the stored DbCon
 * with a 1-based day Id to the free-teachers API. On a "Success" status it turns FreeTeachersInfo
 * into FreeTeacher items for the adapter, or shows the no-record layout when the array is empty.
 * freeTeachersCall holds the latest request so onDestroy can cancel it.
 */
package com.pelnolia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnolia.R;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.adapter.FreeTeacherAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.model.FreeTeacher;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeTeachersActivity extends BaseActivity {

    // region ButterKnife bind views

    @BindView(R.id.spinDays)
    Spinner mSpnDays;

    @BindView(R.id.recyclerFreeTeachers)
    RecyclerView mRecyclerTeachers;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    // endregion

    // region Variables declaration

    private LoadingDialog loadingDialog;
    private FreeTeacherAdapter adapter;
    private Call<JsonObject> freeTeachersCall;
    /**
     * The 1-based position in R.array.Days_array of the day last requested; 0 means no entry
     * matched today's name.
     */
    private int selectedDay = 0;

    // endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_teachers;
    }

    /**
     * Full weekday name of the current date, such as "Monday"; the fixed English locale keeps the
     * result independent of the device language.
     */
    public String getCurrentDayName() {
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
    }

    /**
     * adapter and loadingDialog must already be set, since both are used before the request is
     * sent; with no network the method only shows a toast and leaves the list as it was.
     */
    public void loadFreeTeachers(int day) {

        if (!NetworkUtils.isNetworkAvailable(FreeTeachersActivity.this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        adapter.clearItems();
        adapter.notifyDataSetChanged();

        JsonObject param = new JsonObject();
        param.addProperty("DbCon", PrefsHelper.getDbCon(this));
        param.addProperty("Id", day);

        // Cancelling the older call makes its callbacks return early on isCanceled, so a slow
        // earlier response cannot overwrite this day's list.
        if (freeTeachersCall != null)
            freeTeachersCall.cancel();
        freeTeachersCall = ApiClient.getInstance(this).getApiService().getFreeTeachers(AppUtils.getAuthToken(this), param);
        freeTeachersCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (call.isCanceled())
                    return;

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        JsonArray aryTeachers = response.body().get("FreeTeachersInfo").getAsJsonArray();

                        if (aryTeachers != null && aryTeachers.size() > 0) {

                            ArrayList<FreeTeacher> teachers = new ArrayList<>();

                            // Primitive boolean fields of FreeTeacher are read through
                            // BooleanTypeAdapter instead of Gson's built-in handling, and lenient
                            // mode relaxes JSON syntax checks.
                            GsonBuilder builder = new GsonBuilder();
                            builder.setLenient();
                            builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = builder.create();

                            for (int i = 0; i < aryTeachers.size(); i++)
                                teachers.add(gson.fromJson(response.body().get("FreeTeachersInfo").getAsJsonArray().get(i).getAsJsonObject(), FreeTeacher.class));

                            adapter.addItems(teachers);

                            mLayoutNoRecord.setVisibility(View.GONE);
                            mRecyclerTeachers.setVisibility(View.VISIBLE);

                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                            mRecyclerTeachers.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An HTTP error or empty body shows the response's status message in a toast,
                    // and the list stays cleared.
                    Toast.makeText(FreeTeachersActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null)
                    loadingDialog.dismiss(FreeTeachersActivity.this);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (call.isCanceled())
                    return;
                Toast.makeText(FreeTeachersActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null)
                    loadingDialog.dismiss(FreeTeachersActivity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(FreeTeachersActivity.this, "Please wait...");

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(FreeTeachersActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Free Teachers");
        }

        mRecyclerTeachers.setHasFixedSize(true);

        String[] aryDays = getResources().getStringArray(R.array.Days_array);

        // Matching ignores case. Index j becomes day j + 1, so an entry at index 2 is requested as
        // Id 3; without a match selectedDay stays 0 and the first load sends Id 0.
        for (int j = 0; j < aryDays.length; j++) {

            if (aryDays[j].equalsIgnoreCase(getCurrentDayName())) {
                mSpnDays.setSelection(j);
                selectedDay = j + 1;
                break;
            }
        }

        // The listener is attached after the preselection, and the guard skips a position whose
        // day already equals selectedDay, so the spinner's first callback for today's entry does
        // not start a second load.
        mSpnDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (selectedDay != (position + 1)) {
                    selectedDay = position + 1;
                    loadFreeTeachers(selectedDay);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapter = new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherClick(View v, FreeTeacher teacher) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(FreeTeachersActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerTeachers.setLayoutManager(layoutManager);

        mRecyclerTeachers.setAdapter(adapter);

        // The first load comes after the adapter is created because loadFreeTeachers clears the
        // adapter.
        loadFreeTeachers(selectedDay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling here makes any late callback return on isCanceled instead of touching the
        // views of a destroyed activity.
        if (freeTeachersCall != null)
            freeTeachersCall.cancel();
        if (loadingDialog != null)
            loadingDialog.dismiss(FreeTeachersActivity.this);
    }
}
