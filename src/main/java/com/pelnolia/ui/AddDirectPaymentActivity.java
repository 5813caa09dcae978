/*
 * Records a direct fee payment for the current student against one or more fee schedules, with an
 * optional photo of a supporting document. onCreate binds the views, creates the shared
 * LoadingDialog and asks the server for the student's fee schedules, and on Android 13 and up it
 * also registers the system photo picker. Taps on the form fill feeScheduleIds and the schedule
 * label, the date text, and imageFile with its thumbnail. Save validates the form; with an image
 * it uploads that first and then calls submitPayment with the server file name, and without one it
 * submits at once. A successful submit sets RESULT_OK and finishes once its snackbar closes.
 */
package com.pelnolia.ui;

import android.Manifest;
import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;

import com.pelnolia.api.ApiClient;

import com.pelnolia.ui.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.pelnolia.R;

import com.pelnolia.dialog.FeeScheduleDialog;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.model.FeeSchedule;

import com.pelnolia.utils.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDirectPaymentActivity extends BaseActivity {
    /**
     * Request code for the album-select screen used below Android 13; onActivityResult acts only
     * on results that carry this code.
     */
    private final int REQUEST_IMAGE_PICK = 234;

    @BindView(R.id.txtDop)
    TextView txtDop;
    @BindView(R.id.txtUploadDocument)
    TextView mTxtUploadDocument;
    @BindView(R.id.txtFeeSchedule)
    TextView txtFeeSchedule;
    @BindView(R.id.edtAmount)
    EditText mEdtAmount;
    @BindView(R.id.edtRemarks)
    EditText mEdtRemarks;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;
    @BindView(R.id.imgScroll)
    HorizontalScrollView mImageScroll;

    private LoadingDialog progressDialog;
    /**
     * Fee schedules offered in the selection dialog. The intent extra sets them in onCreate, and a
     * "Success" reply from loadFeeSchedules replaces them; until then the field may be null.
     */
    private ArrayList<FeeSchedule> feeSchedules;
    /**
     * Ids of the chosen schedules, sent as FeeScheduleIds. Each confirmed selection in the dialog
     * rebuilds it, and the same callback sets the label that validateInputs checks.
     */
    private JsonArray feeScheduleIds;
    /**
     * Local image picked by either picker path. While it is non-null, Save uploads it before
     * submitting; deleting the thumbnail or a failed pick sets it back to null.
     */
    private File imageFile;
    /**
     * Server-side name of the uploaded document, sent as DirectTransferDoc; an empty string means
     * no document is attached.
     */
    private String directTransferDoc = "";

    /**
     * Builds the payment JSON from the form fields and the stored session values, then posts it.
     * The stored parent, student and school ids go through Integer.parseInt, so a non-numeric
     * stored value throws here before any request is sent.
     */
    private void submitPayment() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request and dismissed in every callback path, whether the call
        // succeeds, fails or is rejected.
        progressDialog.show();
        JsonObject obj = new JsonObject();
        obj.addProperty("DbCon", PrefsHelper.getDbCon(this));
        // Sent exactly as displayed, in the "MMM dd, yyyy" format that showDatePicker writes.
        obj.addProperty("PaymentDate", txtDop.getText().toString());
        // An empty or non-numeric amount never gets this far, since validateInputs rejects it.
        obj.addProperty("PaymentAmount", Double.parseDouble(mEdtAmount.getText().toString()));
        obj.addProperty("Remarks", mEdtRemarks.getText().toString());
        obj.addProperty("ParentId", Integer.parseInt(PrefsHelper.getParentId(this)));
        obj.addProperty("StudentId", Integer.parseInt(PrefsHelper.getStudentId(this)));
        obj.addProperty("DirectTransferDoc", directTransferDoc);
        obj.addProperty("SchoolId", Integer.parseInt(PrefsHelper.getSchoolId(this)));
        obj.addProperty("SchoolCode", PrefsHelper.getSchoolCode(this));
        obj.add("FeeScheduleIds", feeScheduleIds);

        ApiClient.getInstance(this).getApiService().saveDirectPayment(AppUtils.getAuthToken(this), obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AddDirectPaymentActivity.this, AddDirectPaymentActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(AddDirectPaymentActivity.this);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The status is compared without regard to case, and only "Success" counts
                        // as saved; any other status shows the server's Message and leaves the
                        // form open for another try.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Snackbar.make(mEdtAmount, response.body().get("Message").getAsString(), Snackbar.LENGTH_SHORT)
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                            // Finishing waits for the snackbar to close so the
                                            // server message stays visible; RESULT_OK tells the
                                            // launching screen that a payment was saved.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }).show();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(AddDirectPaymentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(AddDirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    Toast.makeText(AddDirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs on every response path, successful or not, so the dialog never stays up
                // after a reply.
                if (progressDialog != null) {
                    progressDialog.dismiss(AddDirectPaymentActivity.this);
                }
            }
        });
    }

    /**
     * Chooses READ_MEDIA_IMAGES on Android 13 (TIRAMISU) and above, and READ_EXTERNAL_STORAGE
     * below. PermissionX then handles the rationale, the settings redirect and the result, and the
     * same permission string is passed on so onPermissionResult can pick the matching picker.
     */
    private void requestStoragePermission() {
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason((scope, deniedList, doNotAskAgain) -> showPermissionRationale(scope, deniedList, doNotAskAgain))
                .onForwardToSettings((scope, deniedList) -> showPermissionSettings(scope, deniedList))
                .request((allGranted, grantedList, deniedList) -> onPermissionResult(permission, allGranted, grantedList, deniedList));
    }

    /**
     * Fetches the student's fee schedules by student id, which is sent as a string here. The
     * network check returns before progressDialog.show, so no dialog appears when offline.
     */
    private void loadFeeSchedules() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject obj = new JsonObject();
        obj.addProperty("DbCon", PrefsHelper.getDbCon(this));
        obj.addProperty("Id", PrefsHelper.getStudentId(this));
        ApiClient.getInstance(this).getApiService().getFeeSchedules(AppUtils.getAuthToken(this), obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(AddDirectPaymentActivity.this);
                }
                Toast.makeText(AddDirectPaymentActivity.this, AddDirectPaymentActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(AddDirectPaymentActivity.this);
                        }
                        // A status of "OK" leaves feeSchedules unchanged; only "Success" rebuilds
                        // the list from ListOfFeeSchedule.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Each element is converted to a FeeSchedule on its own. An empty
                            // array still gives a new, empty list, so the dialog then shows no
                            // schedules.
                            JsonArray oArray = response.body().get("ListOfFeeSchedule").getAsJsonArray();
                            feeSchedules = new ArrayList<>();
                            if (oArray.size() > 0) {
                                // The custom adapter is registered for primitive boolean fields
                                // only; boxed Boolean fields keep Gson's default handling.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                FeeSchedule item = new FeeSchedule();
                                for (int i = 0; i < oArray.size(); i++) {
                                    item = gson.fromJson(oArray.get(i).getAsJsonObject(), FeeSchedule.class);
                                    feeSchedules.add(item);
                                }
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(AddDirectPaymentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(AddDirectPaymentActivity.this);
                        }
                        Toast.makeText(AddDirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss(AddDirectPaymentActivity.this);
                    }
                    Toast.makeText(AddDirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Launcher for the system photo picker. onCreate registers it only on API 33 and up, and
     * onPermissionResult launches it only when READ_MEDIA_IMAGES was granted, which is requested
     * only on those versions.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;

    /**
     * Must run during onCreate, because registerForActivityResult throws an IllegalStateException
     * once the activity has reached the STARTED state.
     */
    private void registerPhotoPicker() {
        photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> onImagePicked(uri));
    }

    /**
     * Checks the fields in order (fee schedule, then date, then amount) and shows only the first
     * missing or invalid one. Remarks are optional.
     */
    private boolean validateInputs() {
        // An empty message means every check passed.
        String msg = "";
        if (TextUtils.isEmpty(txtFeeSchedule.getText().toString())) {
            msg = "Please select atleast one fee schedule.";
        } else if (TextUtils.isEmpty(txtDop.getText().toString())) {
            msg = "Please select the date of payment.";
        } else if (TextUtils.isEmpty(mEdtAmount.getText().toString())) {
            msg = "Please enter the paid amount.";
        } else if (!isValidAmount(mEdtAmount.getText().toString())) {
            msg = "Please enter a valid paid amount.";
        }

        if (TextUtils.isEmpty(msg)) {
            return true;
        }
        Toast.makeText(AddDirectPaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Parses the text only to test it and discards the value; submitPayment parses the same text
     * again when it builds the request.
     */
    private static boolean isValidAmount(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Called by PermissionX after a denial that can still be asked again; it lists the denied
     * permissions with Allow and Deny buttons.
     */
    private void showPermissionRationale(ExplainScope scope, List<String> permissions, boolean accurate) {
        scope.showRequestReasonDialog(permissions, this.getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    /**
     * Called when the permission can no longer be requested in the app, and offers to send the
     * user to the app settings screen.
     */
    private static void showPermissionSettings(ForwardScope scope, List<String> permissions) {
        scope.showForwardToSettingsDialog(permissions, "Please allow following permissions in settings", "Allow");
    }

    /**
     * If permission is granted on API 33 and up, the photo picker opens limited to images; below
     * that, the album-select screen opens for one image. A denial only shows a toast that lists
     * the denied permissions.
     */
    private void onPermissionResult(String permissionName, boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            if (permissionName.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                photoPickerLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            } else {
                openAlbumSelect();
            }
        } else {
            Toast.makeText(this, "The following permissions are denied：" + deniedList, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the photo picker result, where a null uri means nothing was selected. It first
     * shows a thumbnail, then resolves a file path through the MediaStore DATA column so
     * uploadDocument has a File to send.
     */
    private void onImagePicked(Uri uri) {

        if (uri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                if (bitmap != null) {
                    mImageScroll.setVisibility(View.VISIBLE);
                    addImageThumbnail(bitmap);
                }
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // try-with-resources closes the cursor even when reading the path throws.
                try (Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        // Throws IllegalArgumentException if the provider has no DATA column; the
                        // catch below handles it like any other failure.
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String filePath = cursor.getString(columnIndex);
                        imageFile = new File(filePath);
                    } else {
                        Toast.makeText(AddDirectPaymentActivity.this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                // Any failure while decoding or resolving the image resets the image state and
                // clears the thumbnails, so the screen and imageFile stay consistent.
                ex.printStackTrace();
                imageFile = null;
                directTransferDoc = "";
                mLinearImage.removeAllViews();
                mImageScroll.setVisibility(View.GONE);
                Toast.makeText(AddDirectPaymentActivity.this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * The "limit" extra of 1 asks the library for a single image. The chosen images come back
     * through onActivityResult under REQUEST_IMAGE_PICK.
     */
    private void openAlbumSelect() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }

    /**
     * Passes the current feeSchedules, which may be null or empty, to the dialog. Each confirmed
     * multi-selection replaces both feeScheduleIds and the label.
     */
    private void showFeeScheduleDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FeeScheduleDialog fragment = new FeeScheduleDialog(AddDirectPaymentActivity.this, feeSchedules, -1, new FeeScheduleDialog.Listener() {
            @Override
            public void onItemSelected(String id) {

            }

            @Override
            public void onItemsSelected(ArrayList<FeeSchedule> selected) {
                feeScheduleIds = new JsonArray();
                String selectedText = "";
                for (int i = 0; i < selected.size(); i++) {
                    // Ids are stored as strings and parsed here. For example, selections "Term 1"
                    // (id "3") and "Transport" (id "7") give ids [3,7] and the label "Term 1,
                    // Transport". An empty selection gives an empty label, which validateInputs
                    // rejects.
                    feeScheduleIds.add(Integer.parseInt(selected.get(i).getId()));
                    if (!TextUtils.isEmpty(selectedText))
                        selectedText = selectedText + ", " + selected.get(i).getName();
                    else
                        selectedText = selected.get(i).getName();
                }
                txtFeeSchedule.setText(selectedText);
            }
        });
        fragment.show(fragmentManager, "");
    }

    /**
     * Opens the picker at the date already in the field, or at today if the field is empty. An
     * existing "date_dialog" fragment is removed first so repeated taps do not stack dialogs, and
     * an exception thrown before show leaves no dialog open.
     */
    private void showDatePicker() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(
                    !TextUtils.isEmpty(txtDop.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", txtDop.getText().toString()) :
                            Calendar.getInstance().getTime());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newCal = Calendar.getInstance();
                    newCal.set(Calendar.YEAR, year);
                    newCal.set(Calendar.MONTH, monthOfYear);
                    newCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Uses the same pattern that showDatePicker parses back and that submitPayment
                    // sends as PaymentDate.
                    txtDop.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show(ft, "date_dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles only album-select results; the photo picker reports through its own launcher. Each
     * returned image sets imageFile, so the last one wins, and each adds a thumbnail. Catching
     * Throwable also covers a null intent or a missing "images" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_PICK) {
                try {
                    ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                    for (int i = 0, l = images.size(); i < l; i++) {
                        imageFile = new File(images.get(i).path);
                        Bitmap bitmap = BitmapFactory.decodeFile(images.get(i).path);
                        if (bitmap != null) {
                            mImageScroll.setVisibility(View.VISIBLE);
                            addImageThumbnail(bitmap);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Adds a thumbnail row scaled to 90 by 90 pixels without filtering. Confirming the cross
     * button clears all thumbnails and the image state, not only this row, so Save then submits
     * without an upload.
     */
    private void addImageThumbnail(Bitmap bitmap) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageView = rowView.findViewById(R.id.imageviewMain);
        imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 90, 90, false));
        mLinearImage.addView(rowView);
        rowView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(AddDirectPaymentActivity.this, android.R.style.Theme_Material_Dialog_Alert)
                        .setTitle("")
                        .setMessage("Are you sure to delete this image ?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                imageFile = null;
                                directTransferDoc = "";
                                mLinearImage.removeAllViews();
                                mImageScroll.setVisibility(View.GONE);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    /**
     * Uploads the document image to the server, then submits the payment.
     */
    private void uploadDocument(File file) {
        // Sends a multipart form with the app id, the school code, a generated file name and the
        // file itself. For student "42" the name is "DirectTransfer_42_" followed by the timestamp
        // and ".jpg". The server reply is plain text and counts as success when it contains
        // "Success".
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        RequestBody school_code = RequestBody.create(MultipartBody.FORM, PrefsHelper.getSchoolCode(this));
        RequestBody appId = RequestBody.create(MultipartBody.FORM, PrefsHelper.getAppId(this));
        String fileName = "DirectTransfer_" + PrefsHelper.getStudentId(this) + "_" + DateUtils.getTimestamp() + ".jpg";

        RequestBody file_name = RequestBody.create(MultipartBody.FORM, fileName);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part's filename is the local file name; the server-side name travels separately in
        // file_name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ApiClient.getInstance(this).getApiService().uploadFile(appId, school_code, file_name, body).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(AddDirectPaymentActivity.this);
                }
                Toast.makeText(AddDirectPaymentActivity.this, AddDirectPaymentActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (!TextUtils.isEmpty(response.body())) {
                        if (response.body().contains("Success")) {
                            directTransferDoc = fileName;
                            // The upload dialog is closed here and submitPayment shows it
                            // again, keeping it up until the submit request finishes.
                            if (progressDialog != null) {
                                progressDialog.dismiss(AddDirectPaymentActivity.this);
                            }
                            submitPayment();
                            // Returning here skips the dismiss at the end, which would otherwise
                            // close the dialog that submitPayment has just opened.
                            return;
                        } else {
                            Toast.makeText(AddDirectPaymentActivity.this, "Error in uploading", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddDirectPaymentActivity.this, "Error in uploading", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddDirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // On any failure directTransferDoc keeps its old value and imageFile stays set, so
                // pressing Save again retries the upload.
                if (progressDialog != null) {
                    progressDialog.dismiss(AddDirectPaymentActivity.this);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_direct_payment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind looks views up in the window, so the layout must already be set at this
        // point; a missing required view throws.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Direct Payment");
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        if (getIntent().getExtras() != null) {
            // The passed-in schedules are used until loadFeeSchedules gets a "Success" reply.
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.item_array")) {
                feeSchedules = getIntent().getExtras().getParcelableArrayList("PelnoLia.intent.extra.item_array");
            }
        }
        // Must be created before loadFeeSchedules, which calls show on it.
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadFeeSchedules();

        // Registered only where onPermissionResult can launch it, that is, on API 33 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerPhotoPicker();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler serves all five clickable views; the generated binding routes each click here.
     */
    @OnClick({R.id.txtDop, R.id.txtUploadDocument, R.id.txtFeeSchedule, R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtUploadDocument:
                requestStoragePermission();
                break;
            case R.id.txtFeeSchedule:
                showFeeScheduleDialog();
                break;
            case R.id.txtDop:
                showDatePicker();
                break;
            case R.id.btnSave:
                // Nothing is sent unless validation passes. With an image, the upload runs first
                // and chains into submitPayment; without one, the payment is submitted with
                // directTransferDoc as it stands.
                if (validateInputs()) {
                    if (imageFile != null) {
                        uploadDocument(imageFile);
                    } else {
                        submitPayment();
                    }
                }
                break;
            case R.id.btnCancel:
                finish();
                break;
        }
    }
}
