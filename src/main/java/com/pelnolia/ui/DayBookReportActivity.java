/*
 * Lets the user pick a date and asks the server for that day's day book report as a PDF, which is
 * then downloaded. onCreate sets up the toolbar, header, a tinted empty-state image and an adapter
 * whose row clicks do nothing. Nothing is requested until the done button is pressed. The date
 * picker writes the chosen date into txtFromDate and into the calendar field. loadDayBookReport
 * reads the date back from that text, so the text view is what carries the date into the request.
 */
package com.pelnolia.ui;

import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.R;
import com.pelnolia.adapter.DailyFeeDetailAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.pelnolia.model.FeeDetailItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.Calendar;

import com.pelnolia.ui.BaseActivity;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.api.ApiClient;

public class DayBookReportActivity extends BaseActivity {
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.textFromDate)
    TextView txtFromDate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    private LoadingDialog progressDialog;
    private DailyFeeDetailAdapter feeAdapter;
    /**
     * Remembers the last picked date, starting at the current moment, so reopening the picker
     * starts on the previous choice.
     */
    private Calendar calendar = Calendar.getInstance();

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        mLayout.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle("Day Book Report");
        mRecyclerView.setHasFixedSize(true);

        Drawable unwrappedDrawable = ContextCompat.getDrawable(this, R.drawable.fee_summary);
        // The drawable is copied from its constant state and mutated, so the color filter tints
        // only this copy and not other views that share the same resource. MULTIPLY darkens the
        // image toward the given color.
        Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(wrappedDrawable);
        mTxtEmpty.setText("Fee detail not found.");

        progressDialog = new LoadingDialog(this, "Please wait...");
        // Row clicks are accepted but ignored.
        feeAdapter = new DailyFeeDetailAdapter(new DailyFeeDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FeeDetailItem feeDetailItem, int position) {
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(feeAdapter);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a still-showing dialog from outliving its window when the activity
        // is destroyed mid-request.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_report;
    }

    private void loadDayBookReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        feeAdapter.clear();
        JsonObject jsonObject = new JsonObject();
        // The date is sent exactly as displayed, in the picker's "MMM dd, yyyy" form, not as a
        // timestamp. IsPdf is always true, asking for a file rather than rows.
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("AttendanceDate", txtFromDate.getText().toString());
        jsonObject.addProperty("SchoolCode", PrefsHelper.getSchoolCode(this));
        jsonObject.addProperty("IsPdf", Boolean.TRUE);
        jsonObject.addProperty("UserId", PrefsHelper.getUserId(this));
        ApiClient.getInstance(this).getApiService().fetchDayBookReport(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String status = response.body().get("Status").getAsString();
                        // Statuses are compared case-insensitively. "OK" only closes the dialog.
                        // "Success" treats Message as a file name: with server URL S, school code
                        // C and message M, the download URL is S + "ReportPDF/C/M". Any other
                        // status closes the dialog and toasts the Message.
                        if (status.equalsIgnoreCase("OK")) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else if (status.equalsIgnoreCase("Success")) {
                            // The message holds the generated PDF file name
                            String url = PrefsHelper.getBaseUrl(DayBookReportActivity.this) + "ReportPDF/" + PrefsHelper.getSchoolCode(DayBookReportActivity.this) + "/" + response.body().get("Message").getAsString();
                            AppUtils.openUrl(url, DayBookReportActivity.this);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(DayBookReportActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An empty body or a non-2xx response closes the dialog through hide and
                        // toasts the HTTP status message.
                        if (progressDialog != null) {
                            progressDialog.dismiss(DayBookReportActivity.this);
                        }
                        Toast.makeText(DayBookReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss(DayBookReportActivity.this);
                    }
                    Toast.makeText(DayBookReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(DayBookReportActivity.this);
                }
                Toast.makeText(DayBookReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.textFromDate, R.id.done})
    public void onClick(View view) {
        // The done branch refuses to request until the text holds a chosen date. Empty text or the
        // placeholder "From Date", in any case, gives a toast and returns.
        switch (view.getId()) {
            case R.id.done:
                if (TextUtils.isEmpty(txtFromDate.getText().toString()) || txtFromDate.getText().toString().equalsIgnoreCase("From Date")) {
                    Toast.makeText(this, "Please select valid from date.", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadDayBookReport();
                break;
            case R.id.textFromDate:
                showDatePicker();
                break;
        }
    }

    private void showDatePicker() {
        // Any earlier picker with the same tag is removed before a new one is shown, so two
        // pickers never stack. The transaction is added to the back stack so the back key pops the
        // dialog.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The picker's month goes straight into Calendar.MONTH, which is zero-based. The
                // values are stored in the field so the next picker opens on this date, and the
                // formatted text becomes the request date.
                DayBookReportActivity.this.calendar.set(Calendar.YEAR, year);
                DayBookReportActivity.this.calendar.set(Calendar.MONTH, monthOfYear);
                DayBookReportActivity.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String date = DateUtils.formatDate("MMM dd, yyyy", DayBookReportActivity.this.calendar.getTimeInMillis());
                txtFromDate.setText(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(ft, "date_dialog");
    }
}
