/*
 * Shows the students of one class picked from a spinner, lets the user filter them by name, tick
 * some of them, and add, block or delete students. onCreate starts loading the class list into the
 * spinner. Picking a class whose id is not -1 fetches its students into allStudents and the
 * adapter, while picking the placeholder empties both. Checkbox taps build selectedStudents, which
 * the block dialog and the delete request both read; a reload that returns a student array resets
 * that selection. Every network call runs asynchronously through Retrofit, and all of them share
 * one loading dialog.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;
import com.pelnolia.adapter.AllStudentAdapterNew;
import com.pelnolia.dialog.BlockStudentsDialog;

import com.pelnolia.model.ClassItem;
import com.pelnolia.model.StudentItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.ui.BaseActivity;
import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.api.ApiClient;

public class ClassStudentListActivity extends BaseActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate and stay null until it runs.
     */
    @BindView(R.id.spnClass)
    Spinner mSpnClassName;
    @BindView(R.id.fabMenuDelete)
    FloatingActionButton fabMenuDelete;
    @BindView(R.id.floatMenu)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fabMenuAdd)
    FloatingActionButton fabMenuAdd;
    @BindView(R.id.fabMenuBlock)
    FloatingActionButton fabMenuBlock;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    /**
     * One dialog serves every request on this screen: it is shown before a call is sent and
     * dismissed in that call's callbacks.
     */
    private LoadingDialog progressDialog;
    /**
     * Id of the class chosen in the spinner. The value -1 matches the placeholder entry and means
     * no class. loadStudents sends it as ClassId, and it is also passed to the add and profile
     * screens.
     */
    int classId = -1;

    private AllStudentAdapterNew studentAdapter;
    /**
     * Students ticked through their checkboxes. The block dialog and the delete request read this
     * list. It is replaced by a new empty list when the placeholder is chosen or when the students
     * reload.
     */
    private ArrayList<StudentItem> selectedStudents = new ArrayList<>();
    /**
     * The current class's full student list as last loaded. The search filters copy matches out of
     * it rather than shrinking it, so clearing the search can show every student again. It is null
     * until the first load.
     */
    private ArrayList<StudentItem> allStudents;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_student_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 belongs to the add-student screen started by onAddStudentClick. A
        // RESULT_OK from it means the roster may have changed, so the list is fetched again. Other
        // codes, such as 200 for the profile, cause no reload here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadStudents();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first, because everything below touches the injected views.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(ClassStudentListActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Class Students");
        }
        this.progressDialog = new LoadingDialog(this, "Please wait...");

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(studentAdapter);

        // The request is only enqueued here, so the spinner listener and studentAdapter below
        // exist before its callback can fill the spinner.
        loadClasses();

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder added by loadClasses, and its id of -1 leads to
                // the clearing branch.
                ClassItem item = (ClassItem) adapterView.getSelectedItem();
                classId = item.getId();
                if (classId != -1) {
                    loadStudents();
                } else {
                    // With the placeholder chosen, the shown rows, the selection and the cached
                    // list are all dropped, so no later search, block or delete acts on the
                    // previous class.
                    studentAdapter.clearItems();
                    selectedStudents = new ArrayList<>();
                    allStudents = new ArrayList<>();
                    mRecyclerView.removeAllViews();
                    mRecyclerView.setVisibility(View.GONE);
                    mTxtEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The listener tells a tap on the row's checkbox apart from a tap anywhere else on the
        // row.
        studentAdapter = new AllStudentAdapterNew(true, new AllStudentAdapterNew.OnItemClickListener() {
            @Override
            public void onItemClick(View view, StudentItem studentItem, int position) {
                // Any view other than the checkbox opens the profile with request code 200,
                // carrying the student id, the current class id and the StudentItem itself.
                if (view.getId() != R.id.chkSelect) {
                    startActivityForResult(new Intent(ClassStudentListActivity.this, ProfileActivityNew.class)
                            .putExtra("PelnoLia.intent.extra.STUDENT_ID", studentItem.getId())
                            .putExtra("PelnoLia.intent.extra.CLASS_ID", classId)
                            .putExtra("PelnoLia.intent.extra.diary_item", studentItem), 200);
                } else {
                    CheckBox check = (CheckBox) view.findViewById(R.id.chkSelect);
                    boolean isSelected = false;
                    // the checkbox toggles the student's membership in the selection
                    if (studentItem.isChecked()) {
                        // isChecked still holds the state from before this tap. A checked student
                        // is removed from the selection. If it is absent from the list, the tap is
                        // ignored and its flag stays unchanged.
                        if (selectedStudents.contains(studentItem)) {
                            selectedStudents.remove(studentItem);
                        } else
                            return;
                        isSelected = false;


                    } else {
                        // This guards against duplicates: an unchecked student that is already in
                        // the list is left alone.
                        if (selectedStudents.contains(studentItem)) {
                            return;
                        }
                        selectedStudents.add(studentItem);

                        isSelected = true;
                    }

                    // The stored flag is what the next tap compares against, so it must stay in
                    // step with selectedStudents.
                    studentItem.setChecked(isSelected);

                }
            }
        });
        // The adapter is attached now that it exists. The search filters and loadStudents all
        // write through this one instance.
        mRecyclerView.setAdapter(studentAdapter);

        edtSearch.setVisibility(View.VISIBLE);
        // The keyboard's search action runs the same case-insensitive substring filter as the text
        // watcher, reading the query straight from the field.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<StudentItem> studentItems = new ArrayList<>();
                    // When no students are loaded, the adapter is left untouched, but the action
                    // still counts as handled.
                    if (allStudents != null && allStudents.size() > 0) {
                        for (int i = 0; i < allStudents.size(); i++) {
                            // Both sides are lowercased first. For example, the query "AN" matches
                            // the names "Dana" and "Ian".
                            if (allStudents.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                studentItems.add(allStudents.get(i));
                            }
                        }
                        studentAdapter.clearItems();
                        // When nothing matches, the list is emptied and the empty text is shown;
                        // the recycler's visibility is not changed.
                        if (studentItems.size() > 0) {
                            studentAdapter.addItems(studentItems);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else
                            mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                    // Returning true consumes the search action. Other actions return false so
                    // their default handling still runs.
                    return true;
                }
                return false;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // While the field is non-empty, the filter runs again on every keystroke.
                if (charSequence.length() > 0) {
                    ArrayList<StudentItem> studentItems = new ArrayList<>();
                    if (allStudents != null && allStudents.size() > 0) {
                        for (int i = 0; i < allStudents.size(); i++) {
                            if (allStudents.get(i).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                studentItems.add(allStudents.get(i));
                            }
                        }
                        studentAdapter.clearItems();
                        if (studentItems.size() > 0) {
                            studentAdapter.addItems(studentItems);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else
                            mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty query shows the whole cached list again. The empty text is hidden
                    // only when that list has entries; otherwise its visibility stays as it was.
                    studentAdapter.clearItems();
                    studentAdapter.addItems(allStudents);
                    if (allStudents != null && allStudents.size() > 0)
                        mTxtEmpty.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Each menu button goes to its own handler. Add and block close the menu first, while
        // delete closes it after showing its dialog or Snackbar.
        fabMenuAdd.setOnClickListener(view -> onAddStudentClick(view));
        fabMenuBlock.setOnClickListener(view -> onBlockStudentsClick(view));
        fabMenuDelete.setOnClickListener(view -> onDeleteStudentsClick(view));
    }

    /**
     * Sends the ids of all selected students in one request, together with the database connection
     * and school id taken from preferences. Only a Status of Success reloads the list, which also
     * resets the selection. Any Status other than OK or Success shows the server's Message.
     */
    private void deleteSelectedStudents() {
        // When offline, the method returns before the dialog is shown, so nothing is left open.
        if (!NetworkUtils.isNetworkAvailable(ClassStudentListActivity.this)) {
            Toast.makeText(ClassStudentListActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", PrefsHelper.getDbCon(ClassStudentListActivity.this));
        params.addProperty("SchoolId", PrefsHelper.getSchoolId(ClassStudentListActivity.this));

        JsonArray array = new JsonArray();

        // Example: selecting students with ids 12 and 15 gives StudentIds [12,15]. An empty
        // selection never reaches this point, because onDeleteStudentsClick stops it.
        for (int j = 0; j < selectedStudents.size(); j++)
            array.add(selectedStudents.get(j).getId());

        params.add("StudentIds", array);
        Call<JsonObject> call = ApiClient.getInstance(ClassStudentListActivity.this).getApiService().deleteStudents(AppUtils.getAuthToken(ClassStudentListActivity.this), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ClassStudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(ClassStudentListActivity.this);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            // "OK" only closes the progress dialog; the list is reloaded on "Success"
                            if (progressDialog != null)
                                progressDialog.dismiss(ClassStudentListActivity.this);
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (progressDialog != null)
                                progressDialog.dismiss(ClassStudentListActivity.this);
                            loadStudents();
                            return;
                        } else {

                            // Unrecognised Status values fall through to the dismiss after the
                            // outer if.
                            Toast.makeText(ClassStudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(ClassStudentListActivity.this);

                    }
                } else
                    Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                // This dismiss is reached for non-success HTTP codes, for unrecognised Status
                // values and after the null-body branch.
                if (progressDialog != null)
                    progressDialog.dismiss(ClassStudentListActivity.this);

            }
        });
    }

    /**
     * Opens the add-student screen for the current class. onActivityResult matches request code
     * 100 to reload on success. classId may still be -1 here if no class has been picked.
     */
    private void onAddStudentClick(View view) {
        fabMenu.close(true);
        startActivityForResult(new Intent(this, EditStudentActivity.class)
                .putExtra("PelnoLia.intent.extra.CLASS_ID", classId), 100);
    }

    private void onBlockStudentsClick(View view) {
        fabMenu.close(true);
        // Blocking needs a selection. Without one, a Snackbar anchored on the empty text explains
        // why nothing happened.
        if (selectedStudents.isEmpty()) {
            Snackbar.make(mTxtEmpty, "Please select at least one student from the student list.", Snackbar.LENGTH_SHORT).show();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The dialog receives the selection list itself. A RESULT_OK reported back triggers a
            // reload, which also resets the selection.
            new BlockStudentsDialog(
                    this, selectedStudents, new BlockStudentsDialog.BlockResultListener() {
                @Override
                public void onBlockResult(int resultCode) {
                    if (resultCode == Activity.RESULT_OK)
                        loadStudents();
                }
            }
            ).show(fragmentManager, "");
        }
    }

    private void onDeleteStudentsClick(View view) {
        if (selectedStudents.isEmpty()) {
            Snackbar.make(mTxtEmpty, "Please select at least one student from the student list.", Snackbar.LENGTH_SHORT).show();
        } else {
            // Deletion waits for confirmation. The No button has no listener and just closes the
            // dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(ClassStudentListActivity.this)
                    .setTitle("Confirm")
                    .setMessage("Are you sure you want to delete selected students ?")
                    .setNegativeButton(getString(R.string.no), null)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteSelectedStudents();
                        }
                    }).create();
            alertDialog.show();
        }
        fabMenu.close(true);
    }


    /**
     * Fills the spinner with a placeholder followed by the classes the server returns, sending Id
     * and CategoryId as -1. Any exception thrown while building or sending the request is only
     * printed.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(ClassStudentListActivity.this)) {
            Toast.makeText(ClassStudentListActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", PrefsHelper.getDbCon(ClassStudentListActivity.this));
            params.addProperty("Id", -1);
            params.addProperty("CategoryId", -1);
            progressDialog.show();
            Call<JsonObject> call = ApiClient.getInstance(ClassStudentListActivity.this).getApiService().getClasses(AppUtils.getAuthToken(ClassStudentListActivity.this), params);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismiss(ClassStudentListActivity.this);
                    Toast.makeText(ClassStudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray jsonArray = response.body().getAsJsonArray("Classes");
                                ArrayList<ClassItem> classes = new ArrayList<>();
                                // Index 0 is the placeholder with id -1. The spinner listener and
                                // ClassSpinnerAdapter both treat it specially.
                                classes.add(new ClassItem("--Select Class--", -1));
                                // If the server returns no classes, the spinner keeps whatever
                                // adapter it already had, so not even the placeholder is shown.
                                if (jsonArray.size() > 0) {
                                    // Parsing is lenient, and boolean fields go through
                                    // BooleanTypeAdapter. loadStudents uses the same
                                    // configuration.
                                    Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        classes.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassItem.class));
                                    }
                                    mSpnClassName.setAdapter(new ClassSpinnerAdapter(ClassStudentListActivity.this, android.R.layout.simple_spinner_dropdown_item,
                                            classes));
                                }
                                if (progressDialog != null)
                                    progressDialog.dismiss(ClassStudentListActivity.this);
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss(ClassStudentListActivity.this);
                                Toast.makeText(ClassStudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(ClassStudentListActivity.this);

                            Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(ClassStudentListActivity.this);

                        Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the students of classId sorted by roll number with SubjectId -1, then replaces both
     * the cached list and the adapter's rows. The dialog is dismissed after whichever response
     * branch runs.
     */
    protected void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(ClassStudentListActivity.this)) {
            Toast.makeText(ClassStudentListActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", PrefsHelper.getDbCon(ClassStudentListActivity.this));
            params.addProperty("ClassId", classId);
            params.addProperty("SortBy", "RollNo");
            params.addProperty("SubjectId", -1);
            Call<JsonObject> call = ApiClient.getInstance(ClassStudentListActivity.this).getApiService().getStudents(AppUtils.getAuthToken(ClassStudentListActivity.this), params);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(ClassStudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss(ClassStudentListActivity.this);
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null Students field leaves the current list and selection
                                // as they were.
                                if (!response.body().get("Students").isJsonNull()) {
                                    if (!response.body().get("Students").isJsonNull()) {
                                        JsonArray jsonArray = response.body().getAsJsonArray("Students");
                                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        // a fresh list also resets the current selection
                                        selectedStudents = new ArrayList<>();
                                        allStudents = new ArrayList<>();
                                        // An empty array leaves allStudents and the selection
                                        // empty, shows the empty text and hides the recycler.
                                        if (jsonArray.size() > 0) {

                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                StudentItem item = gson.fromJson(jsonArray.get(i).getAsJsonObject(), StudentItem.class);
                                                // Each student is marked checkable before it reaches
                                                // the adapter.
                                                item.setCheckable(true);
                                                allStudents.add(item);
                                            }


                                            // The old rows are cleared before the new ones are
                                            // added so that rows from a previous class do not
                                            // remain; notifyDataSetChanged then redraws the
                                            // recycler.
                                            studentAdapter.clearItems();
                                            mRecyclerView.removeAllViews();
                                            studentAdapter.addItems(allStudents);
                                            studentAdapter.notifyDataSetChanged();

                                            mTxtEmpty.setVisibility(View.GONE);
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                        } else {
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                            mRecyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {

                                Toast.makeText(ClassStudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    // This dismiss is shared by every onResponse branch, since none of them
                    // returns early.
                    if (progressDialog != null)
                        progressDialog.dismiss(ClassStudentListActivity.this);

                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter that shows the placeholder's label, rendered as HTML, at position 0 and
     * "name-section" for every other class, both in the closed spinner and in its drop-down list.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassItem> {
        ArrayList<ClassItem> classes;

        public ClassSpinnerAdapter(Context context, int textViewResourceId, ArrayList<ClassItem> objects) {
            super(context, textViewResourceId, objects);
            this.classes = objects;
        }

        /**
         * A new row is inflated on every call. Example: a class named 5 with section B shows as
         * 5-B.
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            final View view;
            view = getLayoutInflater().inflate(
                    android.R.layout.simple_spinner_item, parent, false);
            TextView txtClass = view.findViewById(android.R.id.text1);
            // Position 0 is the placeholder from loadClasses, so only its label is read there;
            // Html.fromHtml renders any markup in that label.
            txtClass.setText(position == 0 ? Html.fromHtml(classes.get(position).getLabel()) :
                    (classes.get(position).getName() + "-" + classes.get(position).getSection()));
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }
    }
}
