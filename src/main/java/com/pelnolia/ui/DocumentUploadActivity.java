/*
 * Shows a grid of documents fetched from the server and, for user type 2, lets the user upload an
 * image or PDF and delete entries. An upload starts in the chooser sheet, which sets documentType
 * and then routes to a permission request and a photo or album picker for images, or to the system
 * document picker for PDFs. Each pick that resolves to a readable file ends in uploadFile.
 * uploadFile posts the file as multipart, then saveDocumentRecord stores a record from the
 * returned file name and documentType, and loadDocuments refreshes the grid once the confirmation
 * snackbar is dismissed. loadDocuments, uploadFile and deleteDocument share one LoadingDialog:
 * each shows it before sending, and each of their callbacks dismisses it.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;
import com.pelnolia.adapter.DocumentsAdapter;

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;

import com.pelnolia.model.Document;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import com.darsh.multipleimageselect.models.Image;

import com.pelnolia.utils.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.pelnolia.api.ApiClient;

import com.pelnolia.adapter.BooleanTypeAdapter;

/**
 * The view fields below are filled by ButterKnife.bind in onCreate, so they are null before that
 * call.
 */
public class DocumentUploadActivity extends BaseActivity {
    @BindView(R.id.txtUploadDocument)
    TextView txtUploadDocument;
    @BindView(R.id.recyclerDocuments)
    RecyclerView recyclerDocuments;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    DocumentsAdapter documentsAdapter;
    private LoadingDialog progressDialog;
    /**
     * Set to "jpg" or "pdf" when a chooser row is tapped and read later by saveDocumentRecord, so
     * it must be set before an upload's callback runs; it stays "" until a row has been tapped.
     */
    private String documentType = "";
    /**
     * Stays -1 unless the launching intent carries the STUDENT_ID extra; loadDocuments sends it
     * only when the user type is not 2.
     */
    private int studentId = -1;
    /**
     * Registered in onCreate only on Android 13 and later, and launched only after
     * READ_MEDIA_IMAGES was granted, which is requested on those same versions, so it is not
     * launched while null.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_upload;
    }

    /**
     * Reuses the play/download bottom-sheet layout and relabels its two rows as the image and PDF
     * choices.
     */
    private void showChooserSheet() {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        View layout = getLayoutInflater().inflate(R.layout.layout_bottomsheet_play_download, null);
        ((TextView) layout.findViewById(R.id.txtPlay)).setText("Choose Image");

        TextView btnPdf = (TextView) layout.findViewById(R.id.txtDownload);
        btnPdf.setText("Choose Pdf");
        btnPdf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pdf, 0, 0, 0);
        sheet.setContentView(layout);
        // The image row leaves the sheet open; onPermissionResult dismisses it only on success, so
        // after a denial the sheet stays visible for another try.
        layout.findViewById(R.id.txtPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentType = "jpg";
                requestImagePermission(sheet);
            }
        });
        layout.findViewById(R.id.txtDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PDF row needs no runtime permission because ACTION_OPEN_DOCUMENT grants
                // access to the item the user picks, so the sheet can close at once.
                documentType = "pdf";
                openPdfPicker();
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    /**
     * Asks for READ_MEDIA_IMAGES on Android 13 and later and READ_EXTERNAL_STORAGE before that;
     * the chosen name is passed on so onPermissionResult can pick the matching picker.
     */
    private void requestImagePermission(BottomSheetDialog sheet) {
        String permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permissions = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        String finalPermissions = permissions;
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason((rationale, list, beforeRequest) -> showPermissionRationale(rationale, list, beforeRequest))
                .onForwardToSettings((rationale, list) -> showSettingsRationale(rationale, list))
                .request((allGranted, list, list1) -> onPermissionResult(finalPermissions, sheet, allGranted, list, list1));
    }

    /**
     * beforeRequest is not used, so the same reason dialog text appears whether PermissionX calls
     * this before the first request or after a denial.
     */
    private void showPermissionRationale(final ExplainScope rationale, List list, boolean beforeRequest) {
        rationale.showRequestReasonDialog(list, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    /**
     * Shown when the permission can only be granted from system settings; static because it reads
     * no activity state.
     */
    private static void showSettingsRationale(ForwardScope rationale, List list) {
        rationale.showForwardToSettingsDialog(list, "Please allow following permissions in settings", "Allow");
    }

    /**
     * success is the all-granted flag and errArr lists the denied permissions shown in the toast.
     * The permission name, not the SDK level, chooses between the system photo picker and the
     * album picker.
     */
    private void onPermissionResult(String finalPermissions, BottomSheetDialog sheet, boolean success, List succArr, List errArr) {
        if (success) {
            if (finalPermissions.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                photoPickerLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(PickVisualMedia.ImageOnly.INSTANCE).build());
            } else {
                openImagePicker();
            }
            if (sheet != null) {
                sheet.dismiss();
            }
        } else {
            Toast.makeText(this, "The following permissions are denied：" + errArr, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run from onCreate, because registerForActivityResult may only be called before the
     * activity is started.
     */
    private void registerPhotoPicker() {
        photoPickerLauncher = registerForActivityResult(new PickVisualMedia(),
                uri -> handlePickedImage(uri));
    }

    /**
     * Resolves the picked content URI to a filesystem path through the DATA column, then uploads
     * that file. A null uri means the picker was closed without a choice and is only logged.
     */
    private void handlePickedImage(Uri uri) {
        if (uri != null) {
            try {
                String[] filePathColumn = {MediaStore.MediaColumns.DATA};
                // try-with-resources closes the cursor on every path, including when the lines
                // inside throw.
                try (Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws if DATA is absent and new File throws on a
                        // null path; the outer catch turns both into the same toast as an empty
                        // cursor.
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                        File file = new File(path);
                        if (file.exists()) {
                            uploadFile(file);
                        } else {
                            Toast.makeText(this, "File does not exits.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Request code 0x2 is the 2 that onActivityResult checks for PDF results.
     */
    private void openPdfPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 0x2);
    }

    /**
     * Opens the album picker limited to one image; its result arrives under request code 234 as an
     * "images" list.
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 234);
    }

    /**
     * Wires the adapter's click callback, sets up the grid and loads the list straight away, so
     * progressDialog must already exist when this runs.
     */
    private void setupDocumentList() {
        recyclerDocuments.setHasFixedSize(true);
        documentsAdapter = new DocumentsAdapter(this, new DocumentsAdapter.OnDocumentClickListener() {
            @Override
            public void onItemClick(View View, Document document, int index) {
                // A tap on the delete icon asks for confirmation before calling deleteDocument; a
                // tap anywhere else opens the document by its type.
                if (View.getId() == R.id.imgDelete) {
                    new AlertDialog.Builder(DocumentUploadActivity.this).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteDocument(document.getDocumentId());
                        }
                    }).setMessage("Are you sure you want to delete this document ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    // Example: base "B", DbCon "d1" and file name "a.pdf" give
                    // "BParentDocument/d1/a.pdf".
                    String url = PrefsHelper.getBaseUrl(DocumentUploadActivity.this) + "ParentDocument/" + PrefsHelper.getDbCon(DocumentUploadActivity.this) + "/" + document.getFileName();
                    // Types other than "pdf" and "jpg" match no case and do nothing; a null type
                    // would make the String switch throw.
                    switch (document.getType()) {
                        case "pdf":
                            AppUtils.openUrl(url, DocumentUploadActivity.this);
                            break;

                        case "jpg":
                            ArrayList<String> images = new ArrayList<>();
                            images.add(url);
                            // The viewer gets a one-item list and starts at position 0.
                            startActivity(new Intent(DocumentUploadActivity.this, ImageSlideActivtiy.class)
                                    .putStringArrayListExtra("PelnoLia.intent.extra.IMAGES", images)
                                    .putExtra("PelnoLia.intent.extra.is_event", true)
                                    .putExtra(AppUtils.EXTRA_POSITION, 0));
                            break;
                    }
                }
            }
        });
        // Two spans, orientation 1 (vertical), not reversed.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2, 1, false);
        recyclerDocuments.setLayoutManager(mGridLayoutManager);
        recyclerDocuments.setAdapter(documentsAdapter);
        loadDocuments();
    }

    /**
     * Sends the file as part "file" with DbCon and sessionId as plain form fields. Example: body
     * "Success.abc.jpg" passes "abc.jpg" to saveDocumentRecord; a body without the marker shows
     * the upload error.
     */
    private void uploadFile(File file) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        RequestBody DbCon = RequestBody.create(MultipartBody.FORM, PrefsHelper.getDbCon(this));
        RequestBody sessionId = RequestBody.create(MultipartBody.FORM, PrefsHelper.getSessionId(this));
        // The file part is labelled multipart/form-data whether it is an image or a PDF.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ApiClient.getInstance(this).getApiService().uploadDocument(sessionId, DbCon, body)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, final Response<String> response) {
                        if (response != null && response.isSuccessful()) {
                            // The server answers "Success." followed by the stored file name
                            if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                                // replace removes every "Success." in the body, not only a leading
                                // one.
                                String fileName = response.body().replace("Success.", "");
                                saveDocumentRecord(fileName);
                            } else {
                                Toast.makeText(DocumentUploadActivity.this, "Error in uploading", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // response.message() is the HTTP reason phrase of the failed response.
                            Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs right after saveDocumentRecord is queued, so the dialog is gone
                        // while the record call is still in flight.
                        if (progressDialog != null) {
                            progressDialog.dismiss(DocumentUploadActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DocumentUploadActivity.this);
                        }
                        Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * User type 2 lists the student id stored in prefs; other users send the intent's studentId,
     * which is -1 when no extra was given.
     */
    public void loadDocuments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        if (PrefsHelper.getUserType(this) == 2) {
            jsonObject.addProperty("StudentId", PrefsHelper.getStudentId(this));
        } else {
            jsonObject.addProperty("StudentId", studentId);
        }

        // Cleared before the request, so a failed call, a non-Success status or an empty Documents
        // array leaves the grid empty.
        documentsAdapter.clearItems();
        recyclerDocuments.removeAllViews();

        ApiClient.getInstance(this).getApiService().getDocuments(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // JsonObject.get returns null for a missing key, so the response must carry
                    // Status, and on Success a Documents array or otherwise a Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        final JsonArray jsSections = response.body().get("Documents").getAsJsonArray();
                        if (jsSections.size() > 0) {
                            // BooleanTypeAdapter handles Document's primitive boolean fields;
                            // serializeNulls only affects writing JSON, not this parsing.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                            ArrayList<Document> sections = new ArrayList<>();
                            for (int i = 0; i < jsSections.size(); i++) {
                                sections.add(gson.fromJson(jsSections.get(i).getAsJsonObject(), Document.class));
                            }
                            // Cleared again just before adding, so only this response's items are
                            // shown.
                            documentsAdapter.clearItems();
                            documentsAdapter.addItems(sections);
                            documentsAdapter.refresh();
                        }
                    } else {
                        Toast.makeText(DocumentUploadActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss(DocumentUploadActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(DocumentUploadActivity.this);
                }
                Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Stores the record for a file already uploaded: empty Title, Type from documentType and
     * StudentId from prefs, since only user type 2 sees the upload button. It checks no network
     * and shows no dialog itself, because it runs from uploadFile's callback.
     */
    public void saveDocumentRecord(String filename) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("Title", "");
        jsonObject.addProperty("Type", documentType);
        jsonObject.addProperty("FileName", filename);
        jsonObject.addProperty("StudentId", PrefsHelper.getStudentId(this));

        ApiClient.getInstance(this).getApiService().saveDocument(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Duration -1 is Snackbar.LENGTH_SHORT; the list reloads only when the
                        // snackbar is dismissed, by timeout or by swipe.
                        Snackbar.make(recyclerDocuments, "Document uploaded successfully.", -1)
                                .addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                        super.onDismissed(transientBottomBar, event);
                                        loadDocuments();
                                    }
                                })
                                .show();
                    } else {
                        Toast.makeText(DocumentUploadActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss(DocumentUploadActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(DocumentUploadActivity.this);
                }
                Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes by id and on Success calls loadDocuments, which shows the dialog again before this
     * callback's own dismiss below runs.
     */
    private void deleteDocument(int documentId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
        jsonObject.addProperty("DocumentId", documentId);

        ApiClient.getInstance(this).getApiService().deleteDocument(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(DocumentUploadActivity.this, "Document deleted successfully.", Toast.LENGTH_SHORT).show();
                        loadDocuments();
                    } else {
                        Toast.makeText(DocumentUploadActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DocumentUploadActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss(DocumentUploadActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(DocumentUploadActivity.this);
                }
                Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Handles the album picker (234) and the PDF picker (2); any result other than RESULT_OK, such
     * as a cancel, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 234) {
                try {
                    // Each returned Image is uploaded on its own; with limit 1 that is one upload.
                    // A null data or list throws, and the catch shows the exception text.
                    ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                    for (int i = 0, l = images.size(); i < l; i++) {
                        uploadFile(new File(images.get(i).path));
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 2) {
                // Copies or resolves the chosen PDF into a File; null means it could not be read.
                File file = AppUtils.getFileFromUri(data.getData(), this);
                if (file == null) {
                    Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("newFilePath", file.getAbsolutePath());
                uploadFile(file);
            }
        }
    }

    /**
     * Bound to the upload button; the user-type check repeats the visibility rule set in onCreate.
     */
    @OnClick(R.id.txtUploadDocument)
    public void onClick(View v) {
        if (v.getId() == R.id.txtUploadDocument) {
            if (PrefsHelper.getUserType(this) == 2) {
                showChooserSheet();
            }
        }
    }

    /**
     * Order matters: views are bound, progressDialog is created and studentId is read before
     * setupDocumentList, which starts loadDocuments and needs all three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Documents");
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        // Absent extras keep studentId at -1.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PelnoLia.intent.extra.STUDENT_ID")) {
            studentId = getIntent().getExtras().getInt("PelnoLia.intent.extra.STUDENT_ID");
        }
        if (PrefsHelper.getUserType(this) == 2) {
            txtUploadDocument.setVisibility(View.VISIBLE);
        } else {
            txtUploadDocument.setVisibility(View.GONE);
        }
        setupDocumentList();
        // Registered on the same versions where requestImagePermission asks for READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerPhotoPicker();
        }
    }
}
