/*
 * Lets the user pick a term marks report for a class, either consolidated or detailed and with or
 * without personality traits, then asks the server to build it and opens the resulting file.
 * Spinner listeners set mReportType, mIsPdf and mIncludePersonality. The save click reads
 * mReportType to choose between two request methods, which send the same JSON body to different
 * endpoints. Each request shows mLoadingDialog, so onCreateView must have run first. The callbacks
 * either open a link built from the base URL, school code and returned file name, or show the
 * server's message.
 */
package com.pelnolia.dialog;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.pelnolia.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.R;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.utils.NetworkUtils;

public class ViewMarksDialog extends DialogFragment {
    private Context mContext;
    private DismissListener mListener;
    /**
     * Class and term identifiers given by the caller; every request body carries them unchanged.
     */
    private int mClassId, mTermId;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.spnReportType)
    Spinner mSpnReportType;
    @BindView(R.id.spnPersonalityTrait)
    Spinner mSpnPersonalityTrait;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    private LoadingDialog mLoadingDialog;

    /**
     * mIncludePersonality and mIsPdf start at the same values the first entry of each spinner
     * sets. mReportType stays empty until the report spinner reports a selection.
     */
    private boolean mIncludePersonality = true;
    private boolean mIsPdf = true;
    private String mReportType = "";

    /**
     * Used when the system rebuilds the dialog. Context, ids and listener are then unset, so
     * onCreateView closes it.
     */
    public ViewMarksDialog() {
    }

    @SuppressLint("ValidFragment")
    public ViewMarksDialog(Context context, int classId, int termId, DismissListener listener) {
        mContext = context;
        mListener = listener;
        mClassId = classId;
        mTermId = termId;
    }

    /**
     * Fills the report spinner with two PDF choices and maps the selected position to a server
     * report name and a PDF flag.
     */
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
                    // The report name decides which request onClick sends. For example, position 1
                    // sets the detailed name, so a save click then calls requestDetailedMarksPdf.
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

    /**
     * Position 0 ("Yes") includes personality traits and position 1 ("No") excludes them.
     */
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

    /**
     * Posts the selected options to the detailed report endpoint and handles the reply through
     * Retrofit's asynchronous callback.
     */
    private void requestDetailedMarksPdf() {
        // Without a network only a toast is shown, and the loader is never opened.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            mLoadingDialog.show();
            JsonObject body = new JsonObject();
            // Connection and school values come from stored preferences. ClassId and TermId come
            // from the constructor, and the two flags come from the spinners.
            body.addProperty("DbCon", PrefsHelper.getDbCon(mContext));
            body.addProperty("SchoolCode", PrefsHelper.getSchoolCode(mContext));
            body.addProperty("ClassId", mClassId);
            body.addProperty("IsPdf", mIsPdf);
            body.addProperty("TermId", mTermId);
            body.addProperty("IncludePersonality", mIncludePersonality);

            Call<JsonObject> responseCall = ApiClient.getInstance(mContext).getApiService()
                    .getTermMarksOfClassDetailReport(AppUtils.getAuthToken(mContext), body);

            responseCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(mContext, mContext.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss(getActivity());
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A successful reply is judged by its Status field. "OK" closes the loader and
                    // returns with nothing shown, "Success" opens the report, and any other status
                    // shows Message as a toast.
                    if (response.isSuccessful()) {
                        if (response.body() == null) {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            if (mLoadingDialog != null)
                                mLoadingDialog.dismiss(getActivity());
                        } else {
                            if (!response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                    // For example, base URL "B/", school code "S" and Message
                                    // "m.pdf" give "B/ReportPDF/S/m.pdf".
                                    String future = PrefsHelper.getBaseUrl(mContext) + "ReportPDF/"+PrefsHelper.getSchoolCode(mContext)+"/" + response.body().get("Message").getAsString();
                                    AppUtils.openUrl(future, mContext);
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                        mLoadingDialog.dismiss();
                                } else {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                        mLoadingDialog.dismiss();
                                    Toast.makeText(mContext, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (mLoadingDialog != null)
                                    mLoadingDialog.dismiss(getActivity());
                                // This return skips the shared dismiss below; every other path
                                // through onResponse reaches it.
                                return;
                            }
                        }
                    } else Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    // Reached after a null body, a non-OK status or an HTTP error, so the loader
                    // is closed even where an inner branch already closed it.
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss(getActivity());

                }
            });

        }
    }

    /**
     * Same body and reply handling as requestDetailedMarksPdf, but sent to the consolidated report
     * endpoint.
     */
    private void requestConsolidatedMarksPdf() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            mLoadingDialog.show();
            JsonObject body = new JsonObject();
            body.addProperty("DbCon", PrefsHelper.getDbCon(mContext));
            body.addProperty("SchoolCode", PrefsHelper.getSchoolCode(mContext));
            body.addProperty("ClassId", mClassId);
            body.addProperty("IsPdf", mIsPdf);
            body.addProperty("TermId", mTermId);
            body.addProperty("IncludePersonality", mIncludePersonality);

            Call<JsonObject> responseCall = ApiClient.getInstance(mContext).getApiService()
                    .getTermMarksOfClassReport(AppUtils.getAuthToken(mContext), body);

            // onFailure covers calls that got no HTTP reply; onResponse covers every HTTP reply,
            // including error codes.
            responseCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(mContext, mContext.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss(getActivity());
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() == null) {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            if (mLoadingDialog != null)
                                mLoadingDialog.dismiss(getActivity());
                        } else {
                            if (!response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                    // The link is opened from the returned file name, and the
                                    // dialog itself stays open afterwards.
                                    String future = PrefsHelper.getBaseUrl(mContext) + "ReportPDF/"+PrefsHelper.getSchoolCode(mContext)+"/" + response.body().get("Message").getAsString();
                                    AppUtils.openUrl(future, mContext);
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                        mLoadingDialog.dismiss();
                                } else {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing())
                                        mLoadingDialog.dismiss();
                                    Toast.makeText(mContext, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (mLoadingDialog != null)
                                    mLoadingDialog.dismiss(getActivity());
                                return;
                            }
                        }
                    } else Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss(getActivity());

                }
            });

        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mListener == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_view_marks, container, false);
        ButterKnife.bind(this, view);
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The loader is created here with the constructor's context, before either request method
        // can call show on it.
        mLoadingDialog = new LoadingDialog(mContext, "Please wait...");
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The spinners are set up after binding because they use the bound spinner fields.
        setupReportTypeSpinner();
        setupPersonalityTraitSpinner();
        return view;
    }

    @OnClick({R.id.btnCancel, R.id.btnSave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // Cancel reports 0 to the listener and closes the dialog without sending any
                // request.
                mListener.onResult(0);
                requireDialog().dismiss();
                break;
            case R.id.btnSave:
                // Only the consolidated report name selects the consolidated endpoint; every other
                // value goes to the detailed one.
                if (mReportType.equalsIgnoreCase("TermMarksOfClassReport"))
                    requestConsolidatedMarksPdf();
                else
                    requestDetailedMarksPdf();
                break;
        }
    }

    /**
     * Receives a result code when the dialog is cancelled; onClick passes 0.
     */
    public interface DismissListener {
        void onResult(int result);
    }
}
