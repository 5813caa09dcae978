/*
 * Shows one health checkup record as read-only fields. onCreate takes the record id from the
 * intent and calls loadHealthCard. That method posts the id with the stored DbCon value and the
 * auth token, and on a Success reply maps the HealthCard object through Gson and passes it to
 * showHealthCard. showHealthCard copies each boolean finding into its checkbox and each text
 * finding into its TextView. The LoadingDialog is shown before the request and dismissed on every
 * callback path; errors only produce toasts and leave the views as laid out.
 */
package com.pelnolia.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnolia.api.ApiClient;

import com.pelnolia.ui.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.pelnolia.R;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.model.HealthCard;

import com.pelnolia.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

public class HealthCheckupDetailActivity extends BaseActivity {

    @BindView(R.id.txtRightEyeVision)
    TextView txtRightEyeVision;
    @BindView(R.id.txtLeftEyeVision)
    TextView txtLeftEyeVision;
    @BindView(R.id.txtExternalEar)
    TextView txtExternalEar;
    @BindView(R.id.txtInternalEar)
    TextView txtInternalEar;
    @BindView(R.id.txtEpiDermis)
    TextView txtEpiDermis;
    @BindView(R.id.txtAnyOtherFindings)
    TextView txtAnyOtherFindings;
    @BindView(R.id.txtOtherFindings)
    TextView txtOtherFindings;
    @BindView(R.id.chkCavity)
    CheckBox chkCavity;
    @BindView(R.id.chkRootStumps)
    CheckBox chkRootStumps;
    @BindView(R.id.chkBrokenTeeth)
    CheckBox chkBrokenTeeth;
    @BindView(R.id.chkMissingTeeth)
    CheckBox chkMissingTeeth;
    @BindView(R.id.chkGingivities)
    CheckBox chkGingivities;
    @BindView(R.id.chkMalocclusion)
    CheckBox chkMalocclusion;
    @BindView(R.id.chkPlaque)
    CheckBox chkPlaque;
    @BindView(R.id.chkSquint)
    CheckBox chkSquint;
    @BindView(R.id.chkCornea)
    CheckBox chkCornea;
    @BindView(R.id.chkConjunctiva)
    CheckBox chkConjunctiva;
    @BindView(R.id.chkWheezing)
    CheckBox chkWheezing;
    @BindView(R.id.chkBlockages)
    CheckBox chkBlockages;
    @BindView(R.id.chkAdenoids)
    CheckBox chkAdenoids;
    @BindView(R.id.chkLymphNodes)
    CheckBox chkLymphNodes;
    @BindView(R.id.chkTonsils)
    CheckBox chkTonsils;
    @BindView(R.id.chkOther)
    CheckBox chkOther;

    /**
     * Stays -1 when the intent has no extras; if there are extras but no ID key, getInt gives 0.
     */
    private int healthCardId = -1;

    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_checkup_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The toolbar is set up only when hasToolbar reports one.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Checkup Detail");
        }
        if (null != getIntent().getExtras()) {
            healthCardId = getIntent().getExtras().getInt("PelnoLia.intent.extra.ID");
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        // Touching outside the dialog does not close it while the request is running.
        progressDialog.setCanceledOnTouchOutside(false);
        // Called after progressDialog is created, because loadHealthCard shows it.
        loadHealthCard();
    }

    private void loadHealthCard() {
        try {
            // When offline it returns with a toast before the dialog is shown, so there is nothing
            // to dismiss.
            if (!NetworkUtils.isNetworkAvailable(HealthCheckupDetailActivity.this)) {
                Toast.makeText(HealthCheckupDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            }

            progressDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(HealthCheckupDetailActivity.this));
            jsonObject.addProperty("HealthCardId", healthCardId);

            ApiClient.getInstance(this).getApiService().getHealthCard(AppUtils.getAuthToken(HealthCheckupDetailActivity.this),
                    jsonObject).enqueue(new Callback<JsonObject>() {
                // The request could not complete: shows a toast and dismisses the dialog.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(HealthCheckupDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(HealthCheckupDetailActivity.this);
                    }
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Status is read only when the response is successful and its body is not
                    // null.
                    if (response.isSuccessful() && null != response.body()) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The HealthCard element is checked first; only after that check is it
                            // read as an object and mapped.
                            if (!response.body().get("HealthCard").isJsonNull()) {
                                JsonObject jsonData = response.body().getAsJsonObject("HealthCard");
                                // BooleanTypeAdapter is registered for primitive boolean fields
                                // while the HealthCard object is mapped.
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                HealthCard healthCard = gson.fromJson(jsonData, HealthCard.class);
                                showHealthCard(healthCard);
                            }
                        } else {
                            Toast.makeText(HealthCheckupDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HealthCheckupDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // One dismissal point shared by every response branch, reached after the views
                    // have been filled.
                    if (progressDialog != null) {
                        progressDialog.dismiss(HealthCheckupDetailActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checkboxes are always set, so a false flag clears one. The vision values are written
     * directly, even when empty.
     */
    private void showHealthCard(HealthCard healthCard) {
        chkCavity.setChecked(healthCard.isCavity());
        chkRootStumps.setChecked(healthCard.isRootStumps());
        chkBrokenTeeth.setChecked(healthCard.isBrokenTeeth());
        chkPlaque.setChecked(healthCard.isPlaque());
        chkMissingTeeth.setChecked(healthCard.isMissingTeeth());
        chkGingivities.setChecked(healthCard.isGingivities());
        chkMalocclusion.setChecked(healthCard.isMalocclusion());

        // Free-text findings are written only when they are not empty, so a blank value leaves the
        // layout's text in place. When written, they are underlined over their whole length; for
        // "Normal" the span runs from 0 to 6.
        if (!TextUtils.isEmpty(healthCard.getOtherFindings())) {
            SpannableString spanString = new SpannableString(healthCard.getOtherFindings());
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            txtOtherFindings.setText(spanString);
        }

        txtRightEyeVision.setText(healthCard.getRightEyeVision());
        txtLeftEyeVision.setText(healthCard.getLeftEyeVision());
        chkSquint.setChecked(healthCard.isSquint());
        chkCornea.setChecked(healthCard.isCornea());
        chkConjunctiva.setChecked(healthCard.isConjunctiva());

        if (!TextUtils.isEmpty(healthCard.getExternalEar())) {
            SpannableString spanString = new SpannableString(healthCard.getExternalEar());
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            txtExternalEar.setText(spanString);
        }

        if (!TextUtils.isEmpty(healthCard.getInternalEar())) {
            SpannableString spanString = new SpannableString(healthCard.getInternalEar());
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            txtInternalEar.setText(spanString);
        }

        if (!TextUtils.isEmpty(healthCard.getEpiDermis())) {
            SpannableString spanString = new SpannableString(healthCard.getEpiDermis());
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            txtEpiDermis.setText(spanString);
        }

        if (!TextUtils.isEmpty(healthCard.getAnyOtherFindings())) {
            SpannableString spanString = new SpannableString(healthCard.getAnyOtherFindings());
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            txtAnyOtherFindings.setText(spanString);
        }

        // The remaining boolean findings are copied into their checkboxes in the same way.
        chkBlockages.setChecked(healthCard.isBlockages());
        chkWheezing.setChecked(healthCard.isWheezing());
        chkAdenoids.setChecked(healthCard.isAdenoids());
        chkLymphNodes.setChecked(healthCard.isLymphNodes());
        chkTonsils.setChecked(healthCard.isTonsils());
        // The "other" respiratory finding is free text, so its box shows whether one was given.
        chkOther.setChecked(!TextUtils.isEmpty(healthCard.getRespiratoryOther()));
    }
}
