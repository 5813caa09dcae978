/*
 * Shows the students of one class in a searchable list, filled either from a ready-made list in
 * the Bundle returned by getArguments() under the diary_item key or by fetching the class named by that
 * Bundle's CLASS_ID from the server. loadStudents posts the class id and sort key, rebuilds the
 * students field from the returned Students array and refills the adapter. The search box and the
 * Name sort only filter or reorder that in-memory list, while the RollNo sort fetches it again.
 * Row taps reach one adapter listener that builds an Intent and Bundle for the tapped control.
 * Phone actions go through a call-permission request with code 4, and the profile screen is
 * started with code 200 so that its result can trigger a reload.
 */
package com.pelnolia.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;
import com.pelnolia.adapter.AllStudentAdapterNew;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.dialog.SortStudentDialog;
import com.pelnolia.model.MenuOption;
import com.pelnolia.model.Student;
import com.pelnolia.ui.AdminEasyFeeDetailsActivity;
import com.pelnolia.ui.FeeDetailsActivity;
import com.pelnolia.ui.FragmentHolderActivity;
import com.pelnolia.ui.GalleryActivity;
import com.pelnolia.ui.LeaveApplicationsActivity;
import com.pelnolia.ui.OutpassActivity;
import com.pelnolia.ui.PerformanceActivity;
import com.pelnolia.ui.ProfileActivityNew;
import com.pelnolia.ui.widget.OptionsDialog;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PermissionUtils;
import com.pelnolia.utils.PrefsHelper;
import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.api.ApiClient;
import com.pelnolia.db.SettingsStore;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentListFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    /**
     * Set by onAttach and cleared by onDetach, so the Toasts, dialogs and intents that use it depend on onAttach
     * having run first and onDetach not yet having run.
     */
    private Context context;
    /**
     * Read from the Bundle's CLASS_ID in onCreateView and sent to the server as ClassId; it keeps its
     * default of 0 when getArguments() returns null.
     */
    private int classId;
    private AllStudentAdapterNew adapter;
    /**
     * Stays true unless the list came ready-made in the Bundle; onCreateOptionsMenu only adds the info menu item
     * while it is true.
     */
    private boolean showInfoMenu = true;
    /**
     * Master list that search filters and the Name sort reorders; the adapter may hold only a
     * filtered subset of it. It is null until a list is loaded or passed in.
     */
    private ArrayList<Student> students;
    /**
     * Sent to the server as SortBy on every loadStudents call; only the RollNo choice triggers a
     * fresh load with it.
     */
    private String sortBy = "RollNo";
    private LoadingDialog progressDialog;
    /**
     * Passed to SortStudentDialog as the current choice: 1 after choosing RollNo, 2 after choosing
     * Name.
     */
    private int sortMode = 1;
    /**
     * Overwritten on every row action, so after a permission grant callStudent dials whichever
     * student was tapped last.
     */
    private Student selectedStudent;

    /**
     * Both phone paths call this method, either straight away or from the rationale Snackbar's OK
     * button.
     */
    private void requestCallPermission() {
        // Request code 4 is handled in onRequestPermissionsResult
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Item id 1 is the icon-only item that onCreateOptionsMenu adds; it opens an OptionsDialog offering
        // Attendance and Notice. Every item still goes to the superclass.
        if (menuItem.getItemId() == 1) {
            androidx.fragment.app.FragmentManager fragManager = getActivity().getSupportFragmentManager();

            ArrayList<MenuOption> options = new ArrayList<>();
            options.add(new MenuOption(R.drawable.attendance, "Attendance", "#FA8072"));
            options.add(new MenuOption(R.drawable.notice, "Notice", "#97afc3"));
            OptionsDialog optionsDialog = new OptionsDialog(context, options);
            optionsDialog.show(fragManager, "");
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @OnClick(R.id.fab)
    public void OnClick(View view) {
        if (view.getId() == R.id.fab) {
            showSortDialog();
        }
    }

    /**
     * The listener runs when the dialog reports a key. RollNo stores mode 1 and refetches from the
     * server so the server orders the list, Name stores mode 2 and sorts locally, and an empty key
     * changes nothing.
     */
    private void showSortDialog() {
        androidx.fragment.app.FragmentManager fr = getActivity().getSupportFragmentManager();
        SortStudentDialog dialog = new SortStudentDialog(sortMode, new SortStudentDialog.SortListener() {
            @Override
            public void onSortSelected(String sortKey) {
                switch (sortKey) {
                    case "RollNo":
                        sortMode = 1;
                        sortBy = sortKey;
                        loadStudents();
                        break;
                    // sortBy becomes Name even though no fetch follows, so a later
                    // RollNo-independent reload, such as the one after the profile screen returns,
                    // also asks the server for Name order.
                    case "Name":
                        sortBy = sortKey;
                        sortMode = 2;
                        // Nothing to sort until the list has been loaded
                        if (students == null) {
                            break;
                        }
                        // Compares lowercased names, so "anil", "Bina" and "chetan" sort in that
                        // order no matter their case. A null name would throw here.
                        Collections.sort(students, new Comparator<Student>() {
                            @Override
                            public int compare(Student s1, Student s2) {
                                String n1 = s1.getName().toLowerCase();
                                String n2 = s2.getName().toLowerCase();
                                return n1.compareTo(n2);
                            }
                        });
                        // The whole sorted master list replaces what the adapter shows, so an
                        // active search filter is dropped while the search text stays in the box.
                        adapter.clear();
                        adapter.addAll(students);
                        break;
                    case "":
                        break;
                }
            }
        });
        dialog.show(fr, "");
    }

    /**
     * Dismisses the loading dialog in case a request is still running when this runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) {
            progressDialog.dismiss(context);
        }
    }

    /**
     * Clears the context so it is not held after this point; any callback that arrives later sees
     * a null context and returns.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only code 4 belongs to this class. On a grant the Snackbar's onShown callback calls
        // callStudent on the last tapped student, so the call starts from that callback and not at
        // once. On a denial only a message is shown.
        if (requestCode == 4) {
            // Check if the only required permission has been granted
            if (PermissionUtils.isGranted(grantResults)) {
                Snackbar.make(mTxtEmpty, "Permission granted.",
                        Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);
                        callStudent(selectedStudent);
                    }
                }).show();
            } else {
                // Permission request was denied.
                Snackbar.make(mTxtEmpty, "Permissions not granted. ",
                        Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }
                }).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Request code 200 is the one used when opening the profile screen. Only RESULT_OK
     * refreshes the list from the server with the current sortBy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            loadStudents();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The item has an empty title and shows only the info icon. It needs role 1 and a list
        // that was not passed in through the Bundle.
        if (PrefsHelper.getUserType(context) == 1 && showInfoMenu) {
            menu.add(0, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(6);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        // This layout is shared with a timetable screen, so the time list and date view are
        // hidden, and the search box and sort button are shown here.
        View view = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        bindViews(view);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerTime.setVisibility(View.GONE);
        mTxtDate.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        AppUtils.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, getActivity());

        // The arguments are read only when getArguments() is non-null, here and in the diary_item
        // check further down.
        if (getArguments() != null) {
            classId = getArguments().getInt("PelnoLia.intent.extra.CLASS_ID");
        }

        mRecyclerView.setHasFixedSize(true);
        // One listener handles every tappable control in a row, told apart by view id. Branches
        // that set intent fall through to the shared launch at the end; branches that start
        // something themselves return early.
        adapter = new AllStudentAdapterNew(new AllStudentAdapterNew.StudentClickListener() {
            @Override
            public void onItemAction(View view, Student student, int pos) {
                selectedStudent = student;
                Bundle bundle = null;
                Intent intent = null;
                String fragTag = null;
                switch (view.getId()) {
                    case R.id.btn_attandance:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        fragTag = "AttendanceReport";
                        bundle.putString("PelnoLia.intent.extra.frag_tag", fragTag);
                        bundle.putInt("PelnoLia.intent.extra.STUDENT_ID", student.getId());
                        bundle.putString("PelnoLia.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    // For the dot button the pos argument is used as an option number from 1 to 7
                    // choosing the screen, not as a list position.
                    case R.id.btn_dot:
                        switch (pos) {
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(context, PerformanceActivity.class);
                                bundle.putInt("PelnoLia.intent.extra.STUDENT_ID", student.getId());
                                bundle.putInt("PelnoLia.intent.extra.CLASS_ID", classId);
                                bundle.putString("extra_activity_from", "ParentPerformance");
                                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", student.getName());
                                break;
                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("PelnoLia.intent.extra.ID", student.getId());
                                bundle.putString("extra_entity_for", "Student");
                                bundle.putString("PelnoLia.intent.extra.name", student.getName());
                                break;
                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(context, FragmentHolderActivity.class);
                                fragTag = PreviousWarningCardFragment.TAG;
                                bundle.putString("PelnoLia.intent.extra.frag_tag", fragTag);
                                // Unlike the other branches, this one and case 7 pass the student
                                // id as a String rather than an int, so the screen that receives
                                // it must read it with the matching type.
                                bundle.putString("PelnoLia.intent.extra.STUDENT_ID", String.valueOf(student.getId()));
                                bundle.putString("PelnoLia.intent.extra.CALL_FROM", "Dashboard");
                                break;
                            case 4:
                                // When student leave is switched off in PrefsHelper, only a "not
                                // available" Toast is shown and the method returns without
                                // launching anything.
                                if (PrefsHelper.isStudentLeaveEnabled(getContext())) {
                                    bundle = new Bundle();
                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    bundle.putInt("PelnoLia.intent.extra.STUDENT_ID", student.getId());
                                    bundle.putString("PelnoLia.intent.extra.CALL_FROM", "StudentLeaves");
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            case 5:
                                bundle = new Bundle();
                                // The IsEasyFee setting picks which fee screen opens; both get the
                                // student's admission code.
                                if (new SettingsStore().getBoolean(context, "IsEasyFee")) {
                                    intent = new Intent(context, AdminEasyFeeDetailsActivity.class);
                                } else {
                                    intent = new Intent(context, FeeDetailsActivity.class);

                                }
                                bundle.putString("PelnoLia.intent.extra.Student Admission Code", student.getAdmissionCode());
                                break;
                            // With the permission already granted it dials at once through
                            // AppUtils. Otherwise it shows a rationale Snackbar with an OK button
                            // when the platform asks for one, or requests the permission straight
                            // away, and the grant path finishes the call.
                            case 6:
                                if (!PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                    if (PermissionUtils.shouldShowRationale(getActivity(),
                                            PermissionUtils.CALL_PERMISSIONS)) {
                                        Snackbar snackbar = Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                                Snackbar.LENGTH_INDEFINITE);
                                        snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestCallPermission();
                                            }
                                        });
                                        snackbar.show();
                                    } else {
                                        requestCallPermission();
                                    }
                                } else {
                                    AppUtils.dialNumber(getActivity(), selectedStudent.getMobile());
                                }
                                break;
                            // Starts OutpassActivity directly and leaves intent null, so the
                            // shared launch block below does nothing for this option.
                            case 7:
                                startActivity(new Intent(getActivity(), OutpassActivity.class)
                                        .putExtra("PelnoLia.intent.extra.STUDENT_ID", String.valueOf(student.getId()))
                                        .putExtra("PelnoLia.intent.extra.CALL_FROM", "Student"));

                        }
                        break;
                    // Same permission flow as option 6, but it returns afterwards instead of
                    // reaching the shared launch block.
                    case R.id.imgPhone:
                        if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                            AppUtils.dialNumber(getActivity(), selectedStudent.getMobile());
                        } else {
                            if (PermissionUtils.shouldShowRationale(getActivity(),
                                    PermissionUtils.CALL_PERMISSIONS)) {
                                Snackbar snackbar = Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                        Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestCallPermission();
                                    }
                                });
                                snackbar.show();
                            } else {
                                requestCallPermission();
                            }
                        }
                        return;
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        fragTag = PreviousWorkFragment.TAG;
                        bundle.putString("PelnoLia.intent.extra.frag_tag", fragTag);
                        bundle.putInt("PelnoLia.intent.extra.STUDENT_ID", student.getId());
                        bundle.putString("PelnoLia.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;

                    case R.id.btn_notice:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("PelnoLia.intent.extra.frag_tag", "PreviousNoticeFragment");
                        bundle.putString("PelnoLia.intent.extra.PARENT_ID", student.getParentId());
                        bundle.putString("PelnoLia.intent.extra.name", student.getName());
                        break;

                    // Any other view, such as the row itself, opens the full profile with request
                    // code 200. That code is why onActivityResult reloads the list when the profile screen
                    // returns.
                    default:
                        startActivityForResult(new Intent(getActivity(), ProfileActivityNew.class)
                                .putExtra("PelnoLia.intent.extra.STUDENT_ID", student.getId())
                                .putExtra("PelnoLia.intent.extra.CLASS_ID", classId)
                                .putExtra("PelnoLia.intent.extra.diary_item", student), 200);
                        return;
                }
                // Extras are attached only when a branch built a Bundle; every branch that builds
                // an intent here also builds one.
                if (intent != null) {
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);

                }

            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(adapter);
        // Created after the adapter and before the first load, because loadStudents calls show on
        // it.
        progressDialog = new LoadingDialog(context, "Please wait...");

        // A list passed in through the Bundle is shown as is and never fetched. showInfoMenu is
        // set to false and the menu is rebuilt so onCreateOptionsMenu leaves out the info item.
        if (getArguments() != null && getArguments().containsKey("PelnoLia.intent.extra.diary_item")) {
            showInfoMenu = false;
            students = getArguments().getParcelableArrayList("PelnoLia.intent.extra.diary_item");
            if (students.size() > 0) {
                adapter.addAll(students);
                adapter.notifyDataSetChanged();
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
            }
            getActivity().invalidateOptionsMenu();
        } else {
            loadStudents();
        }


        // Pressing the keyboard's search action runs the same filter as typing, using the box's
        // current text. It consumes the event even when there is no list to filter.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<Student> searchedStudents = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int i = 0; i < students.size(); i++) {
                            // The match is a case-insensitive substring test, so "ra" matches both
                            // "Rahul" and "Kiran".
                            if (students.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                searchedStudents.add(students.get(i));
                            }
                        }
                        adapter.clear();
                        if (searchedStudents.size() > 0) {
                            adapter.addAll(searchedStudents);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });


        edtSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A non-empty query replaces the adapter contents with the matching subset of
                // students, and the empty message shows when nothing matches. Clearing the box
                // restores the full master list.
                if (s.length() > 0) {
                    ArrayList<Student> searchedStudents = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int i = 0; i < students.size(); i++) {
                            if (students.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                searchedStudents.add(students.get(i));
                            }
                        }
                        adapter.clear();
                        if (searchedStudents.size() > 0) {
                            adapter.addAll(searchedStudents);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    adapter.clear();
                    adapter.addAll(students);
                }
            }
        });

        return view;
    }

    /**
     * Dials with ACTION_CALL, so it runs only after the call permission has been granted in
     * onRequestPermissionsResult.
     */
    public void callStudent(Student student) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        String number = student.getMobile();
        // Colons are removed and spaces trimmed, and only the first of several comma-separated
        // numbers is dialled. For example, ": 111,222" becomes "111,222" and then dials "111".
        number = number.replace(":", "").trim();

        if (number.contains(",")) {
            String[] mobileNNumbers = number.split(",");
            callIntent.setData(Uri.parse("tel:" + mobileNNumbers[0]));
        } else {
            callIntent.setData(Uri.parse("tel:" + number));
        }
        startActivity(callIntent);
    }

    /**
     * Returns with a no_network Toast, before showing the dialog, when NetworkUtils.isNetworkAvailable reports false for
     * the context.
     */
    private void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            // The request carries DbCon from PrefsHelper, the class id, the current sortBy and a
            // fixed SubjectId of -1, together with the auth header from AppUtils.
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", PrefsHelper.getDbCon(context));
            params.addProperty("ClassId", classId);
            params.addProperty("SortBy", sortBy);
            params.addProperty("SubjectId", -1);

            ApiClient.getInstance(context).getApiService().getStudentList(AppUtils.getAuthToken(getActivity()), params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null)
                        return;
                    // When response.isSuccessful() is false or response.body() is null, the Toast shows
                    // response.message() instead. Every outcome of both callbacks ends by dismissing the
                    // loading dialog.
                    if (response.isSuccessful() && response.body() != null) {
                        String status = response.body().get("Status").getAsString();

                        if (status.equalsIgnoreCase("Success")) {
                            // When the Students value is JSON null, nothing in the list or
                            // adapter changes.
                            if (!response.body().get("Students").isJsonNull()) {
                                JsonArray jsonArray = response.body().getAsJsonArray("Students");

                                // The parser gets BooleanTypeAdapter registered for the boolean
                                // type, so boolean fields of Student are read through that
                                // adapter.
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setLenient();
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                com.google.gson.Gson gson = gsonBuilder.create();

                                // A fresh list replaces the old master list, so the Name order and
                                // any search filter are lost until the user applies them again.
                                students = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        Student student = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Student.class);
                                        // Every student is marked selected on load.
                                        student.setSelected(true);
                                        students.add(student);
                                    }
                                    adapter.clear();
                                    adapter.addAll(students);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // With an empty array the adapter is not cleared, so rows from
                                    // an earlier load stay on screen under the empty message.
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Any Status other than Success, in any letter case, shows the
                            // server's Message text.
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss(context);
                    }
                }

                // Covers requests that get no response at all; it shows not_responding and
                // dismisses the dialog.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null)
                        return;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(context);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
