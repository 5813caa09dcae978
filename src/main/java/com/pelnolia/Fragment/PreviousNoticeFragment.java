/*
 * Shows a paged list of earlier notices and opens a notice's details or the new-notice screen from
 * it. Each load picks one of three endpoints. A non-empty parent id uses the parent endpoint. For
 * user type 1 the user endpoint is used, or the teacher endpoint when a teacher id argument is
 * present. Every other user type uses the teacher endpoint with the stored user id. Every request
 * sends a chunk size of 20 and the chunkStart cursor; a successful page moves the cursor to its
 * last notice's work id and goes to the adapter. onCreateView, the scroll listener and
 * onActivityResult share chunkStart, hasMorePages and the loading dialog, and the dialog must be
 * created before any of them loads.
 */
package com.pelnolia.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnolia.R;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.adapter.PreviousNoticeAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.model.MenuOption;
import com.pelnolia.model.Notice;
import com.pelnolia.ui.FragmentHolderActivity;
import com.pelnolia.ui.ViewDetailsActivity;
import com.pelnolia.ui.widget.OptionsDialog;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.EndlessScrollListener;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;


import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviousNoticeFragment extends BaseFragment {
    /**
     * Set in onAttach and cleared in onDetach. Every network callback returns at once when it is
     * null, so a reply that arrives late changes no views and shows no toast.
     */
    private Context context;
    /**
     * isAdmin and fromActivity are read from the arguments in onCreateView. Both must be true for
     * the add item to appear in the options menu, and isAdmin is also passed on to the detail
     * screen.
     */
    private boolean isAdmin;
    private boolean fromActivity = false;
    /**
     * Read from the arguments and passed on to the new-notice and detail screens; the loads in
     * this class do not send them.
     */
    private String className, teacherId;
    /**
     * When non-empty, every load goes through loadNoticesForParent: the first load, scroll loads
     * and reloads after a returning screen.
     */
    private String parentId;
    /**
     * Passed only to the new-notice screen. Like teacherClassId, it is 0 when the arguments lack
     * the key, because Bundle.getInt returns 0 for a missing key.
     */
    private int classId;
    /**
     * Sent as TeacherClassId in teacher requests and passed to the new-notice screen.
     */
    private int teacherClassId;

    /**
     * Created in setupViews before any load runs. It receives each parsed page through setNotices,
     * and onActivityResult clears it before reloading from the start.
     */
    private PreviousNoticeAdapter adapter;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record) ImageView mImgHW;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    /**
     * Created in onCreateView before the first load. The user and teacher loads expect their
     * callers to show it, while the parent load shows it itself. Every response and failure
     * callback that finds a context dismisses it.
     */
    private LoadingDialog progressDialog;
    /**
     * Used only for user type 1. When non-null, the teacher endpoint is used with this value
     * parsed as an int, so it must be a decimal integer string; when null, the user endpoint is
     * used.
     */
    private String userTeacherId;
    /**
     * Hold the dates formatted by the last click in the list. They are fields, so their values
     * stay between clicks.
     */
    private String noticeDate;
    private String selectedDate;


    /**
     * Decides whether a date string is reformatted: 18 characters or fewer passes. For example
     * "03/05/2024" (10 characters, 12 with quotes) passes, but "03/05/2024 10:30:00 AM" (22) does
     * not. The argument must be non-null, because length() is called on it directly.
     */
    private boolean isShortText(String text){
        return text.length() <= 18;
    }


    /**
     * Checked before user and teacher loads from onCreateView, the scroll listener and the refresh
     * for request 101. The parent path does not consult it.
     */
    private boolean canLoadMore = true;
    /**
     * Set false while a page request is in flight and when a page returns empty, so the scroll
     * listener cannot start a second request for the same page; a failed request sets it back.
     */
    private boolean hasMorePages = true;
    // Work id of the last loaded notice; -1 loads from the start.
    private int chunkStart = -1;
    /**
     * Requests the next page for the stored user id, using the current chunkStart and a chunk size
     * of 20. It does not check the network or show the dialog, so callers do both before calling
     * it.
     */
    private void loadNoticesForUser() {
        JsonObject jsonRequest = new JsonObject();
        jsonRequest.addProperty("DbCon", PrefsHelper.getDbCon(context));
        jsonRequest.addProperty("UserId", PrefsHelper.getUserId(context));
        jsonRequest.addProperty("ChunkSize", 20);
        jsonRequest.addProperty("ChunkStart", chunkStart);

        // The call runs asynchronously. Retrofit on Android delivers both callbacks on the main
        // thread, which is why they can touch views directly.
        ApiClient.getInstance(context).getApiService().getUserNotices(AppUtils.getAuthToken(getActivity()), jsonRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null ShowNotices is treated as nothing to show. The list, the
                        // cursor and hasMorePages all stay as they were, so a page that the scroll
                        // listener started stays blocked.
                        boolean isEmpty = response.body().get("ShowNotices").isJsonNull();
                        if (!isEmpty) {
                            // One malformed element aborts the whole page. The exception is
                            // printed, nothing is added, and the dialog is still dismissed because
                            // the dismiss sits outside this try.
                            try {
                                JsonArray noticesArray = response.body().getAsJsonArray("ShowNotices");
                                ArrayList<Notice> items = new ArrayList<>();
                                // Lenient parsing, with BooleanTypeAdapter registered for
                                // primitive boolean fields, so each Notice element is read through
                                // that adapter.
                                Gson gson = new GsonBuilder().setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                if (noticesArray.size() > 0) {
                                    for (int i = 0; i < noticesArray.size(); i++) {
                                        Notice notice = gson.fromJson(noticesArray.get(i).getAsJsonObject(), Notice.class);
                                        items.add(notice);
                                        // The test runs on every element but gives the same answer
                                        // throughout a page, because chunkStart changes only after
                                        // the test on the last element. A first page (cursor -1)
                                        // of 7 notices sets hasMorePages to false. A first page of
                                        // 20, or any non-empty later page, sets it to true.
                                        if(chunkStart == -1 && noticesArray.size() < 10){
                                            hasMorePages =  false;
                                        }else {
                                            hasMorePages = true;
                                        }
                                        // Advances the cursor. If the page's last notice has work
                                        // id 540, the next request sends ChunkStart 540. Only the
                                        // last element counts, so the order of the server's array
                                        // decides where the next page starts.
                                        if(i == (noticesArray.size()-1)){
                                            chunkStart = notice.getWorkId();
                                        }
                                    }
                                    adapter.setNotices(items);
                                    adapter.notifyDataSetChanged();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                }else {
                                    // An empty array stops paging. The empty-state layout replaces
                                    // the list only on the first page, so an empty later page
                                    // leaves the loaded items on screen.
                                    hasMorePages = false;
                                    if(chunkStart == -1){
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A status other than Success turns paging back on, so the next scroll
                        // retries the same cursor, and shows the server's Message text.
                        hasMorePages = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error or a missing body also turns paging back on, and shows the
                    // HTTP status message instead.
                    hasMorePages = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                // On a transport failure, hasMorePages is set back to true because the scroll
                // listener cleared it before the request. A retry then uses the unchanged cursor.
                hasMorePages = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });

    }

    /**
     * Same page handling as loadNoticesForUser, but it posts to the teacher endpoint with the
     * given userId and teacherClassId. Callers parse userId from userTeacherId or from the stored
     * user id. There is no try around parsing here, so a malformed element throws out of the
     * callback.
     */
    private void loadNoticesForTeacher(int userId) {

        JsonObject jsonRequest = new JsonObject();
        jsonRequest.addProperty("DbCon", PrefsHelper.getDbCon(context));
        jsonRequest.addProperty("TeacherClassId", teacherClassId);
        jsonRequest.addProperty("UserId", userId);
        jsonRequest.addProperty("ChunkSize", 20 );
        jsonRequest.addProperty("ChunkStart", chunkStart);

        ApiClient.getInstance(context).getApiService().getTeacherNotices(AppUtils.getAuthToken(getActivity()),jsonRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if ( response.body().get("Status").getAsString().equalsIgnoreCase("Success") ) {
                        boolean isEmpty = response.body().get("ShowNotices").isJsonNull();
                        if (!isEmpty) {
                            JsonArray noticesArray = null;
                                noticesArray = response.body().getAsJsonArray("ShowNotices");
                                ArrayList<Notice> items = new ArrayList<>();
                                Gson gson = new GsonBuilder().setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                if (noticesArray.size() > 0) {
                                    for (int i = 0; i < noticesArray.size(); i++) {
                                        Notice notice = gson.fromJson(noticesArray.get(i).getAsJsonObject(), Notice.class);
                                        items.add(notice);

                                        if(chunkStart == -1 && noticesArray.size() < 10){
                                            hasMorePages =  false;
                                        }else {
                                            hasMorePages = true;
                                        }
                                        if(i == (noticesArray.size()-1)){
                                            chunkStart = notice.getWorkId();
                                        }
                                    }
                                    if (chunkStart== -1)
                                        adapter.clear();
                                    adapter.setNotices(items);
                                    adapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }else {
                                    hasMorePages = false;
                                    if(chunkStart == -1){
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }

                                }

                        }
                    } else {
                        hasMorePages = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMorePages = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                hasMorePages = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });

    }

    public PreviousNoticeFragment() {
        /*Required empty Public constructor*/
    }

    /**
     * Unlike the user and teacher loads, this one checks the network and shows the dialog itself,
     * so callers invoke it directly. It sends parentId as Id, a fixed UserTypeId of 2, and the
     * stored Entity and EntityId along with the chunk fields.
     */
    private void loadNoticesForParent(String parentId) {
        if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            JsonObject jsonRequest = new JsonObject();
            jsonRequest.addProperty("DbCon", PrefsHelper.getDbCon(context));
            jsonRequest.addProperty("Id", parentId);
            jsonRequest.addProperty("UserTypeId", 2);
            jsonRequest.addProperty("ChunkSize", 20);
            jsonRequest.addProperty("ChunkStart", chunkStart);
            jsonRequest.addProperty("Entity", PrefsHelper.getEntity(this.context));
            jsonRequest.addProperty("EntityId", PrefsHelper.getEntityId(this.context));

            ApiClient.getInstance(context).getApiService().getParentNotices(AppUtils.getAuthToken(getActivity()),jsonRequest).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null)
                        return;
                    if (response.isSuccessful() && response.body() != null) {
                        if ( response.body().get("Status").getAsString().equalsIgnoreCase("Success") ) {
                            boolean isEmpty = response.body().get("ShowNotices").isJsonNull();
                            if (!isEmpty) {
                                JsonArray noticesArray = null;
                                noticesArray = response.body().getAsJsonArray("ShowNotices");
                                ArrayList<Notice> items = new ArrayList<>();
                                Gson gson = new GsonBuilder().setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                if (noticesArray.size() > 0) {
                                    for (int i = 0; i < noticesArray.size(); i++) {
                                        Notice notice = gson.fromJson(noticesArray.get(i).getAsJsonObject(), Notice.class);
                                        items.add(notice);

                                        if(chunkStart == -1 && noticesArray.size() < 10){
                                            hasMorePages =  false;
                                        }else {
                                            hasMorePages = true;
                                        }
                                        if(i == (noticesArray.size()-1)){
                                            chunkStart = notice.getWorkId();
                                        }
                                    }
                                    adapter.setNotices(items);
                                    adapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }else {
                                    hasMorePages = false;
                                    if(chunkStart == -1){
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }

                                }

                            }
                        } else {
                            hasMorePages = true;
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hasMorePages = true;
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null)
                        return;
                    hasMorePages = true;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                }
            });
        } else {
            // No request is sent without a network. The flag that the scroll listener cleared is
            // set back so a later scroll can try again.
            hasMorePages = true;
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismisses a dialog that is still showing when the view is torn down, so the dialog does
        // not outlive the view it was shown over.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Drops the context reference. A callback that arrives after this point finds it null and
     * returns.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ids match the items added in onCreateOptionsMenu: 1 is the info item and 2 is the
        // add item.
        switch (item.getItemId()) {
            case 1:
                // Shows an options dialog with a single calendar entry. The cast requires the host
                // context to be an AppCompatActivity. After break, the call falls through and
                // returns the superclass result.
                FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                ArrayList<MenuOption> menuOptions = new ArrayList<>();
                menuOptions.add(new MenuOption(R.drawable.add_event, "Save to Calender", ""));
                OptionsDialog optionsDialog = new OptionsDialog(context, menuOptions);
                optionsDialog.show(manager, "");
                break;
            case 2: {
                // Opens the new-notice screen inside FragmentHolderActivity with request code 101.
                // When it returns with EXTRA_REFRESH, onActivityResult reloads the list from the
                // start.
                Bundle bundle = new Bundle();
                bundle.putInt("PelnoLia.intent.extra.CLASS_ID", classId);
                bundle.putBoolean("PelnoLia.intent.extra.DATE", true);
                bundle.putBoolean("PelnoLia.intent.extra.is_admin", fromActivity);
                bundle.putString("PelnoLia.intent.extra.frag_tag", NewNoticeFragment.TAG);
                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", className);
                bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                bundle.putString("PelnoLia.intent.extra.TEACHER_ID", teacherId);
                startActivityForResult(new Intent(this.context, FragmentHolderActivity.class).putExtras(bundle), 101);

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 101 reloads only when the result carries EXTRA_REFRESH. 102, from the detail screen, reloads
     * on RESULT_OK. Both reset the cursor to -1 and clear the adapter before loading, and a parent
     * view reloads through the parent endpoint. A null data
     * or a bad id ends up in the catch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 101) {
                // For 101 the resultCode is not checked. Any returned data whose extras hold the
                // refresh key triggers a reload.
                if (!data.getExtras().containsKey(AppUtils.EXTRA_REFRESH))
                    return;
                // Parent view: reset and reload at once, since loadNoticesForParent does its own
                // network check and shows the dialog.
                if (!TextUtils.isEmpty(parentId)) {
                    chunkStart = -1;
                    adapter.clear();
                    loadNoticesForParent(parentId);
                    return;
                }
                if (canLoadMore) {
                    if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(context)) {
                        progressDialog.show();
                        // Here the cursor and adapter are reset only after the network check
                        // passes, so without a network the current list and cursor are kept.
                        chunkStart = -1;
                        adapter.clear();
                        if (PrefsHelper.getUserType(context) == 1) {
                            if (userTeacherId == null) {
                                loadNoticesForUser();
                                return;
                            } else {
                                loadNoticesForTeacher(Integer.parseInt(userTeacherId));
                            }
                        } else {
                            loadNoticesForTeacher(Integer.parseInt(PrefsHelper.getUserId(context)));
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            }else if(requestCode == 102 && resultCode == Activity.RESULT_OK){
                chunkStart = -1;
                adapter.clear();
                if (!TextUtils.isEmpty(parentId)) {
                    loadNoticesForParent(parentId);
                    return;
                }
                if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(context)) {
                    progressDialog.show();

                    if (PrefsHelper.getUserType(context) == 1) {
                        if (userTeacherId == null) {
                            loadNoticesForUser();
                            return;
                        } else {
                            loadNoticesForTeacher(Integer.parseInt(userTeacherId));
                        }
                    } else {
                        loadNoticesForTeacher(Integer.parseInt(PrefsHelper.getUserId(context)));
                    }
                } else {
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the loads, the dialogs and the callbacks' null check; onDetach clears it
        // again.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The add item (id 2) is added only when both argument flags are true; the info item (id
        // 1) is always added.
        if (isAdmin && fromActivity)
            menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.plus)).setShowAsAction(2);
        menu.add(1, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(6);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Views must be bound before setupViews, which configures the bound recycler view,
        // empty-state image and text.
        bindViews(view);
        setupViews();
        // Created before the arguments are read and before any load, since every load path shows
        // or dismisses it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        // Missing keys keep the defaults: the string fields stay null, and isAdmin and
        // fromActivity stay false.
        if (getArguments() != null) {
            classId = getArguments().getInt("PelnoLia.intent.extra.CLASS_ID");
            className = getArguments().getString("PelnoLia.intent.extra.CLASS_NAME");
            if (getArguments().containsKey("PelnoLia.intent.extra.PARENT_ID"))
                parentId = getArguments().getString("PelnoLia.intent.extra.PARENT_ID");
            if (getArguments().containsKey("PelnoLia.intent.extra.TEACHER_ID"))
                teacherId = getArguments().getString("PelnoLia.intent.extra.TEACHER_ID");
            if(getArguments().containsKey("PelnoLia.intent.extra.USer_TEACHER_ID")){
                userTeacherId = getArguments().getString("PelnoLia.intent.extra.USer_TEACHER_ID");
            }
            if (getArguments().containsKey("PelnoLia.intent.extra.is_admin"))
                isAdmin = getArguments().getBoolean("PelnoLia.intent.extra.is_admin");
            if (getArguments().containsKey("extra_activity_from"))
                fromActivity = getArguments().getBoolean("extra_activity_from");
            teacherClassId = getArguments().getInt("PelnoLia.intent.extra.TEACHER_CLASS_ID");
        }

        // First load. The endpoint choice here matches the scroll listener and onActivityResult,
        // so a change to it must be made in all three places.
        if(!TextUtils.isEmpty(parentId)){
            loadNoticesForParent(parentId);
        }else {
            if (canLoadMore) {
                if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(context)) {
                    progressDialog.show();
                    // The stored user id for other user types must also parse as an int. A
                    // non-numeric id throws from Integer.parseInt here, where nothing catches it.
                    if (PrefsHelper.getUserType(context) == 1) {
                        if (userTeacherId == null) {
                            loadNoticesForUser();
                            return view;
                        } else {
                            loadNoticesForTeacher(Integer.parseInt(userTeacherId));
                        }
                    } else {
                        loadNoticesForTeacher(Integer.parseInt(PrefsHelper.getUserId(context)));
                    }
                } else {
                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        }

        return view;
    }

    @SuppressLint("SetTextI18n")
    private void setupViews() {

        mRecyclerView.setHasFixedSize(true);
        // A click builds the detail screen's extras from the clicked notice and starts it with
        // request code 102. An OK result from that screen reloads the list from the start.
        adapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnNoticeClickListener() {
            @Override
            public void onNoticeClick(View v, Notice item, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("PelnoLia.intent.extra.TYPE", "NOTICE");
                bundle.putString(AppUtils.EXTRA_ID, String.valueOf(item.getNoticeId()));

                // The emptiness check runs first, so a notice with no date sends none. The date is
                // expected as MM/dd/yyyy, possibly in quotes, and is shown as, for example,
                // "Mar 05, 2024".
                if(!TextUtils.isEmpty(item.getDate()) && isShortText(item.getDate().replaceAll(" +", " "))){
                    // Quotes are removed before parsing, and the parsed time is formatted again.
                    // "03/05/2024" becomes "Mar 05, 2024".
                    noticeDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", item.getDate().replace("\"","")).getTime());
                    bundle.putString("PelnoLia.intent.extra.DATE", noticeDate);
                }

                // Same 18-character rule, but with no emptiness check, so getSelectedDate must
                // return non-null text here.
                if(isShortText(item.getSelectedDate().replaceAll(" +", " "))){
                    selectedDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", item.getSelectedDate().replace("\"","")).getTime());
                }
                bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", selectedDate);
                bundle.putString("PelnoLia.intent.extra.DESCRIPTION", item.getDescription());
                bundle.putString("PelnoLia.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                bundle.putParcelableArrayList("PelnoLia.intent.extra.IMAGES", item.getImages());
                bundle.putString("extra_entity_for", item.getEntityFor());
                bundle.putBoolean("PelnoLia.intent.extra.enable_comment", item.isCommentEnabled());
                bundle.putBoolean("PelnoLia.intent.extra.is_solution", false);
                bundle.putBoolean("PelnoLia.intent.extra.is_admin", isAdmin);
                bundle.putParcelableArrayList(AppUtils.EXTRA_ATTACHMENTS, item.getAttachments());
                bundle.putString("extra_entity_for", item.getEntityFor());
                bundle.putString("PelnoLia.intent.extra.TEACHER_ID", teacherId);
                bundle.putBoolean("PelnoLia.intent.extra.is_delete", true);

                bundle.putInt("PelnoLia.intent.extra.WORK_ID", item.getWorkId());
                // The approval extra is true only for user type 1, and false for every other type.
                if(PrefsHelper.getUserType(context) == 1) {
                    bundle.putBoolean("PelnoLia.intent.extra.APPROVAL_STATUS", true);
                } else {
                    bundle.putBoolean("PelnoLia.intent.extra.APPROVAL_STATUS", false);
                }
                startActivityForResult(new Intent(context, ViewDetailsActivity.class).putExtras(bundle),102);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Set Empty View of RecyclerView
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.notice).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), android.graphics.PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Notice not found.");

        // Fires as the list nears its end. The flag is cleared before the request so that further
        // scroll events do not fire it again; a failed or refused request sets it back to true.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int pageNumber, int totalCount) {
                if (hasMorePages) {
                    hasMorePages = false;
                    if(!TextUtils.isEmpty(parentId)){
                        loadNoticesForParent(parentId);
                    }else {
                        // With the network available, the dialog is shown before the user or
                        // teacher load, because those two loads do not show it themselves.
                        if (canLoadMore) {
                            if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(context)) {
                                progressDialog.show();
                                if (PrefsHelper.getUserType(context) == 1) {
                                    if (userTeacherId == null) {
                                        loadNoticesForUser();
                                        return;
                                    } else {
                                        loadNoticesForTeacher(Integer.parseInt(userTeacherId));
                                    }
                                } else {
                                    loadNoticesForTeacher(Integer.parseInt(PrefsHelper.getUserId(context)));
                                }
                            } else {
                                hasMorePages = true;
                                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

    }
}
