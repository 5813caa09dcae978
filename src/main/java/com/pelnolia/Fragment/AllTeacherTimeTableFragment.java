/*
 * Shows one class's timetable as a horizontal strip of the seven days around a chosen date and a
 * vertical list of that class's entries for the chosen weekday, and opens other screens from those
 * entries. onCreateView reads the class id and mode from the arguments and calls
 * setupRecyclerViews, which builds the entry adapter and starts two requests: one for the
 * timetable and one for the class list used by the class picker. When the timetable arrives it is
 * kept whole in timeTableEntries; loadWeek then builds the week strip for selectedDate and
 * filterByDay puts the matching day's entries, sorted by start time, into the list. The date
 * picker, taps on the strip and the class picker change selectedDate, dateText, isToday or classId
 * and rebuild or reload. Entry clicks build intents from the entry and this date state.
 * hostContext is cleared in onDetach, and each network callback returns early when it finds it
 * null.
 */
package com.pelnolia.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnolia.R;
import com.pelnolia.adapter.AdapterHorizontalList;
import com.pelnolia.adapter.AdminTecherTimeTableAdapter;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.dialog.ClassPickerDialog;
import com.pelnolia.dialog.ClassTimetableDialog;
import com.pelnolia.model.ClassInfo;
import com.pelnolia.model.DayItem;
import com.pelnolia.model.MenuOption;
import com.pelnolia.model.TimetableEntry;
import com.pelnolia.ui.AllTeacherTimeTableActivity;
import com.pelnolia.ui.AttendanceActivity;
import com.pelnolia.ui.DiaryActivity;
import com.pelnolia.ui.GalleryActivity;
import com.pelnolia.ui.HomeworkTabActivity;
import com.pelnolia.ui.LeaveApplicationsActivity;
import com.pelnolia.ui.NoticeTabActivity;
import com.pelnolia.ui.PerformanceTabActivity;
import com.pelnolia.ui.StudentWarningCardListActivity;
import com.pelnolia.ui.SyllabusCoveredNextScreen;
import com.pelnolia.ui.TeacherProfileActivity;
import com.pelnolia.ui.widget.OptionsDialog;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the picker's date-set callback so showDatePicker can pass this fragment as the
 * listener; the picked day arrives in onDateSet.
 */
public class AllTeacherTimeTableFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Despite its name, this holds the horizontal strip of week days, not the entries;
     * setupRecyclerViews gives it a horizontal layout and each loadWeek call gives it a new
     * adapter.
     */
    RecyclerView timeTableList;
    /**
     * Vertical list of the entries for the chosen day, backed by timeTableAdapter; loadTimeTable
     * hides it when the class has no timetable.
     */
    RecyclerView previousWorkList;
    TextView dateText;
    /**
     * Shown when the chosen day has no entries or the class has no timetable, and hidden when
     * filterByDay finds entries.
     */
    TextView emptyView;
    public static String TAG = "AllTeacherTimeTableFragment";
    FloatingActionButton floatingButton;
    /**
     * Date whose week loadWeek builds; loadTimeTable passes it back to loadWeek, so a reload after
     * a class change keeps the day the user was on.
     */
    private Date selectedDate;
    /**
     * All entries of the class for every weekday, as last received; null until the first reply
     * with data, and replaced by an empty list when a reply has none. filterByDay reads it and
     * never changes it.
     */
    private ArrayList<TimetableEntry> timeTableEntries;
    /**
     * Set in onAttach and set to null in onDetach; network callbacks test it before touching
     * views.
     */
    private Context hostContext;
    private LoadingDialog loadingDialog;
    /**
     * Class whose timetable is loaded; taken from the arguments, 0 if the key is missing, then
     * replaced by the class picker.
     */
    private int classId;
    /**
     * Filled by loadClasses; while it is null or empty the floating button does nothing.
     */
    private ArrayList<ClassInfo> classList;
    private AdminTecherTimeTableAdapter timeTableAdapter;
    /**
     * True unless the arguments carry the user-type key; it picks the timetable endpoint and
     * whether a student id is sent.
     */
    private boolean isAdmin = true;
    /**
     * Final, so only its fields change: it holds the creation time until onDateSet writes a picked
     * year, month and day into it. The Attendance extra compares it with dateText.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Today's date in the same "MMM dd, yyyy" form as dateText, so the two strings can be compared
     * to set isToday.
     */
    String todayText;
    /**
     * Passed as the DATE extra to the homework and notice screens; recomputed whenever dateText
     * changes.
     */
    boolean isToday = false;
    /**
     * Wired to taps on dateText in onCreateView; opens the date picker.
     */
    @OnClick
    void onClick() {
        showDatePicker();
    }

    /**
     * Only the floating button's id is handled, and only once loadClasses has filled classList, so
     * a tap before that reply or after a failed one does nothing.
     */
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {

            if (classList != null && classList.size() > 0) {
                FragmentManager fragmentManager = (getActivity()).getSupportFragmentManager();
                // The picker gets the current classId so it can mark the class already shown.
                new ClassPickerDialog(getActivity(), classList, classId, "TimeTable", new ClassPickerDialog.ClassSelectListener() {
                    @Override
                    public void onClassClick(int position) {

                    }

                    // On a choice the toolbar title, classId and the activity's shared field
                    // change at once, and the timetable is fetched again only if the network is
                    // up; with no network the title and id still change but the old entries stay
                    // on screen.
                    @Override
                    public void onClassSelected(int id, String name) {
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(name);
                        classId = id;
                        // A static field of the activity class, shared by every instance of it, so
                        // the choice is readable outside this fragment.
                        AllTeacherTimeTableActivity.selectedClassId = classId;
                        if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(hostContext)) {
                            loadingDialog.show();
                            loadTimeTable();
                        } else {
                            Toast.makeText(hostContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show(fragmentManager, "");
            }

        }
    }

    /**
     * Without setHasOptionsMenu the host never calls onCreateOptionsMenu or onOptionsItemSelected
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The context is kept for the whole attached period, since the async callbacks, dialogs and
     * toasts below use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    /**
     * month is zero-based, as in Calendar, so 0 is January. The shared calendar field is updated
     * before the session check, so it keeps the picked day even when that day is refused below.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The picked day is turned into "MMM dd, yyyy" text, which is shown in dateText, compared
        // with todayText, and parsed back into the date that loadWeek uses.
        String selectedDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        Date date = DateUtils.parseDate("MMM dd, yyyy", selectedDate);
        // Days outside the session only show a toast: dateText, isToday and the week strip stay as
        // they were.
        if (AppUtils.isDateInSession(date, hostContext)) {
            // The comparison is on the formatted strings, ignoring case, so only the day matters,
            // not the time.
            isToday = todayText.equalsIgnoreCase(selectedDate);

            // Rebuilds the strip around the picked day and filters the already loaded entries; no
            // new request is made.
            loadWeek(hostContext, date);
            dateText.setText(selectedDate);
        } else {
            Toast.makeText(hostContext, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only user type 1 gets the info item. Its id 1 is what onOptionsItemSelected switches on, and
     * its title is empty, so only the icon shows.
     */
    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (PrefsHelper.getUserType(hostContext) == 1) {
            MenuItem menuItemInfo = menu.add(Menu.NONE, 1, 1, "");
            menuItemInfo.setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    /**
     * Order matters: the views and loadingDialog must exist before setupRecyclerViews, because it
     * starts the requests that use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        floatingButton = (FloatingActionButton) view.findViewById(R.id.fab);
        dateText = (TextView) view.findViewById(R.id.date);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        timeTableList = (RecyclerView) view.findViewById(R.id.recyclerTime);
        previousWorkList = (RecyclerView) view.findViewById(R.id.recyclerPreviousWork);
        // The button uses the one-argument onClick, which checks the id; the date text uses the
        // no-argument one, which opens the picker.
        floatingButton.setOnClickListener(this::onClick);
        dateText.setOnClickListener(v -> onClick());
        // Created before any request; loadClasses and loadTimeTable both show it, and the success
        // paths of loadTimeTable leave it to loadWeek to dismiss.
        loadingDialog = new LoadingDialog(hostContext, "Please wait...");
        Bundle getarguments = getArguments();
        if (getarguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so classId is 0 in that case.
            classId = getarguments.getInt("PelnoLia.intent.extra.CLASS_ID");
            // Only the key's presence counts; any value under it switches to the student endpoint.
            if (getarguments.containsKey("PelnoLia.intent.extra.USER_TYPE")) {
                isAdmin = false;
            }
        }
        // User type 2 cannot change class, so the button that opens the class picker is hidden.
        if (PrefsHelper.getUserType(getActivity()) == 2) {
            floatingButton.setVisibility(View.GONE);
        } else {
            floatingButton.setVisibility(View.VISIBLE);
        }
        dateText.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));

        todayText = DateUtils.getCurrentDate("MMM dd, yyyy");
        // True on creation, since both strings come from the current date in the same format.
        isToday = todayText.equalsIgnoreCase(dateText.getText().toString());
        // The first load filters by the current date. Later loads use the date picked or tapped
        // since, which loadWeek keeps here.
        selectedDate = new Date();

        // Also starts both network loads, so nothing after this line may assume the timetable has
        // arrived.
        setupRecyclerViews();
        return view;
    }

    /**
     * Builds seven DayItems from the first day of the week that holds currentDate, whose first day
     * follows the default locale. For a Sunday-first locale and a Wednesday, DAY_OF_WEEK is set
     * back to that Sunday and days 0 to 6 are added, giving Sunday to Saturday. Adding by
     * DAY_OF_YEAR carries over month and year ends, so the day numbers can run 30, 31, 01. Each
     * item carries the short day name, its day-of-month, currentDate's day-of-month and its time
     * in milliseconds.
     */
    private void loadWeek(Context context, Date currentDate) {
        // Stored first, so later reloads and taps start from this day even if building the strip
        // throws below.
        selectedDate = currentDate;
        AdapterHorizontalList adapter = null;
        try {
            List<DayItem> horizontalList = new ArrayList<>();

            for (int i = 0; i <= 6; i++) {
                // A fresh Calendar per day, each reset to currentDate, so one iteration's add does
                // not carry into the next.
                Calendar c = Calendar.getInstance();
                c.setTime(currentDate);
                c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
                c.add(Calendar.DAY_OF_YEAR, i);
                Date resultDate = c.getTime();
                String date = (String) DateFormat.format("EEE", resultDate);
                String actualDate = (String) DateFormat.format("dd", resultDate);
                String currentDateNum = (String) DateFormat.format("dd", currentDate);

                horizontalList.add(new DayItem(date, actualDate, currentDateNum, c.getTimeInMillis()));
            }

            // Matching uses the three-letter day name of currentDate against the first three
            // letters of each entry's day, so "Mon" matches "Monday"; both must use the same
            // language for any entry to match.
            filterByDay((String) DateFormat.format("EEE", currentDate));

            // A new adapter is made on every call, so each tap or pick replaces the whole strip.
            adapter = new AdapterHorizontalList(context, timeTableList, new AdapterHorizontalList.OnItemClickListener() {
                @Override
                public void onItemClick(View view, DayItem day, int pos) {

                    // Tapping a day changes dateText and isToday here, and loadWeek below keeps
                    // the day for later loads. The calendar field keeps the last date picked in
                    // the dialog, or the creation time if none was picked.
                    dateText.setText(DateUtils.formatDate("MMM dd, yyyy", day.timeInMillis));
                    isToday = todayText.equalsIgnoreCase(dateText.getText().toString());
                    // Colours the tapped cell in the theme colour; loadWeek below then gives the
                    // strip a new adapter.
                    TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
                    txtDate.setTextColor(AppUtils.getColor(context, android.R.color.white));
                    txtDate.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));
                    filterByDay(day.dayName);
                    // Also stores the tapped day in selectedDate; loadWeek filters again with the
                    // same day name.
                    loadWeek(context, new Date(day.timeInMillis));
                }
            });
            adapter.setItems(horizontalList);
            timeTableList.setAdapter(adapter);

            // loadTimeTable returns without dismissing the dialog when data arrives, so this call
            // is what hides it on that path.
            if (loadingDialog != null) {
                loadingDialog.dismiss(context);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Clears the entry adapter, then, if entries are loaded, copies those for the given day, sorts
     * them by start time and shows them. With no loaded entries or no match the list stays empty
     * and emptyView is shown. timeTableAdapter is set in setupRecyclerViews before any request can
     * finish, so the adapter calls inside the second block act on that same adapter.
     */
    private void filterByDay(String day) {
        try {
            ArrayList<TimetableEntry> timeTableEntriesTemp = new ArrayList<>();
            if (timeTableAdapter != null) {
                timeTableAdapter.clear();
                timeTableAdapter.refresh();
            }
            if (timeTableEntries != null && timeTableEntries.size() > 0) {
                timeTableAdapter.clear();

                for (int i = 0; i < timeTableEntries.size(); i++) {
                    String dayNum = timeTableEntries.get(i).getDay();
                    // Math.min keeps substring from throwing on day strings shorter than three
                    // characters; a two-letter "Mo" stays whole and does not equal "Mon".
                    if (dayNum.substring(0, Math.min(dayNum.length(), 3)).equalsIgnoreCase(day)) {
                        timeTableEntriesTemp.add(timeTableEntries.get(i));
                    }
                }


                // Entries are ordered by the text before the first "-" of the time slot, parsed as
                // "hh:mm a" in English. "09:30 AM-10:15 AM" sorts by "09:30 AM", and "12:00 PM"
                // comes before "01:00 PM" because 12 PM is noon. Text after the time, such as a
                // trailing space, is ignored by parse, while a slot that fails to parse compares
                // as equal to anything.
                Collections.sort(timeTableEntriesTemp, new Comparator<TimetableEntry>() {
                    @Override
                    public int compare(TimetableEntry o1, TimetableEntry o2) {
                        try {
                            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(o1.getTimeSlot().split("-")[0]).compareTo(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(o2.getTimeSlot().split("-")[0]));
                        } catch (ParseException e) {
                            return 0;
                        }
                    }
                });

                // Hidden only when entries exist; the check below shows it again when none matched
                // the day.
                emptyView.setVisibility(View.GONE);

                timeTableAdapter.addAll(timeTableEntriesTemp);
                timeTableAdapter.refresh();

            }
            // Also covers the case where no entries are loaded yet, since the temporary list then
            // stays empty.
            if (timeTableEntriesTemp.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opened from an entry's category icon. The dialog gets whether the entry's teacher is class
     * teacher, and its action codes 1 to 10 map to screens. Codes here differ from the row menu in
     * setupRecyclerViews: leave is 9 and performance 10 here, against 6 and 7 there, and the card
     * screens here also receive subject, class and an is_admin flag.
     */
    private void showClassOptions(TimetableEntry entry) {
        FragmentManager fragmentManager = (getActivity()).getSupportFragmentManager();


        new ClassTimetableDialog(getActivity(), entry.isClassTeacher(), new ClassTimetableDialog.ActionListener() {
            @Override
            public void onAction(int which) {
                Intent intent = null;
                Bundle bundle = null;
                switch (which) {
                    case 1: //Syllabus
                        bundle = new Bundle();
                        intent = new Intent(hostContext, SyllabusCoveredNextScreen.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putInt("PelnoLia.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        // The syllabus screen always gets false for DATE, whatever day is shown.
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", false);
                        break;
                    case 2: //Homework
                        bundle = new Bundle();
                        intent = new Intent(hostContext, HomeworkTabActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                        // Uses isToday as last set by the picker or a day tap.
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);
                        break;
                    case 3: //Notice
                        bundle = new Bundle();
                        intent = new Intent(hostContext, NoticeTabActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                        bundle.putString("PelnoLia.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        // Passes the day on screen as the "MMM dd, yyyy" text in dateText.
                        bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("extra_activity_from", "AdminTeacherNotice");
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);
                        break;
                    case 4: //Gallery
                        bundle = new Bundle();
                        intent = new Intent(hostContext, GalleryActivity.class);
                        bundle.putString("extra_activity_from", "GalleryAdmin");
                        bundle.putInt("PelnoLia.intent.extra.ID", entry.getTeacherId());
                        bundle.putString("extra_entity_for", "Teacher");
                        bundle.putString("PelnoLia.intent.extra.name", entry.getTeacherName());
                        break;
                    case 5: //Diary
                        bundle = new Bundle();
                        intent = new Intent(hostContext, DiaryActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("PelnoLia.intent.extra.SUBJECT", entry.getSubjectId());
                        break;
                    case 6: //Attendance
                        bundle = new Bundle();
                        intent = new Intent(hostContext, AttendanceActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("PelnoLia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        // Compares the calendar field, not todayText, with dateText. With no
                        // picked date it is true only while the creation day is shown; after a
                        // pick it is true for the picked day even if that is not today, and false
                        // after tapping another day in the strip.
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()).equalsIgnoreCase(dateText.getText().toString()));
                        // This screen receives extra_activity_from as a boolean, while the notice,
                        // gallery and performance screens receive a string under the same key.
                        if ((entry.isClassTeacher())) {
                            bundle.putBoolean("extra_activity_from", true);
                        } else {
                            bundle.putBoolean("extra_activity_from", false);
                        }
                        // Coordinators get an extra caller tag on top of the class-teacher flag.
                        if (PrefsHelper.isCoordinator(hostContext)) {
                            bundle.putString("PelnoLia.intent.extra.CALL_FROM", "coordinateClass");
                        }
                        break;
                    case 7: //Warning card
                        startActivity(new Intent(hostContext, StudentWarningCardListActivity.class)
                                .putExtra("PelnoLia.intent.extra.TEACHER_ID", entry.getTeacherId())
                                .putExtra("PelnoLia.intent.extra.SUBID", entry.getSubjectId())
                                .putExtra("PelnoLia.intent.extra.CLASS_ID", entry.getClassId())
                                .putExtra("PelnoLia.intent.extra.card_type", "W").putExtra("PelnoLia.intent.extra.is_admin", PrefsHelper.getUserType(getActivity()) == 1 ? true : false));
                        // Card screens start here directly, so the shared start at the end is
                        // skipped.
                        return;
                    case 8: //Appreciation card
                        startActivity(new Intent(hostContext, StudentWarningCardListActivity.class)
                                .putExtra("PelnoLia.intent.extra.TEACHER_ID", entry.getTeacherId())
                                .putExtra("PelnoLia.intent.extra.SUBID", entry.getSubjectId())
                                .putExtra("PelnoLia.intent.extra.CLASS_ID", entry.getClassId())
                                .putExtra("PelnoLia.intent.extra.card_type", "A").putExtra("PelnoLia.intent.extra.is_admin", PrefsHelper.getUserType(getActivity()) == 1 ? true : false));
                        return;
                    case 9: //Leave applications
                        // When leave is switched off, only a toast shows and no screen opens.
                        if (PrefsHelper.isLeaveEnabled(getActivity())) {
                            bundle = new Bundle();
                            intent = new Intent(hostContext, LeaveApplicationsActivity.class);
                            bundle.putInt("PelnoLia.intent.extra.TEACHER_ID", entry.getTeacherId());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case 10: //Performance
                        bundle = new Bundle();
                        intent = new Intent(hostContext, PerformanceTabActivity.class);
                        bundle.putString("PelnoLia.intent.extra.SUBJECT", entry.getSubjectName());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        // Performance receives class and subject ids as strings, not ints as in
                        // the other screens.
                        bundle.putString("PelnoLia.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                        bundle.putString("PelnoLia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        bundle.putString("extra_activity_from", "teacherPerformance");
                        break;
                    // Unknown codes leave intent null, so nothing starts.
                    default:
                        break;
                }

                // Every case that sets intent also sets bundle, so putExtras always gets a bundle
                // here.
                if (intent != null) {
                    startActivity(intent.putExtras(bundle));
                }
            }
        }
        ).show(fragmentManager, "");

    }

    /**
     * Sets up both lists, then starts the timetable and class-list requests; the timetable adapter
     * must exist before the timetable reply calls filterByDay.
     */
    private void setupRecyclerViews() {
        timeTableList.setHasFixedSize(true);
        LinearLayoutManager horizontalLayout
                = new LinearLayoutManager(hostContext, RecyclerView.HORIZONTAL, false);
        timeTableList.setLayoutManager(horizontalLayout);


        previousWorkList.setHasFixedSize(true);
        // Clicks are dispatched on the clicked view's id. For btn_dot the value arriving as
        // position picks the screen: 1 notice, 2 gallery, 3 diary, 4 attendance, 5 warning cards,
        // 6 leave, 7 performance, 8 appreciation cards; any other value returns.
        timeTableAdapter = new AdminTecherTimeTableAdapter(new AdminTecherTimeTableAdapter.ClickListener() {
            @Override
            public void onClick(View view, TimetableEntry entry, int position) {
                Intent intent = null;
                Bundle bundle = null;
                switch (view.getId()) {
                    // Only opens the options dialog; intent stays null, so nothing starts from
                    // this listener.
                    case R.id.img_category:
                        showClassOptions(entry);
                        break;
                    case R.id.btn_syllabus:
                        bundle = new Bundle();
                        intent = new Intent(hostContext, SyllabusCoveredNextScreen.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());

                        bundle.putInt("PelnoLia.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", false);
                        break;
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(hostContext, HomeworkTabActivity.class);
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                        bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);
                        break;
                    case R.id.btn_dot:
                        switch (position) {
                            case 1: //Notice
                                bundle = new Bundle();
                                intent = new Intent(hostContext, NoticeTabActivity.class);
                                bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                bundle.putString("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                                bundle.putString("PelnoLia.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                                bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                                bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("extra_activity_from", "AdminTeacherNotice");
                                bundle.putBoolean("PelnoLia.intent.extra.DATE", isToday);
                                break;
                            case 2://Gallery
                                bundle = new Bundle();
                                intent = new Intent(hostContext, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");

                                bundle.putInt("PelnoLia.intent.extra.ID", entry.getTeacherId());
                                bundle.putString("extra_entity_for", "Teacher");
                                bundle.putString("PelnoLia.intent.extra.name", entry.getTeacherName());
                                break;
                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(hostContext, DiaryActivity.class);
                                bundle.putInt("PelnoLia.intent.extra.CLASS_ID", entry.getClassId());
                                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                bundle.putInt("PelnoLia.intent.extra.SUBJECT", entry.getSubjectId());
                                break;
                            case 4: //Attendance
                                bundle = new Bundle();
                                intent = new Intent(hostContext, AttendanceActivity.class);
                                bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("PelnoLia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                                bundle.putBoolean("PelnoLia.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()).equalsIgnoreCase(dateText.getText().toString()));
                                if ((entry.isClassTeacher())) {
                                    bundle.putBoolean("extra_activity_from", true);
                                } else {
                                    bundle.putBoolean("extra_activity_from", false);
                                }
                                if (PrefsHelper.isCoordinator(hostContext)) {
                                    bundle.putString("PelnoLia.intent.extra.CALL_FROM", "coordinateClass");
                                }
                                break;

                            case 5: //Student Warning card
                                startActivity(new Intent(hostContext, StudentWarningCardListActivity.class)
                                        .putExtra("PelnoLia.intent.extra.TEACHER_ID", entry.getTeacherId())
                                        .putExtra("PelnoLia.intent.extra.card_type", "W"));
                                return;
                            case 7: //Student Performance Marks Card
                                bundle = new Bundle();
                                intent = new Intent(hostContext, PerformanceTabActivity.class);
                                bundle.putString("PelnoLia.intent.extra.SUBJECT", entry.getSubjectName());
                                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("PelnoLia.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                                bundle.putString("PelnoLia.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                                bundle.putString("extra_activity_from", "teacherPerformance");
                                break;
                            case 8://Appreciation card
                                startActivity(new Intent(hostContext, StudentWarningCardListActivity.class)
                                        .putExtra("PelnoLia.intent.extra.TEACHER_ID", entry.getTeacherId())
                                        .putExtra("PelnoLia.intent.extra.card_type", "A"));
                                return;
                            case 6:
                                if (PrefsHelper.isLeaveEnabled(getActivity())) {
                                    bundle = new Bundle();
                                    intent = new Intent(hostContext, LeaveApplicationsActivity.class);
                                    bundle.putInt("PelnoLia.intent.extra.TEACHER_ID", entry.getTeacherId());
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            default:
                                // Returns, so an unknown option starts nothing.
                                return;
                        }
                        break;
                    // Any other clicked view opens the teacher profile, and only for user type 1;
                    // the teacher id goes as a string.
                    default:
                        if (PrefsHelper.getUserType(getActivity()) == 1) {
                            startActivity(new Intent(getActivity(), TeacherProfileActivity.class).putExtra("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId())));
                        }
                        break;
                }
                if (intent != null) {
                    startActivity(intent.putExtras(bundle));
                }
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false);
        previousWorkList.setLayoutManager(linearLayoutManager);
        previousWorkList.setAdapter(timeTableAdapter);


        // Both requests run at the same time and each shows loadingDialog; their replies can
        // arrive in either order.
        loadTimeTable();
        loadClasses();
    }

    /**
     * Fetches the classes offered in the class picker. Coordinators of user type 3 send their own
     * user id; everyone else sends -1. A successful reply replaces classList, even with an empty
     * list; any other reply shows the server message or the HTTP message.
     */
    private void loadClasses() {
        if (!com.pelnolia.utils.NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            try {
                JsonObject requestObject = new JsonObject();
                requestObject.addProperty("DbCon", PrefsHelper.getDbCon(getActivity()));
                if (PrefsHelper.getUserType(getActivity()) == 3 && PrefsHelper.isCoordinator(getActivity())) {
                    requestObject.addProperty("Id", PrefsHelper.getUserId(getActivity()));
                } else {
                    requestObject.addProperty("Id", -1);
                }
                ApiClient.getInstance(getActivity()).getApiService().getClassList(AppUtils.getAuthToken(getActivity()), requestObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The fragment may be detached before the reply; onDetach sets hostContext
                        // to null, so nothing after this runs then.
                        if (hostContext == null)
                            return;
                        if (response.body() != null) {
                            if (response.isSuccessful()) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    JsonArray jsonArray = response.body().getAsJsonArray("Classes");
                                    // A new list is made even when the array is empty, so the
                                    // floating button then finds size 0 and does nothing.
                                    classList = new ArrayList<>();

                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    // Lenient parsing and the registered adapter apply to every
                                    // primitive boolean field of each parsed class.
                                    gsonBuilder.setLenient();
                                    gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                    Gson gson = gsonBuilder.create();
                                    if (jsonArray.size() > 0) {
                                        for (int pos = 0; pos < jsonArray.size(); pos++) {
                                            ClassInfo recentNotice = gson.fromJson(jsonArray.get(pos).getAsJsonObject(), ClassInfo.class);
                                            classList.add(recentNotice);
                                        }
                                    }
                                    if (loadingDialog != null)
                                        loadingDialog.dismiss(getActivity());
                                } else {
                                    if (loadingDialog != null)
                                        loadingDialog.dismiss(getActivity());
                                    Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss(getActivity());
                                Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismiss(getActivity());
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Network errors and failed parsing of the reply land here: the dialog is
                    // hidden and a generic toast shown.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (hostContext == null)
                            return;
                        if (loadingDialog != null)
                            loadingDialog.dismiss(getActivity());
                        Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches the timetable of classId. Admin mode uses one endpoint; otherwise the student id is
     * added and the student endpoint is used. With data, entries are stored and loadWeek redraws
     * the strip and list for selectedDate and dismisses the dialog. An empty array or a null
     * TimeTableData hides the list and shows emptyView; error replies show a toast and keep the
     * old entries.
     */
    private void loadTimeTable() {
        if (!com.pelnolia.utils.NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            try {
                JsonObject requestObject = new JsonObject();

                requestObject.addProperty("DbCon", PrefsHelper.getDbCon(hostContext));
                requestObject.addProperty("ClassId", classId);
                // Non-admin requests also send the student id
                if (!isAdmin)
                    requestObject.addProperty("StudentId", PrefsHelper.getStudentId(hostContext));


                // The same request object goes to either endpoint; only the extra StudentId field
                // differs.
                Call<JsonObject> jsonObjectCall = (isAdmin) ?
                        ApiClient.getInstance(hostContext).getApiService().getTimeTable(AppUtils.getAuthToken(getActivity()), requestObject) :
                        ApiClient.getInstance(hostContext).getApiService().getStudentTimeTable(AppUtils.getAuthToken(getActivity()), requestObject);

                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Checked first, because every path below uses hostContext or views of a
                        // possibly detached fragment.
                        if (hostContext == null)
                            return;
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                    if (!response.body().get("TimeTableData").isJsonNull()) {
                                        JsonArray jsonArray = response.body().getAsJsonArray("TimeTableData");

                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.setLenient();
                                        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                        Gson gson = gsonBuilder.create();

                                        // The previous entries are dropped when the class's
                                        // data arrives, and when it has none (below). Failed
                                        // responses keep the old list.
                                        timeTableEntries = new ArrayList<>();
                                        if (jsonArray.size() > 0) {
                                            for (int pos = 0; pos < jsonArray.size(); pos++) {
                                                TimetableEntry entry = gson.fromJson(jsonArray.get(pos).getAsJsonObject(), TimetableEntry.class);
                                                timeTableEntries.add(entry);
                                            }
                                            // Reuses selectedDate so a reload keeps the day on
                                            // screen. loadWeek also dismisses the dialog, which is
                                            // why this path returns before the dismiss at the end.
                                            loadWeek(hostContext, selectedDate);

                                            previousWorkList.setVisibility(View.VISIBLE);
                                            emptyView.setVisibility(View.GONE);
                                            return;
                                        } else {
                                            if (loadingDialog != null) {
                                                loadingDialog.dismiss(hostContext);
                                            }
                                            previousWorkList.setVisibility(View.GONE);
                                            emptyView.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                    } else {
                                        // No timetable for this class: shown as for an empty
                                        // array.
                                        timeTableEntries = new ArrayList<>();
                                        previousWorkList.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        // When a dialog exists, this path falls through to the
                                        // single dismiss at the end of onResponse.
                                        if (loadingDialog == null) {
                                            return;
                                        }
                                    }

                                } else {
                                    Toast.makeText(hostContext, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    // As on the null-data path, a missing dialog returns here so
                                    // the final dismiss is never called on null.
                                    if (loadingDialog == null) {
                                        return;
                                    }
                                }
                            } else {
                                Toast.makeText(hostContext, response.message(), Toast.LENGTH_SHORT).show();
                                if (loadingDialog == null) {
                                    return;
                                }
                            }
                        } else {
                            Toast.makeText(hostContext, response.message(), Toast.LENGTH_SHORT).show();
                            if (loadingDialog == null) {
                                return;
                            }
                        }
                        // Reached by the null-data path and every error path; the data paths
                        // return earlier.
                        loadingDialog.dismiss(hostContext);
                    }

                    // Failure keeps the previous entries and view state; only a toast and the
                    // dialog dismissal happen.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (hostContext == null)
                            return;
                        Toast.makeText(hostContext, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(hostContext);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The picker always opens on the current date, not on the day shown in dateText; the result
     * comes back through onDateSet.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(AllTeacherTimeTableFragment.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));

        // The host must be an AppCompatActivity.
        dpd.show(((AppCompatActivity) hostContext).getSupportFragmentManager(), "Datepickerdialog");

        // Styling is applied after show, to the dialog instance just shown.
        AppUtils.styleDatePicker(hostContext, dpd);
    }


    /**
     * Dismissed before the view goes, so a request still running does not leave the dialog on
     * screen.
     */
    @Override
    public void onDestroyView() {
        if (loadingDialog != null)
            loadingDialog.dismiss(hostContext);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here. Replies that arrive later find it null and return.
        hostContext = null;
    }


    /**
     * Item 1, added only for user type 1, opens a dialog with two fixed options. The superclass
     * result is returned in every case, so the item is not reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                FragmentManager fragmentManager = ((AppCompatActivity) hostContext).getSupportFragmentManager();
                ArrayList<MenuOption> options = new ArrayList<>();
                options.add(new MenuOption(R.drawable.syllabus, "Syllbus", "#bcbc51"));
                options.add(new MenuOption(R.drawable.homework, "Work", "#aa6eab"));

                new OptionsDialog(hostContext, options).show(fragmentManager, "");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only calls the superclass; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
