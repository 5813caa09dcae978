/*
 * Verifies a one-time code and then signs the user in, in one of two modes chosen in onCreate from
 * the intent extras. With the teacher-verify extra, the typed code and the teacher id go to the
 * server through sendOtpToServer. Otherwise the expected code is cut from the login JSON's Flag
 * field and confirmOtp compares it locally. Both paths end in saveLoginResponse, which writes the
 * account, session and school settings to PrefsHelper, content providers and SettingsStore.
 * openHomeByUserType then reads the stored user type and opens that user's home screen.
 */
package com.pelnolia.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelnolia.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.LoginActivity;
import com.pelnolia.R;
import com.pelnolia.ui.widget.OtpEditText;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DeviceUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.utils.NetworkUtils;

public class VerifyOtpActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through VerifyOtpActivity_ViewBinding, so it is null
     * before that call.
     */
    @BindView(R.id.et_otp)
    OtpEditText edtOtp1;
    private LoadingDialog loadingDialog;
    /**
     * Stays empty in teacher mode; confirmOtp then rejects every input, because only an empty
     * entry equals "" and empty entries are refused first.
     */
    private String otpCode = "";
    /**
     * Null unless the JSON extra was given; confirmOtp saves exactly this object on a match.
     */
    private JsonObject loginData;
    /**
     * True only in teacher mode, where the button sends the code to the server instead of
     * comparing it locally.
     */
    private boolean isVerify = false;
    /**
     * Sent as UserId in the verify request; -1 unless the teacher-verify extra set it.
     */
    private int teacherId = -1;


    /**
     * One handler for both bound views, dispatched by view id.
     */
    @OnClick({R.id.verify_otp_btn, R.id.txtLogin})
    public void OnClik(View view) {
        switch (view.getId()) {
            case R.id.verify_otp_btn:
                if (isVerify)
                    sendOtp();
                else
                    confirmOtp();

                break;
            case R.id.txtLogin:
                // finish removes this screen, so Back from the login screen does not return here.
                startActivity(new Intent(VerifyOtpActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_otp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout's views, so it runs after super.onCreate and before any use of
        // edtOtp1.
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this, "Please wait...");

        // The teacher-verify key decides the mode; both the key and the teacher id are read from
        // the same extras bundle.
        if (getIntent().getExtras().containsKey(AppUtils.EXTRA_TEACHER_VERIFY)) {
            isVerify = true;
            teacherId = getIntent().getExtras().getInt("PelnoLia.intent.extra.USer_TEACHER_ID");

        } else {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.JSON")) {
                    loginData = AppUtils.parseJson(getIntent().getExtras().getString("PelnoLia.intent.extra.JSON"));
                    // A non-empty Flag is needed before cutting, since its outer characters are
                    // stripped.
                    if (!TextUtils.isEmpty(loginData.get("Flag").getAsString())) {
                        otpCode = loginData.get("Flag").getAsString();
                        // the OTP sits between a 4-character prefix and a 2-character suffix
                        otpCode = otpCode.substring(4, otpCode.length() - 2);
                    }
                }
            }
        }
    }

    private void confirmOtp() {
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            // Compared ignoring case, so a code with letters matches in either case.
            if (edtOtp1.getText().toString().equalsIgnoreCase(otpCode)) {
                saveLoginResponse(loginData);
            } else {
                Toast.makeText(this, "Please input valid OTP.", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendOtp() {
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            sendOtpToServer();
        } else {
            Toast.makeText(this, "Please input OTP", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the verify request and sends it asynchronously; the loading dialog shown here is
     * dismissed in both callbacks.
     */
    private void sendOtpToServer() {
        // Checked before the dialog is shown, so no dialog is left open when offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        final JsonObject params = new JsonObject();
        params.addProperty("DbCon", PrefsHelper.getDbCon(this));
        params.addProperty("Token", PrefsHelper.getToken(this));
        params.addProperty("UserId", teacherId);
        params.addProperty("OTP", edtOtp1.getText().toString());

        // The device id, app version and Build fields identify the handset to the server along
        // with the FCM token.
        params.addProperty("DeviceId", DeviceUtils.getInstance().getDeviceId(this));

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // versionCode of this app's own package, read from PackageManager with no extra flags.
        params.addProperty("Ver", info.versionCode);
        params.addProperty("DeviceType", "Android");
        params.addProperty("FCMToken", PrefsHelper.getFcmToken(this));
        params.addProperty("DeviceName", android.os.Build.DEVICE);
        params.addProperty("DeviceModel", android.os.Build.MODEL);
        params.addProperty("DeviceVer", android.os.Build.VERSION.RELEASE);

        params.addProperty("SchoolId", PrefsHelper.getSchoolId(this));
        params.addProperty("SchoolCode", PrefsHelper.getSchoolCode(this));

        //add app type in request
        String isApp = (getString(R.string.app_name).equalsIgnoreCase("Maple Grove Staff")) ? "TeacherApp" : "SchoolApp";
        // "TeacherApp" only when app_name equals one fixed staff app name, ignoring case; every
        // other build sends "SchoolApp".
        params.addProperty("AppType", isApp);


        // Retrofit on Android runs these callbacks on the main thread, so they can show toasts and
        // touch the dialog.
        ApiClient.getInstance(this).getApiService().verifyOtp(AppUtils.getAuthToken(this),
                params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // On "Success", in any case, the server's reply is saved, not the intent JSON.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        saveLoginResponse(response.body());
                    } else {
                        Toast.makeText(VerifyOtpActivity.this,
                                response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-2xx or empty body: the HTTP reason phrase is shown.
                    Toast.makeText(VerifyOtpActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Dismissed after either branch above has run.
                if (loadingDialog != null)
                    loadingDialog.dismiss(VerifyOtpActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(VerifyOtpActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismiss(VerifyOtpActivity.this);
            }
        });
    }

    /**
     * Saves in a fixed order: UserToken first, then the type-5 check, then everything else. Any
     * missing field or wrong JSON type throws into the catch below.
     */
    private void saveLoginResponse(JsonObject loginresponse) {

        try {
            PrefsHelper.setUserToken(VerifyOtpActivity.this, loginresponse.get("UserToken").getAsString());

            final JsonObject user = loginresponse.get("userinfo").getAsJsonObject();

            // Type 5 is refused here after UserToken is already stored, but before LoggedIn is
            // set.
            if (user.get("UserTypeId").getAsInt() == 5) {
                Toast.makeText(VerifyOtpActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                return;
            }

            PrefsHelper.setUserInfo(VerifyOtpActivity.this, user.toString());
            PrefsHelper.setRecordId(VerifyOtpActivity.this, String.valueOf(user.get("Id").getAsInt()));
            // the session's dates, which the report screens read through SessionContract
            if (loginresponse.has("CurrentSession")) {
                // One row for SessionContract's provider, keyed by the stored database connection
                // and student id.
                android.content.ContentValues session = new android.content.ContentValues();
                session.put("dbCon", PrefsHelper.getDbCon(VerifyOtpActivity.this));
                session.put("CurrentSession", loginresponse.get("CurrentSession").getAsString());
                session.put("student_id", PrefsHelper.getStudentId(VerifyOtpActivity.this));
                getContentResolver().insert(com.pelnolia.db.SessionContract.CONTENT_URI, session);
            }
            // the school's settings, which the fee, leave and document screens read
            android.content.ContentValues settings = new android.content.ContentValues();
            settings.put("dbCon", PrefsHelper.getDbCon(VerifyOtpActivity.this));
            settings.put("IsFeeOnlinePayment", isOn(loginresponse, "IsFeeOnlinePayment") ? 1 : 0);
            getContentResolver().insert(com.pelnolia.db.DbContract.CONTENT_URI, settings);
            // IsEasyFee is kept in SettingsStore rather than PrefsHelper.
            new com.pelnolia.db.SettingsStore().setBoolean(VerifyOtpActivity.this, "IsEasyFee", isOn(loginresponse, "IsEasyFee"));
            PrefsHelper.setLeaveEnabled(VerifyOtpActivity.this, isOn(loginresponse, "IsLeaveEnabled"));
            PrefsHelper.setStudentLeaveEnabled(VerifyOtpActivity.this, isOn(loginresponse, "IsStudentLeaveEnabled"));
            // Left untouched when the reply has no SessionId.
            if (loginresponse.has("SessionId"))
                PrefsHelper.setSessionId(VerifyOtpActivity.this, loginresponse.get("SessionId").getAsString());
            // Stored twice. Case 9 of openHomeByUserType later overwrites the current id, while
            // the login id keeps the server value.
            PrefsHelper.setUserId(VerifyOtpActivity.this, String.valueOf(user.get("UserId").getAsInt()));
            PrefsHelper.setLoginUserId(VerifyOtpActivity.this, String.valueOf(user.get("UserId").getAsInt()));

            // Same pairing for the user type, which openHomeByUserType reads back below.
            PrefsHelper.setUserType(VerifyOtpActivity.this, user.get("UserTypeId").getAsInt());
            PrefsHelper.setLoginUserType(VerifyOtpActivity.this, user.get("UserTypeId").getAsInt());

            PrefsHelper.setCoordinator(VerifyOtpActivity.this, user.get("IsCord").getAsBoolean());
            // Set before the remaining fields; if one of them throws, the catch sets it back to
            // false.
            PrefsHelper.setLoggedIn(VerifyOtpActivity.this, true);
            PrefsHelper.setCanApprove(VerifyOtpActivity.this, user.get("CanApprove").getAsBoolean());

            PrefsHelper.setUserName(VerifyOtpActivity.this, user.get("Name").getAsString());
            if (user.has("Pic")) {
                // A JSON null Pic is stored as an empty string.
                String profileImg = !user.get("Pic").isJsonNull() ? user.get("Pic").getAsString() : "";
                PrefsHelper.setProfilePic(VerifyOtpActivity.this, profileImg);
            }
            if (user.has("VehicleId"))
                PrefsHelper.setVehicleId(VerifyOtpActivity.this, user.get("VehicleId").getAsString());

            if (user.has("TripInfo") && !user.get("TripInfo").isJsonNull()) {
                // A null TripId is stored as -1.
                int tipId = !user.get("TripInfo").getAsJsonObject().get("TripId").isJsonNull() ? user.get("TripInfo").getAsJsonObject().get("TripId").getAsInt() : -1;
                PrefsHelper.setTripId(VerifyOtpActivity.this, tipId);
            }

            JsonArray jsonElements = new JsonArray();
            // Only ever sets HasStudents to true; a reply without students leaves the earlier
            // value.
            if (user.has("StudentsInfo") && !user.get("StudentsInfo").isJsonNull()) {
                PrefsHelper.setStudentsInfo(VerifyOtpActivity.this, user.get("StudentsInfo").getAsJsonArray().toString());
                PrefsHelper.setHasStudents(VerifyOtpActivity.this, true);
            }

            // true lets case 9 remap the stored user type and id.
            openHomeByUserType(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Leaves the user logged out after a partial save, so the next launch does not treat
            // the half-written state as a session.
            PrefsHelper.setLoggedIn(VerifyOtpActivity.this, false);
            Toast.makeText(VerifyOtpActivity.this, "Unable to complete login. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * False when the key is missing or JSON null, so {"IsEasyFee":null} gives false; otherwise
     * Gson's getAsBoolean decides.
     */
    private static boolean isOn(JsonObject reply, String key) {
        return reply.has(key) && !reply.get(key).isJsonNull() && reply.get(key).getAsBoolean();
    }

    /**
     * Reads the type saved just before; -1 falls back to the default user type.
     */
    private void openHomeByUserType(boolean callTeacherAPi) {
        Intent intent = null;
        Bundle b = new Bundle();
        int userType = PrefsHelper.getUserType(VerifyOtpActivity.this);

        userType = userType == -1 ? PrefsHelper.getDefaultUserType(VerifyOtpActivity.this) : userType;

        // Each listed type picks a home screen and an optional USER_TYPE extra. Any other value,
        // such as 11, goes to default.
        switch (userType) {
            case 0:
                intent = new Intent(VerifyOtpActivity.this, SchoolActivity.class);
                break;
            case 1:
                b.putString("PelnoLia.intent.extra.USER_TYPE", "admin");
                b.putBoolean("PelnoLia.intent.extra.CAN_APPROVE_WORK", PrefsHelper.canApproveWork(VerifyOtpActivity.this));
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            case 2:
                boolean wardlist = PrefsHelper.hasWardList(VerifyOtpActivity.this);
                if (wardlist)
                    intent = new Intent(VerifyOtpActivity.this, TeacherWardActivity.class);
                else
                    intent = new Intent(VerifyOtpActivity.this, KidsActivity.class);
                break;
            case 3:
                // Type 3 with no students JSON or with "[]" opens the dashboard as a teacher;
                // otherwise it opens the ward screen.
                if (TextUtils.isEmpty(PrefsHelper.getStudentsJson(this)) || PrefsHelper.getStudentsJson(this).equalsIgnoreCase("[]")) {
                    b.putString("PelnoLia.intent.extra.USER_TYPE", "teacher");
                    b.putBoolean("PelnoLia.intent.extra.CAN_APPROVE_WORK", PrefsHelper.canApproveWork(VerifyOtpActivity.this));
                    intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                } else {
                    intent = new Intent(VerifyOtpActivity.this, TeacherWardActivity.class);
                }
                break;
            case 4:
                intent = new Intent(VerifyOtpActivity.this, DriverDashboardActivity.class);
                break;
            case 5:
                b.putString("PelnoLia.intent.extra.USER_TYPE", "student");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 6:
                b.putString("PelnoLia.intent.extra.USER_TYPE", "transportIncharge");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 7:
                b.putString("PelnoLia.intent.extra.USER_TYPE", "events");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 8:
                b.putString("PelnoLia.intent.extra.USER_TYPE", "Accounts");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 9:
                // Always true from saveLoginResponse, so type 9 is stored as type 1 with user id
                // "1" before its dashboard opens.
                if (callTeacherAPi) {
                    PrefsHelper.setUserType(VerifyOtpActivity.this, 1);
                    PrefsHelper.setUserId(this, "1");
                }
                b.putString("PelnoLia.intent.extra.USER_TYPE", "Academic");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            case 10:
                b.putString("PelnoLia.intent.extra.USER_TYPE", "Administrative");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            case 12:
                b.putString("PelnoLia.intent.extra.USER_TYPE", "Reception");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            case 13:
                b.putString("PelnoLia.intent.extra.USER_TYPE", "Library");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            case 17:
                b.putString("PelnoLia.intent.extra.USER_TYPE", "Doctor");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            default:
                // Clears all prefs and resets ApiClient; intent stays null, so this screen remains
                // open.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PrefsHelper.clearAll(VerifyOtpActivity.this);
                ApiClient.getInstance(VerifyOtpActivity.this).reset();
                Toast.makeText(VerifyOtpActivity.this, "You are not authenticate to login in app", Toast.LENGTH_SHORT).show();
                break;
        }

        // finishAffinity closes this activity together with those below it in the task.
        if (intent != null) {
            startActivity(intent.putExtras(b));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finishAffinity();
        }
    }
}
