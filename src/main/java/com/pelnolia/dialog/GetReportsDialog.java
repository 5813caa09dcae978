/*
 * Shows a full-screen dialog where the user picks a class, and for the fee defaulters report also
 * a fee schedule, then requests one of three class fee reports from the server. On creation it
 * requests the class list and, for the defaulters report, the schedule list. Each response fills a
 * spinner, and that spinner's selection listener writes the chosen id into classId or scheduleId.
 * Save checks the class where needed and calls submitReport, which builds the request from those
 * ids and the stored school settings. The caller learns the outcome only through ResultListener:
 * the server message on success, or an empty string on cancel.
 */
package com.pelnolia.dialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.R;

import com.pelnolia.model.ClassItem;
import com.pelnolia.model.FeeSchedule;

import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;
import com.pelnolia.utils.AppUtils;

import java.util.ArrayList;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.api.ApiClient;

public class GetReportsDialog extends DialogFragment {

    /**
     * Row that holds the schedule spinner; it is visible only for the defaulters report.
     */
    @BindView(R.id.layoutFeeSchedule)
    LinearLayout mLayoutFeeSchedule;

    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.spnClass)
    Spinner mSpnClassName;
    @BindView(R.id.spnSchedule)
    Spinner mSpnSchedule;

    private Context context;
    private ResultListener listener;
    /**
     * Compared case-insensitively against GetClassFeePaymentRpt, GetClassWiseFeesStatus and
     * GetFeeDefaultersRptForClass. It decides the class placeholder text, whether schedules load,
     * the class key in the request and the endpoint called.
     */
    private String reportType;

    /**
     * Ids of the current spinner choices. -1 means nothing real is chosen, and it is also the id
     * of each spinner's placeholder first row, so picking that row resets the id to -1. For the
     * defaulters report a class id of -1 is sent as is, matching the --All Classes-- row.
     */
    private int classId = -1;
    private int scheduleId = -1;

    /**
     * Created in onCreateView before any request starts; each request shows it and each of its
     * callback branches dismisses it.
     */
    private LoadingDialog progressDialog;
    /**
     * Rebuilt on each Success response that carries schedules; element 0 is the placeholder with
     * id "-1".
     */
    private ArrayList<FeeSchedule> scheduleList;

    /**
     * The context, report type and listener are kept only in these fields and are read by every
     * later request and by the click handler.
     */
    @SuppressLint("ValidFragment")
    public GetReportsDialog(Context context, String reportType, ResultListener listener) {
        this.context = context;
        this.reportType = reportType;
        this.listener = listener;
    }

    /**
     * Fetches the fee schedules and binds them to the schedule spinner, after a --All Schedule--
     * entry with id "-1". With no network it only shows a toast and the spinner stays empty. A
     * status of OK leaves the spinner untouched, as does Success with an empty ListOfFeeSchedule
     * array. Any other status shows the server's Message.
     */
    private void loadFeeSchedules() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            JsonObject json = new JsonObject();
            json.addProperty("DbCon", PrefsHelper.getDbCon(context));

            ApiClient.getInstance(context).getApiService()
                    .getFeeSchedules(AppUtils.getAuthToken(context), json)
                    .enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(context);
                                    }
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                        // OK status needs no further handling
                                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray jsonArray = response.body().get("ListOfFeeSchedule").getAsJsonArray();
                                        scheduleList = new ArrayList<>();
                                        if (jsonArray.size() > 0) {
                                            // Lenient parsing, with BooleanTypeAdapter registered
                                            // for primitive boolean so FeeSchedule's boolean
                                            // fields are read through it instead of Gson's
                                            // default.
                                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                            // The placeholder goes in first so position 0 always
                                            // maps to id -1; two schedules from the server give
                                            // three rows.
                                            FeeSchedule dcs = new FeeSchedule();
                                            dcs.setId("-1");
                                            dcs.setName("--All Schedule--");
                                            scheduleList.add(dcs);
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                FeeSchedule c = gson.fromJson(jsonArray.get(i).getAsJsonObject(), FeeSchedule.class);
                                                scheduleList.add(c);
                                            }
                                            mSpnSchedule.setAdapter(new ScheduleAdapter(context, android.R.layout.simple_spinner_dropdown_item, scheduleList));
                                        }
                                    } else {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(context);
                                    }
                                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(context);
                                }
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null) {
                                progressDialog.dismiss(context);
                            }
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Builds the report request from classId and scheduleId plus the school code, name and id from
     * PrefsHelper, and sends it to the endpoint chosen by reportType. Only the defaulters report
     * sends the class as ClassId; the other two send it as ClassIds. IsPdf is always true.
     * FeeScheduleId is sent even when the schedule row is hidden, and then it is still -1.
     */
    private void submitReport() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            JsonObject json = new JsonObject();
            json.addProperty("DbCon", PrefsHelper.getDbCon(context));
            if (reportType.equalsIgnoreCase("GetFeeDefaultersRptForClass")) {
                json.addProperty("ClassId", classId);
            } else {
                json.addProperty("ClassIds", classId);
            }
            json.addProperty("IsPdf", true);
            json.addProperty("FeeScheduleId", scheduleId);
            json.addProperty("SchoolCode", PrefsHelper.getSchoolCode(context));
            json.addProperty("SchoolName", PrefsHelper.getSchoolName(context));
            json.addProperty("SchoolId", PrefsHelper.getSchoolId(context));

            // Starts as the class-wise status call; the chain below replaces it for the three
            // known names, so an unrecognised reportType still uses this endpoint.
            Call<JsonObject> call = ApiClient.getInstance(context).getApiService()
                    .getClassWiseFeesStatus(AppUtils.getAuthToken(context), json);

            if (reportType.equalsIgnoreCase("GetClassFeePaymentRpt")) {
                call = ApiClient.getInstance(context).getApiService()
                        .getClassFeePayment(AppUtils.getAuthToken(context), json);
            } else if (reportType.equalsIgnoreCase("GetClassWiseFeesStatus")) {
                call = ApiClient.getInstance(context).getApiService()
                        .getClassWiseFeesStatus(AppUtils.getAuthToken(context), json);
            } else if (reportType.equalsIgnoreCase("GetFeeDefaultersRptForClass")) {
                call = ApiClient.getInstance(context).getApiService()
                        .getFeeDefaultersForClass(AppUtils.getAuthToken(context), json);
            }
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Status OK only closes the loading dialog and returns; this dialog
                            // stays open and no message is shown.
                            if (response.body().get("Status").getAsString()
                                    .equalsIgnoreCase("OK")) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(getActivity());
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(getActivity());
                                }
                                listener.onResult(response.body().get("Message").getAsString());
                                getDialog().dismiss();
                            } else {
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismiss(getActivity());
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Reached on every path except the OK return, so the unrecognised-status and
                    // HTTP-error branches rely on this to close the loading dialog.
                    if (progressDialog != null) {
                        progressDialog.dismiss(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(getActivity());
                    }
                }
            });
        }
    }

    /**
     * Returns false and prompts while the class spinner still has the placeholder selected (id
     * -1).
     */
    private boolean isClassSelected() {
        if (classId == -1) {
            Toast.makeText(context, "Please select class.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Fetches the class list and binds it to the class spinner after a placeholder row. The
     * placeholder reads --All Classes-- for the defaulters report and Select Class otherwise. The
     * stored user id is sent as Id only when the user type is 3 and a user id is stored; otherwise
     * Id is -1, and CategoryId is always -1. If the server returns no classes the spinner gets no
     * adapter, so classId stays -1.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            // The try covers only building and enqueuing the request; exceptions in the callbacks,
            // which run later, are not caught here.
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
                if (PrefsHelper.getUserType(context) == 3 && PrefsHelper.hasUserId(context)) {
                    jsonObject.addProperty("Id", PrefsHelper.getUserId(context));
                } else {
                    jsonObject.addProperty("Id", -1);
                }
                jsonObject.addProperty("CategoryId", -1);
                progressDialog.show();
                ApiClient.getInstance(context).getApiService().getClasses(AppUtils.getAuthToken(context), jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    JsonArray classArray = response.body().getAsJsonArray("Classes");
                                    ArrayList<ClassItem> classList = new ArrayList<>();
                                    if (reportType.equalsIgnoreCase("GetFeeDefaultersRptForClass")) {
                                        classList.add(new ClassItem("--All Classes--", -1));
                                    } else {
                                        classList.add(new ClassItem("Select Class", -1));
                                    }
                                    // Example: three classes from the server give four rows, with
                                    // the placeholder at position 0.
                                    if (classArray.size() > 0) {
                                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        for (int i = 0; i < classArray.size(); i++) {
                                            ClassItem c = gson.fromJson(classArray.get(i).getAsJsonObject(), ClassItem.class);
                                            classList.add(c);
                                        }
                                        mSpnClassName.setAdapter(new ClassAdapter(context, android.R.layout.simple_spinner_dropdown_item, classList));
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(context);
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss(context);
                                    }
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(context);
                                }
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(context);
                            }
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(context);
                        }
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Inflates the layout, binds the views, sizes the dialog to the full window and starts the
     * data loads. progressDialog must exist before loadClasses and loadFeeSchedules run, because
     * both call show() on it. For the defaulters report both requests run at the same time and
     * share that one loading dialog.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_reports, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDialog = new LoadingDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadClasses();

        // Only the defaulters report loads schedules and shows their row; for the other reports
        // scheduleId stays -1.
        if (reportType.equalsIgnoreCase("GetFeeDefaultersRptForClass")) {
            loadFeeSchedules();
            mLayoutFeeSchedule.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeeSchedule.setVisibility(View.GONE);
        }

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so choosing it sets classId back to -1.
                ClassItem classItem = (ClassItem) parent.getSelectedItem();
                classId = classItem.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mSpnSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FeeSchedule feeSch = (FeeSchedule) parent.getSelectedItem();
                // Schedule ids are strings and must parse as integers; the placeholder's "-1"
                // gives -1.
                scheduleId = Integer.parseInt(feeSch.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    /**
     * Cancel sends an empty string to the listener before closing. Save skips the class check for
     * the defaulters report, where -1 means all classes, and otherwise needs a real class before
     * submitting. If the check fails, the dialog stays open.
     */
    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                listener.onResult("");
                getDialog().dismiss();
                break;
            case R.id.btnSave:
                if (reportType.equalsIgnoreCase("GetFeeDefaultersRptForClass") || isClassSelected()) {
                    submitReport();
                }
                break;
        }
    }

    /**
     * Called with the server message when a report succeeds, and with an empty string on cancel.
     */
    public interface ResultListener {
        void onResult(String message);
    }

    /**
     * Row 0 is the placeholder and shows its label. Every later row shows name and section joined
     * by a hyphen; for example, name 5 and section A give 5-A.
     */
    public class ClassAdapter extends ArrayAdapter<ClassItem> {

        ArrayList<ClassItem> items;

        public ClassAdapter(Context context, int resource, ArrayList<ClassItem> objects) {
            super(context, resource, objects);
            items = objects;
        }

        /**
         * Inflates a new simple_spinner_item on every call and ignores convertView; the same view
         * serves both the closed spinner and its drop-down list.
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = getLayoutInflater().inflate(
                    android.R.layout.simple_spinner_item, parent, false);
            String value = "";
            if (position == 0) {
                value = items.get(position).getLabel();
            } else {
                value = items.get(position).getName() + "-" + items.get(position).getSection();
            }
            TextView txtCircleName = view.findViewById(android.R.id.text1);
            txtCircleName.setText(value);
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

    /**
     * Shows each schedule's name, placeholder included, in one text row for both the closed
     * spinner and the drop-down list.
     */
    public class ScheduleAdapter extends ArrayAdapter<FeeSchedule> {

        ArrayList<FeeSchedule> items;

        public ScheduleAdapter(Context context, int resource, ArrayList<FeeSchedule> objects) {
            super(context, resource, objects);
            items = objects;
        }

        public View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = getLayoutInflater().inflate(
                    android.R.layout.simple_spinner_item, parent, false);
            String value = items.get(position).getName();
            TextView txtCircleName = view.findViewById(android.R.id.text1);
            txtCircleName.setText(value);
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
