/*
 * Shows one fee receipt for a student and lets permitted users start an online payment for part or
 * all of what is due. onCreate reads the receipt id, total, paid amount and payment status from
 * the launching intent, computes the due amount, decides whether the payment button shows, fills
 * the student header, then calls fetchFeeDetails. That method posts the receipt id to the server
 * and appends one row per fee head, plus paid and pending rows. Tapping the button opens
 * AmountDialog seeded with the due amount; a non-zero entered amount is stored in the amount field
 * and forwarded, with the receipt and student codes, to the payment activity.
 */
package com.pelnolia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnolia.R;
import com.pelnolia.api.ApiClient;
import com.pelnolia.db.DbContract;
import com.pelnolia.dialog.AmountDialog;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.ui.BaseActivity;
import com.pelnolia.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeePaymentNextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public static handle, set in onCreate and cleared in onDestroy only while it still refers to
     * that same activity.
     */
    public static FeePaymentNextActivity instance;
    @BindView(R.id.layoutDetail)
    LinearLayout mLayout;
    @BindView(R.id.imgProfile)
    ImageView imgKid;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.txtPhoneNo)
    TextView mTxtPhoneNo;
    @BindView(R.id.btnPayment)
    Button mBtnPayment;
    @BindView(R.id.txtTotalAmount)
    TextView mTxtTotalAmount;
    private String studentCode;
    private String schoolCode;
    private String sessionCode;
    private String studentName;
    private LoadingDialog loadingDialog;
    private String feeReceiptId;
    /**
     * amount starts as the receipt total from the intent but is overwritten by the value entered
     * in AmountDialog; dueAmount is total minus paid, computed once in onCreate.
     */
    private Double amount = 0.0, amountPaid = 0.0, dueAmount = 0.0;
    private String imageUrl = "";

    /**
     * Needs loadingDialog and feeReceiptId to be set first, so onCreate calls it at the end;
     * without a network it only shows a toast and never opens the loading dialog.
     */
    private void fetchFeeDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("FeeReceiptId", feeReceiptId);
        // The request body carries the stored database connection key and the receipt id and is
        // sent with the auth token; Retrofit runs the callback on the main thread, so views can be
        // changed directly in it.
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getFeeDetails(AppUtils.getAuthToken(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Rows are appended to mLayout without clearing it, so each call adds a
                        // full set; an empty FeeDetails array adds nothing, not even the paid and
                        // pending rows.
                        if (response.body().getAsJsonArray("FeeDetails").size() > 0) {
                            for (int i = 0; i < response.body().getAsJsonArray("FeeDetails").size(); i++) {
                                JsonObject jsonObject = response.body().getAsJsonArray("FeeDetails").get(i).getAsJsonObject();
                                View v = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);
                                ((TextView) v.findViewById(R.id.txtName)).setText(jsonObject.get("FeeHead").getAsString());
                                ((TextView) v.findViewById(R.id.txtAmount)).setText(String.valueOf(jsonObject.get("Amount").getAsDouble()));
                                mLayout.addView(v);
                            }

                            // The paid and pending rows appear only when something was already
                            // paid; e.g. a total of 5000 with 2000 paid gives rows of 2000.0 and
                            // 3000.0.
                            if (amountPaid != null && amountPaid != 0) {
                                View v2 = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);
                                ((TextView) v2.findViewById(R.id.txtName)).setText("Paid Amount");
                                ((TextView) v2.findViewById(R.id.txtAmount)).setText(String.valueOf(amountPaid));
                                mLayout.addView(v2);
                            }

                            if (amountPaid != null && amountPaid != 0) {
                                View v3 = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);
                                ((TextView) v3.findViewById(R.id.txtName)).setText("Pending Amount");
                                ((TextView) v3.findViewById(R.id.txtAmount)).setText(String.valueOf(amount - amountPaid));
                                mLayout.addView(v3);
                            }
                        }

                    } else {
                        // When the status is not Success, the server's Message text is shown
                        // instead.
                        Toast.makeText(FeePaymentNextActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(FeePaymentNextActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // The loading dialog is dismissed on every response path, and onFailure dismisses
                // it too.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(FeePaymentNextActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures end here with a generic not-responding message and no rows
                // added.
                Toast.makeText(FeePaymentNextActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(FeePaymentNextActivity.this);
                }
            }
        });
    }

    // Reads the online payment flag of the current database connection; only user type 2 can pay online
    private boolean isOnlinePaymentEnabled() {
        // Returns true only when the user type is 2 and the first matching row has
        // IsFeeOnlinePayment equal to 1; no row, a null cursor or a query exception all give
        // false, and finally closes the cursor on every path.
        if (PrefsHelper.getUserType(this) == 2) {
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(DbContract.CONTENT_URI, new String[]{"dbCon", "IsFeeOnlinePayment"},
                        "dbCon =? ", new String[]{PrefsHelper.getDbCon(this)}, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndex("IsFeeOnlinePayment")) == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_payment_next;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ButterKnife routes the payment button here through the binding class, which also debounces
     * repeated taps.
     */
    @OnClick({R.id.btnPayment})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPayment) {
            FragmentManager manager = getSupportFragmentManager();
            // The dialog receives dueAmount; its listener replaces the amount field, so after an
            // entry the field no longer holds the receipt total shown on screen.
            AmountDialog dialog = new AmountDialog(this, dueAmount, new AmountDialog.AmountListener() {
                @Override
                public void onAmountEntered(Double amount) {
                    FeePaymentNextActivity.this.amount = amount;
                    // A null or zero entry starts nothing; e.g. an entry of 1500.0 launches the
                    // payment screen with 1500.0 as a Double extra, while the incoming amount
                    // extra was read as a String.
                    if (FeePaymentNextActivity.this.amount != null && FeePaymentNextActivity.this.amount != 0) {
                        Intent intent = new Intent(FeePaymentNextActivity.this, PayUMoneyActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.recipet", feeReceiptId);
                        intent.putExtra("PelnoLia.intent.extra.IS_PAY", true);
                        intent.putExtra("PelnoLia.intent.extra.name", studentName);
                        intent.putExtra("PelnoLia.intent.extra.amount", FeePaymentNextActivity.this.amount);
                        intent.putExtra(AppUtils.EXTRA_STUDENT_CODE, studentCode);
                        intent.putExtra(AppUtils.EXTRA_SCHOOL_CODE, FeePaymentNextActivity.this.schoolCode);
                        intent.putExtra(AppUtils.EXTRA_SESSION_CODE, FeePaymentNextActivity.this.sessionCode);
                        startActivity(intent);
                    }
                }
            });
            dialog.show(manager, "");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Details");
        }
        instance = this;
        mTxtPhoneNo.setText("");
        loadingDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            feeReceiptId = getIntent().getExtras().getString("PelnoLia.intent.extra.recipet");
            studentCode = getIntent().getExtras().getString(AppUtils.EXTRA_STUDENT_CODE);
            // The amount extra must be a numeric String; unlike the paid amount below, it is
            // parsed without a guard, so a missing or non-numeric value throws here.
            amount = Double.valueOf(getIntent().getExtras().getString("PelnoLia.intent.extra.amount"));
            studentName = getIntent().getExtras().getString("PelnoLia.intent.extra.name");
            // The photo URL is base URL + "Pics/" + school code + "/" + image name, built only
            // when the image extra is non-empty; otherwise no image is loaded.
            if (getIntent().getExtras().containsKey(AppUtils.EXTRA_IMAGE) && !TextUtils.isEmpty(getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE))) {
                imageUrl = PrefsHelper.getBaseUrl(this) + "Pics/" + PrefsHelper.getSchoolCode(this) + "/" + getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(this).load(imageUrl).into(imgKid);
            }
            // An unparsable paid amount is logged and leaves amountPaid at 0.0, so the whole total
            // counts as due.
            try {
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.amount_paid") && !TextUtils.isEmpty(getIntent().getExtras().getString("PelnoLia.intent.extra.amount_paid"))) {
                    amountPaid = Double.valueOf(getIntent().getExtras().getString("PelnoLia.intent.extra.amount_paid"));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // getInt returns 0 when the status extra is absent, which leads to the button being
            // shown.
            int status = getIntent().getExtras().getInt("PelnoLia.intent.extra.payment_status");
            mTxtName.setText(studentName);
            schoolCode = getIntent().getExtras().getString(AppUtils.EXTRA_SCHOOL_CODE);
            sessionCode = getIntent().getExtras().getString(AppUtils.EXTRA_SESSION_CODE);

            // E.g. a total of 5000 with 2000 paid gives a due of 3000, which AmountDialog receives
            // on a tap.
            dueAmount = amount - amountPaid;
            // isOnlinePaymentEnabled is false for every user type except 2, so the button can only
            // be shown for type 2.
            if (PrefsHelper.getUserType(this) != 1 && isOnlinePaymentEnabled()) {
                // Statuses 0 and 2 show the button and 1 hides it; any other value keeps the
                // visibility the layout gave it.
                switch (status) {
                    case 0:
                        mBtnPayment.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        mBtnPayment.setVisibility(View.GONE);
                        break;

                    case 2:
                        mBtnPayment.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                mBtnPayment.setVisibility(View.GONE);
            }
            mTxtTotalAmount.setText("₹ " + amount);

        }

        // If saved students JSON is present, the first entry whose StudentId and SchoolCode match
        // the stored ones (ignoring case) replaces the intent's name and fills the class.
        if (!TextUtils.isEmpty(PrefsHelper.getStudentsJson(this))) {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(PrefsHelper.getStudentsJson(this)).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                if (PrefsHelper.getStudentId(this).equalsIgnoreCase(jsonObject.get("StudentId").getAsString())
                        && PrefsHelper.getSchoolCode(this).equalsIgnoreCase(jsonObject.get("SchoolCode").getAsString())) {
                    mTxtName.setText(jsonObject.get("Name").getAsString());
                    mTxtClass.setText(jsonObject.get("Class").getAsString());
                    break;
                }
            }
        }
        // Runs last, after feeReceiptId and amountPaid are set, because the rows it builds depend
        // on both.
        fetchFeeDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if a newer instance has not already replaced it.
        if (instance == this) {
            instance = null;
        }
        // Closes a loading dialog that is still open so it does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
