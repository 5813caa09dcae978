/*
 * Lets the user record a performance entry for one student by choosing a criterion in a spinner,
 * picking a date and typing remarks, then sends them to the server. onCreate reads the student id
 * and an optional criteria list from the intent, and if no list came, loadCriteria fetches one and
 * fills the spinner. Selecting an item stores its id in criteriaId, and the date picker stores a
 * request-format date in performanceDate while showing a display-format date in mTxtDate. On
 * submit, validateInput gates submitPerformance, which posts these values and, on success, sets
 * RESULT_OK and closes once a confirmation snackbar hides.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.pelnolia.model.PerformanceCriteria;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;

import com.pelnolia.ui.BaseActivity;
import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.api.ApiClient;

public class AddStudentPerformanceActivity extends BaseActivity {

    /**
     * Created in onCreate before any network call, because loadCriteria and submitPerformance call
     * show on it without a null check.
     */
    private LoadingDialog progressDialog;

    @BindView(R.id.edtRemark)
    EditText mEdtRemarks;
    @BindView(R.id.txtDate)
    TextView mTxtDate;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.spinPerformanceCriteria)
    Spinner mSpnPerformanceCriteria;

    /**
     * Stays -1 when the intent has no student id, and is then sent to the server as -1.
     */
    private int studentId = -1;
    /**
     * Updated only by the spinner's selection listener, so it keeps -1 until that listener first
     * fires.
     */
    private int criteriaId = -1;
    private ArrayList<PerformanceCriteria> criteria = new ArrayList<>();
    /**
     * Holds the date in "MM/dd/yyyy hh:mm:ss aa" form for the request; only the date picker sets
     * it, so it stays empty until a date is chosen.
     */
    private String performanceDate = "";

    /**
     * Checks the date text first, then the remarks, and shows a snackbar for the first empty one;
     * the selected criterion is not checked.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mTxtDate.getText().toString())) {
            Snackbar.make(mTxtDate, "Please select date.", Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtRemarks.getText().toString())) {
            Snackbar.make(mTxtDate, "Please input remarks.", Snackbar.LENGTH_SHORT).show();
        } else
            return true;

        return false;
    }

    private void loadCriteria() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        final JsonObject reqObject = new JsonObject();
        reqObject.addProperty("DbCon", PrefsHelper.getDbCon(this));

        ApiClient.getInstance(this).getApiService().getPerformanceCriteria(AppUtils.getAuthToken(this), reqObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The "Status" text is compared case-insensitively; any other value shows the
                    // server's "Message" text instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        final JsonArray dataArray = response.body().getAsJsonArray("Criteria");

                        ArrayList<PerformanceCriteria> dataList = new ArrayList<>();
                        // An empty "Criteria" array sets no adapter, so no selection fires and
                        // criteriaId stays -1.
                        if (dataArray.size() > 0) {
                            // Each JSON object becomes a PerformanceCriteria, and boolean fields
                            // are read through BooleanTypeAdapter.
                            final Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            for (int i = 0; i < dataArray.size(); i++) {
                                dataList.add(gson.fromJson(dataArray.get(i).getAsJsonObject(), PerformanceCriteria.class));
                            }

                            // The parsed list goes only to the adapter; the criteria field keeps
                            // its old value.
                            mSpnPerformanceCriteria.setAdapter(new PerformanceCriteriaAdapter(AddStudentPerformanceActivity.this, android.R.layout.simple_spinner_dropdown_item, dataList));
                        }
                    } else
                        Toast.makeText(AddStudentPerformanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(AddStudentPerformanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                // The dialog is dismissed on every response branch as well as in onFailure, so it
                // never stays up after a reply.
                if (progressDialog != null)
                    progressDialog.dismiss(AddStudentPerformanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AddStudentPerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(AddStudentPerformanceActivity.this);
            }
        });
    }

    private void setupCriteriaSpinner() {
        mSpnPerformanceCriteria.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Takes the item from the spinner's current selection and keeps its id for the
                // submit request.
                final PerformanceCriteria item = (PerformanceCriteria) parent.getSelectedItem();
                criteriaId = item.getId();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });
    }

    private void showDatePicker() {
        try {
            final Calendar calendar = Calendar.getInstance();
            // An existing date text is parsed back so the picker opens on that date; otherwise it
            // opens on today. A parse failure is caught below, and then no dialog appears.
            calendar.setTime(!TextUtils.isEmpty(mTxtDate.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()) : Calendar.getInstance().getTime());

            // Any dialog still registered under "date_dialog" is removed in the same transaction
            // that shows the new one, so repeated taps don't stack pickers.
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DATE, day);

                    // Only the date fields change, so the time of day already in calendar goes
                    // into performanceDate. That is the current time when the text was empty, or
                    // 12:00:00 AM when the date was parsed from the "MMM dd, yyyy" text, which
                    // carries no time. The picker's month is zero-based, as Calendar expects, so
                    // it is set directly.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DATE, day);

                    performanceDate = DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", calendar.getTimeInMillis());

                    mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            datePickerDialog.show(ft, "date_dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void submitPerformance() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        final JsonObject reqObject = new JsonObject();
        reqObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        // criteriaId and performanceDate are sent as they were last set, which is -1 or empty if
        // they were never set.
        reqObject.addProperty("StudentId", studentId);
        reqObject.addProperty("PerformanceCriteriaId", criteriaId);
        reqObject.addProperty("Remarks", mEdtRemarks.getText().toString());
        reqObject.addProperty("PerformanceDate", performanceDate);

        ApiClient.getInstance(this).getApiService().addStudentPerformance(AppUtils.getAuthToken(this), reqObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // setResult and finish run only after the snackbar is dismissed, so the
                        // user sees the confirmation before the screen closes.
                        Snackbar.make(mTxtDate, "Performance added successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);

                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }).show();
                    } else
                        Toast.makeText(AddStudentPerformanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(AddStudentPerformanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismiss(AddStudentPerformanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AddStudentPerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(AddStudentPerformanceActivity.this);
            }
        });
    }

    @OnClick({R.id.txtDate, R.id.btnSubmit, R.id.btnCancel})
    public void onClick(View v) {
        // All three bound views share this handler and are told apart by id; Cancel finishes
        // without calling setResult.
        switch (v.getId()) {
            case R.id.txtDate:
                showDatePicker();
                break;

            case R.id.btnSubmit:
                // The request is sent only when both the date and the remarks are filled.
                if (validateInput())
                    submitPerformance();
                break;

            case R.id.btnCancel:
                finish();
        }
    }

    /* Menu */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Item id 1 opens another instance of this screen for the same student, and home closes
        // this one; either way the return value comes from the super call.
        switch (item.getItemId()) {
            case 1:
                startActivity(new Intent(AddStudentPerformanceActivity.this, AddStudentPerformanceActivity.class)
                        .putExtra("PelnoLia.intent.extra.STUDENT_ID", studentId));
                break;

            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_student_performance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; the spinner and date text are used by the steps below, so
        // this must come first.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Student Performance");
        }

        // Must exist before loadCriteria below, which shows it.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Without extras, studentId stays -1 and criteria stays the empty list.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.STUDENT_ID"))
                studentId = getIntent().getExtras().getInt("PelnoLia.intent.extra.STUDENT_ID");

            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.item_array"))
                criteria = getIntent().getParcelableArrayListExtra("PelnoLia.intent.extra.item_array");
        }

        // The listener is attached before any adapter is set, so the selection made when items
        // arrive also updates criteriaId.
        setupCriteriaSpinner();

        // A list passed in the intent is used as is; only a null or empty one triggers a server
        // fetch.
        if (criteria == null || criteria.size() == 0)
            loadCriteria();
        else
            mSpnPerformanceCriteria.setAdapter(new PerformanceCriteriaAdapter(AddStudentPerformanceActivity.this, android.R.layout.simple_spinner_dropdown_item, criteria));
    }

    /**
     * Spinner adapter that shows each criterion's name, with the same one-line layout for the
     * closed spinner and its dropdown.
     */
    public class PerformanceCriteriaAdapter extends ArrayAdapter<PerformanceCriteria> {
        ArrayList<PerformanceCriteria> criteriaItems;

        public PerformanceCriteriaAdapter(Context context, int resource, ArrayList<PerformanceCriteria> objects) {
            super(context, resource, objects);

            // Keeps the same list that is handed to ArrayAdapter, so positions match the adapter's
            // count.
            this.criteriaItems = objects;
        }

        /**
         * Inflates a new view on every call and ignores the view passed in, so no row is reused;
         * the text is getName of the item at position.
         */
        public View getItemView(int position, View parentView, ViewGroup parent) {
            View convertView = getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(criteriaItems.get(position).getName());
            return convertView;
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
