/*
 * Shows the user's notifications as a paged list loaded from the server, filtered by read status
 * and category, and opens a matching screen when an item is tapped. setupRecyclerView builds the
 * adapter and an endless-scroll listener, then starts the first loadNotifications. Each later page
 * is requested by the scroll listener, with chunkStart carrying the id of the last item received
 * as the cursor. The filter dialog and the options menu reset chunkStart to -1, clear the adapter
 * and reload with the new statusId or categoryId. hasMore is a gate that the scroll listener
 * checks and clears before it loads, and that the request callbacks set again.
 */
package com.pelnolia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnolia.Fragment.PreviousWarningCardFragment;
import com.pelnolia.Fragment.StudentAttendanceCalendarFargment;
import com.pelnolia.R;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.adapter.NotificationAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.dialog.NotificationFilterDialog;
import com.pelnolia.model.NotificationItem;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.EndlessScrollListener;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.utils.NetworkUtils;


import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {


    /**
     * Filled by ButterKnife in onCreate; loadNotifications shows it only when the first page of a
     * query comes back empty.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerNotification)
    RecyclerView mRecyclerNotification;

    /**
     * Created in setupRecyclerView; the click, filter and menu handlers all use it, so they depend
     * on onCreate having run setupRecyclerView.
     */
    private NotificationAdapter adapter;
    /**
     * chunkStart -1 means "from the first page"; after each non-empty page it holds the id of that
     * page's last item, which is sent as ChunkStart for the next page. categoryId -1 means all
     * categories, and the options menu sets 1 to 4.
     */
    private int chunkStart = -1, categoryId = -1;
    private LoadingDialog progressDialog;
    /**
     * Starts true so the first scroll event may load; see the scroll listener and the callbacks
     * for when it flips.
     */
    private boolean hasMore = true;
    /**
     * 0 matches the "Unread" title set in onCreate; the filter dialog sets -1 for all, 1 for read
     * and 0 for unread.
     */
    private int statusId = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupRecyclerView, which uses mRecyclerNotification.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Notifications(Unread)");
        }
        // Created before setupRecyclerView because the first loadNotifications call shows it
        // straight away.
        progressDialog = new LoadingDialog(this, "Please wait...");

        setupRecyclerView();
    }

    /**
     * Posts one page request for up to 20 notifications using the current chunkStart, statusId and
     * categoryId, then fills the adapter from the reply. On each path the callbacks set hasMore
     * again and dismiss the progress dialog.
     */
    private void loadNotifications() {

        // Returns without a request when offline, and sets hasMore back to true so a later
        // scroll can try again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            hasMore = true;
            return;
        }

        progressDialog.show();

        JsonObject object = new JsonObject();
        object.addProperty("DbCon", PrefsHelper.getDbCon(this));

        // UserId depends on the user type: type 2 sends the parent id, type 1 sends "-1", and any
        // other type sends the teacher id.
        object.addProperty("UserId", (PrefsHelper.getUserType(this) == 2) ? PrefsHelper.getParentId(this) :
                ((PrefsHelper.getUserType(this) == 1) ? "-1" : PrefsHelper.getTeacherId(this)));

        object.addProperty("UserTypeId", PrefsHelper.getUserType(this));
        // The same 20 is checked in the reply to decide whether another page may exist.
        object.addProperty("ChunkSize", 20);
        object.addProperty("ChunkStart", chunkStart);
        object.addProperty("StatusId", statusId);
        object.addProperty("CategoryId", categoryId);

        ApiClient.getInstance(this).getApiService().getNotifications(AppUtils.getAuthToken(this), object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Reopens the gate first, so a reply that takes none of the branches below still
                // lets a later scroll load again; the branches that parse a page overwrite it.
                hasMore = true;
                if (response.isSuccessful() && response.body() != null) {
                    // The body's Status is compared without case, so "success" and "SUCCESS" are
                    // both accepted.
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // A JSON null list, as opposed to a missing one, changes nothing on screen
                        // and leaves hasMore true so a later scroll can try again.
                        if (!response.body().get("RetreiveNotification").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("RetreiveNotification");
                            // Lenient Gson with BooleanTypeAdapter registered for primitive
                            // boolean fields, used to turn each array element into a
                            // NotificationItem.
                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            ArrayList<NotificationItem> list = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                NotificationItem item;
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    item = gson.fromJson(jsonArray.get(i).getAsJsonObject(),
                                            NotificationItem.class);
                                    list.add(item);
                                    // The last item's id becomes the cursor: if a page ends with
                                    // an item whose id is 57, the next request sends ChunkStart
                                    // 57.
                                    if(i == jsonArray.size() - 1) {
                                        chunkStart = item.getId();
                                    }
                                    // A full page of 20 keeps hasMore true; a shorter page, for
                                    // example 7 items, sets it false so scrolling stops
                                    // requesting. Only the array size decides this, so every pass
                                    // of the loop gives the same result.
                                    if (jsonArray.size() == 20) {
                                        hasMore = true;
                                    } else {
                                        hasMore = false;
                                    }
                                }
                                // The parsed page goes to the adapter, then refresh redraws the
                                // list, and the empty-state view is hidden.
                                adapter.setItems(list);
                                adapter.refresh();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerNotification.setVisibility(View.VISIBLE);
                            } else {
                                // An empty page ends paging. The empty-state view is shown only
                                // when chunkStart is still -1, meaning the first page of this
                                // query had nothing; an empty later page leaves the list as it
                                // was.
                                hasMore = false;
                                if(chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerNotification.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A reply whose Status is not "Success" shows the server's Message and
                        // changes nothing in the list.
                        Toast.makeText(NotificationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error or an empty body shows the response's status message.
                    Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss(NotificationActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On failure the cursor is unchanged, so reopening the gate lets the next scroll
                // ask for the same page again.
                hasMore = true;
                Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(NotificationActivity.this);
                }
            }
        });
    }

    /**
     * Sends the item's Id to the server; on an HTTP success it flags the item read and passes it
     * to adapter.updateItem before refreshing. Only the click handler calls it, and only for
     * unread items.
     */
    private void markAsRead(final NotificationItem item) {
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", PrefsHelper.getDbCon(this));
        object.addProperty("Id", item.getId());
        ApiClient.getInstance(this).getApiService().markNotificationRead(AppUtils.getAuthToken(this), object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Success here depends only on the HTTP status; the body is not inspected.
                if (response.isSuccessful()) {
                    item.setRead(true);
                    adapter.updateItem(item);
                    adapter.refresh();
                } else {
                    Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss(NotificationActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(NotificationActivity.this);
                }
            }
        });
    }

    /**
     * Builds the adapter with the tap handler, attaches the layout manager and endless-scroll
     * listener, then loads the first page. Each tap is routed by item.getDetail().getType() to a
     * screen with the extras that screen expects.
     */
    private void setupRecyclerView() {
        adapter = new NotificationAdapter(new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, NotificationItem item, int position, boolean isDelete) {

                // The mark-as-read request runs in the background; navigation below goes ahead
                // without waiting for its reply.
                if (!item.isRead()) {
                    markAsRead(item);
                }

                Intent intent = null;
                // Most cases build an intent that is started after the switch; cases 9, 10, 11, 19
                // and 20 start their screen directly and leave intent null.
                switch (item.getDetail().getType()) {
                    case 1:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.card_type", "W");
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", AppUtils.NOTIFICATION_SOURCE);
                        intent.putExtra("PelnoLia.intent.extra.ID", item.getDetail().getItemId());
                        break;
                    case 2:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.card_type", "A");
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", AppUtils.NOTIFICATION_SOURCE);
                        intent.putExtra("PelnoLia.intent.extra.ID", item.getDetail().getItemId());
                        break;
                    case 3:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.frag_tag", "StudentLeaveFragment");
                        intent.putExtra("PelnoLia.intent.extra.STUDENT_ID", item.getDetail().getItemId());
                        intent.putExtra("extra_activity_from", AppUtils.NOTIFICATION_SOURCE);
                        break;
                    case 4:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.frag_tag", "TeacherLeaveFragment");
                        intent.putExtra("PelnoLia.intent.extra.STUDENT_ID", item.getDetail().getItemId());
                        intent.putExtra("extra_activity_from", AppUtils.NOTIFICATION_SOURCE);
                        break;
                    case 5:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", AppUtils.NOTIFICATION_SOURCE);
                        // Unlike types 3 and 4, type 5 converts the item id to a String before
                        // putting it in.
                        intent.putExtra("PelnoLia.intent.extra.STUDENT_ID", String.valueOf(item.getDetail().getItemId()));
                        break;
                    case 7:
                    case 8:
                    case 16:
                    case 17:
                    case 18:
                    case 24:
                    case 25:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.ID", item.getDetail().getItemId());
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", "Notice");
                        break;
                    case 9:
                    case 10:
                    case 11:
                        // Started here directly, so intent stays null and the check after the
                        // switch does not start a second screen.
                        startActivity(new Intent(NotificationActivity.this, LeaveApplicationsActivity.class));
                        break;
                    case 12:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("PelnoLia.intent.extra.card_type", "W");
                        // Types 12 and 13 take the student id from stored preferences, not from
                        // the notification.
                        intent.putExtra("PelnoLia.intent.extra.STUDENT_ID", PrefsHelper.getStudentId(NotificationActivity.this));
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", "Student");
                        break;
                    case 13:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("PelnoLia.intent.extra.STUDENT_ID", PrefsHelper.getStudentId(NotificationActivity.this));
                        intent.putExtra("PelnoLia.intent.extra.card_type", "A");
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", "Student");
                        break;
                    case 14:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class)
                                .putExtra("PelnoLia.intent.extra.STUDENT_ID", PrefsHelper.getStudentId(NotificationActivity.this))
                                .putExtra("PelnoLia.intent.extra.PARENT_ID", PrefsHelper.getParentId(NotificationActivity.this));
                        break;
                    case 15:
                        /*Attendance notification*/
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.frag_tag", StudentAttendanceCalendarFargment.TAG);
                        // The stored student id is parsed to an int; Integer.parseInt throws
                        // NumberFormatException if the stored value is not numeric.
                        intent.putExtra("PelnoLia.intent.extra.STUDENT_ID", Integer.parseInt(PrefsHelper.getStudentId(NotificationActivity.this)));
                        intent.putExtra("PelnoLia.intent.extra.name", "Attendance");
                        break;
                    case 19:
                    case 20:
                        startActivity(new Intent(NotificationActivity.this, LeaveApplicationsActivity.class));
                        break;
                    case 21:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("PelnoLia.intent.extra.card_type", "W");
                        // Types 21 and 22 match 12 and 13 but pass the stored teacher id and
                        // CALL_FROM "Teacher".
                        intent.putExtra("PelnoLia.intent.extra.TEACHER_ID", PrefsHelper.getTeacherId(NotificationActivity.this));
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", "Teacher");
                        break;
                    case 22:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("PelnoLia.intent.extra.card_type", "A");
                        intent.putExtra("PelnoLia.intent.extra.TEACHER_ID", PrefsHelper.getTeacherId(NotificationActivity.this));
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", "Teacher");
                        break;
                    case 23:
                        intent = new Intent(NotificationActivity.this, NoticeDashboardTabActivity.class);
                        break;
                    case 26:
                    case 27:
                        intent = new Intent(NotificationActivity.this, AppointmentListActivity.class);
                        break;
                    case 28:
                    case 30:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.ID", item.getDetail().getItemId());
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", "Work");
                        break;
                    case 29:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("extra_activity_from", "Notification");
                        intent.putExtra("PelnoLia.intent.extra.ID", item.getDetail().getItemId());
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", "work");
                        break;
                    case 31:
                        intent = new Intent(NotificationActivity.this, VideoActivity.class);
                        // The detail's video id and item id both go to VideoActivity, flagged as a
                        // school video.
                        intent.putExtra("con_is_video_id", item.getDetail().getVideoId());
                        intent.putExtra("PelnoLia.intent.extra.ID", item.getDetail().getItemId());
                        intent.putExtra("PelnoLia.intent.extra.IS_SCHOOL_VIDEO", true);
                        break;
                    case 32:
                        intent = new Intent(NotificationActivity.this, SubmitHomeworkActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.WORK_ID", item.getDetail().getItemId());
                        // For type 32 the detail's video id field holds the student id, which is
                        // parsed to an int here.
                        intent.putExtra("PelnoLia.intent.extra.STUDENT_ID", Integer.parseInt(item.getDetail().getVideoId()));
                        break;
                    case 33:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.CALL_FROM", "Work");
                        intent.putExtra("PelnoLia.intent.extra.ID", item.getDetail().getItemId());
                        break;
                    case 35:
                        intent = new Intent(NotificationActivity.this, SubmitHomeworkActivity.class);
                        intent.putExtra("PelnoLia.intent.extra.WORK_ID", item.getDetail().getItemId());
                        break;
                    // Types not listed, such as 6 or 34, leave intent null, so the tap only marks
                    // the item read.
                    default:
                        break;
                }
                if (intent != null) {
                    NotificationActivity.this.startActivity(intent);
                }
            }
        });
        // The same manager is passed to EndlessScrollListener so it can track scroll position.
        final LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerNotification.setLayoutManager(manager);
        mRecyclerNotification.setAdapter(adapter);
        mRecyclerNotification.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Clearing the gate before loading stops repeated scroll events from sending
                // duplicate requests while one is in flight; the callbacks set it again.
                if (hasMore) {
                    hasMore = false;
                    loadNotifications();
                }

            }
        });
        // First page load, with chunkStart -1 and the default filters.
        loadNotifications();
    }

    /**
     * Wired to the fab by the generated binding class through a debouncing click listener.
     */
    @OnClick(R.id.fab)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.fab:

                FragmentManager fragmentManager = getSupportFragmentManager();
                // The dialog gets the current statusId so it can show the active filter.
                new NotificationFilterDialog(this, statusId, new NotificationFilterDialog.OnFilterSelectedListener() {
                    @Override
                    public void onFilterSelected(int filterId) {
                        statusId = filterId;
                        // The cursor is reset and the list cleared before reloading, so the new
                        // filter starts from its first page and old items are not mixed in.
                        chunkStart = -1;
                        adapter.clear();
                        loadNotifications();
                        // Only -1, 1 and 0 change the title; any other id leaves it as it was.
                        switch (filterId) {
                            case -1:
                                getSupportActionBar().setTitle("Notifications(All)");
                                break;
                            case 1:
                                getSupportActionBar().setTitle("Notifications(Read)");
                                break;
                            case 0:
                                getSupportActionBar().setTitle("Notifications(Unread)");
                                break;
                        }
                    }
                }).show(fragmentManager, "");
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_notification_categories, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //all,cards,leave,message,others
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_all:
                // Each category item sets its id (all -1, cards 1, leave 2, messages 3, other 4),
                // resets the cursor, clears the list and reloads from the first page.
                categoryId = -1;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_cards:
                categoryId = 1;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_leave:
                categoryId = 2;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_messages:
                categoryId = 3;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_other:
                categoryId = 4;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
        }
        // The base class's result is returned for every item, including those handled here.
        return super.onOptionsItemSelected(item);
    }
}
