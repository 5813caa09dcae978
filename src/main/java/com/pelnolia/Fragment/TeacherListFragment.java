/*
 * Lists either teachers or other staff fetched from the server, sorted by name, with a local name
 * search and actions on each row. onCreateView reads the list kind from the arguments and sets up
 * the search box, the add button, the adapter and its click routing, then calls loadTeachers. The
 * search listeners filter the teachers field kept from the last load instead of asking the server
 * again. Screens opened with request code 200 trigger a reload when they return RESULT_OK. Tapping
 * a phone number opens email and first asks for contact permissions with request code 4 when they
 * are missing.
 */
package com.pelnolia.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;
import com.pelnolia.adapter.AllTeacherAdapter;
import com.pelnolia.ui.AddStaffActivity;
import com.pelnolia.ui.TeacherAcademicReportActivity;
import com.pelnolia.ui.TeacherProfileActivity;
import com.pelnolia.ui.TimeTableActivity;

import com.pelnolia.model.Teacher;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PermissionUtils;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;



import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.api.ApiClient;

public class TeacherListFragment extends BaseFragment {

    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    private AllTeacherAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * Read from the arguments; "Teachers" in any case selects the teacher endpoint, and any other
     * value selects the staff endpoint.
     */
    private String type = "";
    /**
     * The row last tapped, kept so that the email can still be opened once the permission result
     * arrives.
     */
    private Teacher selectedTeacher;
    /**
     * Full sorted list from the last successful load, or null before one. Search filters it, and
     * clearing the search text puts it back.
     */
    private ArrayList<Teacher> teachers;

    /**
     * Uses request code 200, the same code as the profile screen, so both reload the list on
     * RESULT_OK.
     */
    private void openAddStaff(View v) {
        Intent intent = new Intent(getActivity(), AddStaffActivity.class);
        startActivityForResult(intent, 200);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            type = getArguments().getString("PelnoLia.intent.extra.TYPE");
        }
        edtSearch.setVisibility(View.VISIBLE);
        layoutHeader.setVisibility(View.GONE);
        AppUtils.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, getActivity());
        mRecyclerView.setHasFixedSize(true);
        // Only user type 1 sees the add-staff button.
        if (PrefsHelper.getUserType(getActivity()) == 1) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        fab.setImageDrawable(AppUtils.getDrawable(requireContext(), R.drawable.ic_add_white));
        fab.setOnClickListener(this::openAddStaff);

        adapter = new AllTeacherAdapter(new AllTeacherAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Teacher teacher, int position) {
                selectedTeacher = teacher;
                Intent intent = null;
                // The imgReport case has no break and falls through into imgTimetable. Its report
                // intent survives the null check there, so both buttons share the extras and the
                // start call. For example, tapping imgReport opens TeacherAcademicReportActivity
                // with the teacher's id and name. The id must parse as an int here, while the
                // profile branch passes it as a string.
                switch (view.getId()) {
                    case R.id.imgReport:
                        intent = new Intent(getActivity(), TeacherAcademicReportActivity.class);
                    case R.id.imgTimetable:
                        if (intent == null)
                            intent = new Intent(getActivity(), TimeTableActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.TEACHER_ID", Integer.parseInt(teacher.getId()));
                        intent.putExtra("PelnoLia.intent.extra.name", teacher.getName());
                        startActivity(intent);
                        break;
                    case R.id.txt_phone_number:
                        // If the permissions are already held, email opens at once. If a rationale
                        // should be shown, an indefinite Snackbar explains first and its OK button
                        // starts the request. Otherwise the request starts directly.
                        if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CONTACT_PERMISSIONS)) {
                            AppUtils.openEmail(getActivity(), selectedTeacher.getEmail());
                        } else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CONTACT_PERMISSIONS)) {
                            Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            requestContactPermissions();
                                        }
                                    }).show();
                        } else {
                            requestContactPermissions();
                        }
                        break;
                    // Any other clicked view opens the profile with request code 200, so a change
                    // made there can reload the list.
                    default:
                        startActivityForResult(new Intent(getActivity(), TeacherProfileActivity.class).putExtra("PelnoLia.intent.extra.TEACHER_ID", teacher.getId()), 200);
                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(getActivity(), "Please wait...");
        loadTeachers();
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<Teacher> items = new ArrayList<>();
                    // Filtering is a case-insensitive substring match on the name over the loaded
                    // list. With no list loaded, the adapter and the empty text stay as they are.
                    if (teachers != null && teachers.size() > 0) {
                        for (int i = 0; i < teachers.size(); i++) {
                            if (teachers.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                items.add(teachers.get(i));
                            }
                        }
                        adapter.clear();
                        if (items.size() > 0) {
                            adapter.addItems(items);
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
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Non-empty text filters like the search action, and empty
                // text restores the full list or shows the empty text when none is loaded.
                if (s.length() > 0) {
                    ArrayList<Teacher> items = new ArrayList<>();
                    if (teachers != null && teachers.size() > 0) {
                        for (int i = 0; i < teachers.size(); i++) {
                            if (teachers.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                items.add(teachers.get(i));
                            }
                        }
                        adapter.clear();
                        if (items.size() > 0) {
                            adapter.addItems(items);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    adapter.clear();
                    if (teachers != null && teachers.size() > 0) {
                        adapter.addItems(teachers);
                        mTxtEmpty.setVisibility(View.GONE);
                    } else {
                        mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null)
            progressDialog.dismiss(getActivity());
        super.onDestroyView();
    }

    @SuppressLint("NewApi")
    private void requestContactPermissions() {
        // The request code 4 is the one onRequestPermissionsResult matches.
        requestPermissions(PermissionUtils.CONTACT_PERMISSIONS, 4);


    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Answers the request from requestContactPermissions. On a grant, email opens when the
        // Snackbar appears, using the teacher stored when the row was tapped.
        if (requestCode == 4) {
            if (PermissionUtils.isGranted(grantResults)) {
                Snackbar.make(mRecyclerView, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar sb) {
                                super.onShown(sb);
                                AppUtils.openEmail(getActivity(), selectedTeacher.getEmail());
                            }
                        })
                        .show();
            } else {
                Snackbar.make(mRecyclerView, "Permissions not granted. ", Snackbar.LENGTH_LONG)

                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);

                            }
                        })
                        .show();
            }
        } else {
            // Other request codes are passed to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void loadTeachers() {
        // Without a network only a toast is shown; the current list and the adapter stay
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The adapter is cleared before the request, so a failed or rejected load leaves the list
        // empty.
        adapter.clear();
        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(getActivity()));
            Call<JsonObject> call;
            boolean isTeacher = false;
            if (type.equalsIgnoreCase("Teachers")) {
                isTeacher = true;
                call = ApiClient.getInstance(getActivity()).getApiService().fetchTeachers(AppUtils.getAuthToken(getActivity()), jsonObject);
            } else {
                call = ApiClient.getInstance(getActivity()).getApiService().fetchStaff(AppUtils.getAuthToken(getActivity()), jsonObject);
            }
            // A final copy is needed because the anonymous callback can only capture effectively
            // final locals.
            boolean finalIsTeacher = isTeacher;
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A reply that arrives after the screen is left is dropped.
                    if (getActivity() == null)
                        return;
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss(getActivity());
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (getActivity() == null)
                        return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // When the Teachers value is JSON null, the teachers field and the
                            // empty text are left unchanged.
                            if (!response.body().get("Teachers").isJsonNull()) {
                                JsonArray data = response.body().getAsJsonArray("Teachers");
                                Gson gson = new GsonBuilder()
                                        .setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                // Each successful load replaces the list, so later searches filter
                                // the newest data.
                                teachers = new ArrayList<>();
                                if (data.size() > 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        Teacher teacher = gson.fromJson(data.get(i).getAsJsonObject(), Teacher.class);
                                        // Each entry is marked with the kind of endpoint it came
                                        // from.
                                        teacher.setTeacher(finalIsTeacher);
                                        teachers.add(teacher);
                                    }
                                    // Sorting compares lowercased names. For example, "alice"
                                    // comes before "Bob", while a case-sensitive compare would put
                                    // "Bob" first because uppercase letters sort before lowercase
                                    // ones.
                                    Collections.sort(teachers, new Comparator<Teacher>() {
                                        @Override
                                        public int compare(Teacher o1, Teacher o2) {
                                            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                                        }
                                    });
                                    adapter.addItems(teachers);
                                    adapter.notifyDataSetChanged();
                                    mTxtEmpty.setVisibility(View.GONE);
                                } else {
                                    // An empty list shows the empty text, and a later non-empty
                                    // load hides it again above.
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // The server's own Message text is shown when the status is not
                            // "Success".
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null)
                        progressDialog.dismiss(getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both startActivityForResult calls use 200, and only an OK result triggers the reload.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            loadTeachers();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
