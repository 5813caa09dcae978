/*
 * Presents a form for issuing one book to either a student or a teacher, then posts that choice to
 * the server. The book's id, code and name come from the launching intent. A type spinner switches
 * between a class-then-student path and a teacher path. Picking a class fetches that class's
 * students. The teacher list is fetched when the Teacher type is chosen and nothing is cached yet.
 * The spinner listeners write shared selected-id fields, with -1 for nothing chosen, and Submit
 * validates those fields before sending them with the current time.
 */
package com.pelnolia.ui;

import com.google.gson.JsonObject;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;

import com.pelnolia.model.ClassItem;
import com.pelnolia.model.StudentItem;
import com.pelnolia.model.Teacher;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import com.pelnolia.ui.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.utils.LoadingDialog;

/**
 * State lives in the id fields, userType and the teachers cache. The spinner listeners update that
 * state, and validateSelection and submitIssue read it. Every network result arrives later, in the
 * callbacks of enqueued calls.
 */
public class IssueBookActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class. These fields are
     * not private because that class, in the same package, assigns them directly.
     */
    @BindView(R.id.spnClassName)
    Spinner mSpnClassName;
    @BindView(R.id.spnType)
    Spinner mSpnType;
    @BindView(R.id.spnTeacherName)
    Spinner mSpnTeacherName;
    @BindView(R.id.spnStudentName)
    Spinner mSpnStudentName;
    @BindView(R.id.layoutTeacherName)
    LinearLayout layoutTeacherName;
    @BindView(R.id.layoutStudentName)
    LinearLayout layoutStudentName;
    @BindView(R.id.layoutClassName)
    LinearLayout layoutClassName;
    @BindView(R.id.txtBookCode)
    TextView txtBookCode;
    @BindView(R.id.txtBookName)
    TextView txtBookName;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Shared by the three loads and the submit. Each callback dismisses it, and onCreate creates
     * it before any of them can call show.
     */
    private LoadingDialog progressDialog;


    /**
     * In every id, -1 means nothing chosen, and validateSelection rejects -1. bookMasterId keeps
     * -1 when the intent carries no book id, and submitIssue then sends it as -1.
     */
    private int selectedClassId = -1, bookMasterId = -1,selectedStudentId = -1,selectedTeacherId = -1;
    /**
     * Empty until the type spinner reports a selection. validateSelection treats any value other
     * than Teacher, the empty string included, as the student path.
     */
    private String userType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any view field is used below. It assigns the spinners, layouts and
        // labels, and routes both buttons to onClick.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Issue Book");
        }

        // Created before loadClasses, because loadClasses calls show on it at once.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Each extra is optional. A missing code or name leaves that label with its layout text.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.SUBID")) {
                txtBookCode.setText(Html.fromHtml("<b>Book Code - </b>" + getIntent().getExtras().getString
                        ("PelnoLia.intent.extra.SUBID")));
            }

            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.name")) {
                txtBookName.setText(Html.fromHtml("<b>Book Name - </b>" + getIntent().getExtras().getString(
                        "PelnoLia.intent.extra.name")));
            }

            // Without this extra, bookMasterId stays -1 and is sent that way on submit.
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.ID")) {
                bookMasterId = getIntent().getExtras().getInt("PelnoLia.intent.extra.ID");
            }
        }

        setupTypeSpinner();

        // Classes are fetched on every open. Students wait until a class is picked, and teachers
        // wait until the Teacher type is picked.
        loadClasses();

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first class entry is the placeholder with id -1, so choosing it takes the
                // else branch.
                ClassItem item = (ClassItem) adapterView.getSelectedItem();
                selectedClassId = item.getId();
                if(selectedClassId != -1) {
                    loadStudents();
                }
                else {
                    // Dropping the adapter removes the earlier class's students, and both person
                    // ids return to -1 so nothing from that class can still be sent.
                    mSpnStudentName.setAdapter(null);
                    selectedStudentId = -1;
                    selectedTeacherId = -1;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpnStudentName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any student choice, the placeholder with id -1 included, clears the teacher id.
                StudentItem item = (StudentItem) adapterView.getSelectedItem();
                selectedStudentId = item.getId();
                selectedTeacherId = -1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpnTeacherName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Teacher item = (Teacher) adapterView.getSelectedItem();
                // Teacher keeps its id as a string, so it is parsed here. The placeholder "-1"
                // parses to -1. An id that is not numeric throws NumberFormatException.
                selectedTeacherId = Integer.parseInt(item.getId());
                // A teacher choice clears the student and class ids. Switching back to Student
                // reads them again from those spinners.
                selectedStudentId = -1;
                selectedClassId = -1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private ArrayList<Teacher> teachers;

    /**
     * Student is added first, so it sits at position 0, the spinner's starting selection. The
     * listener below drives which layouts are visible.
     */
    private void setupTypeSpinner() {
        ArrayList<String> types = new ArrayList<>();
        types.add("Student");
        types.add("Teacher");

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpnType.setAdapter(adapter);

        mSpnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The test compares the item text, so this string must match the one added above.
                if (mSpnType.getSelectedItem().toString().equalsIgnoreCase("Teacher")) {

                    userType = "Teacher";

                    layoutTeacherName.setVisibility(View.VISIBLE);
                    layoutStudentName.setVisibility(View.GONE);
                    layoutClassName.setVisibility(View.GONE);

                    // Loads only while no list is cached. After a load that got a Teachers array,
                    // the cache holds at least the placeholder, so a size of 1 from an empty
                    // server list is not fetched again.
                    if (teachers == null || teachers.size() == 0) {
                        loadTeachers();
                    }
                    // On the first switch the teacher spinner has no adapter yet, so this step is
                    // skipped. The teacher listener sets the id later, when a teacher is selected.
                    if (mSpnTeacherName.getSelectedItem() != null) {
                        selectedTeacherId = Integer.parseInt(((Teacher) mSpnTeacherName.getSelectedItem()).getId());
                    }
                    // Only the student id is cleared here. The class id is left as it was, because
                    // the teacher path never checks it.
                    selectedStudentId = -1;
                } else {
                    userType = "Student";

                    layoutTeacherName.setVisibility(View.GONE);
                    layoutStudentName.setVisibility(View.VISIBLE);
                    layoutClassName.setVisibility(View.VISIBLE);

                    // The ids follow what the class and student spinners still show.
                    if (mSpnClassName.getSelectedItem() != null) {
                        selectedClassId = ((ClassItem) mSpnClassName.getSelectedItem()).getId();
                    }
                    // With no student adapter the id falls back to -1, so validation asks for a
                    // student.
                    selectedStudentId = mSpnStudentName.getSelectedItem() != null
                            ? ((StudentItem) mSpnStudentName.getSelectedItem()).getId() : -1;
                    // Cleared so that a teacher picked earlier is not sent along with the student.
                    selectedTeacherId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


    }


    /**
     * Requests classes with -1 for both Id and CategoryId, and shows them after a placeholder with
     * id -1. Without a network it only shows a toast, and the class spinner stays empty. An
     * exception while building or enqueueing the request is printed and not passed on.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, (getString(R.string.no_network)), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JsonObject invoke = new JsonObject();
            invoke.addProperty("DbCon", PrefsHelper.getDbCon(this));
            invoke.addProperty("Id", -1);
            invoke.addProperty("CategoryId", -1);

            progressDialog.show();

            // The auth token is a separate argument, and the body carries DbCon from preferences.
            // The reply is handled in the callback below, after this method has returned.
            ApiClient.getInstance(this).getApiService().getClasses(AppUtils.getAuthToken(this), invoke).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueBookActivity.this);
                    }
                    Toast.makeText(IssueBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The body must carry Status, and on success a Classes array. Any
                            // other status shows the server's Message.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray pItems = response.body().getAsJsonArray("Classes");
                                ArrayList<ClassItem> items = new ArrayList<>();
                                // The placeholder at position 0 has id -1, which the class
                                // listener treats as no class.
                                items.add(new ClassItem("Please select", -1));

                                // With an empty Classes array no adapter is set, so the spinner
                                // shows nothing, not even the placeholder.
                                if (pItems.size() > 0) {
                                    // BooleanTypeAdapter is registered for primitive boolean, so
                                    // it reads every such field of ClassItem from the JSON.
                                    Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    for (int i = 0; i < pItems.size(); i++) {
                                        ClassItem taskItem = gson.fromJson(pItems.get(i).getAsJsonObject(), ClassItem.class);
                                        items.add(taskItem);
                                    }
                                    mSpnClassName.setAdapter(new ClassAdapter(IssueBookActivity.this, android.R.layout
                                            .simple_spinner_dropdown_item, items));
                                }

                                // Each branch of this callback dismisses the dialog on its own. A
                                // branch that skipped this would leave the dialog on screen.
                                if (progressDialog != null) {
                                    progressDialog.dismiss(IssueBookActivity.this);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(IssueBookActivity.this);
                                }
                                Toast.makeText(IssueBookActivity.this, response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(IssueBookActivity.this);
                            }
                            Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An HTTP error status lands here, and the toast shows the response's HTTP
                        // status message.
                        if (progressDialog != null) {
                            progressDialog.dismiss(IssueBookActivity.this);
                        }
                        Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the teacher list and caches it in teachers, with a placeholder first. Unlike
     * loadClasses, the dialog is shown before the try block. It is dismissed once at the end of
     * onResponse, whatever the reply held.
     */
    protected void loadTeachers() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, (getString(R.string.no_network)), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        try {
            JsonObject invoke = new JsonObject();
            invoke.addProperty("DbCon", PrefsHelper.getDbCon(this));

            ApiClient.getInstance(this).getApiService().getTeachers(AppUtils.getAuthToken(this), invoke).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(IssueBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueBookActivity.this);
                    }
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON null Teachers value leaves the cache unchanged. If nothing
                            // was cached, the next switch to Teacher tries again.
                            if (!response.body().get("Teachers").isJsonNull()) {
                                JsonArray pItems = response.body().getAsJsonArray("Teachers");
                                Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                teachers = new ArrayList<>();
                                // The placeholder's id "-1" parses to -1 in the teacher listener,
                                // and validation rejects it.
                                Teacher teacherItem = new Teacher("-1", "Please select");
                                teachers.add(teacherItem);

                                // With no teachers the cache holds just the placeholder, and no
                                // adapter is set.
                                if (pItems.size() > 0) {

                                    for (int i = 0; i < pItems.size(); i++) {
                                        Teacher tutorItem = gson.fromJson(pItems.get(i).getAsJsonObject(), Teacher.class);
                                        teachers.add(tutorItem);
                                    }

                                    // Only the names after the placeholder are sorted, so the
                                    // placeholder always stays first.
                                    Collections.sort(teachers.subList(1, teachers.size()), new Comparator<Teacher>() {
                                        @Override
                                        public int compare(Teacher lhs, Teacher rhs) {
                                            // Both names are lowered first. For example, "bob" and
                                            // "Alice" sort as Alice, bob, whereas a raw string
                                            // comparison would put every uppercase initial before
                                            // every lowercase one.
                                            return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                                        }
                                    });

                                    // The adapter is given the same list object that the teachers
                                    // field holds.
                                    mSpnTeacherName.setAdapter(new TeacherAdapter(IssueBookActivity.this, android.R.layout
                                            .simple_spinner_dropdown_item, teachers));
                                }
                            }
                        } else {
                            Toast.makeText(IssueBookActivity.this, response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueBookActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bound to both buttons by the generated binding. Cancel closes without setting a result.
     * Submit sends only once validation passes.
     */
    @OnClick({R.id.btnCancel, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSubmit:

                if (validateSelection()) {
                    submitIssue();
                }
                break;
        }
    }

    /**
     * Returns false and shows a snackbar for the first missing choice. On the student path the
     * class is checked before the student, so with neither chosen only the class message appears.
     */
    private boolean validateSelection() {


       if (userType.equalsIgnoreCase("Teacher")) {
            if (selectedTeacherId == -1) {
                Snackbar.make(mSpnType, "Please select teacher", Snackbar.LENGTH_SHORT).show();
                return false;
            }
       }
        else {
            if (selectedClassId == -1) {
                Snackbar.make(mSpnType, "Please select class", Snackbar.LENGTH_SHORT).show();
                return false;
            }

            if (selectedStudentId == -1) {
                Snackbar.make(mSpnType, "Please select student", Snackbar.LENGTH_SHORT).show();
                return false;
            }


        }

        return true;
    }

    /**
     * Sends the book id, the current time, IsIssue set to true, and both person ids. The listeners
     * reset the other path's id to -1 whenever a path is chosen. Without a network only a toast is
     * shown. An exception while building the request is printed and not passed on.
     */
    protected void submitIssue() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, (getString(R.string.no_network)), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JsonObject invoke = new JsonObject();
            invoke.addProperty("DbCon", PrefsHelper.getDbCon(this));
            invoke.addProperty("BookMasterId", bookMasterId);
            // The pattern asks for month/day/year, a 12-hour hour and an AM/PM marker, read from
            // the device clock when Submit runs.
            invoke.addProperty("DateOfIssue", DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", Calendar
                    .getInstance().getTimeInMillis()));
            invoke.addProperty("IsIssue", true);

            invoke.addProperty("StudentId", selectedStudentId);

            invoke.addProperty("TeacherId", selectedTeacherId);

            progressDialog.show();
            ApiClient.getInstance(this).getApiService().issueBook(AppUtils.getAuthToken(this), invoke).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueBookActivity.this);
                    }
                    Toast.makeText(IssueBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // The activity sets RESULT_OK and finishes only when this snackbar
                                // is dismissed, so the caller gets the result after the message
                                // has shown. The dialog is closed right away.
                                Snackbar.make(mSpnType, "Book Issued successfully.", Snackbar.LENGTH_SHORT).addCallback(new
                                        Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar snackbar, int event) {
                                                super.onDismissed(snackbar, event);
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss(IssueBookActivity.this);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(IssueBookActivity.this);
                                }
                                Toast.makeText(IssueBookActivity.this, response.body().get("Message").getAsString(),
                                        Toast
                                                .LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(IssueBookActivity.this);
                            }
                            Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(IssueBookActivity.this);
                        }
                        Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the current selectedClassId, which the class listener sets just before calling here.
     * Like the other loads, it shows only a toast when there is no network.
     */
    protected void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, (getString(R.string.no_network)), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        try {
            JsonObject invoke = new JsonObject();
            invoke.addProperty("DbCon", PrefsHelper.getDbCon(this));

            invoke.addProperty("ClassId", selectedClassId);

            ApiClient.getInstance(this).getApiService().getStudents(AppUtils.getAuthToken(this), invoke).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(IssueBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                            .show();

                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueBookActivity.this);
                    }
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // If the array is JSON null, no adapter is set, and the previous
                            // class's students can stay visible and selectable. An empty array
                            // clears the student spinner and the student id.
                            if (!response.body().get("Students").isJsonNull()) {
                                JsonArray pItems = response.body().getAsJsonArray("Students");
                                Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                ArrayList<StudentItem> students = new ArrayList<>();

                                if (pItems.size() > 0) {

                                    // This entry carries id -1, so choosing it leaves the student
                                    // unset for validation. StudentAdapter shows names only, so it
                                    // reads "Please select" and its "Select All" label is not
                                    // displayed.
                                    StudentItem all = new StudentItem();
                                    all.setLabel("Select All");
                                    all.setName("Please select");
                                    all.setId(-1);
                                    all.setChecked(false);

                                    students.add(all);

                                    for (int i = 0; i < pItems.size(); i++) {
                                        StudentItem studentItem = gson.fromJson(pItems.get(i).getAsJsonObject(), StudentItem.class);
                                        // Every loaded student starts unchecked, whatever the JSON
                                        // carried.
                                        studentItem.setChecked(false);
                                        students.add(studentItem);
                                    }

                                    mSpnStudentName.setAdapter(new StudentAdapter(IssueBookActivity.this,
                                            android.R.layout.simple_spinner_dropdown_item, students));
                                } else {
                                    mSpnStudentName.setAdapter(null);
                                    selectedStudentId = -1;
                                }
                            }
                        } else {
                            Toast.makeText(IssueBookActivity.this, response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Dismissed here once for every reply, whatever branch ran above.
                    if (progressDialog != null) {
                        progressDialog.dismiss(IssueBookActivity.this);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 shows the item's label. Every other row shows "name-section": for example, name 7
     * and section B give "7-B". The closed spinner and its drop-down share this one view builder.
     */
    public class ClassAdapter extends ArrayAdapter<ClassItem> {
        ArrayList<ClassItem> classes;

        public ClassAdapter(Context context, int resource, ArrayList<ClassItem> classes) {
            super(context, resource, classes);

            this.classes = classes;
        }

        public View getItemView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView label = (TextView) view.findViewById(android.R.id.text1);

            label.setText(position == 0 ? classes.get(position).getLabel() :
                    classes.get(position).getName() + "-" + classes.get(position).getSection());
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }
    }

    /**
     * Shows only each student's name, in both the closed spinner and the drop-down.
     */
    public class StudentAdapter extends ArrayAdapter<StudentItem> {
        ArrayList<StudentItem> students;

        public StudentAdapter(Context context, int resource, ArrayList<StudentItem> students) {
            super(context, resource, students);

            this.students = students;
        }

        public View getItemView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView label = (TextView) view.findViewById(android.R.id.text1);

            label.setText(students.get(position).getName());

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }
    }

    /**
     * Shows each teacher's name in both the closed spinner and the drop-down. It reads the list it
     * was given, the same list cached in the activity's teachers field.
     */
    public class TeacherAdapter extends ArrayAdapter<Teacher> {
        ArrayList<Teacher> teachers;

        public TeacherAdapter(Context context, int resource, ArrayList<Teacher> teachers) {
            super(context, resource, teachers);

            this.teachers = teachers;
        }

        public View getItemView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView label = (TextView) view.findViewById(android.R.id.text1);

            String name = teachers.get(position).getName();
            label.setText(name);

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }
    }
}
