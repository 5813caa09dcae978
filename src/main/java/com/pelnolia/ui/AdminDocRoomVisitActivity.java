/*
 * Shows one day's doctor-visit logs to an admin. Above the logs sits a horizontal strip of the
 * seven days in the chosen date's week, and a floating button reveals two add actions. The date
 * text view is the shared state: the day strip, the date picker and the visit-log request all read
 * or write it, and the request sends that text as the date. Picking a day in the strip or a date
 * in the picker rebuilds the strip and fetches logs for that date, and the add-visit dialog
 * refetches after it reports success. onCreate must bind views and create the log adapter before
 * the strip is first built.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnolia.R;
import com.pelnolia.adapter.AdapterHorizontalList;
import com.pelnolia.adapter.DrLogVisitAdapter;
import com.pelnolia.dialog.AddDoctorVistDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.pelnolia.model.DayItem;
import com.pelnolia.model.DrLogVisit;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.api.ApiClient;
import com.pelnolia.adapter.BooleanTypeAdapter;

public class AdminDocRoomVisitActivity extends BaseActivity {

    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(R.id.recyclerClasses)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab_menu)
    FloatingActionButton fabFiltre;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.layoutAddDocVist)
    RelativeLayout layoutAddDocVisit;
    @BindView(R.id.layoutAddHealthCard)
    RelativeLayout layoutAddHealthCard;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    /**
     * Holds the date last picked in the picker and starts at the current moment. The picker opens
     * on it, and onDateSet writes year, month and day into it.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Set when a date is picked so that the next strip rebuild also fetches logs, and cleared once
     * that fetch starts. If the picked date fails the session check, the flag stays set and the
     * next rebuild fetches.
     */
    private boolean pendingDateLoad;
    private LoadingDialog progressDialog;
    private DrLogVisitAdapter drLogAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_doc_roomvisit;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        // Both add-action rows start hidden; the floating button toggles them in onClick.
        layoutAddDocVisit.setVisibility(View.GONE);
        layoutAddHealthCard.setVisibility(View.GONE);
        // Must run before loadTimeTable, which calls drLogAdapter.clearItems and needs the adapter
        // to exist.
        setupRecyclerViews();
        progressDialog = new LoadingDialog(this, "Please wait...");
        // The date text starts as today in month-day-year form. loadTimeTable receives the date
        // parsed back from that same text, so the strip and the later request both follow the
        // displayed value. pendingDateLoad is still false here, so building the strip does not
        // fetch.
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        loadTimeTable(this, DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));

        // Without a network the week strip still appears, but no logs are requested.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadVisitLogs();
    }

    /**
     * Posts the database connection from preferences and the displayed date text, with the auth
     * token, to the visit-log service, then fills the list from the reply in the callback. Some
     * callers show the loading dialog before calling, so every exit path dismisses it.
     */
    private void loadVisitLogs() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            // Dismissed here because the day-tap handler has already shown the dialog before
            // calling in.
            progressDialog.dismiss(this);
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", PrefsHelper.getDbCon(this));
        // The date goes out exactly as displayed, as month-day-year text rather than a timestamp.
        params.addProperty("Date", mTxtDate.getText().toString());

        ApiClient.getInstance(this)
                .getApiService()
                .getVisitLogs(AppUtils.getAuthToken(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(AdminDocRoomVisitActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(AdminDocRoomVisitActivity.this);
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // A non-2xx reply or an empty body only shows the HTTP message; the list
                        // and the empty text stay as they were.
                        if (response.isSuccessful() && response.body() != null) {
                            String status = response.body().get("Status").getAsString();
                            // Status is matched ignoring case, so "success" and "SUCCESS" both
                            // count.
                            if (status.equalsIgnoreCase("Success")) {
                                JsonArray logData = response.body().getAsJsonArray("LogVisitLogData");
                                ArrayList<DrLogVisit> drLogVisitsList = new ArrayList<>();
                                // An empty array hides the list and shows the empty text, but the
                                // adapter keeps whatever items it already had.
                                if (logData.size() > 0) {
                                    // BooleanTypeAdapter is registered for primitive boolean, so
                                    // it decodes DrLogVisit's boolean fields as each entry is
                                    // read.
                                    Gson gson = new GsonBuilder()
                                            .serializeNulls()
                                            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                            .create();
                                    for (int i = 0; i < logData.size(); i++) {
                                        JsonObject logObject = logData.get(i).getAsJsonObject();
                                        DrLogVisit drLogVisit = gson.fromJson(logObject, DrLogVisit.class);
                                        drLogVisitsList.add(drLogVisit);
                                    }
                                    // Clearing before adding replaces the previous entries instead
                                    // of appending to them.
                                    drLogAdapter.clearItems();
                                    drLogAdapter.addItems(drLogVisitsList);
                                    mTxtEmpty.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                // Any other status shows the server's Message text and switches to
                                // the empty view.
                                Toast.makeText(AdminDocRoomVisitActivity.this, response.body().get("Message")
                                        .getAsString(), Toast.LENGTH_SHORT).show();
                                mTxtEmpty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(AdminDocRoomVisitActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        // Reached on every reply path, so the dialog closes whether the reply
                        // succeeded or not.
                        if (progressDialog != null) {
                            progressDialog.dismiss(AdminDocRoomVisitActivity.this);
                        }
                    }
                });
    }

    /**
     * Builds seven DayItems for the week containing dateSent, starting at the default locale's
     * first day of the week, and installs a fresh strip adapter. Each item carries its weekday
     * name, its day number, dateSent's day number (so the strip can tell which day is selected)
     * and its own time in millis. Example: for a Wednesday the 15th with weeks starting on Sunday,
     * the items run Sun 12 to Sat 18, each with selected day "15".
     */
    private void loadTimeTable(Context context, final Date dateSent) {
        List<DayItem> calendarDays = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            // A new Calendar is reset to dateSent on each pass, so every offset counts from the
            // week start and does not accumulate.
            final Calendar cal = Calendar.getInstance();
            cal.setTime(dateSent);
            // Moves to the first day of dateSent's week, then adds i days. Adding to DAY_OF_YEAR
            // rolls across month and year ends, so a week spanning two months still gets seven
            // consecutive days.
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            cal.add(Calendar.DAY_OF_YEAR, i);
            Date date = cal.getTime();
            CharSequence dayOfTheWeek = DateFormat.format("EEE", date);
            CharSequence day = DateFormat.format("dd", date);
            CharSequence selectedDate = DateFormat.format("dd", dateSent);
            DayItem calendarDay = new DayItem(dayOfTheWeek.toString(),
                    day.toString(), selectedDate.toString(), cal.getTimeInMillis());
            calendarDays.add(calendarDay);
        }
        // Cleared on every rebuild, so the log list stays empty until a fetch refills it.
        drLogAdapter.clearItems();
        AdapterHorizontalList mHorizontalAdapter = new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DayItem date, int position) {
                // A tapped day becomes the displayed date and its cell is highlighted. The list is
                // then cleared, the logs for that day are fetched, and the strip is rebuilt with
                // that day selected.
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", date.timeInMillis));
                TextView txtDate = view.findViewById(R.id.txtDate);
                txtDate.setTextColor(AppUtils.getColor(context, android.R.color.white));
                txtDate.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));
                drLogAdapter.clearItems();
                progressDialog.show();
                loadVisitLogs();
                loadTimeTable(getApplicationContext(), new Date(date.timeInMillis));
            }
        });
        mHorizontalAdapter.setItems(calendarDays);
        mRecyclerViewTime.setAdapter(mHorizontalAdapter);
        if (pendingDateLoad) {
            progressDialog.show();
            loadVisitLogs();
            pendingDateLoad = false;
        }
    }

    /**
     * Lays out the day strip horizontally and the log list vertically, opens the date picker when
     * the date text is tapped, and attaches a log adapter whose item-click listener does nothing.
     */
    @SuppressLint("SetTextI18n")
    private void setupRecyclerViews() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewTime.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerViewTime.setLayoutManager(layoutManager);
        mTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // Any extras in the launching intent, whatever they hold, switch the action bar title.
        if (getIntent().getExtras() != null) {
            getSupportActionBar().setTitle("School Infirmary Logs");
        }

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        drLogAdapter = new DrLogVisitAdapter(new DrLogVisitAdapter.OnDrLogVisitClickListener() {
            @Override
            public void onItemClick(View view, DrLogVisit item, int position) {

            }
        });
        mRecyclerView.setAdapter(drLogAdapter);
        mRecyclerView.setAdapter(drLogAdapter);

    }

    /**
     * Removes any earlier picker tagged date_dialog in the same transaction, so only one is added,
     * then opens a new picker at the date held in calendar.
     */
    private void showDatePicker() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Raised first so that the loadTimeTable call below fetches logs for the picked
                // date.
                pendingDateLoad = true;
                final Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Copying the pick into the shared calendar makes the next picker open on it.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String dateInString = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
                mTxtDate.setText(dateInString);
                // The session check runs on the parsed display text. Outside the session, the
                // display still shows the new date but the strip stays on the old week and only a
                // toast is shown.
                if (AppUtils.isDateInSession(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()), AdminDocRoomVisitActivity.this)) {
                    mTxtDate.setText(dateInString);
                    loadTimeTable(AdminDocRoomVisitActivity.this, DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));
                } else {
                    Toast.makeText(AdminDocRoomVisitActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show(ft, "date_dialog");
        AppUtils.styleDatePicker(this, datePickerDialog);
    }


    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left attached to the window being destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss(this);
        }
        super.onDestroy();
    }

    @OnClick({R.id.fab_menu, R.id.layoutAddDocVist, R.id.layoutAddHealthCard})
    public void onClick(View view) {
        // Dispatches by id among the three views that the binding routes here.
        switch (view.getId()) {

            case R.id.layoutAddHealthCard:
                layoutAddHealthCard.setVisibility(View.GONE);
                layoutAddDocVisit.setVisibility(View.GONE);
                Intent intent = new Intent(this, IssueHealthCardActivity.class);
                startActivityForResult(intent, 200);
                break;

            case R.id.layoutAddDocVist:
                layoutAddHealthCard.setVisibility(View.GONE);
                layoutAddDocVisit.setVisibility(View.GONE);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The dialog reports back through ResultListener; only RESULT_OK refetches the
                // logs for the displayed date.
                AddDoctorVistDialog addDoctorVistDialog = new AddDoctorVistDialog(this,
                        new AddDoctorVistDialog.ResultListener() {
                            @Override
                            public void onResult(int result) {
                                if (result == RESULT_OK) {
                                    loadVisitLogs();
                                }
                            }
                        });
                addDoctorVistDialog.show(fragmentManager, "");
                break;

            case R.id.fab_menu:
                // The health-card row flips and the visit row copies its new state, so both show
                // or hide together. From both GONE, one tap makes both VISIBLE.
                layoutAddHealthCard.setVisibility(layoutAddHealthCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                layoutAddDocVisit.setVisibility(layoutAddHealthCard.getVisibility());
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true lets the options menu be shown; this method adds no items of its own.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
