/*
 * Runs an "Add Staff" form: it collects a new staff member's details, can attach a photo, and
 * posts the record to the school server. onCreate binds the views, creates the shared loading
 * dialog, registers the system photo picker on Android 13 and later, and fetches classes into the
 * class spinner. Tapping the photo frame asks for image permission and then opens either the
 * system picker or an album selector; both paths only set photoFile. Save checks name and contact
 * number, then uploads photoFile first when it exists. That upload's reply supplies
 * uploadedImageName and calls saveStaff; without a photo, saveStaff runs directly. classId comes
 * from the spinner listener and is read when the record is built.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.Manifest;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;
import com.pelnolia.ui.widget.CircleImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.pelnolia.model.ClassItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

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

public class AddStaffActivity extends BaseActivity {
    @BindView
            (R.id.edtName)
    EditText edtName;
    @BindView
            (R.id.edtContactNumber)
    EditText edtContactNumber;
    @BindView
            (R.id.edtEmail)
    EditText edtEmail;
    @BindView
            (R.id.edtAddress)
    EditText edtAddress;
    @BindView
            (R.id.edtAdhaarNo)
    EditText edtAdhaarNo;
    @BindView
            (R.id.edtPANNo)
    EditText edtPANNo;
    @BindView
            (R.id.edtEcode)
    EditText edtEcode;
    @BindView
            (R.id.edtBloodGroup)
    EditText edtBloodGroup;
    @BindView
            (R.id.edtQualification)
    EditText edtQualification;
    @BindView
            (R.id.edtMaritalStatus)
    EditText edtMaritalStatus;
    @BindView
            (R.id.edtDesignation)
    EditText edtDesignation;
    @BindView
            (R.id.imgUser)
    CircleImageView imgUser;
    @BindView
            (R.id.imageStaff)
    FrameLayout imageStaff;
    @BindView
            (R.id.spnGender)
    Spinner spnGender;
    @BindView
            (R.id.spnStaffType)
    Spinner spnStaffType;
    @BindView
            (R.id.spnClassName)
    Spinner spnClassName;
    @BindView
    (R.id.txtDob)
    TextView txtDob;

    @BindView
    (R.id.txtDoj)
    TextView txtDoj;

    @BindView
    (R.id.txtDor)
    TextView txtDor;
    /**
     * One loading dialog is shared by loadClasses, saveStaff and uploadImage's error paths. It is
     * created in onCreate before loadClasses runs, because both show() calls use it without a null
     * check.
     */
    private LoadingDialog dialog;
    /**
     * Dob, DateOfJoining and DateOfResignation are tag values that showDatePicker switches on,
     * both to pick the starting date and to choose which TextView receives the chosen one.
     */
    private static final String Dob = "Dob";
    private static final String DateOfJoining = "Doj";
    private static final String DateOfResignation = "Dor";
    /**
     * Set by either photo path (onPhotoPicked or onActivityResult). The Save button uploads it
     * only when it is non-null and exists on disk.
     */
    private File photoFile;
    /**
     * Stays empty until an upload succeeds, so a record saved without a photo sends an empty
     * "Img".
     */
    private String uploadedImageName = "";
    /**
     * Holds -1 until the spinner listener reports a selection. It also goes back to -1 when the
     * "--Please Select--" placeholder is chosen, so an unchosen class is sent as -1.
     */
    private int classId = -1;
    /**
     * Assigned only on Android 13 and later (see onCreate). On other versions it stays null, and
     * onPermissionResult never reaches it there, because READ_MEDIA_IMAGES is requested only on
     * those versions.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;

    private void requestStoragePermission(){
        // Android 13 replaced broad storage reads with READ_MEDIA_IMAGES. The chosen string is
        // also passed to onPermissionResult, which uses it to pick which image chooser to open.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;

        // PermissionX may first show the rationale dialog, then a go-to-settings dialog after a
        // permanent denial, and finally reports the grant outcome to onPermissionResult.
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason((rationale, list, beforeRequest)->{
                   showPermissionRationale(rationale, list, beforeRequest);
                })
                .onForwardToSettings((settings,list)->{
                    showSettingsRationale(settings,list);})
                .request((allGranted, granted, deniedList) -> {
                    onPermissionResult(permission, allGranted, granted, deniedList);
                });
    }
    /**
     * registerForActivityResult has to be called before the activity reaches the started state,
     * which is why onCreate calls this method. Launching later delivers the chosen Uri, or null if
     * nothing was picked, to onPhotoPicked.
     */
    private void registerPhotoPicker(){
        photoPickerLauncher =
                registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                    onPhotoPicked(uri);
                });
    }


    /**
     * Only name and contact number are required, and each is checked just for being non-empty. The
     * name is checked first, so if both are blank only the name message appears. txtDob serves
     * only as the Snackbar's anchor view.
     */
    private boolean validateForm(){
        if(!TextUtils.isEmpty(edtName.getText().toString())){
            if(!TextUtils.isEmpty(edtContactNumber.getText().toString())){
                return true;
            }else{
                Snackbar.make(txtDob, "Enter contact number.", Snackbar.LENGTH_SHORT).show();
                return false;
            }
        }else{
            Snackbar.make(txtDob, "Please enter name.", Snackbar.LENGTH_SHORT).show();
            return false;
        }
    }
    private void showPermissionRationale(ExplainScope rationale, List list, boolean beforeRequest) {
        rationale.showRequestReasonDialog(list,getString(R.string.app_name) +"  needs following permissions to continue","Allow","Deny");

    }
    private static void showSettingsRationale(ForwardScope settings, List list) {
        settings.showForwardToSettingsDialog(list,"Please allow following permissions in settings","Allow");
    }

    /**
     * The permission string tells the two Android paths apart. The granted READ_MEDIA_IMAGES opens
     * the system picker limited to images; the older storage permission opens the album selector,
     * whose result comes back through onActivityResult.
     */
    private void onPermissionResult(String permission, boolean allGranted, List granted, List deniedList) {
        if (allGranted) {
            if (permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)){
                photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            }else {
                openAlbumSelector();
            }
        }
        else {
            // On denial nothing opens and photoFile keeps any earlier value, so a previously
            // chosen photo would still be uploaded.
            Toast.makeText(this, "The following permissions are denied：" + deniedList, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Runs in two stages. It first decodes the Uri into a bitmap for the preview, then looks up
     * the Uri's filesystem path through the media DATA column and turns it into photoFile. A
     * failure in the second stage can leave the preview updated while photoFile keeps its previous
     * value.
     */
    private void onPhotoPicked(Uri uri){
        if (uri != null) {
            Bitmap bitmap = null;
            try {
                // Decode the Bitmap from the URI
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                // Show the selected image in the ImageView
                imgUser.setImageBitmap(bitmap);

                // Use ContentResolver to get the file path
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                // try-with-resources closes the cursor on every path, including when
                // getColumnIndexOrThrow throws.
                try (Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String picturePath = cursor.getString(columnIndex);

                        // Create the File object
                        photoFile = new File(picturePath);

                    } else {
                        Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                // Any exception here is only logged. The user gets no message, and Save then
                // behaves according to whatever photoFile already held.
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }


    /**
     * The album selector returns its picks to onActivityResult, and request code 200 is the value
     * checked there. The "limit" extra of 1 asks for a single image.
     */
    private void openAlbumSelector() {
        // Start the activity and request a result
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1); // Selection limit
        startActivityForResult(intent, 200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_staff;
    }
    /**
     * Opens the date picker at the date already shown in the tagged field, or at today when that
     * field is blank. It reads and writes the same "MMM dd, yyyy" pattern so values round-trip.
     * For example, if txtDoj reads "Mar 05, 2021", calendar becomes year 2021, month index 2 and
     * day 5, and those three values seed the dialog.
     */
    private void showDatePicker(final String tag) {
        try {
        Calendar calendar = Calendar.getInstance();
        java.util.Date date = calendar.getTime();
        // An unrecognised tag matches no case, so the calendar keeps today's date.
        switch(tag) {
            case Dob:
                if (!TextUtils.isEmpty(txtDob.getText().toString()))
                    date = DateUtils.parseDate("MMM dd, yyyy",txtDob.getText().toString());
                else{
                    java.util.Calendar cal = Calendar.getInstance();
                    date = cal.getTime();
                }
                calendar.setTime(date);
                break;
            case DateOfJoining:
                if (!TextUtils.isEmpty(txtDoj.getText().toString()))
                    date = DateUtils.parseDate("MMM dd, yyyy",txtDoj.getText().toString());
                else{
                    java.util.Calendar cal = Calendar.getInstance();
                    date = cal.getTime();
                }
                calendar.setTime(date);
                break;
            case DateOfResignation:
                if (!TextUtils.isEmpty(txtDor.getText().toString()))
                    date = DateUtils.parseDate("MMM dd, yyyy",txtDor.getText().toString());
                else{
                    java.util.Calendar cal = Calendar.getInstance();
                    date = cal.getTime();
                }
                calendar.setTime(date);
                break;
        }
        // Any earlier "date_dialog" fragment is removed in the same transaction the new dialog is
        // shown with, so only one picker is active. The transaction is also added to the back
        // stack, so Back pops it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fr = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (fr != null) {
            ft.remove(fr);
        }
        ft.addToBackStack(null);
        // Initialize date picker dialog
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        java.util.Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        switch(tag) {
                            case Dob:
                                txtDob.setText(DateUtils.formatDate("MMM dd, yyyy",calendar.getTimeInMillis()));
                                break;
                            case DateOfJoining:
                                txtDoj.setText(DateUtils.formatDate("MMM dd, yyyy",calendar.getTimeInMillis()));
                                break;
                            case DateOfResignation:
                                txtDor.setText(DateUtils.formatDate("MMM dd, yyyy",calendar.getTimeInMillis()));
                                break;
                        }
                    }
                },
                // Pass values for selected date
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

// Show dialog
        datePickerDialog.show(ft, "date_dialog");
    }
    catch(Exception ex)
    {
        // Parsing or dialog errors are only logged, and no picker appears.
        ex.printStackTrace();
    }

    }
    /**
     * Sends the photo as a multipart form before the staff record itself. The text parts are the
     * school code and DB connection from prefs, a fixed type "Teacher" and id "-1"; the file goes
     * in a "file" part that keeps its name. On success the reply chains straight into saveStaff.
     */
    private void uploadImage(File file) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody schoolCode = RequestBody.create(MultipartBody.FORM,PrefsHelper.getSchoolCode(this));
        RequestBody dbCon = RequestBody.create(MultipartBody.FORM,PrefsHelper.getDbCon(this));
        RequestBody type = RequestBody.create(MultipartBody.FORM,"Teacher");
        RequestBody id = RequestBody.create(MultipartBody.FORM,"-1");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ApiClient.getInstance(this).getApiService().uploadStaffImage(dbCon,schoolCode,type,id,body)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Because the loading dialog is not shown by this method, dismissing it
                        // here only matters if it is already visible.
                        if (response == null || !response.isSuccessful()) {
                            Toast.makeText(AddStaffActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (dialog != null) {
                                dialog.dismiss(AddStaffActivity.this);
                            }
                        } else {
                            // A successful reply must contain "Success.". Every occurrence of that
                            // text is stripped, and the rest becomes the stored image name; for
                            // example, "Success.photo.jpg" leaves "photo.jpg". Any other body
                            // aborts the save, so no staff record is sent.
                            if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                                uploadedImageName = response.body().replace("Success.", "");
                                saveStaff();
                            } else {
                                Toast.makeText(AddStaffActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(AddStaffActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                            dialog.dismiss(AddStaffActivity.this);
                        }

                    }
                });

    }
    /**
     * Builds the add-staff JSON from the form and posts it with the auth token. Fixed -1 values
     * for ApprovalId, TeacherId and TeacherSign and 0 for NeedApproval mark a new record. When
     * called from uploadImage it already has the uploaded image name.
     */
    protected void saveStaff() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown here and dismissed on every callback outcome and in the catch block. Reaching that
        // catch also means the request was never queued.
        dialog.show();
        try {
            JsonObject jObject = new JsonObject();
            jObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
            jObject.addProperty("SchoolCode", PrefsHelper.getSchoolCode(this));
            jObject.addProperty("ApprovalId", -1);
            jObject.addProperty("ClassId", classId);
            jObject.addProperty("ContactNo", edtContactNumber.getText().toString());
            jObject.addProperty("Email", edtEmail.getText().toString());
            jObject.addProperty("Gender", spnGender.getSelectedItem().toString());
            jObject.addProperty("Img", uploadedImageName);
            jObject.addProperty("Name", edtName.getText().toString());
            jObject.addProperty("NeedApproval", 0);
            jObject.addProperty("TeacherId", -1);
            // Dates are converted from the display pattern to "MM/dd/yyyy". An empty field is sent
            // as a JSON null rather than an empty string; for example, "Mar 05, 2021" is sent as
            // "03/05/2021".
            jObject.addProperty("DOB", !TextUtils.isEmpty(txtDob.getText().toString()) ? DateUtils.convertDate("MMM dd, yyyy",txtDob.getText().toString(),"MM/dd/yyyy") : null);
            jObject.addProperty("DOJ", !TextUtils.isEmpty(txtDoj.getText().toString()) ? DateUtils.convertDate("MMM dd, yyyy",txtDoj.getText().toString(),"MM/dd/yyyy") : null);
            jObject.addProperty("DOR", !TextUtils.isEmpty(txtDor.getText().toString()) ? DateUtils.convertDate("MMM dd, yyyy",txtDor.getText().toString(),"MM/dd/yyyy") : null);
            // IsNT is false only when the staff-type spinner text equals "Teacher", ignoring case.
            // Every other type is sent as true.
            jObject.addProperty("IsNT", spnStaffType.getSelectedItem().toString().equalsIgnoreCase("Teacher") ? false : true);
            jObject.addProperty("TeacherSign", -1);

            ApiClient.getInstance(this).getApiService().addStaff(AppUtils.getAuthToken(this), jObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The server's own "Status" field decides success beyond the HTTP
                            // code, and its "Message" is shown in both outcomes.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(AddStaffActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                // RESULT_OK tells the calling screen that a staff member was
                                // added, before this screen closes.
                                setResult(RESULT_OK);
                                finish();
                                if (dialog != null) {
                                    dialog.dismiss(AddStaffActivity.this);
                                }
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss(AddStaffActivity.this);
                                }
                                Toast.makeText(AddStaffActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog != null) {
                                dialog.dismiss(AddStaffActivity.this);
                            }
                            Toast.makeText(AddStaffActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (dialog != null) {
                            dialog.dismiss(AddStaffActivity.this);
                        }
                        Toast.makeText(AddStaffActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (dialog != null) {
                        dialog.dismiss(AddStaffActivity.this);
                    }
                    Toast.makeText(AddStaffActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        }catch(Exception ex){
            if (dialog != null) {
                dialog.dismiss(AddStaffActivity.this);
            }
            ex.printStackTrace();
        }
    }

    /**
     * Requests every class (Id -1) for the stored DB connection and fills the class spinner. Index
     * 0 is always a "--Please Select--" entry with id -1, so the first selection leaves classId at
     * -1 until the user chooses a real class.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();
        try {
                JsonObject jObject = new JsonObject();
                jObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
                jObject.addProperty("Id", -1);

                ApiClient.getInstance(this).getApiService().getClasses(AppUtils.getAuthToken(this), jObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    JsonArray jsonArray = response.body().getAsJsonArray("Classes");
                                    // Parsing is lenient, with a custom adapter for boolean
                                    // fields, so each class object is mapped into a ClassItem
                                    // through the registered BooleanTypeAdapter.
                                    Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    ArrayList<ClassItem> classes = new ArrayList<>();
                                    classes.add(new ClassItem("--Please Select--", -1));
                                    // With an empty "Classes" array no adapter is set. The spinner
                                    // then has nothing to select, the listener never fires, and
                                    // classId stays -1.
                                    if (jsonArray.size() > 0) {
                                        ClassItem classItem = new ClassItem();
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            classes.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), classItem.getClass()));
                                        }
                                        spnClassName.setAdapter(new ClassSpinnerAdapter(AddStaffActivity.this, android.R.layout.simple_spinner_dropdown_item, classes));
                                        // Selecting position 0 fires the item listener set in
                                        // onCreate, which records the placeholder's -1 in classId.
                                        spnClassName.setSelection(0);
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss(AddStaffActivity.this);
                                    }
                                } else {
                                    if (dialog != null) {
                                        dialog.dismiss(AddStaffActivity.this);
                                    }
                                    Toast.makeText(AddStaffActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss(AddStaffActivity.this);
                                }
                                Toast.makeText(AddStaffActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog != null) {
                                dialog.dismiss(AddStaffActivity.this);
                            }
                            Toast.makeText(AddStaffActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (dialog != null) {
                            dialog.dismiss(AddStaffActivity.this);
                        }
                        Toast.makeText(AddStaffActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception ex) {
                // Errors while building or queueing the request are only logged, and the loading
                // dialog shown above is not dismissed on this path.
                ex.printStackTrace();
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the album selector (request code 200) that were not cancelled are
        // handled here. The Android 13 picker reports through onPhotoPicked instead.
        if(requestCode == 200 && resultCode == RESULT_OK) {
            // The array list holds the selected images
            ArrayList<Image> imageList = new ArrayList<>();
            // Get the selected images
            if(data != null){
                // A null Intent leaves the empty list in place, so count is 0 and photoFile is
                // left unchanged.
                imageList = data.getParcelableArrayListExtra("images");
            }
            int count = 0;
            count = imageList.size();
            // Every returned image overwrites photoFile, so when more than one comes back the last
            // one wins. Unlike onPhotoPicked, this path does not update the imgUser preview.
            for(int i=0; i<count; i++){
                String imagePath = imageList.get(i).path;
                photoFile = new File(imageList.get(i).path);
            }
        }
    }

    /**
     * One handler serves all clickable views, dispatched by view id.
     */
    @OnClick({R.id.btnCancel, R.id.btnSave, R.id.txtDob,R.id.txtDoj,R.id.txtDor,R.id.imageStaff})
    public void onClick(View view) {
        String tag = "";
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:
                // Upload comes first when a photo file exists on disk, because saveStaff sends
                // uploadedImageName, and only uploadImage's success callback fills it.
                if(validateForm()){
                    if (photoFile != null && photoFile.exists()){
                        uploadImage(photoFile);
                    }else{
                        saveStaff();
                    }

                }
                break;
            case R.id.imageStaff:
                // The photo can be changed only when the stored image-edit flag equals 1. Any
                // other value makes the tap do nothing.
                if (PrefsHelper.getImageEditFlag(this) == 1){
                    requestStoragePermission();
                }
                break;
            case R.id.txtDob:
                tag = Dob;
                showDatePicker(tag);
                break;
            case R.id.txtDoj:
                tag = DateOfJoining;
                showDatePicker(tag);
                break;
            case R.id.txtDor:
                tag = DateOfResignation;
                showDatePicker(tag);
                break;
        }

    }
    /**
     * The order matters. Binding comes before any view use. The dialog is built before
     * loadClasses, which shows it. The photo picker is registered here because registration must
     * happen before the activity starts. The spinner listener is attached right after loadClasses
     * queues its request, so it is already in place when the callback's setSelection(0) fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The toolbar becomes the action bar with an up arrow and the fixed title "Add Staff" only
        // when the base activity reports that it has one.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Add Staff");
        }
        dialog = new LoadingDialog(this,"Please wait...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerPhotoPicker();
        }
        loadClasses();
        spnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The adapter holds ClassItem objects, so the cast holds. The placeholder row
                // yields -1, and that value is what saveStaff sends as ClassId.
                ClassItem selectedItem = (ClassItem) parentView.getSelectedItem();

                classId = selectedItem.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }
    /**
     * Spinner adapter that shows the placeholder by its label and every real class as
     * name-section, in both the closed spinner and its dropdown.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassItem> {
        ArrayList<ClassItem> classes;
        public ClassSpinnerAdapter(Context context, int textViewResourceId,
                                   ArrayList<ClassItem> classes) {
            super(context, textViewResourceId, classes);
            this.classes = classes;
        }

        @Override
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            return getCustomView(pos, convertView, parent);
        }

        /**
         * A new row is inflated on every call and convertView is never reused. The label depends
         * on the id: -1 shows getLabel(), anything else joins name and section with a hyphen. For
         * example, name "5" and section "A" display as "5-A".
         */
        public View getCustomView(int position, View convertView,ViewGroup parent) {

            LayoutInflater gettables = getLayoutInflater();
            View row = gettables.inflate(android.R.layout.simple_spinner_item, parent,
                    false);
            TextView label = (TextView) row.findViewById(android.R.id.text1);
            label.setText(classes.get(position).getId()==-1 ? classes.get(position).getLabel() : classes.get(position).getName() + "-" + classes.get(position).getSection());
            return row;
        }
    }
}
