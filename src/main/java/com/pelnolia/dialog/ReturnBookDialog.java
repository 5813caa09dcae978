/*
 * Shows a full-screen dialog with a book's code and name and its borrower: a student with an
 * optional class line, or otherwise a teacher. All of these come from the BookItem given to the
 * constructor. Save posts a return request with the book id, the current time and the typed
 * remark. When the server answers "Success", the listener receives -1 and the dialog closes.
 * Cancel sends 0 to the listener and closes the dialog. onCreateView creates the loader that
 * submitReturn later shows, so the layout must be built before a save can run.
 */
package com.pelnolia.dialog;

import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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

import com.pelnolia.api.ApiClient;

import com.pelnolia.model.BookItem;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;
import com.pelnolia.utils.DateUtils;

import java.util.Calendar;

public class ReturnBookDialog extends DialogFragment {
    private ReturnListener listener;
    private Context context;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.txtBookCode)
    TextView txtBookCode;
    @BindView(R.id.txtBookName)
    TextView txtBookName;
    @BindView(R.id.txtClassName)
    TextView txtClassName;
    @BindView(R.id.txtStudentTeacher)
    TextView txtStudentTeacher;
    @BindView(R.id.edtRemark)
    EditText edtRemark;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    private boolean saving = false;
    /**
     * Must be non-null, because onCreateView and submitReturn read it without a check.
     */
    private BookItem bookInfo;
    /**
     * Created in onCreateView and shown by submitReturn. The callback dismisses it on every path.
     */
    private LoadingDialog progressDialog;

    public ReturnBookDialog() {
    }

    @SuppressLint("ValidFragment")
    public ReturnBookDialog(Context context, BookItem bookInfo, ReturnListener listener) {
        this.context = context;
        this.listener = listener;
        this.bookInfo = bookInfo;
    }

    /**
     * The network check and toasts use getActivity(), while the request fields read the context
     * that was passed to the constructor.
     */
    private void submitReturn() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
        jsonObject.addProperty("BookMasterId", bookInfo.getBookMasterId());
        // Formats the current device time as month/day/year with a 12-hour clock, seconds and an
        // AM/PM marker.
        jsonObject.addProperty("DateOfReturn", DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", Calendar.getInstance().getTimeInMillis()));
        // An empty remark is sent as an empty string.
        jsonObject.addProperty("Remarks", edtRemark.getText().toString());
        ApiClient.getInstance(context).getApiService().returnBook(AppUtils.getAuthToken(context), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String status = response.body().get("Status").getAsString();
                        // An "OK" status only hides the loader and returns. The dialog stays open
                        // and the listener is not called.
                        if (status.equalsIgnoreCase("OK")) {
                            if (progressDialog != null)
                                progressDialog.dismiss(getActivity());
                            return;
                        } else if (status.equalsIgnoreCase("Success")) {
                            if (progressDialog != null)
                                progressDialog.dismiss(getActivity());
                            // -1 tells the caller the return went through. Cancel sends 0 instead.
                            listener.onReturnResult(-1);
                            getDialog().dismiss();
                        } else
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                    } else {
                        // The body is empty, so Retrofit's HTTP status message is shown.
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(getActivity());
                    }

                } else {
                    // A non-2xx reply shows the HTTP status message, and the dialog stays open for
                    // another try.
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                // This runs on every path except OK, so the loader may be hidden twice; dismiss is
                // expected to cope with that.
                if (progressDialog != null)
                    progressDialog.dismiss(getActivity());


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached on network errors and on conversion failures. The dialog stays open.
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(getActivity());
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_return_book, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTxtTitle.setText("Return book");
        // Each value is placed inside an HTML string, so markup characters in a book or person
        // name are rendered as HTML.
        txtBookCode.setText(Html.fromHtml("<b>Book Code - </b>" + bookInfo.getBookCode()));
        txtBookName.setText(Html.fromHtml("<b>Book Name - </b>" + bookInfo.getBookName()));
        // A non-empty student name selects the student layout. Then the class line is shown only
        // when a class name exists. Otherwise the teacher name is shown and the class line is
        // hidden.
        if (!TextUtils.isEmpty(bookInfo.getStudentName())) {
            txtStudentTeacher.setText(Html.fromHtml("<b> Student - </b>" + bookInfo.getStudentName()));
            txtClassName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bookInfo.getClassName())) {
                txtClassName.setText(Html.fromHtml("<b>Class - </b>" + bookInfo.getClassName()));
                txtClassName.setVisibility(View.VISIBLE);
            } else
                txtClassName.setVisibility(View.GONE);
        } else {
            txtStudentTeacher.setText(Html.fromHtml("<b> Teacher - </b>" + bookInfo.getTeacherName()));
            txtClassName.setVisibility(View.GONE);
        }
        // Created after the views are filled, and before the user can press save.
        progressDialog = new LoadingDialog(context, "Please wait...");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        // Cancel reports 0 and closes. Save starts the request and closes only when the server
        // answers "Success".
        switch (view.getId()) {
            case R.id.btnCancel:
                listener.onReturnResult(0);
                getDialog().dismiss();
                break;
            case R.id.btnSave:
                submitReturn();
                break;
        }
    }

    /**
     * updatedPosition is -1 after a successful return and 0 after cancel.
     */
    public interface ReturnListener {
        void onReturnResult(int updatedPosition);
    }
}
