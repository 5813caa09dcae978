/*
 * Records a school doctor's visit for one student through a full-screen dialog. On open it fetches
 * the classes into the class spinner; choosing a class resets the student choice and fetches that
 * class's students. Tapping the date opens a date picker chained to a time picker, which together
 * set the visit time. Save checks class, student, reason and prescription, then posts them with
 * the visit time and the stored user id. Every request shows the shared loadingDialog created in
 * onCreateView, and the result listener hears 0 on cancel and -1 after a successful save.
 */
package com.pelnolia.dialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import com.pelnolia.model.ClassItem;
import com.pelnolia.model.StudentItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.api.ApiClient;

/**
 * Implements OnDateSetListener so the date picker opened from the date field calls back into this
 * dialog.
 */
public class AddDoctorVistDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.txtDateOfVisit)
    TextView txtDateOfVisit;
    @BindView(R.id.edtReason)
    EditText edtReason;
    @BindView(R.id.edtPrescription)
    EditText edtPrescription;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.spnClass)
    Spinner mSpnClassName;
    @BindView(R.id.spnStudent)
    Spinner mSpnStudentName;

    /**
     * Created in onCreateView; each request shows it, and its callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set by the caller and used for toasts, prefs, the API client and the spinner adapters; it is
     * also cast to AppCompatActivity to show the date picker.
     */
    private Context context;
    private ResultListener resultListener;
    /**
     * Server-format visit time, "MM/dd/yyyy hh:mm:ss aa", sent as DateOfVisit; it is set to the
     * opening time and replaced only when a time is picked.
     */
    private String visitDate = "";
    /**
     * Holds the picked date and time: onDateSet fills year, month and day, and the time picker
     * fills hour, minute and second and takes its starting hour and minute from here.
     */
    private final Calendar visitCalendar = Calendar.getInstance();

    /**
     * -1 means nothing is chosen; both spinners' placeholder rows are also built with -1, so
     * validateInput rejects them.
     */
    private int selectedStudentId = -1, selectedClassId = -1;

    /**
     * Used when the system rebuilds the dialog. Context and listener live only in fields and are
     * then unset, so onCreateView closes it.
     */
    public AddDoctorVistDialog() {
    }

    @SuppressLint("ValidFragment")
    public AddDoctorVistDialog( Context context,
                               ResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (resultListener == null) {
            dismiss();
            return null;
        }
        final View view = inflater.inflate(R.layout.dialog_add_doc_vist, container, false);
        ButterKnife.bind(this, view);
        // Stretches the dialog window to fill the screen.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Must exist before loadClasses below, which shows it.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        loadClasses();

        // Shows the opening time to the user in 12-hour form, so 14:05 appears as 02:05PM after
        // the month name, day and year.
        txtDateOfVisit.setText(DateUtils.formatDate("MMM dd yyyy hh:mma",
                Calendar.getInstance().getTimeInMillis()));
        // The same moment in the server format, kept for sending.
        visitDate = DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa",
                Calendar.getInstance().getTimeInMillis());

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSelectedItem returns the adapter's entry, the placeholder included; the
                // placeholder is built with -1, so choosing it clears the class.
                ClassItem item = (ClassItem) parent.getSelectedItem();
                selectedClassId = item.getId();
                // The student is reset before loading, so a student of the previous class cannot
                // be saved under the new class.
                selectedStudentId = -1;
                // An empty adapter replaces the old list while the request runs, and it stays if
                // the class has no students.
                mSpnStudentName.setAdapter(new StudentSpinnerAdapter(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<StudentItem>()));
                // Also runs for the placeholder, sending ClassId -1.
                loadStudents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpnStudentName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The "Select Student" row has id -1, so picking it clears the choice again.
                StudentItem studentItem = (StudentItem) parent.getSelectedItem();
                // The student list is cleared when the class changes, until the new list arrives.
                selectedStudentId = studentItem.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Fetches the students of selectedClassId and fills the student spinner. Without network it
     * only shows a toast and returns, leaving the empty list. The request body holds DbCon from
     * prefs and ClassId, and the auth token is passed as a separate argument.
     */
    protected void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context,
                    getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
            jsonObject.addProperty("ClassId", selectedClassId);

            ApiClient.getInstance(context).getApiService().getStudents(AppUtils.getAuthToken(context), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Only a successful response with a body is parsed; anything else shows the
                    // HTTP message.
                    if (response.isSuccessful() && response.body() != null) {
                        // Status is matched ignoring case; any other value shows the server's
                        // Message and leaves the list empty.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            // A JSON null Students field leaves the student list empty.
                            if (!response.body().get("Students").isJsonNull()) {

                                JsonArray jsonArray = response.body().getAsJsonArray("Students");

                                // Lenient Gson with the custom adapter registered for primitive
                                // boolean fields of StudentItem.
                                Gson gson =
                                        new GsonBuilder()
                                                .setLenient()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                ArrayList<StudentItem> items = new ArrayList<>();
                                // An empty array also leaves the student list empty.
                                if (jsonArray.size() > 0) {

                                    // Placeholder entry shown before any student is picked
                                    StudentItem all = new StudentItem();
                                    all.setLabel("Select All");
                                    all.setName("Select Student");
                                    all.setId(-1);
                                    all.setChecked(false);
                                    items.add(all);

                                    // Each student is unchecked and added after the placeholder,
                                    // so the list is one longer than the array: three students
                                    // give four rows.
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        StudentItem studentItem = gson.fromJson(jsonArray.get(i).getAsJsonObject(), StudentItem.class);
                                        studentItem.setChecked(false);
                                        items.add(studentItem);
                                    }

                                    // Row 0 is the placeholder, so no student counts as chosen
                                    // until the user picks one.
                                    mSpnStudentName.setAdapter(new StudentSpinnerAdapter(context, android.R.layout.simple_spinner_dropdown_item, items));
                                }
                            }
                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Reached from every onResponse branch, so the loading dialog closes whatever
                    // the status.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(context);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(context,
                            getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(context);
                    }
                }
            });

        } catch (Exception e) {
            // Only errors raised while building or enqueuing the request land here, not errors
            // raised inside the callbacks.
            e.printStackTrace();
        }
    }

    /**
     * Renders students by name, both in the closed spinner and in its dropdown; items is the same
     * list that was passed to the base adapter.
     */
    public class StudentSpinnerAdapter extends ArrayAdapter<StudentItem> {
        ArrayList<StudentItem> items;

        public StudentSpinnerAdapter(Context context, int textViewResourceId, ArrayList<StudentItem> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return createItemView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return createItemView(pos, cnvtView, prnt);
        }

        public View createItemView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, with convertView unused. Because this inner
            // class is not static, it uses the enclosing fragment's layout inflater.
            final View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            final TextView txt = (TextView) view.findViewById(android.R.id.text1);

            txt.setText(items.get(position).getName());

            return view;
        }
    }

    /**
     * Renders classes for the class spinner, drawing each row the same way in the closed view and
     * in the dropdown.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassItem> {
        ArrayList<ClassItem> items;

        public ClassSpinnerAdapter(Context context, int textViewResourceId, ArrayList<ClassItem> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return createItemView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return createItemView(pos, cnvtView, prnt);
        }

        /**
         * Other rows show name and section joined by a dash, so name 5 with section A shows as
         * 5-A.
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            final TextView txt = (TextView) view.findViewById(android.R.id.text1);

            // Position 0 is the "Select Class" placeholder
            if (position == 0)
                txt.setText(items.get(position).getLabel());
            else
                txt.setText(items.get(position).getName() + "-" + items.get(position).getSection());

            return view;
        }
    }


    /**
     * Fetches all classes, with Id and CategoryId both -1, and fills the class spinner after a
     * "Select Class" row. Unlike loadStudents, each response branch dismisses the loading dialog
     * itself.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context,
                    getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
            jsonObject.addProperty("Id", -1);
            jsonObject.addProperty("CategoryId", -1);

            loadingDialog.show();

            ApiClient.getInstance(context).getApiService().getClasses(AppUtils.getAuthToken(context), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                JsonArray jsonArray = response.body().getAsJsonArray("Classes");

                                ArrayList<ClassItem> items = new ArrayList<>();
                                // The placeholder is added first so real classes start at position
                                // 1, matching ClassSpinnerAdapter's rule for position 0.
                                items.add(new ClassItem("Select Class", -1));
                                // With no classes the adapter is never set, so the spinner stays
                                // empty and selectedClassId stays -1.
                                if (jsonArray.size() > 0) {
                                    Gson gson =
                                            new GsonBuilder()
                                                    .setLenient()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                    .create();

                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        items.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassItem.class));
                                    }

                                    mSpnClassName.setAdapter(new ClassSpinnerAdapter(context, android.R.layout.simple_spinner_dropdown_item, items));
                                }
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(context);
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(context);
                                }
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss(context);
                            }
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(context);
                        }
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(context);
                    }
                    Toast.makeText(context,
                            getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save sends only after validation passes; cancel reports 0 to the listener and closes the
     * dialog; the date field opens the picker.
     */
    @OnClick({R.id.btnSave, R.id.btnCancel, R.id.txtDateOfVisit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                if (validateInput()) {
                    sendVisit();
                }
                break;
            case R.id.btnCancel: {
                resultListener.onResult(0);
                getDialog().dismiss();
                break;
            }
            case R.id.txtDateOfVisit: {
                final Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date and calls onDateSet on this dialog.
                DatePickerDialog dpd =
                        DatePickerDialog.newInstance(
                                this,
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));
                // Requires the context given to the constructor to be an AppCompatActivity, or
                // this cast throws.
                dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");

                calendar.set(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // Today is the latest date allowed, so a visit cannot be dated in the future.
                dpd.setMaxDate(calendar);
                break;
            }
        }
    }

    /**
     * Checks class, student, reason and prescription in that order and toasts only the first one
     * missing. For example, a chosen class with the student still on its placeholder toasts
     * "Please select student." and returns false. Reason and prescription only need to be
     * non-empty.
     */
    private boolean validateInput() {
        if (selectedClassId != -1) {

            if (selectedStudentId != -1) {
                if (!TextUtils.isEmpty(edtReason.getText().toString())) {
                    if (!TextUtils.isEmpty(edtPrescription.getText().toString())) {
                        return true;
                    } else {
                        Toast.makeText(context,
                                "Please enter perscription.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context,
                            "Please enter reason.", Toast.LENGTH_SHORT).show();
                }

                return false;

            } else {
                Toast.makeText(context,
                        "Please select student.", Toast.LENGTH_SHORT).show();

                return false;
            }
        } else {
            Toast.makeText(context,
                    "Please select class.", Toast.LENGTH_SHORT).show();

            return false;
        }
    }

    /**
     * Posts the visit with DbCon, DoctorId from the stored user id, DateOfVisit, Prescription,
     * Reason and StudentId. Toasts and dismissals here go through getActivity rather than the
     * stored context.
     */
    private void sendVisit() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {

            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();

            return;
        }

        loadingDialog.show();

        final JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
        jsonObject.addProperty("DoctorId", PrefsHelper.getUserId(context));
        jsonObject.addProperty("DateOfVisit", visitDate);
        jsonObject.addProperty("Prescription", edtPrescription.getText().toString());
        jsonObject.addProperty("Reason", edtReason.getText().toString());
        jsonObject.addProperty("StudentId", selectedStudentId);

        ApiClient.getInstance(context).getApiService().addDoctorVisit(AppUtils.getAuthToken(context), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A missing body shows the HTTP message. "OK" closes the loading dialog and
                // returns with no message, leaving this dialog open. "Success" shows a snackbar,
                // and any other status shows Message.
                if (response.isSuccessful()) {

                    if (response.body() == null) {

                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();

                        if (loadingDialog != null) {
                            loadingDialog.dismiss(getActivity());
                        }
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss(getActivity());
                        }

                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(getActivity());
                        }

                        // The snackbar is anchored to the prescription field. Its dismiss callback
                        // reports -1 and closes the dialog, so the caller hears of success only
                        // after the message goes away.
                        Snackbar.make(edtPrescription, "School Infirmary added successfully.", Snackbar.LENGTH_SHORT)
                                .addCallback(new Snackbar.Callback() {

                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);

                                        resultListener.onResult(-1);

                                        getDialog().dismiss();
                                    }
                                }).show();
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs for every branch except "OK", which returned above.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null) {
                    loadingDialog.dismiss(getActivity());
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        visitCalendar.set(Calendar.YEAR, year);
        visitCalendar.set(Calendar.MONTH, monthOfYear);
        visitCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Chains straight to the time picker so date and time are picked as one step.
        showTimePicker();
    }

    /**
     * Opens a 12-hour time picker starting at visitCalendar's hour and minute. When a time is set,
     * it writes that time into visitCalendar and refreshes both formatted strings.
     */
    private void showTimePicker() {
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, second);

                // HOUR_OF_DAY takes the picker's hour from 0 to 23, so hour 14 with minute 5 is
                // shown as 02:05PM.
                visitCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                visitCalendar.set(Calendar.MINUTE, minute);
                visitCalendar.set(Calendar.SECOND, second);

                txtDateOfVisit.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", visitCalendar.getTimeInMillis()));
                // Both strings come from the same visitCalendar, so the time shown matches the
                // time sent.
                visitDate = DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", visitCalendar.getTimeInMillis());
            }
        }, visitCalendar.get(Calendar.HOUR_OF_DAY), visitCalendar.get(Calendar.MINUTE), false);
        // Shown on the hosting activity's fragment manager with an empty tag.
        tpd.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * This dialog reports 0 after cancel and -1 after a successful save.
     */
    public interface ResultListener {
        void onResult(int result);
    }
}
