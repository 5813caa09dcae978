/*
 * Shows the comment thread for one piece of work or one notice, and lets the user add comments,
 * delete comments and replies, and open a separate screen to reply or edit. onCreate reads the
 * intent extras into fields (database key, item id, admin flag, teacher id, caller) and decides
 * whether the thread is "work" or "notice". It then builds the list adapter and loads comments
 * from the server. Every request body is built from those shared fields plus values from
 * PrefsHelper. Each add or delete that succeeds calls loadComments again. onResume reloads too, so
 * changes made on the reply screen appear on return.
 */
package com.pelnolia.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelnolia.Fragment.ApprovedWorkFragment;
import com.pelnolia.Fragment.PreviousWorkFragment;
import com.pelnolia.R;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.adapter.CommentAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.model.Comment;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity {

    /**
     * Shown by submitComment, deleteComment and deleteSubComment, and dismissed in their callbacks
     * and in onDestroy; loadComments only ever dismisses it.
     */
    private LoadingDialog progressDialog;
    /**
     * Sent as "Id" when loading and adding comments; getInt gives 0 when the extra is absent.
     */
    private int workId;
    /**
     * Sent as "DbCon" in every request; stays null if the activity was started without any extras.
     */
    private String dbCon;
    /**
     * Set once in onCreate to "work" or "notice", sent as "CommentOn" in every request and passed
     * as CALL_FROM to the reply screen.
     */
    private String commentOn = "";
    @BindView(R.id.imgAddComment)
    ImageView mImgAddComment;
    @BindView(R.id.edtComment)
    EditText mEdtAddComment;
    @BindView(R.id.imgHWEmpty)
    ImageView mImgHW;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.layout_recycler)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.message_htm_list)
    RecyclerView mRecyclerView;
    /**
     * Mirrors the checkbox through its listener; submitComment reads it only for user type 2 and
     * sends true for everyone else.
     */
    private boolean isPublic = true;
    private boolean isAdmin;
    private String teacherId;
    /**
     * Set when the comment_from extra is present, whatever its value; controls whether the info
     * menu item is added.
     */
    private boolean fromComment = false;
    /**
     * Raw caller name from the intent; only used to choose commentOn.
     */
    private String callFrom = "";
    private Bundle extras = new Bundle();
    /**
     * Replaced with a fresh list on each non-empty load and handed to the adapter.
     */
    private ArrayList<Comment> comments;
    private CommentAdapter commentAdapter;
    private CheckBox isPublicCheckBox;
    /**
     * Only forwarded to the notification screen from the info menu item.
     */
    private String classId;

    /**
     * Must run after comments is created (onCreate does so just before), because the adapter is
     * given that list here.
     */
    public void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        commentAdapter = new CommentAdapter(this, new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onCommentClick(View v, final Comment comment, int position) {
                // Only the delete button of a top-level comment is handled here; reply, update and
                // reply-level actions arrive through onCommentAction.
                if (v.getId() == R.id.textDeleteComment) {

                    new AlertDialog.Builder(CommentActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Do you want to delete comment ?")
                            .setNegativeButton("No", null)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Checked when the user confirms rather than when the dialog
                                    // opens, and deleteComment does no check of its own.
                                    if (NetworkUtils.isNetworkAvailable(CommentActivity.this)) {
                                        deleteComment(comment.getId());
                                    } else {
                                        Toast.makeText(CommentActivity.this, "No network connection.Please try again.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .create().show();
                }
            }

            @Override
            public void onCommentAction(View v, Comment comment, int position, View actionView, final String setComment, String reply, final JsonObject subComment) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.textReplyComment:
                        intent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.comment_from", true);
                        intent.putExtra("PelnoLia.intent.extra.name", comment.getUser().getName());
                        intent.putExtra("PelnoLia.intent.extra.comment_name", comment.getCommentText());
                        intent.putExtra(AppUtils.EXTRA_PHOTO_PATH, comment.getUser().getPhotoPath(CommentActivity.this));
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", commentOn);
                        intent.putExtra("PelnoLia.intent.extra.dbcon", dbCon);
                        intent.putExtra("PelnoLia.intent.extra.ID", comment.getId());
                        intent.putExtra("PelnoLia.intent.extra.is_admin", isAdmin);
                        intent.putExtra("PelnoLia.intent.extra.TEACHER_ID", teacherId);
                        startActivity(intent);
                        break;
                    case R.id.textUpdateComment:
                        intent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.comment_from", false);
                        intent.putExtra("PelnoLia.intent.extra.name", comment.getUser().getName());
                        intent.putExtra("PelnoLia.intent.extra.comment_name", comment.getCommentText());
                        intent.putExtra(AppUtils.EXTRA_PHOTO_PATH, comment.getUser().getPhotoPath(CommentActivity.this));
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", commentOn);
                        intent.putExtra("PelnoLia.intent.extra.dbcon", dbCon);
                        intent.putExtra("PelnoLia.intent.extra.ID", comment.getId());
                        startActivity(intent);
                        break;
                    case R.id.textEditCommentRep:
                        String namex = "";
                        String replyCommentId = "";
                        String photoPath = "";
                        // Name, photo and reply id are read only when SubUserDetails holds an
                        // object; otherwise all three stay empty strings, so the reply screen then
                        // gets an empty ID.
                        if (!subComment.get("SubUserDetails").isJsonNull()) {
                            JsonObject subUserDetails = subComment.get("SubUserDetails").getAsJsonObject();
                            photoPath = !subUserDetails.get("PhotoPath").isJsonNull() ? subUserDetails.get("PhotoPath").getAsString() : "";
                            namex = !subUserDetails.get("Name").isJsonNull() ? subUserDetails.get("Name").getAsString() : "";
                            // SubId comes from subComment itself, not from SubUserDetails, yet it
                            // is only read inside this branch.
                            replyCommentId = !subComment.get("SubId").isJsonNull() ? subComment.get("SubId").getAsString() : "";
                        }

                        Intent intentx = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        intentx.putExtra("PelnoLia.intent.extra.name", namex);
                        // The reply text is read whether or not the user details were present.
                        intentx.putExtra("PelnoLia.intent.extra.comment_name", subComment.get("SubCommentText").getAsString());
                        intentx.putExtra(AppUtils.EXTRA_PHOTO_PATH, photoPath);
                        intentx.putExtra("PelnoLia.intent.extra.CALL_FROM", commentOn);
                        intentx.putExtra("PelnoLia.intent.extra.ID", replyCommentId);
                        intentx.putExtra("PelnoLia.intent.extra.is_subcomment", true);
                        intentx.putExtra("PelnoLia.intent.extra.is_admin", isAdmin);
                        intentx.putExtra("PelnoLia.intent.extra.TEACHER_ID", teacherId);
                        startActivity(intentx);
                        break;
                    case R.id.textDeleteCommentRep:
                        new AlertDialog.Builder(CommentActivity.this)
                                .setTitle("Confirm")
                                .setMessage("Do you want to delete comment ?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (NetworkUtils.isNetworkAvailable(CommentActivity.this)) {
                                            // Uses the same SubId field the edit path reads, this
                                            // time without a null check.
                                            deleteSubComment(subComment.get("SubId").getAsString());
                                        } else {
                                            Toast.makeText(CommentActivity.this, getString(R.string.no_network),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .create().show();
                        break;
                }
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, RecyclerView.VERTICAL, false);
        // Stacking from the end fills the list from the bottom, so the last comments in the list
        // sit next to the input box when the screen opens.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);

        commentAdapter.setComments(comments);
        mRecyclerView.setAdapter(commentAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs after super.onCreate, so every bound view must already be in the
        // content view by then; the checkbox is looked up separately below.
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
            mActionBarToolbar.setTitle("Comments");
        }

        // Copying the constant state and calling mutate gives this view its own drawable, so the
        // colour filter does not tint other places that use the same resource.
        Drawable HwImg = ContextCompat.getDrawable(this, R.drawable.comments).
                getConstantState().newDrawable().mutate();
        HwImg.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"),
                PorterDuff.Mode.MULTIPLY));
        // setBackground exists only from Jelly Bean on; older devices get the tinted icon as the
        // image instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mImgHW.setBackground(HwImg);
        } else {
            mImgHW.setImageDrawable(HwImg);
        }
        mTxtEmpty.setText("Comments not found.");

        extras = new Bundle();
        // The new Bundle above is replaced at once by the intent's extras, which may be null,
        // hence the check that follows.
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("PelnoLia.intent.extra.is_admin"))
                isAdmin = extras.getBoolean("PelnoLia.intent.extra.is_admin");
            if (extras.containsKey("PelnoLia.intent.extra.TEACHER_ID"))
                teacherId = extras.getString("PelnoLia.intent.extra.TEACHER_ID");
            // Falls back to the stored database key when the caller didn't pass one.
            dbCon = extras.containsKey("PelnoLia.intent.extra.dbcon") ? extras.getString("PelnoLia.intent.extra.dbcon")
                    : PrefsHelper.getDbCon(this);
            if (extras.containsKey("PelnoLia.intent.extra.comment_from"))
                fromComment = true;
            if (extras.containsKey("PelnoLia.intent.extra.CLASS_ID")) {
                classId = extras.getString("PelnoLia.intent.extra.CLASS_ID");
            }

            callFrom = extras.getString("PelnoLia.intent.extra.CALL_FROM");
            workId = extras.getInt("PelnoLia.intent.extra.WORK_ID");
        }

        // Matching ignores case, so "HOMEWORK" or the simple name of either work fragment gives
        // "work". Anything else, including a null or empty caller, gives "notice".
        if (!TextUtils.isEmpty(callFrom) && (callFrom.equalsIgnoreCase(PreviousWorkFragment.class.getSimpleName())
                || callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName()) ||
                callFrom.equalsIgnoreCase("work") || callFrom.equalsIgnoreCase("Homework"))) {
            commentOn = "work";
        } else {
            commentOn = "notice";
        }

        progressDialog = new LoadingDialog(this, "Please wait...");
        // Created before setupRecyclerView so the adapter receives a non-null list.
        comments = new ArrayList<>();
        setupRecyclerView();

        isPublicCheckBox = (CheckBox) findViewById(R.id.chkIsPublic);
        isPublicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPublic = isChecked;
            }
        });
        // Only user type 2 sees the public/private choice; for others isPublic keeps its default
        // true and is ignored anyway.
        if (PrefsHelper.getUserType(this) == 2) {
            isPublicCheckBox.setVisibility(View.VISIBLE);
        } else {
            isPublicCheckBox.setVisibility(View.GONE);
        }

        // ADJUST_RESIZE shrinks the layout so the input stays above the keyboard; ALWAYS_HIDDEN
        // keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mEdtAddComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box shows the grey icon; whitespace-only text shows the active
                // icon, but onClick still rejects it after trimming.
                if (s.toString().isEmpty()) {
                    mImgAddComment.setImageResource(R.drawable.ic_approved_grey);
                } else {
                    mImgAddComment.setImageResource(R.drawable.ic_approved);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // On first launch this request is followed by another one from onResume.
        loadComments();
        if (mSwipeLayout != null) {
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Calls the activity's own onRefresh hook, which runs configureSwipeLayout and
                    // then reloads.
                    CommentActivity.this.onRefresh();
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mSwipeLayout.setProgressViewOffset(false, 0, 200);
            }
            mSwipeLayout.setColorSchemeResources(getSwipeColors());
            mSwipeLayout.setDistanceToTriggerSync(getSwipeDistance());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (fromComment) {
            // Item id 1 is matched by case 1 in onOptionsItemSelected.
            menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.info))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;

    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            // Dismissed before super.onDestroy so the dialog window is not left attached once the
            // activity is gone.
            progressDialog.dismiss(this);
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Opens the notification screen with a fixed ID and the Notice type, passing the class
            // id from the intent and the school and student ids from preferences.
            case 1:
                Intent intent = new Intent(this, NotificationViewActivity.class);
                extras = new Bundle();
                extras.putString("PelnoLia.intent.extra.ID", String.valueOf(1));
                extras.putString("PelnoLia.intent.extra.NOTICE_TYPE", "Notice");
                extras.putString("PelnoLia.intent.extra.comment_from", "message");
                extras.putString("PelnoLia.intent.extra.CLASS_ID", classId);
                extras.putString("PelnoLia.intent.extra.SUBID", PrefsHelper.getSchoolId(this));
                extras.putString("PelnoLia.intent.extra.STUDENT_ID", PrefsHelper.getStudentId(this));
                startActivity(intent.putExtras(extras));
                break;
        }
        // The superclass result is returned even after the item was handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The swipe spinner cycles through these colour resources in order; subclasses may override
     * this, along with the distance and configureSwipeLayout hooks.
     */
    protected int[] getSwipeColors() {
        return new int[]{
                R.color.theme_primary,
                R.color.theme_primary,
                R.color.theme_primary_dark,
                R.color.theme_primary};
    }

    protected int getSwipeDistance() {
        return 0;
    }

    /**
     * Empty hook run before each swipe-triggered reload.
     */
    protected void configureSwipeLayout(SwipeRefreshLayout swipeLayout) {

    }

    protected void onRefresh() {
        configureSwipeLayout(mSwipeLayout);
        loadComments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after ReplyCommentActivity closes, so
        // its edits and replies show without a manual refresh.
        loadComments();
    }

    public void submitComment() {
        // Checked before the dialog is shown, so no spinner is left open when offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        // Sent as typed, untrimmed; onClick only requires the trimmed text to be non-empty.
        jsonObject.addProperty("Comment", mEdtAddComment.getText().toString());
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("Id", workId);
        // For example, a type-2 user who unticked the box sends false, while a type-1 user always
        // sends true.
        jsonObject.addProperty("IsPublic", PrefsHelper.getUserType(this) == 2 ? isPublic : true);
        // Admin mode posts as the teacher id from the intent; otherwise type 2 posts with the
        // admin id and every other type with the user id.
        jsonObject.addProperty("LoggedInId", isAdmin ? teacherId : (PrefsHelper.getUserType(this) == 2 ? PrefsHelper.getAdminId(this)
                : PrefsHelper.getUserId(this)));
        // Admin mode reports type 3 regardless of the stored type.
        jsonObject.addProperty("UserTypeId", isAdmin ? 3 : PrefsHelper.getUserType(this));
        jsonObject.addProperty("SchoolCode", PrefsHelper.getSchoolCode(this));
        jsonObject.addProperty("SchoolId", PrefsHelper.getSchoolId(this));
        jsonObject.addProperty("StudentId", PrefsHelper.getStudentId(this));

        ApiClient.getInstance(this).getApiService().addComment(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String message;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null)
                            progressDialog.dismiss(CommentActivity.this);

                        // Both Status "Success" and Message "SUCCESS" (case-insensitive) are
                        // needed to clear the box and reload; a success status with any other
                        // message only shows that message.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (response.body().get("Message").getAsString().equalsIgnoreCase("SUCCESS")) {
                                mEdtAddComment.setText("");
                                loadComments();
                            } else {
                                Toast.makeText(getApplicationContext(), "" + response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            message = response.body().get("Message").getAsString();
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(CommentActivity.this);
                        // With no body, the HTTP reason phrase is shown instead of a server
                        // message.
                        message = response.message();
                        Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss(CommentActivity.this);
                    message = response.message();
                    Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss(CommentActivity.this);
                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends only the comment id and identity fields; unlike submitComment, the login id ignores
     * isAdmin and the teacher id.
     */
    public void deleteComment(String commentId) {

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CommentId", commentId);
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        // Type 2 sends the admin id; every other type sends the user id.
        jsonObject.addProperty("LoggedInId", PrefsHelper.getUserType(this) == 2 ? PrefsHelper.getAdminId(this) : PrefsHelper.getUserId(this));
        jsonObject.addProperty("UserTypeId", PrefsHelper.getUserType(this));

        ApiClient.getInstance(this).getApiService().deleteComment(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String message;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null)
                            progressDialog.dismiss(CommentActivity.this);

                        // Only Status is checked here; on success the list is reloaded so the
                        // deleted comment disappears.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                            loadComments();
                        } else {
                            message = response.body().get("Message").getAsString();
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(CommentActivity.this);
                        message = response.message();
                        Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss(CommentActivity.this);
                    message = response.message();
                    Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss(CommentActivity.this);
                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request shape and response handling as deleteComment, but keyed by SubCommentId and
     * sent to the reply-deletion endpoint.
     */
    public void deleteSubComment(String subCommentId) {

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("SubCommentId", subCommentId);
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("LoggedInId", PrefsHelper.getUserType(this) == 2 ? PrefsHelper.getAdminId(this) : PrefsHelper.getUserId(this));
        jsonObject.addProperty("UserTypeId", PrefsHelper.getUserType(this));

        ApiClient.getInstance(this).getApiService().deleteSubComment(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String message;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null)
                            progressDialog.dismiss(CommentActivity.this);

                        // On success the whole thread is reloaded, since replies are displayed
                        // inside their parent comments.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                            loadComments();
                        } else {
                            message = response.body().get("Message").getAsString();
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(CommentActivity.this);
                        message = response.message();
                        Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss(CommentActivity.this);
                    message = response.message();
                    Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss(CommentActivity.this);
                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the whole thread for workId and replaces the adapter's list. It never shows the
     * progress dialog itself, but it dismisses it and stops the swipe spinner on every response
     * path, so it can run after an add or delete, or from a swipe.
     */
    public void loadComments() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("Id", workId);
        // This rule is the reverse of the one in submitComment and the deletes: type 3 sends the
        // user id and every other type the admin id. A type-1 user therefore loads with the admin
        // id but posts with the user id.
        jsonObject.addProperty("LoggedInId", PrefsHelper.getUserType(this) == 3 ? PrefsHelper.getUserId(this) : PrefsHelper.getAdminId(this));
        jsonObject.addProperty("UserTypeId", PrefsHelper.getUserType(this));

        ApiClient.getInstance(this).getApiService().getComments(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String message;
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Each successful load resets the checkbox to checked, which through
                            // its listener also sets isPublic back to true.
                            isPublicCheckBox.setChecked(true);
                            JsonArray commentsArray = new JsonArray();
                            // A JSON null Comments field is treated as an empty array.
                            if (!response.body().get("Comments").isJsonNull())
                                commentsArray = response.body().getAsJsonArray("Comments");

                            // When the array is empty, the adapter keeps whatever it held before;
                            // only the visibility changes, to the no-record layout.
                            if (commentsArray.size() > 0) {
                                comments = new ArrayList<Comment>();
                                final GsonBuilder gsonBuilder = new GsonBuilder();
                                // Lenient parsing is enabled, and primitive boolean fields are
                                // read through BooleanTypeAdapter.
                                gsonBuilder.setLenient();
                                gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                                final Gson gson = gsonBuilder.create();

                                for (int i = 0; i < commentsArray.size(); i++) {
                                    JsonObject jsonObject = commentsArray.get(i).getAsJsonObject();

                                    Comment comment = gson.fromJson(jsonObject, Comment.class);
                                    // Runs of whitespace are first collapsed to single spaces so
                                    // the input matches the parse pattern. The date is then
                                    // rewritten with a comma after the day and two spaces before
                                    // the time.
                                    comment.setDate(DateUtils.convertDate("MMM dd yyyy hh:mma", comment.getDate().replaceAll("\\s+", " "),
                                            "MMM dd, yyyy  hh:mmaa"));

                                    // A JSON primitive's toString gives its JSON form, so a string
                                    // Reply keeps its surrounding quotes while a number or boolean
                                    // does not.
                                    comment.setReply(jsonObject.get("Reply").getAsJsonPrimitive().toString());

                                    comments.add(comment);
                                }

                                // The adapter is cleared and given the new list before notifying,
                                // so the old items do not stay in the list.
                                commentAdapter.clear();
                                commentAdapter.setComments(comments);
                                commentAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);

                            }

                            if (progressDialog != null)
                                progressDialog.dismiss(CommentActivity.this);
                            mSwipeLayout.setRefreshing(false);
                        } else {
                            // On a non-success status the swipe spinner is stopped, as on the
                            // other failure paths.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                // This path uses the no-argument dismiss and calls it only while
                                // the dialog is showing, unlike the other paths.
                                progressDialog.dismiss();
                            }
                            mSwipeLayout.setRefreshing(false);
                            message = response.body().get("Message").getAsString();
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(CommentActivity.this);
                        mSwipeLayout.setRefreshing(false);
                        message = response.message();
                        Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss(CommentActivity.this);
                    mSwipeLayout.setRefreshing(false);
                    message = response.message();
                    Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss(CommentActivity.this);
                mSwipeLayout.setRefreshing(false);
                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.imgAddComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAddComment:

                // Trimming rejects whitespace-only input; the keyboard is hidden before the
                // request starts.
                if (!TextUtils.isEmpty(mEdtAddComment.getText().toString().trim())) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(mEdtAddComment.getWindowToken(), 0);
                    submitComment();
                } else {
                    Toast.makeText(CommentActivity.this, "Please enter the comment.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view bound above and the chkIsPublic checkbox looked up in
        // onCreate.
        return R.layout.activity_comment;
    }
}
