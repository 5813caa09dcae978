package com.pelnolia.dialog;

import a8.o_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cd.b_2;
import cd.d_2;
import cd.y_2;

import com.pelnolia.R;

import utils.AppUtils;
import utils.LoadingDialog;
import utils.PrefsHelper;

import java.util.ArrayList;

import network.NetworkUtils;

public class ViewMarksDialog extends DialogFragment {
    private Context mContext;
    private DismissListener mListener;
    private int mClassId, mTermId;
    @BindView
    TextView mTxtTitle;
    @BindView
    Spinner mSpnReportType, mSpnPersonalityTrait;
    @BindView
    Button mBtnCancel, mBtnSave;
    private LoadingDialog mLoadingDialog;

    private boolean mIncludePersonality = true;
    private boolean mIsPdf = true;
    private String mReportType = "";

    @SuppressLint("ValidFragment")
    public ViewMarksDialog(Context context, int classId, int termId, DismissListener listener) {
        mContext = context;
        mListener = listener;
        mClassId = classId;
        mTermId = termId;
    }

    private void setupReportTypeSpinner() {
        ArrayList<String> alReortTypes = new ArrayList<>();
        alReortTypes.add("Consolidate View (In Pdf Format)");
        alReortTypes.add("Detailed View (In Pdf Format)");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, alReortTypes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnReportType.setAdapter(dataAdapter);
        mSpnReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // positions 2 and 3 select the non-PDF variants of the same reports
                switch (position) {
                    case 0:
                        mReportType = "TermMarksOfClassReport";
                        mIsPdf = true;
                        break;
                    case 1:
                        mReportType = "TermMarksOfClassDetailReport";
                        mIsPdf = true;
                        break;
                    case 2:
                        mReportType = "TermMarksOfClassReport";
                        mIsPdf = false;
                        break;
                    case 3:
                        mReportType = "TermMarksOfClassDetailReport";
                        mIsPdf = false;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupPersonalityTraitSpinner() {
        ArrayList<String> alPersonalityTrait = new ArrayList<>();
        alPersonalityTrait.add("Yes");
        alPersonalityTrait.add("No");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, alPersonalityTrait);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnPersonalityTrait.setAdapter(dataAdapter);
        mSpnPersonalityTrait.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                mIncludePersonality = (position == 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void requestDetailedMarksPdf() {
        if (!NetworkUtils.isNetworkAvailable(F())) {
            Toast.makeText(F(), p0(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            mLoadingDialog.show();
            o_2 body = new o_2();
            body.C("DbCon", PrefsHelper.getDbCon(mContext));
            body.C("SchoolCode", PrefsHelper.getSchoolCode(mContext));
            body.B("ClassId", mClassId);
            body.A("IsPdf", mIsPdf);
            body.B("TermId", mTermId);
            body.A("IncludePersonality", mIncludePersonality);

            b_2<o_2> responseCall = ApiClient.getInstance(mContext).getService()
                    .getTermMarksOfClassDetailReport(AppUtils.getAuthToken(mContext), body);

            responseCall.L(new d_2<o_2>() {
                @Override
                public void a(b_2<o_2> call, Throwable t) {
                    Toast.makeText(F(), p0(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismissSafely(F());
                }

                @Override
                public void b(b_2<o_2> call, y_2<o_2> response) {
                    if (response.d()) {
                        if (response.a() == null) {
                            Toast.makeText(F(), response.e(), Toast.LENGTH_SHORT).show();
                            if (mLoadingDialog != null)
                                mLoadingDialog.dismissSafely(F());
                        } else {
                            if (!response.a().F("Status").o().equalsIgnoreCase("OK")) {
                                if (response.a().F("Status").o().equalsIgnoreCase("Success")) {

                                    String future = PrefsHelper.getBaseUrl(mContext) + "ReportPDF/"+PrefsHelper.getSchoolCode(mContext)+"/" + response.a().F("Message").o();
                                    AppUtils.openUrl(future, mContext);
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                        mLoadingDialog.dismiss();
                                } else {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                        mLoadingDialog.dismiss();
                                    Toast.makeText(mContext, response.a().F("Message").o(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (mLoadingDialog != null)
                                    mLoadingDialog.dismissSafely(F());
                                return;
                            }
                        }
                    } else Toast.makeText(F(), response.e(), Toast.LENGTH_SHORT).show();
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismissSafely(F());

                }
            });

        }
    }

    private void requestConsolidatedMarksPdf() {
        if (!NetworkUtils.isNetworkAvailable(F())) {
            Toast.makeText(F(), p0(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            mLoadingDialog.show();
            o_2 body = new o_2();
            body.C("DbCon", PrefsHelper.getDbCon(mContext));
            body.C("SchoolCode", PrefsHelper.getSchoolCode(mContext));
            body.B("ClassId", mClassId);
            body.A("IsPdf", mIsPdf);
            body.B("TermId", mTermId);
            body.A("IncludePersonality", mIncludePersonality);

            b_2<o_2> responseCall = ApiClient.getInstance(mContext).getService()
                    .getTermMarksOfClassReport(AppUtils.getAuthToken(mContext), body);

            responseCall.L(new d_2<o_2>() {
                @Override
                public void a(b_2<o_2> call, Throwable t) {
                    Toast.makeText(F(), p0(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismissSafely(F());
                }

                @Override
                public void b(b_2<o_2> call, y_2<o_2> response) {
                    if (response.d()) {
                        if (response.a() == null) {
                            Toast.makeText(F(), response.e(), Toast.LENGTH_SHORT).show();
                            if (mLoadingDialog != null)
                                mLoadingDialog.dismissSafely(F());
                        } else {
                            if (!response.a().F("Status").o().equalsIgnoreCase("OK")) {
                                if (response.a().F("Status").o().equalsIgnoreCase("Success")) {

                                    String future = PrefsHelper.getBaseUrl(mContext) + "ReportPDF/"+PrefsHelper.getSchoolCode(mContext)+"/" + response.a().F("Message").o();
                                    AppUtils.openUrl(future, mContext);
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                        mLoadingDialog.dismiss();
                                } else {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                        mLoadingDialog.dismiss();
                                    Toast.makeText(mContext, response.a().F("Message").o(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (mLoadingDialog != null)
                                    mLoadingDialog.dismissSafely(F());
                                return;
                            }
                        }
                    } else Toast.makeText(F(), response.e(), Toast.LENGTH_SHORT).show();
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismissSafely(F());

                }
            });

        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_view_marks, container, false);
        ButterKnife.bind(this, view);
        y2().getWindow().setLayout(-1, -1);
        mLoadingDialog = new LoadingDialog(mContext, "Please wait...");
        y2().requestWindowFeature(1);
        setupReportTypeSpinner();
        setupPersonalityTraitSpinner();
        return view;
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                mListener.onResult(0);
                y2().dismiss();
                break;
            case R.id.btnSave:
                if (mReportType.equalsIgnoreCase("TermMarksOfClassReport"))
                    requestConsolidatedMarksPdf();
                else
                    requestDetailedMarksPdf();
                break;
        }
    }

    public interface DismissListener {
        void onResult(int result);
    }
}
