/*
 * Shows an academic report for one student or a whole class over a date range. onCreate reads the
 * current session, which supplies the default from-date and the end value kept in maxDate. It then
 * reads the class, student and subject ids from the intent and builds the list, which sends the
 * first request. Tapping a date field opens a picker that writes back into the shared calendar and
 * into that text view. Get Report re-runs loadReport, which posts the ids and both date texts and
 * fills the adapter from the reply. A studentId of -1 selects the all-students request.
 */
package com.pelnolia.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.api.ApiClient;

import com.pelnolia.ui.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnolia.R;
import com.pelnolia.adapter.StudentsAcademicReportAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.model.AcademicReport;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.db.SessionContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Overrides getLayoutId and uses hasToolbar and getToolbar from BaseActivity; the bound view
 * fields stay null until ButterKnife.bind runs in onCreate.
 */
public class StudentAcademicReportActivity extends BaseActivity {

    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtToDate)
    TextView mTxtToDate;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    @BindView(R.id.recyclerReportData)
    RecyclerView mRecyclerStudentReport;
    /**
     * -1 marks an id that was not supplied; only studentId's -1 changes behaviour, by choosing the
     * all-students request, while classId and subjectId are sent as they are. Bundle.getInt
     * returns 0 for a missing key, so an intent with extras but no student id gives 0, not -1, and
     * takes the single-student path.
     */
    private int classId = -1;
    private int studentId = -1;
    private int subjectId = -1;
    private StudentsAcademicReportAdapter adapter;
    /**
     * Shared by every opening of the picker: it sets the date the dialog starts on and receives
     * each picked date, so the next opening, for either field, starts on the last date chosen.
     */
    private Calendar calendar = Calendar.getInstance();
    private LoadingDialog progressDialog;
    /**
     * End part of the current session text in dd/MM/yyyy, set in onCreate and passed to the picker
     * through setMaxDate; it stays empty until onCreate runs.
     */
    private String maxDate = "";
    /**
     * Static, so one resolver and one cursor are shared by every instance; fetchCurrentSession
     * overwrites both on each call and closes the cursor it holds at the end.
     */
    private static ContentResolver contentResolver;
    private static Cursor cursor;

    /**
     * Must run after progressDialog is created, because it ends by calling loadReport, which shows
     * the dialog; the adapter must also exist first, since loadReport clears it. Item clicks are
     * received but ignored.
     */
    private void setupRecyclerView() {
        mRecyclerStudentReport.setHasFixedSize(true);
        adapter = new StudentsAcademicReportAdapter(new StudentsAcademicReportAdapter.OnReportClickListener() {
            @Override
            public void onItemClick(View v, AcademicReport item, int pos) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StudentAcademicReportActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerStudentReport.setLayoutManager(linearLayoutManager);
        mRecyclerStudentReport.setAdapter(adapter);
        // Fetches the first report as soon as the list is ready, using the dates onCreate has just
        // filled in.
        loadReport();
    }

    /**
     * isStart picks which text view receives the chosen date: true for the from-date, false for
     * the to-date.
     */
    private void showDatePicker(final boolean isStart) {
        // Removing any fragment still tagged date_dialog before showing a new one keeps a single
        // picker on screen after repeated taps; addToBackStack lets Back undo the transaction.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment stack = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (stack != null) {
            ft.remove(stack);
        }
        ft.addToBackStack(null);
        DatePickerDialog datePicker =
                DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar now = Calendar.getInstance();
                                now.set(Calendar.YEAR, year);
                                now.set(Calendar.MONTH, monthOfYear);
                                now.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // The picker's month arrives zero-based, the same as
                                // Calendar.MONTH, so it is stored with no adjustment.
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // The text is built from the shared calendar, which holds the same
                                // year, month and day as the picker arguments at this point.
                                String strSelectedDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
                                if (isStart) {
                                    mTxtFromDate.setText(strSelectedDate);
                                } else {
                                    mTxtToDate.setText(strSelectedDate);
                                }
                            }
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );

        // One Calendar instance is reused for both date limits
        Calendar limitCal = Calendar.getInstance();
        // The from-date text is parsed with the MMM dd, yyyy pattern that onCreate uses to write
        // it, and the result goes to setMinDate.
        limitCal.setTimeInMillis(DateUtils.parseToMillis("MMM dd, yyyy",
                mTxtFromDate.getText().toString()));
        datePicker.setMinDate(limitCal);

        // maxDate keeps the session's own dd/MM/yyyy form, so it is parsed with that pattern
        // before being passed to setMaxDate.
        limitCal.setTimeInMillis(DateUtils.parseToMillis("dd/MM/yyyy", maxDate));
        datePicker.setMaxDate(limitCal);
        // Shown under the same tag that the removal step above looks for.
        datePicker.show(ft, "date_dialog");
    }

    /**
     * Returns the CurrentSession text for the stored school connection, or null when nothing is
     * found or any step throws.
     */
    public String fetchCurrentSession(Context context) {
        String currentSession = null;
        try {
            contentResolver = context.getContentResolver();
            // The first query matches rows on the stored dbCon alone.
            cursor = contentResolver.query(SessionContract.CONTENT_URI, new String[]{"dbCon",
                    "CurrentSession", "student_id"}, "dbCon =? ",
                    new String[]{PrefsHelper.getDbCon(context)}, null, null);

            // User type 2 replaces the cursor with a query that also matches the stored
            // student_id.
            if (PrefsHelper.getUserType(context) == 2) {
                if (cursor != null) {
                    cursor.close();
                }
                cursor = contentResolver.query(SessionContract.CONTENT_URI, new String[]{"dbCon",
                        "CurrentSession", "student_id"}, "dbCon =? AND student_id =? ",
                        new String[]{PrefsHelper.getDbCon(context),
                        PrefsHelper.getStudentId(context)}, null, null);
            }

            // With several matching rows the loop keeps overwriting, so the last row's
            // CurrentSession is returned.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    currentSession = cursor.getString(cursor.
                            getColumnIndexOrThrow("CurrentSession"));
                }
            } else {
                // No stored row: fall back to the saved student list
                JsonArray jsonArray = AppUtils.parseArray(PrefsHelper.getStudentsJson(context));
                // An empty stored list leaves currentSession null.
                if (jsonArray.size() > 0) {
                    // With user type 2 and more than one stored student, the loop looks for the
                    // entry whose StudentId equals the stored id and whose Code matches the stored
                    // code ignoring case; with three entries and a match at index 1, the loop
                    // takes that entry and stops. With a single entry, or any other user type, the
                    // first entry is used.
                    if (PrefsHelper.getUserType(context) == 2 && jsonArray.size() > 1) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            // A stored student id that is not numeric makes parseInt throw, and
                            // the catch turns that into a null result.
                            if (Integer.parseInt(PrefsHelper.getStudentId(context)) == jsonObject.get("StudentId").getAsInt() &&
                                    PrefsHelper.getStudentCode(context).equalsIgnoreCase(jsonObject.get("Code").getAsString())) {
                                if (jsonObject.has("CurrentSession")) {
                                    currentSession = jsonObject.get("CurrentSession").getAsString();
                                }
                                break;
                            }
                        }
                    } else if (jsonArray.get(0).getAsJsonObject().has("CurrentSession")) {
                        currentSession = jsonArray.get(0).getAsJsonObject().get("CurrentSession").getAsString();
                    }
                }
            }
            // Returning inside try still runs the finally block, so the cursor is closed on
            // success as well as on error.
            return currentSession;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return currentSession;
    }

    /**
     * Sends one report request built from the ids and the two date texts and fills the list
     * asynchronously. The offline branch returns before the dialog is shown, so it has nothing to
     * dismiss.
     */
    protected void loadReport() {
        mRecyclerStudentReport.removeAllViews();
        if (!NetworkUtils.isNetworkAvailable(StudentAcademicReportActivity.this)) {
            Toast.makeText(StudentAcademicReportActivity.this, getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Clearing before each request keeps repeated Get Report taps from stacking old rows under
        // new ones; the list stays empty while the request runs.
        adapter.clearItems();
        mRecyclerStudentReport.removeAllViews();
        try {
            JsonObject JSON_DATA = new JsonObject();
            JSON_DATA.addProperty("DbCon", PrefsHelper.getDbCon(StudentAcademicReportActivity.this));
            JSON_DATA.addProperty("ClassId", classId);
            // Both dates are sent as the text the views show, not reformatted, so the server
            // receives whatever pattern produced that text.
            JSON_DATA.addProperty("Datefrom", mTxtFromDate.getText().toString());
            JSON_DATA.addProperty("DateTill", mTxtToDate.getText().toString());
            JSON_DATA.addProperty("SubjectId", subjectId);
            Call<JsonObject> call;
            // studentId -1 asks for every student in classId; any other value adds StudentId and
            // uses the single-student call, whose reply is one summary object.
            if (studentId == -1) {
                call = ApiClient.getInstance(StudentAcademicReportActivity.this)
                        .getApiService().getAllStudentsAcademicReport(AppUtils.getAuthToken(StudentAcademicReportActivity.this),
                                JSON_DATA);
            } else {
                JSON_DATA.addProperty("StudentId", studentId);
                call = ApiClient.getInstance(StudentAcademicReportActivity.this)
                        .getApiService().getStudentAcademicReport(AppUtils.getAuthToken(StudentAcademicReportActivity.this),
                                JSON_DATA);
            }

            // The callbacks run after loadReport has returned, so the catch below covers only
            // building and enqueueing the request, not handling the reply.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(StudentAcademicReportActivity.this, getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();

                    if (progressDialog != null) {
                        progressDialog.dismiss(StudentAcademicReportActivity.this);
                    }
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A non-2xx status or an empty body shows the HTTP message; a body whose
                    // Status is not Success, compared ignoring case, shows its Message instead.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Reads studentId when the reply arrives; this matches the value that
                            // chose the call, since nothing changes it after onCreate.
                            if (studentId == -1) {
                                // The no-record layout is shown both when the isJsonNull() check on
                                // AllStudentReport returns true and when its array is empty.
                                if (!response.body().get("AllStudentReport")
                                        .isJsonNull()) {
                                    JsonArray jsonArray = response.body().get("AllStudentReport").getAsJsonArray();
                                    if (jsonArray.size() > 0) {
                                        // One Gson instance is built per reply, given
                                        // BooleanTypeAdapter for boolean.class, and maps each
                                        // array element to an AcademicReport.
                                        Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class,
                                                new BooleanTypeAdapter()).create();
                                        ArrayList<AcademicReport> stList =
                                                new ArrayList<>();
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            stList.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), AcademicReport.class));
                                        }
                                        adapter.addItems(stList);
                                        mLayoutNorecord.setVisibility(View.GONE);
                                    } else {
                                        mLayoutNorecord.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mLayoutNorecord.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The per-student reply carries its counts at the top level, so
                                // they are read one by one into a single AcademicReport and shown
                                // as a one-row list; the arguments are positional, and the fourth
                                // and fifth are fixed at -1 and an empty string.
                                ArrayList<AcademicReport> stList = new ArrayList<>();
                                stList.add(new AcademicReport(response.body().get("AssignmentSubmitted").getAsInt(),
                                        response.body().get("OnlineTestSubmitted").getAsInt(),
                                        response.body().get("ScheduleAttended").getAsInt(),
                                        -1, "",
                                        response.body().get("TestSubmitted").getAsInt(),
                                        response.body().get("TotalAssignment").getAsInt(),
                                        response.body().get("TotalOnlineTest").getAsInt(),
                                        response.body().get("TotalSchedule").getAsInt(),
                                        response.body().get("TotalTest").getAsInt(),
                                        response.body().get("TotalWork").getAsInt(),
                                        response.body().get("WorkSubmitted").getAsInt()));
                                adapter.addItems(stList);
                                mLayoutNorecord.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(StudentAcademicReportActivity.this,
                                    response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(StudentAcademicReportActivity.this,
                                response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                    // Runs for every reply that arrives, including those that end in an error
                    // toast.
                    if (progressDialog != null) {
                        progressDialog.dismiss(StudentAcademicReportActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all three views and dispatches on the view id.
     */
    @OnClick({R.id.txtFromDate, R.id.txtToDate, R.id.txtGetReport})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtFromDate:
                showDatePicker(true);
                break;
            case R.id.txtToDate:
                showDatePicker(false);
                break;
            case R.id.txtGetReport:
                loadReport();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_academic_report;
    }

    /**
     * Order matters here: the views are bound first, the session is read before the dates are set,
     * the dialog is created before setupRecyclerView starts loadReport, and maxDate is set before
     * any picker can open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(StudentAcademicReportActivity.this,
                    R.drawable.ic_up));
            getSupportActionBar().setTitle("Students Report");
        }
        String strDateRange = fetchCurrentSession(this);
        progressDialog = new LoadingDialog(StudentAcademicReportActivity.this, "Please wait...");
        // Without extras all three ids stay -1, so the all-students request is sent with class and
        // subject -1.
        if (getIntent().getExtras() != null) {
            studentId = getIntent().getExtras().getInt("PelnoLia.intent.extra.STUDENT_ID");
            classId = getIntent().getExtras().getInt("PelnoLia.intent.extra.CLASS_ID");
            subjectId = getIntent().getExtras().getInt("PelnoLia.intent.extra.SUBID");
            // With both extras the text passed to setTitle becomes SUBJECT-name Report, so Maths and X
            // give Maths-X Report; with only the subject it becomes SUBJECT - Students Report;
            // otherwise the text set above stays.
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.name") &&
                    getIntent().getExtras().containsKey("PelnoLia.intent.extra.SUBJECT")) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("PelnoLia.intent.extra.SUBJECT")
                        + "-" + getIntent().getExtras().getString("PelnoLia.intent.extra.name")
                        + " Report");
            } else if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.SUBJECT")) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("PelnoLia.intent.extra.SUBJECT")
                        + " - " + "Students Report");
            }
        }
        // The session is stored as "start-end", both in dd/MM/yyyy
        String[] splitRange = strDateRange != null ? strDateRange.split("-") : new String[]{"", ""};
        // An empty start part leaves the from-date text as it was.
        if (!TextUtils.isEmpty(splitRange[0])) {
            mTxtFromDate.setText(DateUtils.convertDate("dd/MM/yyyy", splitRange[0],
                    "MMM dd, yyyy"));
        }
        // The end part is kept unconverted for showDatePicker, while the to-date field starts on
        // today's date rather than the session end.
        maxDate = splitRange[1];
        mTxtToDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        setupRecyclerView();
    }
}
