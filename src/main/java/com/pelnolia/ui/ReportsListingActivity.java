/*
 * Lists three fee reports, each as a tappable TextView. A tap opens a GetReportsDialog that
 * receives a report name: an empty string for class-wise fee status, "GetClassFeePaymentRpt" for
 * schedule-wise payment date, and "GetFeeDefaultersRptForClass" for the class-wise defaulter list.
 * When the dialog hands back a non-empty result, the result is appended to a report PDF path built
 * from stored preferences and opened with AppUtils.openUrl. Views are bound in onCreate before any
 * listener is attached.
 */
package com.pelnolia.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;
import com.pelnolia.dialog.GetReportsDialog;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.ui.BaseActivity;

public class ReportsListingActivity extends BaseActivity {
    /**
     * Assigned by ReportsListingActivity_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.txtClassWiseFeeStatus)
    TextView txtClassWiseFeeStatus;
    @BindView(R.id.txtScheduleWiseFeePaymentDate)
    TextView txtScheduleWiseFeePaymentDate;
    @BindView(R.id.txtDefaulterListClassWise)
    TextView txtDefaulterListClassWise;

    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reports_listing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the listener setup below, because the three TextView fields are null
        // until binding runs.
        ButterKnife.bind(this);

        // getSupportActionBar is dereferenced only inside this branch, so the title and up arrow
        // are set only when the base activity reports a toolbar.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar()
                    .setHomeAsUpIndicator(AppUtils.getDrawable(ReportsListingActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Reports");
        }
        progressDialog = new LoadingDialog(ReportsListingActivity.this, "Please wait...");

        txtClassWiseFeeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = ReportsListingActivity.this.getSupportFragmentManager();
                // Passes an empty string as the report name, where the other two entries pass a
                // named report.
                GetReportsDialog getReportsDialog = new GetReportsDialog(ReportsListingActivity.this, "", new GetReportsDialog.ResultListener() {
                    @Override
                    public void onResult(String result) {
                        // TextUtils.isEmpty is true for both null and "", so a cancelled or empty
                        // result opens nothing.
                        if (!TextUtils.isEmpty(result)) {
                            // No separator is inserted after the base URL, so the stored value
                            // must end with a slash. For example, base "B/", school code "S1" and
                            // result "f.pdf" give "B/ReportPDF/S1/f.pdf".
                            String fileURL = PrefsHelper.getBaseUrl(ReportsListingActivity.this) + "ReportPDF/" +
                                    PrefsHelper.getSchoolCode(ReportsListingActivity.this)
                                    + "/" + result;
                            AppUtils.openUrl(fileURL, ReportsListingActivity.this);
                        }
                    }
                });
                // Each tap builds and shows a new dialog instance, added under an empty tag.
                getReportsDialog.show(fm, "");
            }
        });

        txtScheduleWiseFeePaymentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = ReportsListingActivity.this.getSupportFragmentManager();

                // Same flow as the class-wise entry; only the report name passed to the dialog
                // differs.
                GetReportsDialog getReportsDialog = new GetReportsDialog(ReportsListingActivity.this, "GetClassFeePaymentRpt", new GetReportsDialog.ResultListener() {
                    @Override
                    public void onResult(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            String fileURL = PrefsHelper.getBaseUrl(ReportsListingActivity.this) + "ReportPDF/" +
                                    PrefsHelper.getSchoolCode(ReportsListingActivity.this)
                                    + "/" + result;
                            AppUtils.openUrl(fileURL, ReportsListingActivity.this);
                        }
                    }
                });
                getReportsDialog.show(fm, "");
            }
        });
        txtDefaulterListClassWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = ReportsListingActivity.this.getSupportFragmentManager();

                // Same flow again, with the defaulter-list report name.
                GetReportsDialog getReportsDialog = new GetReportsDialog(ReportsListingActivity.this, "GetFeeDefaultersRptForClass", new GetReportsDialog.ResultListener() {
                    @Override
                    public void onResult(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            String fileURL = PrefsHelper.getBaseUrl(ReportsListingActivity.this) + "ReportPDF/" +
                                    PrefsHelper.getSchoolCode(ReportsListingActivity.this)
                                    + "/" + result;
                            AppUtils.openUrl(fileURL, ReportsListingActivity.this);
                        }
                    }
                });
                getReportsDialog.show(fm, "");
            }
        });
    }
}
