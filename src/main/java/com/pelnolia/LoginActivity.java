/*
 * Takes a user name, refuses it when blank or when no network is available, and otherwise posts it
 * with the device id to the login endpoint while a loading dialog is shown. A reply counts only
 * when the HTTP call succeeds, the body is present and its Status is "Success" in any letter case.
 * In that case the DbCon, SchoolId, SchoolCode, SchoolName and UserToken values are saved through
 * PrefsHelper and VerifyOtpActivity opens with the whole reply as JSON text. Every other outcome
 * ends in a toast and the user stays on this screen.
 */
package com.pelnolia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelnolia.api.ApiClient;
import com.pelnolia.ui.BaseActivity;
import com.pelnolia.ui.VerifyOtpActivity;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DeviceUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.utils.PrefsHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: the user names himself, the server sends a one-time code, VerifyOtpActivity checks it.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.edtUserName)
    EditText edtUserName;
    /**
     * Made once in onCreate; shown just before the request and dismissed first in both callbacks,
     * so it does not stay up after a reply or a failure.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        loadingDialog = new LoadingDialog(this, "Please wait...");
    }

    @OnClick(R.id.btnLogin)
    public void onLoginClick() {
        // The name is trimmed here and again when it is sent, so "  ann " goes out as "ann" and
        // input of only spaces is refused before the network check.
        if (TextUtils.isEmpty(edtUserName.getText().toString().trim())) {
            Toast.makeText(this, "Please enter your user name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("UserName", edtUserName.getText().toString().trim());
        params.addProperty("DeviceId", DeviceUtils.getInstance().getDeviceId(this));
        loadingDialog.show();
        // The request is queued rather than run here; Retrofit on Android delivers these callbacks
        // on the main thread, so they can show toasts and start activities directly.
        ApiClient.getInstance(this).getApiService().login(AppUtils.getAuthToken(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(LoginActivity.this);
                // An HTTP error or an empty body shows the HTTP reason phrase from
                // response.message(), not a message from the server's JSON.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonObject body = response.body();
                // The Status comparison ignores case, so "SUCCESS" passes too; any other status
                // shows the server's Message text.
                if (!body.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(LoginActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // All five values are saved before the next screen is started, so they are already
                // in preferences when VerifyOtpActivity opens.
                PrefsHelper.setDbCon(LoginActivity.this, body.get("DbCon").getAsString());
                PrefsHelper.setSchoolId(LoginActivity.this, body.get("SchoolId").getAsString());
                PrefsHelper.setSchoolCode(LoginActivity.this, body.get("SchoolCode").getAsString());
                PrefsHelper.setSchoolName(LoginActivity.this, body.get("SchoolName").getAsString());
                PrefsHelper.setUserToken(LoginActivity.this, body.get("UserToken").getAsString());
                // The full reply travels as text under the extra key "PelnoLia.intent.extra.JSON";
                // the receiving screen has to read the same key.
                startActivity(new Intent(LoginActivity.this, VerifyOtpActivity.class)
                        .putExtra("PelnoLia.intent.extra.JSON", body.toString()));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(LoginActivity.this);
                // Reached on a network error or when the reply cannot be read; the user sees the
                // generic not_responding text, not the cause.
                Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
