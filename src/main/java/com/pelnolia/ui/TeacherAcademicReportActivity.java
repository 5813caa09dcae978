/*
 * Shows one person's academic report for a date range. onCreate reads the person id, an optional
 * class id and the caller type from the intent extras. It fills the from-date field from the
 * stored current session and the to-date field with today, then asks the server for either a
 * per-subject student report or a per-class teacher summary. Both requests post the text of the
 * two date fields, and on success rebuild layoutMain with one card per array element, or show the
 * no-record panel when the array is empty. Tapping a date field opens a picker that rewrites that
 * field, and Get Report repeats the same request choice that onCreate made.
 */
package com.pelnolia.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnolia.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.pelnolia.db.SessionContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.Calendar;

import com.pelnolia.ui.BaseActivity;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.api.ApiClient;

/**
 * The four view fields are filled by the ButterKnife binding class when bind runs in onCreate, so
 * they are null before that call.
 */
public class TeacherAcademicReportActivity extends BaseActivity {
    /**
     * Static, so all instances share these two fields; getCurrentSession assigns both and closes
     * the cursor in its finally block.
     */
    private static ContentResolver resolver;
    private static Cursor cursor;
    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtToDate)
    TextView mTxtToDate;
    @BindView(R.id.layoutMain)
    LinearLayout layoutMain;
    @BindView(R.id.relative_no_record)
    RelativeLayout relative_no_record;
    private LoadingDialog loadingDialog;
    /**
     * Sent as TeacherId or StudentId, depending on callFrom.
     */
    private int userId = -1;
    /**
     * Only the student request sends this; it stays -1 when the class extra is absent.
     */
    private int classId = -1;
    /**
     * Starts at the current time and then holds the last picked date, which seeds the initial date
     * of both pickers.
     */
    private Calendar calendar = Calendar.getInstance();
    private String session = "";
    /**
     * A case-insensitive "Student" selects the student report; any other value, including empty,
     * selects the teacher report.
     */
    private String callFrom = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_academic_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any of the bound views below are touched.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Teacher Report");
        }
        // Read before the extras are handled; it may be null, which the split below allows for.
        String currentSession = getCurrentSession(this);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 for an absent key, so extras without this key leave userId
            // at 0 rather than -1.
            userId = getIntent().getExtras().getInt("PelnoLia.intent.extra.TEACHER_ID");
            // The title becomes "<name> Report" only when the name extra is present; otherwise it
            // keeps the title set above.
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.name"))
                getSupportActionBar().setTitle(getIntent().getExtras().getString("PelnoLia.intent.extra.name") + " Report");
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CALL_FROM")) {
                callFrom = getIntent().getExtras().getString("PelnoLia.intent.extra.CALL_FROM");
            }
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_ID")) {
                classId = getIntent().getExtras().getInt("PelnoLia.intent.extra.CLASS_ID");
            }
        }
        // The session is stored as "<start date>-<end date>"
        String[] currentSessions = currentSession != null ? currentSession.split("-") : new String[]{"", ""};

        // The first part is parsed as dd/MM/yyyy and shown as MMM dd, yyyy; with a null session
        // both parts are empty and the field keeps its layout text.
        if (!TextUtils.isEmpty(currentSessions[0]))
            mTxtFromDate.setText(DateUtils.convertDate("dd/MM/yyyy", currentSessions[0], "MMM dd, yyyy"));
        session = currentSessions[1];
        // The range always starts out ending today, in the same MMM dd, yyyy form that the picker
        // writes.
        mTxtToDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));


        // The empty check comes first, so a null callFrom never reaches equalsIgnoreCase.
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Student"))
            loadStudentReport();
        else
            loadTeacherReport();
    }

    /**
     * Posts the student id, class id, stored database connection value and the two date texts as
     * displayed, then renders OverallStudentData. Without a network it toasts and returns before
     * the dialog is shown, so nothing is left to dismiss.
     */
    private void loadStudentReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", PrefsHelper.getDbCon(this));
        object.addProperty("StudentId", userId);
        object.addProperty("ClassId", classId);
        object.addProperty("Datefrom", mTxtFromDate.getText().toString());
        object.addProperty("DateTill", mTxtToDate.getText().toString());
        // The call runs asynchronously; Retrofit on Android delivers both callbacks on the main
        // thread, so they can update views directly.
        ApiClient.getInstance(this).getApiService().getStudentReport(AppUtils.getAuthToken(this), object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx status or an empty body leads to a toast of the HTTP status message.
                if (response.isSuccessful() && response.body() != null) {

                    // Status is compared ignoring case; any other value shows the server's Message
                    // text.
                    if (response.body().get("Status").getAsString()
                            .equalsIgnoreCase("Success")) {
                        JsonArray jsonArray = response.body().get("OverallStudentData").getAsJsonArray();

                        showStudentReport(jsonArray);

                    } else {
                        Toast.makeText(TeacherAcademicReportActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(TeacherAcademicReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch above, so the dialog opened at the start is closed
                // whatever the result.
                if (loadingDialog != null)
                    loadingDialog.dismiss(TeacherAcademicReportActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(TeacherAcademicReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();


                if (loadingDialog != null)
                    loadingDialog.dismiss(TeacherAcademicReportActivity.this);
            }
        });
    }

    /**
     * Clears earlier cards first, so pressing Get Report again replaces the list instead of adding
     * to it. Each element becomes one teacher_report card titled with Subject and showing five
     * submitted/total lines.
     */
    private void showStudentReport(JsonArray jsonTeacherArray) {
        layoutMain.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (jsonTeacherArray.size() > 0) {
            relative_no_record.setVisibility(View.GONE);
            for (int i = 0; i < jsonTeacherArray.size(); i++) {
                JsonObject jsonObject = jsonTeacherArray.get(i).getAsJsonObject();
                // Inflated with attachToRoot false, so the parent's layout params apply, and added
                // explicitly below.
                View mView = inflater.inflate(R.layout.teacher_report, layoutMain, false);


                TextView txtClassName = mView.findViewById(R.id.txtClassName), txtDetail = mView.findViewById(R.id.txtDetail);
                txtClassName.setText(jsonObject.get("Subject").getAsString());
                // Each get returns a JsonElement, and concatenation uses its JSON text:
                // WorkSubmitted 3 and TotalWork 5 give "Work = 3/5", a string value keeps its
                // quotes, and a missing key prints "null".
                txtDetail.setText("Work = " + jsonObject.get("WorkSubmitted") + "/" + jsonObject.get("TotalWork") +
                        "\nAssignment = " + jsonObject.get("AssignmentSubmitted") + "/" + jsonObject.get("TotalAssignment")
                        + "\nTest = " + jsonObject.get("TestSubmitted") + "/" + jsonObject.get("TotalTest") +
                        "\nOnline test = " + jsonObject.get("OnlineTestSubmitted") + "/" + jsonObject.get("TotalOnlineTest") +
                        "\nSchedule = " + jsonObject.get("ScheduleAttended") + "/" + jsonObject.get("TotalSchedule") + "\n"
                );
                layoutMain.addView(mView);
            }
        } else {
            // With an empty array the list stays empty, because it was cleared above.
            relative_no_record.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Same card layout as the student view, but titled with Class and showing only the five
     * totals.
     */
    private void showTeacherReport(JsonArray jsonTeacherArray) {
        layoutMain.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (jsonTeacherArray.size() > 0) {
            relative_no_record.setVisibility(View.GONE);
            for (int i = 0; i < jsonTeacherArray.size(); i++) {
                JsonObject jsonObject = jsonTeacherArray.get(i).getAsJsonObject();
                View mView = inflater.inflate(R.layout.teacher_report, layoutMain, false);


                TextView txtClassName = mView.findViewById(R.id.txtClassName), txtDetail = mView.findViewById(R.id.txtDetail);
                // getAsString drops the JSON quotes here, unlike the concatenated detail lines
                // below.
                txtClassName.setText(jsonObject.get("Class").getAsString());
                txtDetail.setText("Total Work = " + jsonObject.get("TotalWork") +
                        "\nTotal Assignment = " + jsonObject.get("TotalAssignment")
                        + "\nTotal Test = " + jsonObject.get("TotalTest") +
                        "\nTotal Schedule = " + jsonObject.get("TotalSchedule") +
                        "\nTotalOnlineTest = " + jsonObject.get("TotalOnlineTest") + "\n"
                );
                layoutMain.addView(mView);
            }
        } else {
            relative_no_record.setVisibility(View.VISIBLE);
        }

    }

    /**
     * isFromDate selects which field receives the picked date. Any picker already shown under the
     * same tag is removed in the same transaction, so only one stays open.
     */
    private void showDatePicker(final boolean isFromDate) {
        FragmentManager fragManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragManager.beginTransaction();

        Fragment prev = fragManager.findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // The initial date comes from the shared calendar, so either picker opens on the date last
        // picked in either field.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DATE, dayOfMonth);


                // Only year, month and day change; the time of day kept from creation does not
                // affect the formatted text.
                TeacherAcademicReportActivity.this.calendar.set(Calendar.YEAR, year);
                TeacherAcademicReportActivity.this.calendar.set(Calendar.MONTH, monthOfYear);
                TeacherAcademicReportActivity.this.calendar.set(Calendar.DATE, dayOfMonth);
                // The same "MMM dd, yyyy" form that onCreate writes, so picked dates reach the
                // server in one text form.
                String selectedDate = DateUtils.formatDate(
                        "MMM dd, yyyy",
                        TeacherAcademicReportActivity.this.calendar.getTimeInMillis()
                );

                if (isFromDate)
                    mTxtFromDate.setText(selectedDate);
                else
                    mTxtToDate.setText(selectedDate);


            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Styling has to happen before show, which adds the dialog through the transaction built
        // above.
        AppUtils.styleDatePicker(this, datePickerDialog);
        datePickerDialog.show(ft, "date_dialog");
    }

    /**
     * Returns the CurrentSession of a matching provider row, or else one taken from the stored
     * students JSON, or null. An exception is printed, and the value found so far is returned.
     */
    public String getCurrentSession(Context context) {
        String currentSession = null;
        try {

            resolver = context.getContentResolver();
            // Selects rows for the stored database connection value.
            cursor = resolver.query(SessionContract.CONTENT_URI, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? ", new String[]{PrefsHelper.getDbCon(context)}, null, null);
            // For user type 2 the first query is replaced by one also filtered on student_id, and
            // the first cursor is closed before that.
            if (PrefsHelper.getUserType(context) == 2) {
                if (cursor != null)
                    cursor.close();
                cursor = resolver.query(SessionContract.CONTENT_URI, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? AND student_id =? ", new String[]{PrefsHelper.getDbCon(context), PrefsHelper.getStudentId(context)}, null, null);
            }
            // The loop overwrites on each row, so with several rows the last one wins.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    currentSession = cursor.getString(
                            cursor.getColumnIndexOrThrow("CurrentSession"));
                }
            } else {

                // Reached only when the provider returns no rows.
                JsonArray jsonArray = AppUtils.parseArray(PrefsHelper.getStudentsJson(context));
                if (jsonArray.size() > 0) {
                    // A type-2 user with several stored students takes the element matching both
                    // the stored student id and the code, ignoring case; if none matches, the
                    // result stays null.
                    if (PrefsHelper.getUserType(context) == 2 && jsonArray.size() > 1) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            // parseInt throws on a non-numeric stored id; the catch below then
                            // returns null.
                            if (Integer.parseInt(PrefsHelper.getStudentId(context)) == jsonObject.get("StudentId").getAsInt() &&
                                    PrefsHelper.getStudentCode(context).equalsIgnoreCase(jsonObject.get("Code").getAsString())) {

                                // The key is checked on the matching element before its value is
                                // read.
                                if (jsonObject.has("CurrentSession")) {
                                    currentSession = jsonObject.get("CurrentSession").getAsString();
                                }
                                // The finally block still runs on this early return and closes the
                                // cursor.
                                return currentSession;
                            }
                        }
                    } else {
                        // Otherwise only the first element is consulted.
                        if (jsonArray.get(0).getAsJsonObject().has("CurrentSession")) {
                            currentSession = jsonArray.get(0).getAsJsonObject().get("CurrentSession").getAsString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return currentSession;
    }

    /**
     * Posts the teacher id, stored database connection value and the two date texts, then renders
     * TeacherSummary. Unlike the student request, it sends no class id, and request building is
     * wrapped in a try.
     */
    protected void loadTeacherReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();


        try {
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", PrefsHelper.getDbCon(this));
            object.addProperty("Datefrom", mTxtFromDate.getText().toString());
            object.addProperty("DateTill", mTxtToDate.getText().toString());
            object.addProperty("TeacherId", userId);
            ApiClient.getInstance(this).getApiService().getTeacherReport(AppUtils.getAuthToken(this), object).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {

                        if (response.body().get("Status").getAsString()
                                .equalsIgnoreCase("Success")) {
                            // The array key differs from the student response; the Status and
                            // Message handling is the same.
                            JsonArray jsonArray = response.body().get("TeacherSummary").getAsJsonArray();

                            showTeacherReport(jsonArray);

                        } else {
                            Toast.makeText(TeacherAcademicReportActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(TeacherAcademicReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // As in the student request, this runs after every branch of onResponse.
                    if (loadingDialog != null)
                        loadingDialog.dismiss(TeacherAcademicReportActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(TeacherAcademicReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null)
                        loadingDialog.dismiss(TeacherAcademicReportActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bound by the generated binding class; Get Report reads callFrom and the current field texts
     * again, so a newly picked range is used.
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
                if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Student"))
                    loadStudentReport();
                else

                    loadTeacherReport();
                break;
        }
    }
}
