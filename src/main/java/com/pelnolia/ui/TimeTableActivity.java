/*
 * Shows a teacher's weekly timetable one day at a time and sends a chosen lesson on to related
 * screens. onCreate records today's date, binds the views and calls loadTimetable. That request
 * sends the database name and a teacher id, then parses TimeTableData into timetableEntries. After
 * a successful load, loadWeek builds a seven-day strip for the week of the chosen date and calls
 * showEntriesForDay, which filters and sorts that day's lessons into timetableAdapter. Tapping a
 * day in the strip or picking a date in the dialog runs loadWeek again without a new request and
 * recomputes isToday. A lesson's menu icon opens showClassMenu, where the option id decides the
 * target activity and its extras.
 */
package com.pelnolia.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;
import com.pelnolia.adapter.AdapterHorizontalList;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.adapter.AdminTecherTimeTableAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.dialog.TeacherTimetableDialog;
import com.pelnolia.model.DayItem;
import com.pelnolia.model.MenuOption;
import com.pelnolia.model.TimetableEntry;
import com.pelnolia.ui.widget.OptionsDialog;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;


import com.pelnolia.utils.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

@SuppressWarnings({"deprecation", "Convert2Lambda"})
public class TimeTableActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.txtDate)
    TextView mTxtDate;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    // Every lesson the server returned for the teacher, across all days; showEntriesForDay filters
    // it per day. It stays null until the first successful response with a non-null TimeTableData.
    private ArrayList<TimetableEntry> timetableEntries;
    private AdminTecherTimeTableAdapter timetableAdapter;
    private Date selectedDate;
    private LoadingDialog loadingDialog;
    // Read from the launching intent's extras, so it is 0 when the key is absent. The request uses
    // it only for user type 1, and several launched screens receive it as an extra.
    int teacherId;
    String todayText;
    // True when the displayed date is today or earlier. It is recomputed from mTxtDate each time
    // the date changes, and downstream screens receive it as the DATE extra.
    boolean isToday = false;
    // Holds the date last chosen in the picker and starts at the current time. It seeds the
    // picker's initial year, month and day, so the picker reopens on the previous choice.
    private Calendar calendar =Calendar.getInstance();
    // Today's date at midnight, made by formatting and then parsing with "MMM dd, yyyy". It is
    // compared with dates parsed the same way, so the comparison works on whole days and ignores
    // the time of day.
    Date today = null;

    // Replaces the list contents with the lessons for one day. dayName is an abbreviated day name
    // such as "Mon", as produced by the "EEE" format in loadWeek.
    private void showEntriesForDay(String dayName) {

        ArrayList<TimetableEntry> appliedTimeTableList = new ArrayList<>();
        if (timetableAdapter != null) {
            timetableAdapter.clear();
            timetableAdapter.notifyDataSetChanged();
        }

        // With no entries at all this block is skipped, appliedTimeTableList stays empty, and the
        // check at the end shows the empty message.
        if (timetableEntries != null && timetableEntries.size() > 0) {
            for (int i = 0; i < timetableEntries.size(); i++) {
                String dayN = timetableEntries.get(i).getDay();
                Log.e("TimetableActivity","" +dayN.substring(0, Math.min(dayN.length(), 3)));
                // Matches on the first three letters of the entry's day name. An entry stored as
                // "Monday" gives "Mon", which is contained in "Mon", so it is kept. A name shorter
                // than three letters is used whole.
                if (dayName.contains(dayN.substring(0, Math.min(dayN.length(), 3)))) {
                    appliedTimeTableList.add(timetableEntries.get(i));
                }
            }
            // Orders the day's lessons by sort key. If either lesson has no start time, the pair
            // counts as equal, and because the sort is stable those lessons keep their server
            // order relative to each other.
            Collections.sort(appliedTimeTableList, new Comparator<TimetableEntry>() {
                @Override
                public int compare(TimetableEntry o1, TimetableEntry o2) {
                    if (o1.getStartTime() != null && o2.getStartTime() != null) {
                        return o1.getSortKey().compareTo(o2.getSortKey());
                    }
                    return 0;
                }
            });
            timetableAdapter.addAll(appliedTimeTableList);
            timetableAdapter.notifyDataSetChanged();
            mTxtEmpty.setVisibility(View.GONE);
        }

        // Runs whether or not the block above ran, so a day that matches no entries shows the
        // empty message even though the block above hid it.
        if (appliedTimeTableList.size() == 0) {
            mTxtEmpty.setVisibility(View.VISIBLE);
        }
    }

    // Fetches the whole timetable in one request. The loading dialog that onCreate shows is
    // dismissed on every response and on failure.
    private void loadTimetable() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", PrefsHelper.getDbCon(TimeTableActivity.this));
        // User type 1 views another teacher's timetable by the id passed in the intent. Any other
        // user type requests its own timetable using the stored user id.
        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1) {
            params.addProperty("TeacherId", teacherId);
        } else {
            params.addProperty("TeacherId", PrefsHelper.getUserId(this));
        }
        Call<JsonObject> call = ApiClient.getInstance(TimeTableActivity.this).getApiService()
                .getTimeTable(AppUtils.getAuthToken(TimeTableActivity.this), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The body carries its own Status. A non-"Success" value shows the server's
                    // Message as a toast instead of any data.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // If TimeTableData is JSON null, nothing is parsed or shown, and
                        // timetableEntries keeps whatever it held before.
                        if (!response.body().get("TimeTableData").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("TimeTableData");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            // Parsing is lenient, and BooleanTypeAdapter handles every primitive
                            // boolean field of TimetableEntry, so the server's boolean encoding
                            // goes through that adapter rather than Gson's default.
                            gsonBuilder.setLenient();
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();
                            timetableEntries = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    TimetableEntry entry = gson.fromJson(jsonArray.get(i).getAsJsonObject(), TimetableEntry.class);

                                    timetableEntries.add(entry);
                                }
                                // Only now does the day strip appear. It uses selectedDate, which
                                // onCreate set to today, so the first view is the current week
                                // with today's lessons.
                                loadWeek(TimeTableActivity.this, selectedDate);
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(TimeTableActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TimeTableActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Dismissal sits after all the branches, so success, a Status failure and an HTTP
                // error all close the dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(TimeTableActivity.this);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(TimeTableActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null) {
                    loadingDialog.dismiss(TimeTableActivity.this);
                }
            }
        });
    }

    // Opens TeacherTimetableDialog with the lesson's teacher entries. Each option id from 1 to 8
    // builds an intent for one screen, and any other id leaves intent null so nothing starts.
    private void showClassMenu(final TimetableEntry entry) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        TeacherTimetableDialog dialog = new TeacherTimetableDialog(this, entry, new TeacherTimetableDialog.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int optionId) {
                Bundle bundle = new Bundle();
                Intent intent = null;
                // Most cases put extras into bundle, which is merged into the intent at launch.
                // Cases 6 and 7 put extras on the intent directly, so they merge an empty bundle.
                switch (optionId) {
                    case 1:
                        intent = new Intent(TimeTableActivity.this, AttendanceActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("PelnoLia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        // For user type 1 this sets the isToday field itself, not just the extra.
                        // Later launches also see true until a date change recomputes the field.
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1)
                            isToday = true;
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1)
                            bundle.putBoolean("extra_activity_from", false);
                        else
                            bundle.putBoolean("extra_activity_from", true);

                        bundle.putString("PelnoLia.intent.extra.CALL_FROM", "Dashboard");
                        break;
                    case 2:
                        intent = new Intent(TimeTableActivity.this, HomeworkTabActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);
                        break;
                    case 3:
                        intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("PelnoLia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        bundle.putString("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        bundle.putString("PelnoLia.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                        bundle.putBoolean(AppUtils.BOOLEAN_EXTRA_KEY, entry.isActive());
                        bundle.putString("extra_activity_from", "AdminTeacher");
                        bundle.putString("extra_activity_from", "AdminTeacherNotice");
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);

                        bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);
                        break;
                    case 4:
                        intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putInt("PelnoLia.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);
                        break;
                    case 5:
                        intent = new Intent(TimeTableActivity.this, DiaryActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putInt("PelnoLia.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        break;
                    case 6:
                        intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                        // Cases 6 and 7 open the same list screen and differ only in card_type,
                        // "W" or "A". is_admin is true exactly when the user type is 1.
                        intent.putExtra("PelnoLia.intent.extra.TEACHER_ID", teacherId);
                        intent.putExtra("PelnoLia.intent.extra.SUBID", entry.getSubjectId());
                        intent.putExtra("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        intent.putExtra("PelnoLia.intent.extra.card_type", "W");
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1)
                            intent.putExtra("PelnoLia.intent.extra.is_admin", true);
                        else
                            intent.putExtra("PelnoLia.intent.extra.is_admin", false);
                        break;
                    case 7:
                        intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.TEACHER_ID", teacherId);
                        intent.putExtra("PelnoLia.intent.extra.SUBID", entry.getSubjectId());
                        intent.putExtra("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        intent.putExtra("PelnoLia.intent.extra.card_type", "A");
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1)
                            intent.putExtra("PelnoLia.intent.extra.is_admin", true);
                        else
                            intent.putExtra("PelnoLia.intent.extra.is_admin", false);
                        break;
                    case 8:
                        intent = new Intent(TimeTableActivity.this, PerformanceTabActivity.class);
                        bundle.putString("PelnoLia.intent.extra.SUBJECT", entry.getSubjectName());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("PelnoLia.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                        bundle.putString("PelnoLia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        bundle.putString("extra_activity_from", "teacherPerformance");
                        break;
                }
                // Starts the screen only when an option id between 1 and 8 picked a target.
                if (intent != null) {
                    startActivity(intent.putExtras(bundle));
                }
            }
        });
        dialog.show(fragmentManager, "");
    }

    // Shows the date picker through the framework FragmentManager. Any earlier picker tagged
    // "date_dialog" is removed in the same transaction, so at most one is shown.
    private void showDatePicker() {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        Fragment prev = getSupportFragmentManager()
                .findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        //Java's month numbers start at 0
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // The activity's calendar keeps its time of day and gets only the chosen
                        // year, month and day. That is why the next line formats and parses to
                        // reach midnight.
                        TimeTableActivity.this.calendar.set(Calendar.YEAR, year);
                        TimeTableActivity.this.calendar.set(Calendar.MONTH, monthOfYear);
                        TimeTableActivity.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // Formatting and parsing with the same day-level pattern drops the time of
                        // day. A chosen day read at 14:30 becomes that day at 00:00, which matches
                        // how today was built.
                        String myFormat = "MMM dd, yyyy";
                        String dateStr = DateUtils.formatDate(myFormat, TimeTableActivity.this.calendar.getTimeInMillis());
                        Date date = DateUtils.parseDate(myFormat, dateStr);



                        // A date is shown only when AppUtils.isValidDate accepts it. Otherwise the
                        // displayed date, the strip and the list stay unchanged and a toast
                        // explains why.
                        if ((AppUtils.isDateInSession(date,TimeTableActivity.this))){
                            mTxtDate.setText(dateStr);
                            isToday = todayText.equalsIgnoreCase(mTxtDate.getText().toString());
                            // today.after(selected) holds when the selected day is in the past. So
                            // isToday ends up true for today and earlier days and false for future
                            // days.
                            isToday = today.equals(DateUtils.parseDate(myFormat, mTxtDate.getText().toString()))
                                    || today.after(DateUtils.parseDate(myFormat, mTxtDate.getText().toString()));
                            loadWeek(TimeTableActivity.this, date);
                        }else {
                            Toast.makeText(TimeTableActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                        }


                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(ft, "date_dialog");
        AppUtils.styleDatePicker(TimeTableActivity.this, dpd);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timetable;
    }

    // Builds the seven-day strip for the week containing date, shows that date's lessons, and
    // installs a new strip adapter. It reads timetableEntries through showEntriesForDay but never
    // fetches.
    public void loadWeek(final Context context, Date date) {
        List<DayItem> list = new ArrayList<>();
        DayItem item;
        // Each pass starts again from date, jumps back to the week's first day, then moves forward
        // i days. Where the locale's week starts on Sunday, a Thursday gives Sunday through
        // Saturday.
        for (int i = 0; i <= 6; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Move to the first day of the week
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            // DAY_OF_YEAR addition rolls over month and year ends, so a week that spans two months
            // still lists seven consecutive days.
            calendar.add(Calendar.DAY_OF_YEAR, i);

            Date inputDate = calendar.getTime();
            String day = (String) DateFormat.format("EEE", inputDate); // Thursday
            String tday = (String) DateFormat.format("dd", inputDate); // 20
            // Every item carries the same value: the day of month of the date passed in, not of
            // the item's own day.
            String cday = (String) DateFormat.format("dd", date); // 20

            item = new DayItem(day, tday, cday, calendar.getTimeInMillis());
            list.add(item);
        }

        // Filters by the abbreviated day name of the date passed in, which matches the
        // three-letter check in showEntriesForDay.
        showEntriesForDay((String) DateFormat.format("EEE", date));


        // A new adapter replaces the old one on every call, so the strip is always rebuilt from
        // the given date.
        AdapterHorizontalList adapter = new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DayItem obj, int pos) {

                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", obj.timeInMillis));
                isToday = todayText.equalsIgnoreCase(mTxtDate.getText().toString());
                // The tapped day's date goes through mTxtDate's text, so it is compared at day
                // level just as in the picker.
                isToday = today.equals(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()))
                        || today.after(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));

                // Colours the tapped cell straight away. The loadWeek call just below then
                // installs a fresh adapter, which draws the strip again for the tapped date.
                TextView txtDate = view.findViewById(R.id.txtDate);
                txtDate.setTextColor(AppUtils.getColor(context, android.R.color.white));
                txtDate.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));

                showEntriesForDay(obj.dayName);
                // Rebuilds the strip around the tapped day, which also filters the list again for
                // that day.
                loadWeek(getApplicationContext(), new Date(obj.timeInMillis));
            }
        });
        adapter.setItems(list);
        mRecyclerViewTime.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields, and the toolbar, recycler and text setup
        // below all depend on those fields being set.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = AppUtils.getDrawable(this, R.drawable.ic_up);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewTime.setHasFixedSize(true);
        // Only the day strip is horizontal. The lesson list gets its vertical manager further
        // down.
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mTxtDate.setOnClickListener(v -> showDatePicker());

        // Each row reports taps by the tapped view's id, and its dot menu under img_dot.
        timetableAdapter = new AdminTecherTimeTableAdapter(R.id.img_dot, new AdminTecherTimeTableAdapter.ClickListener() {
            @Override
            public void onClick(View view, TimetableEntry entry, int position) {
                Bundle bundle = new Bundle();
                Intent intent = null;
                // Branches that return skip the final DATE extra and start nothing, while branches
                // that break fall through to both.
                switch (view.getId()) {
                    case R.id.btn_attendance:
                        intent = new Intent(TimeTableActivity.this, AttendanceActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("PelnoLia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1)
                            isToday = true;
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);
                        if (PrefsHelper.getUserType(TimeTableActivity.this) == 1)
                            bundle.putBoolean("extra_activity_from", false);
                        else
                            bundle.putBoolean("extra_activity_from", true);

                        bundle.putString("PelnoLia.intent.extra.CALL_FROM", "Dashboard");
                        break;
                    case R.id.btn_homework:
                        intent = new Intent(TimeTableActivity.this, HomeworkTabActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        break;
                    case R.id.btn_notice:
                        intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        bundle.putString("PelnoLia.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                        break;
                    case R.id.btn_syllabus:
                        intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putInt("PelnoLia.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        break;
                    // The lesson's menu icon opens the option dialog built in showClassMenu, where
                    // each option id starts a screen.
                    case R.id.img_category:
                        showClassMenu(entry);
                        return;
                    case R.id.img_dot:
                        switch (position) {
                            case 1:
                                intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                                bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                                bundle.putInt("PelnoLia.intent.extra.SUBJECT", entry.getSubjectId());
                                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                                break;
                            case 2:
                                intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                                bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                                bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("PelnoLia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                                bundle.putString("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                                bundle.putString("PelnoLia.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                                bundle.putBoolean(AppUtils.BOOLEAN_EXTRA_KEY, entry.isActive());
                                bundle.putString("extra_activity_from", "AdminTeacher");
                                bundle.putString("extra_activity_from", "AdminTeacherNotice");
                                break;
                            case 3:
                                intent = new Intent(TimeTableActivity.this, DiaryActivity.class);
                                bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putInt("PelnoLia.intent.extra.SUBJECT", entry.getSubjectId());
                                bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                break;
                            case 5:
                                intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                                intent.putExtra("PelnoLia.intent.extra.card_type", "W");
                                intent.putExtra("PelnoLia.intent.extra.TEACHER_ID", teacherId);
                                break;
                            case 6:
                                bundle = new Bundle();
                                intent = new Intent(TimeTableActivity.this, PerformanceTabActivity.class);
                                bundle.putString("PelnoLia.intent.extra.SUBJECT", entry.getSubjectName());
                                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("PelnoLia.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                                bundle.putString("PelnoLia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                                bundle.putString("extra_activity_from", "teacherPerformance");
                                break;
                            case 7:
                                intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                                intent.putExtra("PelnoLia.intent.extra.card_type", "A");
                                intent.putExtra("PelnoLia.intent.extra.TEACHER_ID", teacherId);
                                break;
                            default:
                                return;
                        }
                        break;
                    default:
                        return;
                }
                bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);
                startActivity(intent.putExtras(bundle));
            }
        });

        // With no extras at all, teacherId stays 0 and the action bar keeps its default title.
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is missing.
            teacherId = getIntent().getExtras().getInt("PelnoLia.intent.extra.TEACHER_ID");
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.name"))
                getSupportActionBar().setTitle("Time Table - " + getIntent().getExtras().getString("PelnoLia.intent.extra.name"));
            else
                getSupportActionBar().setTitle("Time Table");

        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(timetableAdapter);

        // The displayed text, todayText and today all come from the same day-level format, so at
        // start the text equals todayText and isToday is true.
        mTxtDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        todayText = DateUtils.getCurrentDate("MMM dd, yyyy");
        today = DateUtils.parseDate("MMM dd, yyyy", DateUtils.getCurrentDate("MMM dd, yyyy"));
        isToday = todayText.equalsIgnoreCase(mTxtDate.getText().toString());
        isToday = today.equals(DateUtils.parseDate("MMM dd, yyyy", DateUtils.getCurrentDate("MMM dd, yyyy")));

        String dateString = mTxtDate.getText().toString();

        // Parsing the displayed text gives today at midnight. loadTimetable later passes it to
        // loadWeek after the response arrives.
        selectedDate = DateUtils.parseDate("MMM dd, yyyy", dateString);

        loadingDialog = new LoadingDialog(this, "Please wait...");
        // The request and its loading dialog go ahead only with a network. Without one a toast
        // appears and the screen keeps its empty list and no day strip.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            loadTimetable();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated here. Returning true only tells the framework to show the
        // menu that super set up.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the activity is destroyed while a request is still pending, so the
        // dialog does not outlive the activity.
        if (loadingDialog != null)
            loadingDialog.dismiss(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Item id 1 opens an OptionsDialog with Attendance and Work entries. Picking one is
            // handled inside OptionsDialog.
            case 1:
                FragmentManager fragmentManager = getSupportFragmentManager();
                ArrayList<MenuOption> options = new ArrayList<>();
                options.add(new MenuOption(R.drawable.attendance, "Attendance", "#FA8072"));
                options.add(new MenuOption(R.drawable.homework, "Work", "#aa6eab"));
                OptionsDialog dialog = new OptionsDialog(this, options);
                dialog.show(fragmentManager, "");
                break;
            // The up arrow set in onCreate closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        // Every item id, handled or not, is also passed to the base implementation.
        return super.onOptionsItemSelected(item);
    }
}
