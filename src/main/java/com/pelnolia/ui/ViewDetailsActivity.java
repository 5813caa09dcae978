/*
 * Displays one homework, work or notice item and lets the viewer act on it. onCreate either fills
 * every view from intent extras, letting callFrom and the approval status pick a read-only,
 * editable Update or Approve/Reject layout, or, when an ID extra is present, fetches the item with
 * loadWork or loadNotice and fills the same views from the JSON reply. Taps lead to attachment
 * viewers, file downloads, other screens, or Retrofit calls that change the item or mark it seen.
 * onCreate and the async callbacks write shared fields that onPrepareOptionsMenu reads, so changes
 * that should reach the toolbar call invalidateOptionsMenu.
 */
package com.pelnolia.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import com.pelnolia.Fragment.ApprovedWorkFragment;
import com.pelnolia.Fragment.HomeworkNoticeFragment;
import com.pelnolia.Fragment.PreviousNoticeFragment;
import com.pelnolia.Fragment.PreviousWorkFragment;
import com.pelnolia.R;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.model.Attachment;
import com.pelnolia.model.HomeworkItem;
import com.pelnolia.model.Notice;
import com.pelnolia.model.RecipientInfo;
import com.pelnolia.api.ApiClient;
import com.pelnolia.ui.widget.CircleImageView;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.FileDownloader;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The toolbar menu holds three icon items created in onCreateOptionsMenu: id 1 deletes, id 2 opens
 * or enables comments, id 3 opens the seen list. Their visibility is recomputed from the fields
 * below each time the menu is prepared, so a change to contentType, isDelete, approvalStatus,
 * commentEnabled or enableSeenHide after the menu exists only shows once invalidateOptionsMenu
 * runs.
 */
public class ViewDetailsActivity extends BaseActivity {

    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitleDetail;
    @BindView(R.id.txtType)
    TextView mTxtType;
    /**
     * Editable copy of the description, visible only in the Update layout; it also supplies the
     * text for the copy-to-clipboard button and the body of updateWorkDescription, so onCreate
     * sets its text in every extras-driven layout even where it stays hidden.
     */
    @BindView(R.id.edtContent)
    EditText mEdtContent;
    /**
     * Read-only copy of the description with tappable links; the read-only layouts make it visible
     * and hide mEdtContent.
     */
    @BindView(R.id.txtContent)
    TextView mTxtContent;
    @BindView(R.id.txtTime)
    TextView mTxtTime;
    @BindView(R.id.txtSubject)
    TextView mTxtSubject;
    @BindView(R.id.txtTeacher)
    TextView mTxtTeacher;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    /**
     * The label of this button is its state: onClick reads "Approve" or "Update" back from it to
     * decide which request to send, so the strings set in onCreate and the ones compared in
     * onClick must stay the same apart from case.
     */
    @BindView(R.id.btnSave)
    Button mBtnSave;
    /**
     * Works like mBtnSave: when its label is "Reject" a tap sends rejectWork, and any other label
     * just closes the screen.
     */
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.txtTime1)
    TextView mTxtlblTime;
    @BindView(R.id.txtCreatedDate)
    TextView mTxtCreatedDate;
    @BindView(R.id.layoutFromDate)
    LinearLayout layoutFromDate;
    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;
    @BindView(R.id.txtDetailsPhoto)
    TextView txtDetailsPhoto;
    @BindView(R.id.txtNote)
    TextView txtNote;
    /**
     * Container that showAttachments empties and refills with one inflated thumbnail per
     * attachment.
     */
    @BindView(R.id.linearImage)
    LinearLayout mLinearImage;
    @BindView(R.id.sendTo)
    TextView mTxtSendTo;
    /**
     * Container for the recipient rows built by showSendTo; mTxtSendTo holds the "Sent to" heading
     * above them.
     */
    @BindView(R.id.sendToLayout)
    LinearLayout mTxtSendLayout;
    /**
     * Solution link whose text says view or download depending on whether the solution file
     * already exists under SchoolDocs on external storage; both download tasks switch it to the
     * view text after a successful download.
     */
    @BindView(R.id.textDownload)
    TextView mTxtDownloadSolution;
    @BindView(R.id.txtNoticeFor)
    TextView mTxtNoticeFor;
    /**
     * Hidden in onCreate, but still given the entity-for text both on the extras path and in
     * loadNotice.
     */
    @BindView(R.id.txtDummyNoticeFor)
    TextView mtxtDummyNoticeFor;
    @BindView(R.id.imgYouTube)
    ImageView imgYouTube;
    @BindView(R.id.btnSubmitHomework)
    Button btnSubmitHomework;
    @BindView(R.id.imgStudyLink)
    ImageView imgStudyLink;

    /**
     * Starts true, so the seen-list item stays available to user type 3 unless the launching
     * intent passes false in the enable_is_seen_hide extra.
     */
    private boolean enableSeenHide = true;

    /**
     * Holds whichever id this screen is about: a work id for the work requests and a notice id for
     * deleteNotice, loadNotice and markNoticeSeen. It is also forwarded to the seen, comment and
     * submit screens.
     */
    private int workId;
    /**
     * Name of the launching screen, or a fixed "work" or "Notice" on the ID path; it picks the
     * layout in onCreate and decides in onOptionsItemSelected whether the seen item opens
     * WorkSeenActivity or NoticeSeenActivity.
     */
    private String callFrom;
    private boolean approvalStatus;
    private boolean commentEnabled;
    /**
     * Set to "work", "notice" or "Notice" and always compared ignoring case; it picks the image
     * folder in showAttachments, the delete request in onOptionsItemSelected and item visibility
     * in onPrepareOptionsMenu, so it must be assigned before showAttachments runs.
     */
    private String contentType = "";
    /**
     * File name of the solution, used both as the name under SchoolDocs and as the last segment of
     * the UploadedPdf download URL; it stays empty until an extra or loadWork sets it.
     */
    private String solutionFileName = "";
    private boolean isAdmin;
    private boolean isDelete;

    /**
     * Static, so it outlives this instance's finish and can be read by the screen shown next;
     * onCreate resets it to false and each successful update, delete, approve or reject sets it to
     * true.
     */
    public static boolean dataChanged = false;
    private String videoId = "";
    private String studyLink = "";
    /**
     * Comes from the is_work_submitted extra or from loadWork, chooses the submit button's label
     * and is passed on to SubmitHomeworkActivity.
     */
    private boolean isWorkSubmitted;

    /**
     * Created once in onCreate and shared by every request and both download tasks; callbacks
     * check it for null before closing it, and onDestroy closes it as well.
     */
    private LoadingDialog loadingDialog;
    /**
     * Recipient type; showSendTo reads it directly, so it has to be assigned and non-null before
     * showSendTo is called, which both callers check first.
     */
    private String entityFor;
    /**
     * Only read from the TEACHER_ID extra and forwarded to CommentActivity; it stays null when the
     * screen loads by ID.
     */
    private String teacherId;

    /**
     * One handler for every clickable view. Cases that build an intent break out so the shared
     * startActivity at the end launches it; cases that act on their own (requests, clipboard,
     * downloads, an invalid link) return early so that final startActivity is never reached with a
     * null intent.
     */
    @OnClick({R.id.imgYouTube, R.id.btnSubmitHomework, R.id.img_copy, R.id.imgStudyLink, R.id.textDownload, R.id.btnCancel, R.id.btnSave})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btnCancel:
                // In the Approve/Reject layout onCreate labels this button "Reject", so a tap
                // sends rejectWork; in every other layout the button keeps its layout label and
                // the tap just closes the screen.
                if (mBtnCancel.getText().toString().equalsIgnoreCase("Reject")) {
                    rejectWork();
                } else {
                    finish();
                }
                return;
            case R.id.btnSave:
                // When the label is neither "Approve" nor "Update" the tap does nothing.
                if (mBtnSave.getText().toString().equalsIgnoreCase("Approve")) {
                    approveWork();
                } else if (mBtnSave.getText().toString().equalsIgnoreCase("Update")) {
                    updateWorkDescription();
                }
                return;
            case R.id.btnSubmitHomework:
                // The submitted flag travels with the work id so the next screen knows whether a
                // submission already exists.
                intent = new Intent(this, SubmitHomeworkActivity.class)
                        .putExtra("PelnoLia.intent.extra.WORK_ID", workId)
                        .putExtra("PelnoLia.intent.extra.is_work_submitted", isWorkSubmitted);
                break;
            case R.id.imgStudyLink:
                // Only a string URLUtil accepts as a URL is opened; anything else shows a toast
                // and returns before the shared startActivity.
                if (URLUtil.isValidUrl(studyLink)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(studyLink));
                } else {
                    Toast.makeText(this, "URL is not valid.", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            case R.id.imgYouTube:
                // VideoActivity receives the id taken from the VIDEO_ID extra plus a flag marking
                // it as a school video.
                intent = new Intent(this, VideoActivity.class);
                intent.putExtra("con_is_video_id", videoId);
                intent.putExtra("PelnoLia.intent.extra.IS_SCHOOL_VIDEO", true);
                break;
            case R.id.img_copy:
                // The whole text of mEdtContent is used as both the clip label and the clip
                // content.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(mEdtContent.getText().toString(), mEdtContent.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Text copied.", Toast.LENGTH_SHORT).show();
                return;
            case R.id.textDownload:
                File file = null;
                if (solutionFileName.contains(".pdf")) {
                    file = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + solutionFileName);
                } else {
                    file = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + solutionFileName);
                }
                // A solution already on disk is opened at once, as a Word file when its name holds
                // ".doc" and as a PDF otherwise, through the app's FileProvider authority (package
                // name plus ".provider") with read permission granted to the viewer;
                // queryIntentActivities checks first that some app can handle it, otherwise a
                // toast is shown.
                if (file.exists()) {
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setDataAndType(
                            FileProvider.getUriForFile(this,
                                    getApplicationContext().getPackageName() + ".provider",
                                    file), solutionFileName.contains(".doc") ? "application/msword" : "application/pdf");
                    in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(in, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {
                        startActivity(in);
                    } else {
                        Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A missing solution is fetched from the server's UploadedPdf folder, but only
                    // when its name contains ".pdf" or ".doc"; any other name does nothing.
                    // SolutionDownloadTask shows the loading dialog, saves the file into
                    // SchoolDocs and opens it when done.
                    if (NetworkUtils.isNetworkAvailable(ViewDetailsActivity.this)) {
                        if (solutionFileName.contains(".pdf")) {
                            new SolutionDownloadTask().execute(PrefsHelper.getBaseUrl(this) + "UploadedPdf/" + solutionFileName, solutionFileName);
                        } else if (solutionFileName.contains(".doc")) {
                            new SolutionDownloadTask().execute(PrefsHelper.getBaseUrl(this) + "UploadedPdf/" + solutionFileName, solutionFileName);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }

                return;
            default:
                return;
        }
        startActivity(intent);

    }

    /**
     * Rebuilds the attachment strip from scratch: removeAllViews runs first so a second call
     * replaces the thumbnails rather than appending to them. A null or empty list leaves the strip
     * empty and txtDetailsPhoto and txtNote untouched. Each thumbnail's click handler reads its
     * attachment back through the view id, and imgUrls collects only image URLs for the slide
     * viewer.
     */
    private void showAttachments(final ArrayList<Attachment> imagePaths) {
        mLinearImage.removeAllViews();
        final ArrayList<String> imgUrls = new ArrayList<String>();
        if (imagePaths != null && imagePaths.size() > 0) {


            txtDetailsPhoto.setVisibility(View.VISIBLE);
            txtNote.setVisibility(View.VISIBLE);


            int j = 0;
            for (int i = 0; i < imagePaths.size(); i++) {
                final Attachment obj = imagePaths.get(i);
                String url = obj.getPath();
                // Relative paths become server URLs; the folder depends on contentType, compared
                // ignoring case so both "Notice" and "notice" use NoticeImages. Example: a work
                // attachment path "a.jpg" becomes base URL + "WorkImages/" + school code +
                // "/a.jpg", while a path that already is a valid URL is kept unchanged.
                if (contentType.equalsIgnoreCase("Notice")) {
                    if (!URLUtil.isValidUrl(url)) {
                        url = PrefsHelper.getBaseUrl(this) + "NoticeImages/" + PrefsHelper.getSchoolCode(this) + "/" + url;
                    }
                } else {
                    if (!URLUtil.isValidUrl(url)) {
                        url = PrefsHelper.getBaseUrl(this) + "WorkImages/" + PrefsHelper.getSchoolCode(this) + "/" + url;
                    }
                }

                String imgtype = obj.getType();
                // A fresh thumbnail is inflated per attachment and added to the strip even when
                // both its type and url are empty, in which case it gets no click handler.
                LayoutInflater inflater = (LayoutInflater) ViewDetailsActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View pageView = inflater.inflate(R.layout.image_view_home_work, null);

                ImageView image1 = (ImageView) pageView.findViewById(R.id.imageviewMain);
                View imgCross = pageView.findViewById(R.id.btnCross);

                // The remove button from the shared thumbnail layout is hidden because attachments
                // here are only viewed.
                imgCross.setVisibility(View.GONE);

                // the view id doubles as the index into the attachment list
                image1.setId(j);
                j++;

                if (!TextUtils.isEmpty(imgtype) || !TextUtils.isEmpty(url)) {
                    // Image types get a placeholder drawable first, then Glide replaces it with
                    // the loaded picture; spaces are encoded, so "my pic.jpg" loads as
                    // "my%20pic.jpg". pdf and m4a get fixed icons, and any other type keeps the
                    // layout's default image.
                    if (imgtype.equalsIgnoreCase("jpg") || imgtype.equalsIgnoreCase("jpeg") || imgtype.equalsIgnoreCase("png") || imgtype.equalsIgnoreCase("image")) {
                        imgUrls.add(url);
                        image1.setImageDrawable(AppUtils.getDrawable(this, R.drawable.gallery_info));
                        Glide.with(ViewDetailsActivity.this).load(url.replace(" ", "%20")).into(image1);
                    } else if (imgtype.equalsIgnoreCase("pdf")) {
                        image1.setImageDrawable(AppUtils.getDrawable(this, R.drawable.pdf));
                    } else if (imgtype.equalsIgnoreCase("m4a")) {
                        image1.setImageDrawable(AppUtils.getDrawable(this, R.drawable.ic_speaker));
                    }
                    final String imageUrl = url;
                    image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // view.getId() is the position assigned above, so it indexes
                            // imagePaths directly.
                            Attachment obj = imagePaths.get(view.getId());
                            // Audio is resolved by the server from the raw stored path and the
                            // school code, so no base URL is built here; the dialog shown first is
                            // closed by playAudio's callbacks.
                            if (obj.getType().contains("m4a")) {
                                loadingDialog.show();
                                playAudio(obj.getPath());
                            } else if (obj.getType().contains("pdf") || obj.getType().contains("m4a")) {
                                // The same folder rule as for thumbnails builds the document URL.
                                String pdfUrl = obj.getPath();
                                if (contentType.equalsIgnoreCase("Notice")) {
                                    if (!URLUtil.isValidUrl(pdfUrl)) {
                                        pdfUrl = PrefsHelper.getBaseUrl(ViewDetailsActivity.this) + "NoticeImages/" + PrefsHelper.getSchoolCode(ViewDetailsActivity.this) + "/" + pdfUrl;
                                    }
                                } else {
                                    if (!URLUtil.isValidUrl(pdfUrl)) {
                                        pdfUrl = PrefsHelper.getBaseUrl(ViewDetailsActivity.this) + "WorkImages/" + PrefsHelper.getSchoolCode(ViewDetailsActivity.this) + "/" + pdfUrl;
                                    }
                                }
                                // A PDF is cached under SchoolDocs with the raw attachment path as
                                // its name: an existing copy is opened through the FileProvider,
                                // otherwise FileDownloadTask fetches it when a network is
                                // available and opens it afterwards. Exceptions from the lookup or
                                // launch are caught and only printed.
                                if (pdfUrl.contains(".pdf")) {
                                    try {
                                        File file = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + obj.getPath());
                                        if (file.exists()) {
                                            Intent in = new Intent(Intent.ACTION_VIEW);
                                            if (pdfUrl.contains("pdf")) {
                                                in.setDataAndType(
                                                        FileProvider.getUriForFile(ViewDetailsActivity.this,
                                                                getApplicationContext().getPackageName() + ".provider",
                                                                file), "application/pdf");
                                            } else if (pdfUrl.contains("doc")) {
                                                in.setDataAndType(
                                                        FileProvider.getUriForFile(ViewDetailsActivity.this,
                                                                getApplicationContext().getPackageName() + ".provider",
                                                                file), "application/msword");
                                            }

                                            in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(in, 0);
                                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                            StrictMode.setVmPolicy(builder.build());
                                            if (resInfoList.size() > 0) {
                                                startActivity(in);
                                            } else {
                                                Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            if (NetworkUtils.isNetworkAvailable(ViewDetailsActivity.this)) {
                                                if (pdfUrl.contains(".pdf")) {
                                                    new FileDownloadTask().execute(pdfUrl, obj.getPath());
                                                } else if (pdfUrl.contains(".doc")) {
                                                    new FileDownloadTask().execute(pdfUrl, obj.getPath());
                                                }
                                            } else {
                                                Toast.makeText(ViewDetailsActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // A document URL without ".pdf" is handed to any app that
                                    // handles its URL and the MIME type guessed from its
                                    // extension; if none matches, ActivityNotFoundException is
                                    // caught and a toast shown.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(pdfUrl), getMimeType(pdfUrl));
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // Every other type opens the slide viewer with the image URLs
                                // and this image's place among them as the start position.
                                Intent intent = new Intent(ViewDetailsActivity.this, ImageSlideActivtiy.class);
                                intent.putStringArrayListExtra("PelnoLia.intent.extra.IMAGES", imgUrls);
                                intent.putExtra(AppUtils.EXTRA_POSITION, imgUrls.indexOf(imageUrl));
                                ViewDetailsActivity.this.startActivity(intent);
                            }
                        }
                    });
                }
                mLinearImage.addView(pageView);
            }
        }
    }

    /**
     * Sends the edited description for workId. The server actions below share one pattern: refuse
     * with a toast when offline, show the loading dialog, post DbCon and the id, then treat Status
     * "OK" as close-and-return, "Success" as done (toast, dataChanged, finish), any other status
     * as an error whose Message is toasted, and a non-2xx reply as an error showing the HTTP
     * message. The dialog is closed on every path.
     */
    private void updateWorkDescription() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", PrefsHelper.getDbCon(this));
        json.addProperty("Description", mEdtContent.getText().toString());
        json.addProperty("WorkId", workId);
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().updateWork(AppUtils.getAuthToken(this), json);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Work description updated  successfully", Toast.LENGTH_SHORT).show();
                        ViewDetailsActivity.dataChanged = true;
                        // RESULT_OK tells a launching screen that waits for a result that the item
                        // changed, before finish returns to it.
                        setResult(RESULT_OK);
                        ViewDetailsActivity.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            // Transport failures, such as no connection to the server, show the not_responding
            // string and close the dialog.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Deletes the notice whose id is held in workId; on Success it sets RESULT_OK and finishes
     * like updateWorkDescription.
     */
    private void deleteNotice() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", PrefsHelper.getDbCon(this));
        json.addProperty("NoticeId", workId);
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().deleteNotice(AppUtils.getAuthToken(this), json);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Notice deleted successfully", Toast.LENGTH_SHORT).show();
                        ViewDetailsActivity.dataChanged = true;
                        setResult(RESULT_OK);
                        ViewDetailsActivity.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Deletes the work held in workId; the delete menu item chooses it whenever contentType is not
     * notice.
     */
    private void deleteWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", PrefsHelper.getDbCon(this));
        json.addProperty("WorkId", workId);
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().deleteWork(AppUtils.getAuthToken(this), json);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Work deleted successfully", Toast.LENGTH_SHORT).show();
                        ViewDetailsActivity.dataChanged = true;
                        setResult(RESULT_OK);
                        ViewDetailsActivity.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Turns on comments for workId. Any 2xx reply counts as success here, without reading Status.
     * commentEnabled is set without invalidating the menu; the comment item was already visible
     * for the tap that led here, so the next tap on it opens CommentActivity. Failures toast the
     * Throwable's message.
     */
    private void enableComments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", PrefsHelper.getDbCon(this));
        json.addProperty("Id", workId);
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().enableComment(AppUtils.getAuthToken(this), json);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    commentEnabled = true;
                    Toast.makeText(ViewDetailsActivity.this, "Comment enable for this homework successfully.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }


                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
                Toast.makeText(ViewDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the file service for a playable URL, sending the stored file name and the school code,
     * then opens the URL from the reply's Message field with any audio player. The caller shows
     * the loading dialog and both callbacks close it.
     */
    private void playAudio(String fileName) {

        JsonObject json = new JsonObject();
        json.addProperty("FileName", fileName);
        json.addProperty("SchoolCode", PrefsHelper.getSchoolCode(this));

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getAudioUrl(json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    String url = response.body().get("Message").getAsString();
                    final Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK starts the player in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(url), "audio/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
                Toast.makeText(ViewDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Guesses a MIME type from the text after the last dot. Example: "files/report.v2.docx" splits
     * into "files/report", "v2" and "docx", so "docx" is looked up in MimeTypeMap; a string with
     * no dot is looked up whole. It returns null when MimeTypeMap knows no type for the extension.
     */
    private String getMimeType(String url) {
        String type = null;
        String[] filename = url.split("\\.");
        String extension = filename[filename.length - 1];
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Fetches one notice by id for the current entity and entity id and renders it read-only: the
     * action buttons and from-date row are hidden, the description goes into mEdtContent, and
     * attachments and recipients are shown. commentEnabled can only be raised to true here, and
     * the menu is invalidated after the reply has set these fields.
     */
    private void loadNotice(int noticeId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", PrefsHelper.getDbCon(this));
        json.addProperty("NoticeId", noticeId);
        json.addProperty("Entity", PrefsHelper.getEntity(this));
        json.addProperty("EntityId", PrefsHelper.getEntityId(this));
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getNoticeDetails(AppUtils.getAuthToken(this), json);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonObject noticeJson = response.body().get("Notice").getAsJsonObject();
                        mBtnSave.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        getSupportActionBar().setTitle("NOTICE");


                        // The notice JSON is mapped onto Notice with BooleanTypeAdapter registered
                        // for primitive boolean fields, so those fields are read through that
                        // adapter instead of Gson's default handling.
                        GsonBuilder builder = new GsonBuilder();
                        builder.setLenient();
                        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                        Notice notice = builder.create().fromJson(noticeJson, Notice.class);

                        layoutFromDate.setVisibility(View.GONE);
                        mTxtType.setText(notice.getType());
                        mEdtContent.setText(notice.getDescription());
                        mtxtDummyNoticeFor.setText(notice.getEntityFor());
                        // The notice date arrives in month/day/year form, possibly wrapped in
                        // double quotes; the quotes are stripped before parsing and the result is
                        // shown as abbreviated month, day, comma and year. With no date, the value
                        // and its label become INVISIBLE and so keep their space in the layout.
                        if (!TextUtils.isEmpty(notice.getDate())) {

                            String date = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getDate().replace("\"", "")).getTime());
                            mTxtTime.setText(date);
                        } else {
                            mTxtTime.setVisibility(View.INVISIBLE);
                            mTxtlblTime.setVisibility(View.INVISIBLE);
                        }

                        // The creation date gets the same quote stripping and format change;
                        // NoticeCreationDate is read straight from the raw JSON, not from the
                        // Notice object.
                        String createdDate = DateUtils.convertDate("MM/dd/yyyy", noticeJson.get("NoticeCreationDate").getAsString().replace("\"", ""), "MMM dd, yyyy");
                        mTxtCreatedDate.setText(createdDate);

                        showAttachments(notice.getAttachments());
                        if (notice.isCommentEnabled()) {
                            commentEnabled = true;
                        }
                        invalidateOptionsMenu();
                        entityFor = notice.getEntityFor();
                        // Recipients are listed only when the notice names an entity type;
                        // otherwise the heading is hidden.
                        if (entityFor != null && !TextUtils.isEmpty(entityFor)) {
                            showSendTo(notice.getRecipients());
                        } else {
                            mTxtSendTo.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Builds the "Sent to" heading and one row per recipient from entityFor and the list. "School"
     * gets the heading alone. Otherwise a non-empty list gives a heading made plural for more than
     * one recipient: "class" becomes "classes" and any other value gets "s", so three recipients
     * of type "Group" read "Sent to Groups". A null or empty list hides the heading.
     */
    @SuppressLint("SetTextI18n")
    private void showSendTo(ArrayList<RecipientInfo> list) {
        mTxtSendLayout.removeAllViews();

        if (entityFor.equalsIgnoreCase("School")) {
            mTxtSendTo.setText("Sent to " + entityFor);
        } else {
            if (list != null && list.size() > 0) {
                mTxtSendTo.setText("Sent to " + entityFor);
                if (list.size() > 1) {
                    if (entityFor.equalsIgnoreCase("class")) {
                        mTxtSendTo.setText("Sent to " + entityFor + "es");
                    } else {
                        mTxtSendTo.setText("Sent to " + entityFor + "s");
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    final RecipientInfo obj = list.get(i);

                    LayoutInflater inflater = (LayoutInflater) ViewDetailsActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                    View pageView = inflater.inflate(R.layout.layout_send_to, null);

                    TextView txtTitle = (TextView) pageView.findViewById(R.id.txt_titile);
                    View txtMain = pageView.findViewById(R.id.txt_main);
                    txtMain.setVisibility(View.GONE);
                    CircleImageView image = (CircleImageView) pageView.findViewById(R.id.imgKid);
                    txtTitle.setText(obj.getName());
                    // Photos come from the server's Pics folder for the school; for class
                    // recipients the image is hidden whether or not a photo exists, and for others
                    // an empty photo name shows the placeholder person image.
                    if (!TextUtils.isEmpty(obj.getPhoto())) {
                        String path = PrefsHelper.getBaseUrl(this) + "Pics/" + PrefsHelper.getSchoolCode(this) + "/" + obj.getPhoto();
                        if (!entityFor.equalsIgnoreCase("class")) {
                            Glide.with(this).load(path).into(image);

                        } else {
                            image.setVisibility(View.GONE);
                        }
                    } else {
                        if (!entityFor.equalsIgnoreCase("class")) {
                            image.setImageResource(R.drawable.person_image_empty);

                        } else {
                            image.setVisibility(View.GONE);
                        }
                    }
                    mTxtSendLayout.addView(pageView);
                }

            } else {
                mTxtSendTo.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Reads the launching intent and sets up the screen. Order matters here: contentType is
     * assigned before showAttachments is called so the right image folder is used, and
     * invalidateOptionsMenu follows the changes to fields that affect the toolbar.
     */
    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility", "SetTextI18n"})
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Work Details");
        }

        // The dialog has to exist before any request below, since loadWork, loadNotice and the
        // click handlers all use it.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Reset so a true value left by an earlier instance is not read as a change made on this
        // screen.
        ViewDetailsActivity.dataChanged = false;

        mTxtNoticeFor.setVisibility(View.GONE);
        mtxtDummyNoticeFor.setVisibility(View.GONE);


        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.enable_is_seen_hide")) {
                enableSeenHide = getIntent().getExtras().getBoolean("PelnoLia.intent.extra.enable_is_seen_hide");
            }

            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.is_work_submitted")) {
                isWorkSubmitted = getIntent().getExtras().getBoolean("PelnoLia.intent.extra.is_work_submitted");
            }

            // Without an ID extra the launching screen already holds the whole record and passes
            // it field by field.
            if (!getIntent().getExtras().containsKey("PelnoLia.intent.extra.ID")) {

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.is_admin")) {
                    isAdmin = getIntent().getExtras().getBoolean("PelnoLia.intent.extra.is_admin");
                }

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.is_delete")) {
                    isDelete = getIntent().getExtras().getBoolean("PelnoLia.intent.extra.is_delete");
                }

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_ID")) {
                    teacherId = getIntent().getExtras().getString("PelnoLia.intent.extra.TEACHER_ID");
                }

                // User types 2 and 4 never see the recipient list; other users see it when an
                // entity type was passed along with the RECIPIENT_INFO list.
                if (PrefsHelper.getUserType(this) == 2 || PrefsHelper.getUserType(this) == 4) {
                    mTxtSendTo.setVisibility(View.GONE);
                } else {
                    entityFor = getIntent().getExtras().getString("extra_entity_for");
                    if (entityFor != null && !TextUtils.isEmpty(entityFor)) {
                        showSendTo(getIntent().getExtras().getParcelableArrayList(AppUtils.RECIPIENT_INFO));
                    } else {
                        mTxtSendTo.setVisibility(View.GONE);
                    }
                }


                workId = getIntent().getExtras().getInt("PelnoLia.intent.extra.WORK_ID");
                getSupportActionBar().setTitle(getIntent().getExtras().getString("PelnoLia.intent.extra.TYPE"));
                mTxtType.setText(getIntent().getExtras().getString("PelnoLia.intent.extra.TYPE"));
                mEdtContent.setText(getIntent().getExtras().getString("PelnoLia.intent.extra.DESCRIPTION"));
                mTxtContent.setText(getIntent().getExtras().getString("PelnoLia.intent.extra.DESCRIPTION"));
                mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());

                // Comments follow the enable_comment extra but are forced off while the from date
                // is still ahead. The from date is parsed as "MMM dd, yyyy" and compared with
                // today's midnight from stripTime: a from date of tomorrow is after it, so
                // commentEnabled becomes false; a from date of today equals midnight, is not after
                // it, and the extra's value stands. A null parse result leaves it alone.
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.enable_comment")) {
                    commentEnabled = getIntent().getExtras().getBoolean("PelnoLia.intent.extra.enable_comment");

                    Date currdate = stripTime(new Date());
                    if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.FROM_DATE")) {
                        Date fromDate = DateUtils.parseDate("MMM dd, yyyy", getIntent().getExtras().getString("PelnoLia.intent.extra.FROM_DATE"));
                        if (fromDate != null && fromDate.after(currdate)) {
                            commentEnabled = false;
                        }
                        invalidateOptionsMenu();
                    }
                }

                if (getIntent().getExtras().containsKey(AppUtils.VIDEO_ID)) {
                    imgYouTube.setVisibility(View.VISIBLE);
                    videoId = getIntent().getExtras().getString(AppUtils.VIDEO_ID);
                } else {
                    imgYouTube.setVisibility(View.GONE);
                }

                if (getIntent().getExtras().containsKey(AppUtils.STUDY_LINK)) {
                    studyLink = getIntent().getExtras().getString(AppUtils.STUDY_LINK);
                    imgStudyLink.setVisibility(View.VISIBLE);
                } else {
                    imgStudyLink.setVisibility(View.GONE);
                }

                // The solution link appears only when is_solution is true; its label reflects
                // whether the file named by SOLUTION_FILE_NAME is already on disk.
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.is_solution") && getIntent().getExtras().getBoolean("PelnoLia.intent.extra.is_solution")) {
                    mTxtDownloadSolution.setVisibility(View.VISIBLE);
                    solutionFileName = getIntent().getExtras().getString(AppUtils.SOLUTION_FILE_NAME);
                    File solutionFile = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + solutionFileName);
                    if (solutionFile.exists()) {
                        mTxtDownloadSolution.setText("Click here to view solution");
                    } else {
                        mTxtDownloadSolution.setText("Click here to download solution");
                    }

                } else {
                    mTxtDownloadSolution.setVisibility(View.GONE);
                }


                // Title, date and from-date rows are hidden rather than left blank when their
                // extras are missing or empty.
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_TITLE) && !TextUtils.isEmpty((getIntent().getExtras().getString(AppUtils.EXTRA_TITLE)))) {

                    mTxtTitleDetail.setText((getIntent().getExtras().getString(AppUtils.EXTRA_TITLE)));

                    mTxtTitle.setVisibility(View.VISIBLE);
                    mTxtTitleDetail.setVisibility(View.VISIBLE);
                } else {
                    mTxtTitle.setVisibility(View.GONE);
                    mTxtTitleDetail.setVisibility(View.GONE);
                }

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.DATE") && !TextUtils.isEmpty(getIntent().getExtras().getString("PelnoLia.intent.extra.DATE"))) {
                    mTxtTime.setText(getIntent().getExtras().getString("PelnoLia.intent.extra.DATE"));
                } else {
                    mTxtTime.setVisibility(View.GONE);
                    mTxtlblTime.setVisibility(View.GONE);
                }

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.FROM_DATE") && !TextUtils.isEmpty(getIntent().getExtras().getString("PelnoLia.intent.extra.FROM_DATE"))) {
                    mTxtFromDate.setText(getIntent().getExtras().getString("PelnoLia.intent.extra.FROM_DATE"));
                } else {
                    layoutFromDate.setVisibility(View.GONE);
                }
                mTxtCreatedDate.setText(getIntent().getExtras().getString("PelnoLia.intent.extra.SELECTED_DATE"));

                mTxtSubject.setText(getIntent().getExtras().getString("PelnoLia.intent.extra.SUBJECT"));
                mTxtTeacher.setText(getIntent().getExtras().getString("PelnoLia.intent.extra.TEACHER"));
                mTxtClass.setText(getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_NAME"));
                callFrom = (getIntent().getExtras().getString("PelnoLia.intent.extra.CALL_FROM"));
                // The approval status is read as an int here and drives the layout switch below.
                int appStatus = getIntent().getExtras().getInt("PelnoLia.intent.extra.APPROVAL_STATUS");
                mtxtDummyNoticeFor.setText(getIntent().getExtras().getString("extra_entity_for"));

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.APPROVAL_STATUS")) {
                    approvalStatus = getIntent().getExtras().getBoolean("PelnoLia.intent.extra.APPROVAL_STATUS");
                }

                // Only for callFrom "HomeWork" and user type 2 is the submit button shown,
                // labelled by isWorkSubmitted, and the work marked seen; notices opened from
                // "Notice" or PreviousNoticeFragment are marked seen for user types 2 and 3. Both
                // seen calls ignore their replies.
                if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("HomeWork") && PrefsHelper.getUserType(this) == 2) {
                    if (isWorkSubmitted) {
                        btnSubmitHomework.setText("View Submitted Homework ");
                    } else {
                        btnSubmitHomework.setText("Submit Homework ");
                    }
                    btnSubmitHomework.setVisibility(View.VISIBLE);
                    markWorkSeen();
                } else if (!TextUtils.isEmpty(callFrom) && (callFrom.equalsIgnoreCase("Notice") || callFrom.equalsIgnoreCase("PreviousNoticeFragment")) && (PrefsHelper.getUserType(this) == 2 || PrefsHelper.getUserType(this) == 3)) {
                    markNoticeSeen();
                }

                // Chooses the layout. From PreviousWorkFragment, status 0 shows an editable
                // description with an Update button and sets approvalStatus, which reveals the
                // delete item and keeps the scroll touch listener off; status 1 relabels the date
                // "Due Date" and then falls into status 2's read-only layout; any other value
                // leaves the layout as inflated.
                if (callFrom.equalsIgnoreCase(PreviousWorkFragment.class.getSimpleName())) {
                    contentType = "work";
                    switch (appStatus) {
                        case 0:
                            mBtnSave.setVisibility(View.VISIBLE);
                            mBtnSave.setText("Update");
                            approvalStatus = true;

                            mEdtContent.setFocusable(true);
                            mEdtContent.setEnabled(true);
                            invalidateOptionsMenu();
                            break;
                        case 1:
                            mTxtlblTime.setText("Due Date");
                            // falls through
                        case 2:
                            mBtnSave.setVisibility(View.GONE);
                            mBtnCancel.setVisibility(View.GONE);
                            mTxtContent.setVisibility(View.VISIBLE);
                            mEdtContent.setVisibility(View.GONE);
                            break;
                    }
                } else if (callFrom.equalsIgnoreCase(HomeworkNoticeFragment.class.getSimpleName()) || callFrom.equalsIgnoreCase("Homework") || callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName())) {
                    // Homework lists and approved work always get the read-only layout.
                    contentType = "work";
                    mBtnSave.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mEdtContent.setVisibility(View.GONE);

                } else if (callFrom.equalsIgnoreCase(PreviousNoticeFragment.class.getSimpleName())) {
                    // Notices from the previous-notice list are read-only and also hide the llInfo
                    // block.
                    contentType = "notice";
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Announcements"));
                    invalidateOptionsMenu();
                    mBtnSave.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    findViewById(R.id.llInfo).setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mEdtContent.setVisibility(View.GONE);

                } else {
                    // Any other caller gets the Approve/Reject layout; the labels set here are the
                    // ones onClick reads back.
                    contentType = "work";
                    mBtnSave.setVisibility(View.VISIBLE);
                    mBtnSave.setText("Approve");
                    mBtnCancel.setText("Reject");
                }

                // Runs after contentType is set above, because showAttachments uses it to pick the
                // image folder.
                showAttachments(getIntent().getExtras().getParcelableArrayList("PelnoLia.intent.extra.IMAGES"));

            } else {

                // With an ID extra the record is fetched: a CALL_FROM of "Work" loads work and
                // anything else loads a notice. callFrom and contentType are fixed here because no
                // list screen name is passed, and they are set before the async load reaches
                // showAttachments.
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CALL_FROM") && getIntent().getExtras().getString("PelnoLia.intent.extra.CALL_FROM").equalsIgnoreCase("Work")) {
                    workId = getIntent().getExtras().getInt("PelnoLia.intent.extra.ID");
                    callFrom = "work";
                    contentType = "work";
                    loadWork(getIntent().getExtras().getInt("PelnoLia.intent.extra.ID"));
                } else {
                    callFrom = "Notice";
                    contentType = "Notice";
                    workId = getIntent().getExtras().getInt("PelnoLia.intent.extra.ID");
                    mTxtDownloadSolution.setVisibility(View.GONE);
                    getSupportActionBar().setTitle("Notice Details");
                    loadNotice(getIntent().getExtras().getInt("PelnoLia.intent.extra.ID"));
                }

            }
        }
        // Lets the description field scroll its own text inside the scrolling page: while a finger
        // is down on edtContent the parent is told not to intercept touches, and on ACTION_UP it
        // may intercept again. Returning false leaves the EditText's normal handling of the event
        // in place.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {

                if (view.getId() == R.id.edtContent) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        };

        // Attached only when approvalStatus is false; the Update layout sets it true beforehand.
        if (!approvalStatus) {
            mEdtContent.setOnTouchListener(onTouchListener);
        }

        // The keyboard starts hidden, and the window resizes instead of panning when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Adds the three icon-only items (empty titles) with ids 1, 2 and 3, always shown as actions;
     * onPrepareOptionsMenu decides which are visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_delete_button)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_comment)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 3, 3, "").setIcon(getResources().getDrawable(R.drawable.ic_eye_white)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Closes the loading dialog so a request still running when the activity is destroyed does not
     * leave it attached to a dead window.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss(ViewDetailsActivity.this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            // The seen list opens WorkSeenActivity for work-like callers and NoticeSeenActivity
            // for all others, with the id and callFrom passed along. Example: callFrom "work" from
            // the ID path matches "Work" ignoring case, so it opens the work list.
            case 3:
                if (callFrom.equalsIgnoreCase("Work") || callFrom.equalsIgnoreCase("PreviousHomeworkFragment") || callFrom.equalsIgnoreCase(PreviousWorkFragment.class.getSimpleName())) {
                    intent = new Intent(this, WorkSeenActivity.class);
                } else {
                    intent = new Intent(this, NoticeSeenActivity.class);
                }
                intent.putExtra("PelnoLia.intent.extra.ID", workId);
                intent.putExtra("PelnoLia.intent.extra.CALL_FROM", callFrom);
                startActivity(intent);
                break;
            // With comments enabled the comment screen opens with the caller, work id, teacher id
            // and admin flag; otherwise the user is first asked whether to enable them.
            case 2:
                if (commentEnabled) {
                    intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("PelnoLia.intent.extra.CALL_FROM", callFrom);
                    intent.putExtra("PelnoLia.intent.extra.WORK_ID", workId);
                    intent.putExtra("PelnoLia.intent.extra.TEACHER_ID", teacherId);
                    intent.putExtra("PelnoLia.intent.extra.is_admin", isAdmin);
                    startActivity(intent);
                } else {
                    new AlertDialog.Builder(ViewDetailsActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Are you want to enable comments for this homework ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    enableComments();
                                }
                            })
                            .create()
                            .show();
                }
                break;
            // Delete: contentType, compared ignoring case, chooses between deleting a notice and
            // deleting work, and both share the Yes/No dialog finished below; nothing is sent
            // until Yes is pressed.
            case 1:
                AlertDialog.Builder builder;
                DialogInterface.OnClickListener onDeleteOkClick;

                if (contentType.equalsIgnoreCase("notice")) {
                    builder = new AlertDialog.Builder(ViewDetailsActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Do you want to delete notice ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    onDeleteOkClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteNotice();
                        }
                    };
                } else {
                    builder = new AlertDialog.Builder(ViewDetailsActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Do you want to delete work ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    onDeleteOkClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteWork();
                        }
                    };
                }
                builder.setPositiveButton("Yes", onDeleteOkClick)
                        .create()
                        .show();

                break;
            // The up arrow just finishes, returning to the previous screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


        // Items 1 to 3 are reported as handled here.
        return true;
    }

    /**
     * Recomputes visibility of the three items each time the menu is prepared. Delete shows when
     * isDelete is set for work or notices, otherwise it mirrors approvalStatus. Comments show when
     * commentEnabled, and always for work viewed by user type 3. The seen list shows for user
     * types 1, 9 and 10, and for type 3 only while enableSeenHide is true, and only for work or
     * notices.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if ((contentType.equalsIgnoreCase("work") || contentType.equalsIgnoreCase("notice")) && isDelete) {
            menu.findItem(1).setVisible(true);
        } else {
            menu.findItem(1).setVisible(approvalStatus);
        }

        menu.findItem(2).setVisible(commentEnabled);

        if (contentType.equalsIgnoreCase("work") && PrefsHelper.getUserType(this) == 3) {
            menu.findItem(2).setVisible(true);
        }

        if ((PrefsHelper.getUserType(this) == 1 || (PrefsHelper.getUserType(this) == 3 && enableSeenHide) || PrefsHelper.getUserType(this) == 9 || PrefsHelper.getUserType(this) == 10) && (contentType.equalsIgnoreCase("work") || contentType.equalsIgnoreCase("Notice"))) {
            menu.findItem(3).setVisible(true);
        } else {
            menu.findItem(3).setVisible(false);
        }
        return true;
    }


    /**
     * Downloads an attachment into SchoolDocs on external storage and then opens it. execute takes
     * the URL and then the file name; the name is kept in a field because onPostExecute needs it,
     * and AsyncTask makes values written in doInBackground visible there. The result is "OK" on
     * success and anything else means failure.
     */
    private class FileDownloadTask extends AsyncTask<String, Void, String> {
        String fileName = "";

        @Override
        protected String doInBackground(String... URL) {
            String result = "";
            try {
                String imageURL = URL[0];
                fileName = URL[1];

                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root, "SchoolDocs");
                // Creates the folder if needed; when it already exists mkdir just returns false
                // and the download carries on.
                myDir.mkdir();

                File file = new File(myDir, fileName);
                // Resolves both paths canonically and stops when the name would land outside
                // SchoolDocs; the unchanged result is not "OK", so onPostExecute reports a
                // download error.
                if (!isInsideDir(myDir, file)) {
                    return result;
                }

                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                FileDownloader imageDownloader = new FileDownloader();
                // FileDownloader returns "OK" when the download worked; any other result deletes
                // the file, so a partial or empty copy is not later taken for a cached document by
                // the exists() checks. Any exception is printed and the result reached so far is
                // returned.
                result = imageDownloader.download(imageURL, file);
                if (!result.equals("OK")) {
                    File failedFile = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + fileName);
                    if (failedFile.exists()) {
                        failedFile.delete();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Runs on the main thread: dismisses the dialog, then on "OK" toasts, switches the
         * solution link label to view, and opens the saved file as a PDF through the FileProvider
         * if an app can show it. Any other result only shows an error toast.
         */
        @SuppressLint("SetTextI18n")
        protected void onPostExecute(String path) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (path.equalsIgnoreCase("OK")) {
                Toast.makeText(ViewDetailsActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
                mTxtDownloadSolution.setText("Click here to view solution");
                File file = null;
                if (fileName.contains(".pdf")) {
                    file = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + fileName);

                } else {
                    file = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + fileName);

                }
                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(
                            FileProvider.getUriForFile(ViewDetailsActivity.this,
                                    getApplicationContext().getPackageName() + ".provider",
                                    file), "application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {

                        startActivity(intent);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onPostExecute(path);

            } else {
                Toast.makeText(ViewDetailsActivity.this, "Error in downloading the file, please try again later.", Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * Shows the shared loading dialog before the background work starts; onPostExecute
         * dismisses it.
         */
        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();

        }
    }

    /**
     * Same download as FileDownloadTask, for the homework solution. onPostExecute opens the file
     * named by the activity's solutionFileName rather than the name passed to execute; the two
     * agree because onClick passes solutionFileName as that name.
     */
    private class SolutionDownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... URL) {
            String result = "";
            try {
                String pdfURL = URL[0];
                String fileName = URL[1];

                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root, "SchoolDocs");
                myDir.mkdir();


                File file = new File(myDir, fileName);
                if (!isInsideDir(myDir, file)) {
                    return result;
                }

                try {
                    file.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();

                }

                FileDownloader imageDownloader = new FileDownloader();
                result = imageDownloader.download(pdfURL, file);
                if (!result.equals("OK")) {
                    File failedFile = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + fileName);
                    if (failedFile.exists()) {
                        failedFile.delete();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @SuppressLint("SetTextI18n")
        protected void onPostExecute(String path) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (path.equalsIgnoreCase("OK")) {
                Toast.makeText(ViewDetailsActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
                mTxtDownloadSolution.setText("Click here to view solution");
                File file = null;
                if (solutionFileName.contains(".pdf")) {
                    file = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + solutionFileName);

                } else {
                    file = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + solutionFileName);

                }
                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(
                            FileProvider.getUriForFile(ViewDetailsActivity.this,
                                    getApplicationContext().getPackageName() + ".provider",
                                    file), solutionFileName.contains(".doc") ? "application/msword" : "application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onPostExecute(path);

            } else {
                Toast.makeText(ViewDetailsActivity.this, "Error in downloading the file, please try again later.", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();

        }
    }

    /**
     * Fetches one work item for the current student, entity and entity id and fills the read-only
     * layout from it. Unlike the other requests it neither checks the network nor shows the
     * loading dialog, though its callbacks still close it. Only Status "Success" with a non-null
     * Work renders anything; Success with a null Work leaves the screen as onCreate set it.
     */
    public void loadWork(int workId) {
        final JsonObject json = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        json.addProperty("WorkId", workId);
        json.addProperty("StudentId", PrefsHelper.getStudentId(this));
        json.addProperty("DbCon", PrefsHelper.getDbCon(this));
        json.addProperty("Entity", PrefsHelper.getEntity(this));
        json.addProperty("EntityId", PrefsHelper.getEntityId(this));

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getWorkDetails(AppUtils.getAuthToken(this), json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Work").isJsonNull()) {
                            mBtnSave.setVisibility(View.GONE);
                            mBtnCancel.setVisibility(View.GONE);

                            ViewDetailsActivity.this.getSupportActionBar().setTitle("Work detail");
                            // The work JSON is mapped onto HomeworkItem with BooleanTypeAdapter
                            // registered for primitive boolean fields.
                            GsonBuilder builder = new GsonBuilder();
                            builder.setLenient();
                            builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            HomeworkItem obj = builder.create().fromJson(response.body().get("Work").getAsJsonObject(), HomeworkItem.class);

                            mTxtTitleDetail.setText(obj.getTitle());
                            mTxtTitle.setVisibility(View.VISIBLE);
                            mTxtTitleDetail.setVisibility(View.VISIBLE);
                            isWorkSubmitted = obj.isSubmitted();
                            // The submit button's label changes here only for user type 2 when the
                            // work is already submitted; its visibility is not touched.
                            if (isWorkSubmitted && PrefsHelper.getUserType(ViewDetailsActivity.this) == 2) {
                                if (isWorkSubmitted) {
                                    btnSubmitHomework.setText("View Submitted Homework ");
                                } else {
                                    btnSubmitHomework.setText("Submit Homework ");
                                }
                            }
                            // The description is rendered as HTML with tappable links, and the
                            // editable field is hidden.
                            mTxtContent.setText(Html.fromHtml(obj.getDescription()));
                            mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
                            mTxtContent.setVisibility(View.VISIBLE);
                            mEdtContent.setVisibility(View.GONE);
                            mTxtSubject.setText(obj.getSubject());
                            mTxtTeacher.setText(obj.getTeacherName());
                            mTxtClass.setText(obj.getClassName());
                            mTxtSendTo.setVisibility(View.GONE);
                            // Tests show the test date with time, converted from "MM/dd/yyyy
                            // HH:mm:ss" to "MMM dd yyyy hh:mma"; other work hides the date row
                            // when the due date is empty.
                            if (obj.getWorkType().equalsIgnoreCase("Test")) {
                                if (TextUtils.isEmpty(obj.getTestDate())) {
                                    mTxtTime.setVisibility(View.GONE);
                                    mTxtlblTime.setVisibility(View.GONE);
                                } else {
                                    mTxtTime.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", obj.getTestDate(), "MMM dd yyyy hh:mma"));
                                }

                            } else {
                                if (TextUtils.isEmpty(obj.getDueDate())) {
                                    mTxtTime.setVisibility(View.GONE);
                                    mTxtlblTime.setVisibility(View.GONE);
                                } else {
                                    mTxtTime.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", obj.getDueDate(), "MMM dd, yyyy"));
                                }
                            }

                            layoutFromDate.setVisibility(View.GONE);
                            // Tests use their own creation timestamp with time, other work a
                            // date-only creation date.
                            if (!TextUtils.isEmpty(obj.getCreatedDate())) {
                                if (obj.getWorkType().equalsIgnoreCase("Test")) {
                                    mTxtCreatedDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", obj.getTestCreatedDate(), "MMM dd yyyy hh:mma"));
                                } else {
                                    mTxtCreatedDate.setText(DateUtils.convertDate("MM/dd/yyyy", obj.getCreatedDate(), "MMM dd, yyyy"));
                                }

                            }

                            // Same solution handling as the extras path: the label depends on
                            // whether the file already exists in SchoolDocs.
                            if (obj.hasSolution()) {
                                mTxtDownloadSolution.setVisibility(View.VISIBLE);
                                solutionFileName = obj.getSolutionFileName();
                                File solutionFile = new File(Environment.getExternalStorageDirectory() + "/SchoolDocs/" + solutionFileName);
                                if (solutionFile.exists()) {
                                    mTxtDownloadSolution.setText("Click here to view solution");
                                } else {
                                    mTxtDownloadSolution.setText("Click here to download solution");
                                }
                            } else {
                                mTxtDownloadSolution.setVisibility(View.GONE);
                            }
                            showAttachments(obj.getAttachments());

                            // As on the extras path, only user type 2 marks the work seen.
                            if (PrefsHelper.getUserType(ViewDetailsActivity.this) == 2) {
                                markWorkSeen();
                            }

                            if (obj.isCommentEnabled()) {
                                commentEnabled = true;
                            }
                            invalidateOptionsMenu();

                        }
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });

    }

    /**
     * Approves workId with the same reply handling as updateWorkDescription, except that on
     * Success it sets dataChanged and finishes without setting a result code.
     */
    private void approveWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();

        JsonObject json = new JsonObject();
        json.addProperty("DbCon", PrefsHelper.getDbCon(this));
        json.addProperty("WorkId", workId);
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().approveWork(AppUtils.getAuthToken(this), json);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Work approved successfully", Toast.LENGTH_SHORT).show();
                        ViewDetailsActivity.dataChanged = true;
                        ViewDetailsActivity.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Records that the current user has seen the notice: Id is the student id for user type 2 and
     * the teacher id otherwise. No dialog is shown and the reply is ignored, so only the offline
     * case gives feedback.
     */
    private void markNoticeSeen() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty("DbCon", PrefsHelper.getDbCon(this));
        json.addProperty("NoticeId", workId);
        json.addProperty("Entity", PrefsHelper.getEntity(this));
        json.addProperty("Id", PrefsHelper.getUserType(this) == 2 ? (PrefsHelper.getStudentId(this)) : PrefsHelper.getTeacherId(this));
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().updateNoticeSeen(AppUtils.getAuthToken(this), json);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Rejects workId with the same reply handling as approveWork.
     */
    private void rejectWork() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", PrefsHelper.getDbCon(this));
        json.addProperty("WorkId", workId);
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().rejectWork(AppUtils.getAuthToken(this), json);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(ViewDetailsActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ViewDetailsActivity.dataChanged = true;
                        Toast.makeText(getApplicationContext(), "Work rejected successfully", Toast.LENGTH_SHORT).show();
                        ViewDetailsActivity.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(ViewDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Records that the current student has seen workId; like markNoticeSeen it shows no dialog and
     * ignores the reply.
     */
    private void markWorkSeen() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", PrefsHelper.getDbCon(this));
        json.addProperty("WorkId", workId);
        json.addProperty("StudentId", PrefsHelper.getStudentId(this));
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().updateWorkSeen(AppUtils.getAuthToken(this), json);

        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * True when file resolves inside dir. Canonical paths remove ".." and links before comparing,
     * and the trailing separator keeps a sibling folder sharing the prefix from matching. Example:
     * with dir <root>/SchoolDocs, "sub/../a.pdf" resolves to <root>/SchoolDocs/a.pdf and passes;
     * "../a.pdf" resolves to <root>/a.pdf and fails, as does <root>/SchoolDocsX/a.pdf.
     * getCanonicalPath can throw IOException, which the download tasks catch.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Returns the same calendar day at midnight in the default time zone by zeroing hours,
     * minutes, seconds and milliseconds; 14:35:12.250 becomes 00:00:00.000. onCreate uses it so a
     * from date parsed without a time compares with today as a whole day.
     */
    public static Date stripTime(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_details;
    }
}
