/*
 * Lets the user choose a test type, and optionally a test name, then exports a test record to the
 * server, either as a new test or linked to a test picked earlier. onCreate reads the class,
 * subject and record ids from the intent and starts loadTermOptions, which fills both spinners. It
 * also installs spinner listeners that keep termId, subTermId and testName in step with the
 * selection and switch between the sub-term spinner and the free-text name field. Save runs
 * validateInput and then a choice dialog, which leads to submitNewTest either directly or through
 * showPreviousTestPicker, which sets selectedTestId first. One LoadingDialog is shown for each
 * request and dismissed on every callback path.
 */
package com.pelnolia.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.pelnolia.api.ApiClient;

import com.pelnolia.ui.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnolia.R;

import com.pelnolia.dialog.ValuePickerDialog;

import java.util.ArrayList;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.model.TestNameItem;
import com.pelnolia.model.TestTypeItem;

import com.pelnolia.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

public class ExportTestActivity extends BaseActivity {

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.edtTestName)
    EditText mEdtName;
    @BindView(R.id.spinTerms)
    Spinner mSpinTerm;
    @BindView(R.id.spinSubTerms)
    Spinner mSpinSubTerm;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Backing lists for the two spinners. The adapters hold these same list objects, so whatever
     * loadTermOptions appends is what each spinner shows, position by position.
     */
    private ArrayList<TestTypeItem> termItems = new ArrayList<>();
    private ArrayList<TestNameItem> subTermItems = new ArrayList<>();

    /**
     * Selection state shared by the spinner listeners, validateInput and submitNewTest. termId -1
     * is the placeholder row and -2 and -3 are the fixed Class Test and Weekly Test rows, so any
     * negative value means a typed name is expected. recordId stays -1 unless the intent carries
     * an ID extra.
     */
    private int termId = -1, subTermId = -1, recordId = -1, subjectId = -1, classId = -1;
    /**
     * Name of the last selected term, replaced by the sub-term name when a real sub-term is
     * picked. submitNewTest sends it unchanged or uses it as a prefix.
     */
    private String testName = "";
    /**
     * -1 for a new test; set from ValuePickerDialog when the user chooses a previous test.
     */
    private double selectedTestId = -1;
    /**
     * Created in onCreate before loadTermOptions runs, because that method shows it at once.
     */
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_export_test;
    }

    /**
     * Builds the export request from the current selection and posts it asynchronously. When
     * offline it returns early with a toast, before the dialog is shown.
     */
    private void submitNewTest() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(ExportTestActivity.this));
            jsonObject.addProperty("Id", recordId);
            // For a negative termId the typed text is sent whole if it already contains testName;
            // otherwise testName is prefixed with a dash. With testName "Class Test", typing "Unit
            // 1" sends "Class Test-Unit 1", while typing "Class Test 2" sends that text unchanged.
            if (termId < 0) {
                String testName = mEdtName.getText().toString().contains(this.testName) ? mEdtName.getText().toString() : this.testName.concat("-".concat(mEdtName.getText().toString()));
                jsonObject.addProperty("TestName", testName);
            } else if (termId > 0) {
                jsonObject.addProperty("TestName", this.testName);
            }
            jsonObject.addProperty("TermId", termId);
            jsonObject.addProperty("SubTermId", subTermId);
            // -1 marks a new test; an id from the previous-test picker links the export to that
            // test.
            jsonObject.addProperty("TestId", selectedTestId);

            // Enqueued through Retrofit, so the callbacks run after this method returns and the
            // dialog stays up until one of them dismisses it.
            ApiClient.getInstance(this).getApiService().exportTest(AppUtils.getAuthToken(this),
                    jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss(ExportTestActivity.this);
                    }
                    Toast.makeText(ExportTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (null != response.body()) {
                            // A Status of Success, in any letter case, shows a snackbar. The
                            // activity finishes only when that snackbar is dismissed, so the
                            // confirmation is seen first.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Snackbar.make(mEdtName, "Test added successfully..", Snackbar.LENGTH_SHORT)
                                        .addCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar snackbar, int event) {
                                                super.onDismissed(snackbar, event);
                                                finish();
                                            }
                                        })
                                        .show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss(ExportTestActivity.this);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(ExportTestActivity.this);
                                }
                                Toast.makeText(ExportTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(ExportTestActivity.this);
                            }
                            Toast.makeText(ExportTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(ExportTestActivity.this);
                        }
                        Toast.makeText(ExportTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save and Cancel share this handler; the generated binding class wires both buttons to it.
     */
    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                // When validation fails nothing else happens; validateInput shows its own toast.
                if (validateInput()) {
                    // The negative button is labelled New Test and the positive button Previous
                    // Test. New Test submits with the current selectedTestId, and Previous Test
                    // first asks for a test id.
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("Confirm")
                            .setMessage("Do you want to export a new test or a previous test?")
                            .setNegativeButton("New Test", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedTestId = -1;
                                    submitNewTest();
                                }
                            })
                            .setPositiveButton("Previous Test", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showPreviousTestPicker();
                                }
                            }).create();
                    dialog.show();
                }
                break;
            case R.id.btnCancel:
                finish();
                break;
        }
    }

    /**
     * Load Term items.
     */
    private void loadTermOptions() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));

            ApiClient.getInstance(this).getApiService().getTestTerms(AppUtils.getAuthToken(this),
                    jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss(ExportTestActivity.this);
                    }
                    Toast.makeText(ExportTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (null != response.body()) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                response.body().getAsJsonArray("ListGrade");
                                JsonArray terms = response.body().getAsJsonArray("ListTerms");
                                JsonArray subTerms = response.body().getAsJsonArray("ListSubTerms");
                                // BooleanTypeAdapter is registered for primitive boolean fields;
                                // this Gson instance maps each array element to its model class.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                TestTypeItem typeItem;
                                TestNameItem subTypeItem;
                                // Skipped when ListTerms is missing or empty, which leaves the
                                // term spinner without an adapter.
                                if (null != terms && terms.size() > 0) {
                                    for (int i = 0; i < terms.size(); i++) {
                                        typeItem = gson.fromJson(terms.get(i).getAsJsonObject(), TestTypeItem.class);
                                        // The three fixed rows are inserted once, just before the
                                        // first server term. A reply holding terms A and B
                                        // therefore gives placeholder (-1), Class Test (-2),
                                        // Weekly Test (-3), A, B, and spinner position 3 is term
                                        // A.
                                        if (i == 0) {
                                            termItems.add(new TestTypeItem(-1, "--Select Test Type--"));
                                            termItems.add(new TestTypeItem(-2, "Class Test"));
                                            termItems.add(new TestTypeItem(-3, "Weekly Test"));
                                        }
                                        termItems.add(typeItem);
                                    }
                                    mSpinTerm.setAdapter(new TermAdapter(ExportTestActivity.this, android.R.layout.simple_spinner_dropdown_item, termItems));
                                }

                                // A missing or empty ListSubTerms leaves subTermItems empty. The
                                // term listener then shows the locked name field instead of the
                                // sub-term spinner.
                                if (null != subTerms && subTerms.size() > 0) {
                                    for (int i = 0; i < subTerms.size(); i++) {
                                        subTypeItem = gson.fromJson(subTerms.get(i).getAsJsonObject(), TestNameItem.class);
                                        // The placeholder row with id -1 goes first, so position 0
                                        // means no sub-term.
                                        if (i == 0) {
                                            subTermItems.add(new TestNameItem(-1, "--Choose Test Name--"));
                                        }
                                        subTermItems.add(subTypeItem);
                                    }
                                    mSpinSubTerm.setAdapter(new SubTermAdapter(ExportTestActivity.this, android.R.layout.simple_spinner_dropdown_item, subTermItems));
                                }

                                // Dismissed only after both spinners are filled.
                                if (progressDialog != null) {
                                    progressDialog.dismiss(ExportTestActivity.this);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(ExportTestActivity.this);
                                }
                                Toast.makeText(ExportTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(ExportTestActivity.this);
                            }
                            Toast.makeText(ExportTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(ExportTestActivity.this);
                        }
                        Toast.makeText(ExportTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when there is enough input to submit. For a negative termId a typed name is
     * required, and the placeholder row is refused. For a server term it passes unless no
     * sub-term is chosen and the name field is empty. A termId of 0 returns false without a toast.
     */
    private boolean validateInput() {
        if (termId < 0) {
            if (TextUtils.isEmpty(mEdtName.getText().toString())) {
                Toast.makeText(this, "Please enter test name.", Toast.LENGTH_SHORT).show();
            } else if (termId == -1) {
                Toast.makeText(this, "Please choose test type.", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }
        if (termId > 0) {
            if (subTermId == -1 && TextUtils.isEmpty(mEdtName.getText().toString())) {
                Toast.makeText(this, "Please choose test type.", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the previous-test picker for the current class and subject. A chosen id is stored in
     * selectedTestId and the export is sent straight away.
     */
    private void showPreviousTestPicker() {
        FragmentManager fm = getSupportFragmentManager();
        ValuePickerDialog dialog = new ValuePickerDialog(this, classId, subjectId, new ValuePickerDialog.OnValueSelectedListener() {
            @Override
            public void onValueSelected(double id) {
                selectedTestId = id;
                submitNewTest();
            }
        });
        dialog.show(fm, "");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle("Export Test");

        // Must come before loadTermOptions, which shows this dialog immediately.
        progressDialog = new LoadingDialog(this, "Please wait...");
        // The request is asynchronous, so the intent extras below are read before its callback
        // fills the spinners.
        loadTermOptions();
        if (null != getIntent().getExtras()) {
            // getInt yields 0 for a missing key. ID alone is checked first, so recordId keeps -1
            // when it is not supplied.
            subjectId = getIntent().getExtras().getInt("PelnoLia.intent.extra.SUBID");
            classId = getIntent().getExtras().getInt("PelnoLia.intent.extra.CLASS_ID");
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.ID")) {
                recordId = getIntent().getExtras().getInt("PelnoLia.intent.extra.ID");
            }
        }
        // Keeps termId and testName in step with the term spinner and decides which input is
        // visible.
        mSpinTerm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TestTypeItem item = (TestTypeItem) parent.getSelectedItem();
                termId = item.getId();
                testName = item.getName();
                // A real server term. If sub-terms are loaded, the sub-term spinner replaces the
                // name field. If not, the field shows the term name and is disabled so that name
                // is sent unchanged.
                if (termId > 0 && !item.getName().equalsIgnoreCase("--Select Test Type--")) {
                    if (subTermItems.size() > 0) {
                        mSpinSubTerm.setVisibility(View.VISIBLE);
                        mEdtName.setVisibility(View.GONE);
                        mEdtName.setText("");
                        subTermId = -1;
                        mSpinSubTerm.setSelection(0);
                    } else {
                        mSpinSubTerm.setVisibility(View.GONE);
                        mEdtName.setVisibility(View.VISIBLE);
                        mEdtName.setText(item.getName());
                        mEdtName.setEnabled(false);
                    }
                } else {
                    mEdtName.setEnabled(true);
                    subTermId = -1;
                    mSpinSubTerm.setVisibility(View.GONE);
                    mEdtName.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(testName)) {
                        mEdtName.setText(testName);
                    } else {
                        mEdtName.setText("");
                    }
                    mSpinSubTerm.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A real sub-term replaces testName with its own name; picking the placeholder leaves
        // testName as it was.
        mSpinSubTerm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TestNameItem item = (TestNameItem) parent.getSelectedItem();
                subTermId = item.getId();
                if (subTermId != -1 && !item.getName().equalsIgnoreCase("--Choose Test Name--")) {
                    testName = item.getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Resizes the window when the soft keyboard opens, so the layout shrinks instead of being
        // covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated; returning true still lets the menu be shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that is still visible before the activity's window is torn
        // down.
        if (progressDialog != null) {
            progressDialog.dismiss(this);
        }
        super.onDestroy();
    }

    /**
     * Term Adapter
     */
    public class TermAdapter extends ArrayAdapter<TestTypeItem> {

        ArrayList<TestTypeItem> items;

        public TermAdapter(Context context, int layout, ArrayList<TestTypeItem> items) {
            super(context, layout, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildItemView(position, convertView, parent);
        }

        /**
         * Inflates a new row on each call and writes the name of the item at position into text1.
         */
        public View buildItemView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();

            View view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            TextView nameView = view
                    .findViewById(android.R.id.text1);
            // Set the name
            nameView.setText(items.get(position).getName());

            return view;
        }
    }

    /**
     * Sub Term Adapter
     */
    public class SubTermAdapter extends ArrayAdapter<TestNameItem> {

        ArrayList<TestNameItem> items;

        public SubTermAdapter(Context context, int layout, ArrayList<TestNameItem> items) {
            super(context, layout, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildItemView(position, convertView, parent);
        }

        public View buildItemView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();

            View view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            TextView nameView = view
                    .findViewById(android.R.id.text1);
            // Set the name
            nameView.setText(items.get(position).getName());

            return view;
        }
    }
}
