/*
 * Runs a form screen that issues an inventory item to a student: the user picks an item, a
 * purpose, a class and a student, enters a quantity and remarks, and attaches an image. onCreate
 * fetches classes and items from the API into spinners, and choosing a class fetches that class's
 * students. The spinner listeners copy the chosen ids into fields, where -1 means nothing is
 * chosen. Save validates those fields, uploads the image, and only after the upload succeeds sends
 * the issue record with the returned file name. On success the screen finishes with RESULT_OK once
 * its confirmation snackbar is dismissed.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.pelnolia.model.ClassItem;
import com.pelnolia.model.InventoryItem;
import com.pelnolia.model.StudentItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import com.pelnolia.ui.BaseActivity;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.adapter.BooleanTypeAdapter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.pelnolia.api.ApiClient;

/**
 * Screen holding the whole issue flow; the nested spinner adapters below render its four
 * dropdowns.
 */
public class IssueItemToStudentActivity extends BaseActivity {
    @BindView(R.id.edtQuantity)
    EditText edtQuantity;
    @BindView(R.id.imgAttachment)
    ImageView imgAttachment;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.spnClass)
    Spinner mSpnClassName;
    @BindView(R.id.spnItems)
    Spinner mSpnItems;
    @BindView(R.id.spnPurpose)
    Spinner mSpnPurpose;
    @BindView(R.id.spnStudent)
    Spinner mSpnStudentName;
    @BindView(R.id.txtChooseFile)
    TextView txtChooseFile;
    @BindView(R.id.edtRemark)
    EditText edtRemark;

    /**
     * Created once in onCreate and shared by every network call, which is why the callbacks
     * dismiss it on each exit branch.
     */
    private LoadingDialog progressDialog;

    /**
     * The four ids start at -1, and each spinner's first placeholder row also carries id -1, so
     * choosing a placeholder puts a field back into the "not chosen" state that validateInputs
     * rejects. maxQuantity is 0 until an item is selected.
     */
    private int itemId = -1, classId = -1, studentId = -1, purposeType = -1, maxQuantity;
    /**
     * filePath is the local path of the chosen image, and empty means none chosen;
     * uploadedFileName is filled only from a successful upload response and then sent by
     * submitIssue.
     */
    private String uploadedFileName = "", filePath = "";
    /**
     * Registered only on API 33 and above, in onCreate, and launched only after the
     * READ_MEDIA_IMAGES grant, which is requested only on those versions.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;

    /**
     * Chooses the media permission by API level and passes that same permission name to
     * onPermissionResult, which uses it to decide between the system photo picker and the album
     * selection screen.
     */
    private void requestStoragePermission() {
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = android.Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        String finalPermission = permission;
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason(this::showPermissionRationale)
                .onForwardToSettings(IssueItemToStudentActivity::showPermissionDeniedDialog)
                .request((allAccept, acceptedList, deniedList) ->
                        onPermissionResult(finalPermission, allAccept, acceptedList, deniedList));
    }

    /**
     * Sends the picked image's Uri, or null when the user backs out, to onImagePicked.
     */
    private void registerPhotoPicker() {
        photoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                this::onImagePicked
        );
    }

    /**
     * Checks the fields in a fixed order (item, purpose, class, student, quantity, remarks, image)
     * and stops at the first missing one, so only one snackbar shows at a time. Quantity and
     * remarks are only checked for being non-empty; the quantity's upper bound is handled by the
     * text watcher set up in onCreate.
     */
    private boolean validateInputs() {
        if(itemId == -1) {
            Snackbar.make(edtQuantity, "Please select an item.", Snackbar.LENGTH_SHORT)
                    .show();
            return false;
        }
        if(purposeType == -1) {
            Snackbar.make(edtQuantity, "Please select purpose.", Snackbar.LENGTH_SHORT)
                    .show();
            return false;
        }
        if(classId == -1) {
            Snackbar.make(edtQuantity, "Please select class.", Snackbar.LENGTH_SHORT)
                    .show();
            return false;
        }
        if(studentId == -1) {
            Snackbar.make(edtQuantity, "Please select student.", Snackbar.LENGTH_SHORT)
                    .show();
            return false;
        }

        if(TextUtils.isEmpty(edtQuantity.getText().toString())) {
            Snackbar.make(edtQuantity, "Please enter quantity.", Snackbar.LENGTH_SHORT)
                    .show();
            return false;
        }

        if(TextUtils.isEmpty(edtRemark.getText().toString())) {
            Snackbar.make(edtQuantity, "Please enter remarks.", Snackbar.LENGTH_SHORT)
                    .show();
            return false;
        }

        if(TextUtils.isEmpty(filePath)) {
            Snackbar.make(edtQuantity, "Please select an image.", Snackbar.LENGTH_SHORT)
                    .show();
            return false;
        }

        return true;
    }

    /**
     * Shown by PermissionX when the user has declined once; "Allow" asks again and "Deny" ends the
     * request with a denied result.
     */
    private void showPermissionRationale(ExplainScope requester, List permissions, boolean alwaysDenied) {
        requester.showRequestReasonDialog(permissions, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    /**
     * Static because it uses nothing from the activity; it offers the system settings page when
     * the permission can no longer be requested in-app.
     */
    private static void showPermissionDeniedDialog(ForwardScope requester, List permissions) {
        requester.showForwardToSettingsDialog(permissions, "Please allow following permissions in settings", "Allow");
    }

    /**
     * type is the permission name passed in by requestStoragePermission. Only the API 33+ grant
     * launches the image-only system picker, and any other grant opens the album selection screen.
     */
    private void onPermissionResult(String type, boolean allAccept, List acceptedList, List deniedList) {
        if (allAccept) {
            if(type.equalsIgnoreCase(android.Manifest.permission.READ_MEDIA_IMAGES)) {
                photoPickerLauncher.launch(
                        new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build()
                );
            } else {
                openAlbumSelect();
            }
        } else {
            // The denied list is appended to the message as text.
            Toast.makeText(IssueItemToStudentActivity.this, "The following permissions are denied：" + deniedList,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the system picker result: it shows a preview, then resolves a filesystem path
     * through the MediaStore DATA column, because the later upload needs a File rather than a Uri.
     */
    private void onImagePicked(Uri uri) {
        if (uri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // The preview is set before the path lookup, so if the lookup fails the new image
                // is shown while filePath keeps its earlier value.
                imgAttachment.setImageBitmap(null);
                imgAttachment.setImageBitmap(bitmap);

                String[] projection = {MediaStore.Images.Media.DATA};
                // try-with-resources closes the cursor on every path, including when
                // getColumnIndexOrThrow throws.
                try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // This local shadows the field; the field is written only below, after the
                        // file is confirmed to exist.
                        String filePath = cursor.getString(columnIndex);

                        File f = new File(filePath);
                        if (f.exists()) {
                            this.filePath = filePath;
                        } else {
                            Toast.makeText(this, "File does not exits.", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            } catch (Exception e) {
                // Any failure in decoding or querying is only printed, leaving filePath unchanged.
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Fallback picker for devices below API 33. Request code 222 must match the check in
     * onActivityResult, and "limit" restricts the selection to one image.
     */
    private void openAlbumSelect() {
        Intent intent = new Intent(IssueItemToStudentActivity.this, AlbumSelectActivity.class);
        //configure the album library
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 222);
    }

    /**
     * Purpose choices are fixed on the device and reuse ClassItem as a text/id pair. The chosen id
     * is sent by submitIssue as the "Consumable" value; for example, "For Consume" sets
     * purposeType to 2, which is sent as "2".
     */
    private void setupPurposeSpinner() {
        ArrayList<ClassItem> items = new ArrayList<>();
        items.add(new ClassItem("Select Item Type", -1));
        items.add(new ClassItem("For Issue", 1));
        items.add(new ClassItem("For Consume", 2));
        items.add(new ClassItem("Asset", 3));

        PurposeSpinnerAdapter adapter = new PurposeSpinnerAdapter(IssueItemToStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, items);
        mSpnPurpose.setAdapter(adapter);

        mSpnPurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the selected object rather than the position, so the id comes straight
                // from the row; the placeholder row sets -1.
                ClassItem item = (ClassItem) parent.getSelectedItem();
                purposeType = item.getId();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sends a multipart request with two parts, the stored DbCon string as a form field and the
     * image under the part name "file". A successful upload chains straight into submitIssue, so
     * the issue record is never sent without a file name.
     */
    private void uploadImage(File file) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // MultipartBody.FORM gives this plain text part the multipart/form-data media type.
        RequestBody dbPath = RequestBody.create(MultipartBody.FORM, PrefsHelper.getDbCon(this));
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ApiClient.getInstance(this).getApiService().uploadFile(dbPath, body).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss(IssueItemToStudentActivity.this);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> uploadResponse) {
                if (uploadResponse != null && uploadResponse.isSuccessful()) {
                    // The server reports success inside the body text. replace removes every
                    // "Success." from it and the rest is kept as the stored file name; for
                    // example, a body of "Success.photo_1.jpg" gives "photo_1.jpg".
                    if(!TextUtils.isEmpty(uploadResponse.body()) && uploadResponse.body().contains("Success.")) {
                        uploadedFileName = uploadResponse.body().replace("Success.", "");
                        submitIssue();
                    } else {
                        Toast.makeText(IssueItemToStudentActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismiss(IssueItemToStudentActivity.this);
                }
            }
        });
    }

    /**
     * Fetches every class (Id and CategoryId both -1) and fills the class spinner, with a "Select
     * Class" placeholder at position 0. The adapter is set only when the "Classes" array has
     * entries; with an empty array the spinner keeps whatever adapter it had, which is none on
     * first load.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JsonObject localJsonObject = new JsonObject();
            localJsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
            localJsonObject.addProperty("Id", -1);
            localJsonObject.addProperty("CategoryId", -1);

            // Shown before enqueueing; each callback branch dismisses it, because the response
            // arrives later on the main thread.
            progressDialog.show();
            ApiClient.getInstance(this).getApiService().getClasses(AppUtils.getAuthToken(this), localJsonObject).enqueue(new Callback<JsonObject>() {
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss(IssueItemToStudentActivity.this);
                    Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The Status comparison ignores case; any other status shows the
                            // server's "Message" text.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray items = response.body().getAsJsonArray("Classes");
                                ArrayList<ClassItem> classList = new ArrayList<>();
                                classList.add(new ClassItem("Select Class", -1));
                                if (items.size() > 0) {
                                    // BooleanTypeAdapter is registered for primitive boolean
                                    // fields, so those fields in each class object are parsed by
                                    // it rather than by Gson's default.
                                    Gson gson = new GsonBuilder().disableHtmlEscaping()
                                            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    for(int i = 0; i < items.size(); i ++) {
                                        classList.add(gson.fromJson(items.get(i).getAsJsonObject(), ClassItem.class));
                                    }
                                    mSpnClassName.setAdapter(new ClassSpinnerAdapter(IssueItemToStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, classList));
                                }
                                if (progressDialog != null)
                                    progressDialog.dismiss(IssueItemToStudentActivity.this);
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss(IssueItemToStudentActivity.this);
                                Toast.makeText(IssueItemToStudentActivity.this,
                                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(IssueItemToStudentActivity.this);
                            Toast.makeText(IssueItemToStudentActivity.this,
                                    response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) progressDialog.dismiss(IssueItemToStudentActivity.this);
                        Toast.makeText(IssueItemToStudentActivity.this,
                                response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // Covers only building and enqueueing the request; exceptions thrown inside the
            // callbacks happen later, outside this try.
            e.printStackTrace();
        }
    }

    /**
     * Sends the issue record. It runs only from a successful upload, after validateInputs has
     * confirmed every field, so itemId, studentId and purposeType are not -1 here.
     */
    protected void submitIssue() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JsonObject localJsonObject = new JsonObject();
            localJsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
            localJsonObject.addProperty("ItemId", itemId);
            // Both parseInt calls run before the dialog is shown, so a non-numeric value lands in
            // the catch below with no request sent and no dialog left open.
            localJsonObject.addProperty("Quantity", Integer.parseInt(edtQuantity.getText().toString()));
            localJsonObject.addProperty("Consumable", String.valueOf(purposeType));
            localJsonObject.addProperty("StudentId", studentId);
            localJsonObject.addProperty("TeacherId", Integer.parseInt(PrefsHelper.getUserId(this)));
            localJsonObject.addProperty("Remarks", edtRemark.getText().toString());
            // Amount is always sent as 0 from this screen.
            localJsonObject.addProperty("Amount", 0);
            localJsonObject.addProperty("FileName", uploadedFileName);

            progressDialog.show();
            ApiClient.getInstance(this).getApiService().issueItemToStudent(AppUtils.getAuthToken(this), localJsonObject).enqueue(new Callback<JsonObject>() {
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss(IssueItemToStudentActivity.this);
                    Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Finishing is deferred to the snackbar's onDismissed, so the
                                // confirmation stays visible before the screen closes with
                                // RESULT_OK.
                                Snackbar.make(txtChooseFile, "Item issue to student successfully.", Snackbar.LENGTH_SHORT)
                                        .addCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                                super.onDismissed(transientBottomBar, event);
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            }
                                        })
                                        .show();

                                // Dismissed right after the snackbar is shown, not when it goes
                                // away.
                                if (progressDialog != null)
                                    progressDialog.dismiss(IssueItemToStudentActivity.this);
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss(IssueItemToStudentActivity.this);
                                Toast.makeText(IssueItemToStudentActivity.this,
                                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(IssueItemToStudentActivity.this);
                            Toast.makeText(IssueItemToStudentActivity.this,
                                    response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) progressDialog.dismiss(IssueItemToStudentActivity.this);
                        Toast.makeText(IssueItemToStudentActivity.this,
                                response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife routes clicks on all three views here. The nested checks mean Cancel finishes
     * with no result, Save validates and then starts the upload-then-submit chain, and "choose
     * file" starts the permission request that leads to a picker.
     */
    @OnClick({R.id.txtChooseFile, R.id.btnSave, R.id.btnCancel})
    public void OnClik(View v) {
        int id = v.getId();
        if (id != R.id.btnCancel) {
            if (id != R.id.btnSave) {
                if (id == R.id.txtChooseFile) {
                    requestStoragePermission();
                }
            } else {
                if(validateInputs()) {
                    uploadImage(new File(filePath));
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Fetches the items for the signed-in user and fills the item spinner with a "Select Item"
     * placeholder (id -1) first. Unlike loadClasses, the "Id" sent here is the stored user id
     * string. As there, the adapter is set only for a non-empty "Itemlist".
     */
    protected void loadItems() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JsonObject localJsonObject = new JsonObject();
            localJsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
            localJsonObject.addProperty("Id", PrefsHelper.getUserId(this));

            // Runs at the same time as the loadClasses request from onCreate, and both show and
            // dismiss this same dialog.
            progressDialog.show();
            ApiClient.getInstance(this).getApiService().getItems(AppUtils.getAuthToken(this), localJsonObject).enqueue(new Callback<JsonObject>() {
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss(IssueItemToStudentActivity.this);
                    Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray items = response.body().getAsJsonArray("Itemlist");
                                ArrayList<InventoryItem> classList = new ArrayList<>();
                                classList.add(new InventoryItem(-1,"Select Item"));
                                if (items.size() > 0) {
                                    Gson gson = new GsonBuilder().disableHtmlEscaping()
                                            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    for(int i = 0; i < items.size(); i ++) {
                                        classList.add(gson.fromJson(items.get(i).getAsJsonObject(), InventoryItem.class));
                                    }
                                    mSpnItems.setAdapter(new ItemSpinnerAdapter(IssueItemToStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, classList));
                                }
                                if (progressDialog != null)
                                    progressDialog.dismiss(IssueItemToStudentActivity.this);
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss(IssueItemToStudentActivity.this);
                                Toast.makeText(IssueItemToStudentActivity.this,
                                        response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(IssueItemToStudentActivity.this);
                            Toast.makeText(IssueItemToStudentActivity.this,
                                    response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) progressDialog.dismiss(IssueItemToStudentActivity.this);
                        Toast.makeText(IssueItemToStudentActivity.this,
                                response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every class selection, including the placeholder, in which case the request is
     * sent with ClassId -1.
     */
    protected void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the try; the dismiss at the end of onResponse and the one in onFailure
        // close it on every callback path.
        progressDialog.show();
        try {
            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("DbCon", PrefsHelper.getDbCon(IssueItemToStudentActivity.this));
            // Boxed so it matches JsonObject.addProperty(String, Number).
            requestBody.addProperty("ClassId", Integer.valueOf(classId));
            ApiClient.getInstance(IssueItemToStudentActivity.this).getApiService().getStudents(AppUtils.getAuthToken(IssueItemToStudentActivity.this), requestBody).enqueue(new Callback<JsonObject>() {
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(IssueItemToStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss(IssueItemToStudentActivity.this);
                }

                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Unlike the other loaders, a successful response with a null body takes the
                    // same branch as an HTTP error and shows response.message().
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The previous class's students are cleared first. The student list is only
                            // rebuilt when get("Students").isJsonNull() is false and the array is not
                            // empty; otherwise the spinner stays empty and studentId stays -1.
                            studentId = -1;
                            mSpnStudentName.setAdapter(new StudentSpinnerAdapter(IssueItemToStudentActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, new ArrayList<StudentItem>()));
                            if (!response.body().get("Students").isJsonNull()) {
                                JsonArray studentsList = response.body().getAsJsonArray("Students");
                                Gson gson = new GsonBuilder().disableHtmlEscaping()
                                        .registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                ArrayList<StudentItem> items = new ArrayList<>();
                                if (studentsList.size() > 0) {
                                    // Placeholder row with id -1. The adapter displays only its
                                    // name, so "Select Student" is what appears; its label is not
                                    // shown by StudentSpinnerAdapter.
                                    StudentItem item = new StudentItem();
                                    item.setLabel("Select All");
                                    item.setName("Select Student");
                                    item.setId(-1);
                                    item.setChecked(false);

                                    items.add(item);

                                    for (int i = 0; i < studentsList.size(); i++) {
                                        StudentItem student = gson.fromJson(studentsList.get(i).getAsJsonObject(), StudentItem.class);
                                        // Every parsed student is reset to unchecked, whatever the
                                        // server sent.
                                        student.setChecked(false);
                                        items.add(student);
                                    }

                                    mSpnStudentName.setAdapter(new StudentSpinnerAdapter(IssueItemToStudentActivity.this,
                                            android.R.layout.simple_spinner_dropdown_item, items));
                                }
                            }
                        } else {
                            Toast.makeText(IssueItemToStudentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(IssueItemToStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // A single dismiss after all branches covers every outcome of the response.
                    if (progressDialog != null) progressDialog.dismiss(IssueItemToStudentActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the album selection result from the pre-API-33 path; any other request code, or a
     * result that is not OK, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ArrayList<com.darsh.multipleimageselect.models.Image> images = new ArrayList<>();

            // With null data the list stays empty, so the loop below does nothing.
            if (data != null)
                images = data.getParcelableArrayListExtra("images");

            if (requestCode == 222) {
                //The array list has the image paths of the selected images
                int images_len = images.size();

                // With the limit of 1 there is normally one entry. If there were several, the last
                // one wins because each pass overwrites filePath.
                for (int a = 0; a < images_len; a++) {
                    // filePath is stored even when decoding fails below, so validation can pass
                    // with no preview shown.
                    filePath = images.get(a).path;
                    Bitmap myBitmap = BitmapFactory.decodeFile(filePath);
                    if (myBitmap != null) {
                        imgAttachment.setImageBitmap(null);
                        imgAttachment.setImageBitmap(myBitmap);
                        // The view is made visible here only; the photo picker path does not
                        // change visibility.
                        imgAttachment.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Issue item");
        }

        // Must exist before loadClasses and loadItems, which call show() on it without a null
        // check.
        progressDialog = new LoadingDialog(IssueItemToStudentActivity.this, "Please wait...");

        // Both requests are asynchronous, so their callbacks can arrive in either order.
        loadClasses();
        loadItems();

        // Set up locally, with no network call, so the purpose spinner is filled even when
        // offline.
        setupPurposeSpinner();

        // Keeps the quantity from going above the selected item's stock. For example, with
        // maxQuantity 5, typing "12" replaces the text with "5" and moves the cursor to the end.
        // The setText call fires this watcher again, but "5" is not above 5, so it stops there.
        edtQuantity.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Clamp the quantity to what is available for the selected item
                String text = editable.toString();
                boolean tooLarge;
                try {
                    // Empty text short-circuits before parsing and is never clamped. Before any
                    // item is chosen maxQuantity is 0, so entering "3" becomes "0".
                    tooLarge = !text.isEmpty() && Integer.parseInt(text) > maxQuantity;
                } catch (NumberFormatException e) {
                    // A digits-only string too long for an int (for example "99999999999") fails
                    // to parse and is treated as too large, so it is clamped; text with other
                    // characters is left as it is.
                    tooLarge = TextUtils.isDigitsOnly(text);
                }
                if (tooLarge) {
                    edtQuantity.setText(String.valueOf(maxQuantity));
                    edtQuantity.setSelection(edtQuantity.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });

        // Changing the item updates its id and stock limit and clears the quantity, so an amount
        // typed for an earlier item cannot stay above the new item's stock. The cleared text
        // passes through the watcher without being clamped.
        mSpnItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InventoryItem item = (InventoryItem) parent.getSelectedItem();
                itemId = item.getId();
                maxQuantity = item.getQuantity();
                edtQuantity.setText("");
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each class change, including back to the placeholder, reloads the student list, which
        // also clears the previous student choice.
        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClassItem item = (ClassItem) parent.getSelectedItem();
                classId = item.getId();

                loadStudents();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The placeholder row sets studentId back to -1.
        mSpnStudentName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StudentItem item = (StudentItem) parent.getSelectedItem();
                studentId = item.getId();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Must match the API check in requestStoragePermission, which launches photoPickerLauncher
        // only on these versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerPhotoPicker();
        }
    }

    /**
     * Row 0 shows the placeholder's label. Every other row shows name and section joined by a
     * hyphen; for example, name "5" and section "A" display as "5-A".
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassItem> {
        ArrayList<ClassItem> items;

        public ClassSpinnerAdapter(Context context, int resource, ArrayList<ClassItem> list) {
            super(context, resource, list);
            items = list;
        }

        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }

        public View getItemView(int pos, View cnvtView, ViewGroup prnt) {
            // A new row view is inflated on every call and cnvtView is not reused; the same layout
            // serves both the closed spinner and its dropdown.
            View mySpinner = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, prnt, false);
            TextView textview = (TextView) mySpinner.findViewById(android.R.id.text1);
            textview.setText(pos == 0 ? items.get(pos).getLabel() : items.get(pos).getName() + "-" + items.get(pos).getSection());

            return mySpinner;
        }

        public View getView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }
    }

    /**
     * Shows getName for every row, including the placeholder, which is why loadStudents sets the
     * placeholder's name to "Select Student".
     */
    public class StudentSpinnerAdapter extends ArrayAdapter<StudentItem> {
        ArrayList<StudentItem> items;

        public StudentSpinnerAdapter(Context context, int resource, ArrayList<StudentItem> list) {
            super(context, resource, list);
            items = list;
        }

        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }

        /**
         * Reads from the list passed to the constructor, so the rows match whichever list
         * loadStudents set last.
         */
        public View getItemView(int pos, View cnvtView, ViewGroup prnt) {
            View mySpinner = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, prnt, false);
            TextView textview = (TextView) mySpinner.findViewById(android.R.id.text1);
            textview.setText(items.get(pos).getName());
            return mySpinner;
        }

        public View getView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }
    }

    /**
     * Row 0 shows only the item name. Other rows append the stock, so an item "Pen" with quantity
     * 12 displays as "Pen-12", the same value the quantity watcher uses as its limit.
     */
    public class ItemSpinnerAdapter extends ArrayAdapter<InventoryItem> {
        ArrayList<InventoryItem> items;

        public ItemSpinnerAdapter(Context context, int resource, ArrayList<InventoryItem> list) {
            super(context, resource, list);
            items = list;
        }

        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }

        public View getItemView(int pos, View cnvtView, ViewGroup prnt) {
            View mySpinner = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, prnt, false);
            TextView textview = (TextView) mySpinner.findViewById(android.R.id.text1);
            textview.setText(pos == 0 ? items.get(pos).getItemName() : items.get(pos).getItemName() + "-" + items.get(pos).getQuantity());

            return mySpinner;
        }

        public View getView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }
    }

    /**
     * Shows getLabel for every row, including the placeholder, unlike ClassSpinnerAdapter, which
     * switches to name and section after row 0.
     */
    public class PurposeSpinnerAdapter extends ArrayAdapter<ClassItem> {
        ArrayList<ClassItem> items;

        public PurposeSpinnerAdapter(Context context, int resource, ArrayList<ClassItem> list) {
            super(context, resource, list);
            items = list;
        }

        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }

        public View getItemView(int pos, View cnvtView, ViewGroup prnt) {
            View mySpinner = getLayoutInflater().inflate(android.R.layout.simple_spinner_item, prnt, false);
            TextView textview = (TextView) mySpinner.findViewById(android.R.id.text1);
            textview.setText(items.get(pos).getLabel());

            return mySpinner;
        }

        public View getView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }
    }

    /**
     * Overrides the base activity hook to supply this screen's layout resource.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_item_to_student;
    }
}
