/*
 * Shows a student's paged list of either homework items or notices, chosen by the
 * "extra_activity_from" argument: "Homework" in any letter case selects works, and any other value
 * selects notices. onCreateView reads the arguments, sets the empty-state image and text, builds
 * both adapters, attaches one of them and requests the first page if the network is available.
 * Later pages are requested from the endless-scroll listener. loadWorks and loadNotices post a
 * JSON body carrying chunkStart, and their callbacks append the parsed items, move chunkStart to
 * the last item's id and set canLoadMore. Tapping an item copies its fields into a Bundle and
 * opens ViewDetailsActivity.
 */
package com.pelnolia.Fragment;

import android.annotation.SuppressLint;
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnolia.R;
import com.pelnolia.adapter.PreviousNoticeAdapter;
import com.pelnolia.adapter.PreviousWorkAdapterNew;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.model.HomeworkItem;
import com.pelnolia.model.Notice;
import com.pelnolia.model.MenuOption;
import com.pelnolia.ui.ViewDetailsActivity;
import com.pelnolia.ui.widget.OptionsDialog;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.EndlessScrollListener;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeworkNoticeFragment extends BaseFragment {
    /**
     * HomeworkNoticeFragment_ViewBinding assigns these four fields from the inflated layout and
     * sets them back to null in unbind.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    /**
     * Both adapters are always built in setupRecyclerView, but only the one matching sourceType is
     * attached to the RecyclerView and fed by its loader.
     */
    private PreviousWorkAdapterNew workAdapter;
    private PreviousNoticeAdapter noticeAdapter;
    /**
     * Set in onAttach and cleared in onDetach; the network callbacks use a null value to tell that
     * the fragment is no longer attached.
     */
    private Context context;
    /**
     * Holds the fragment arguments at first; each item tap then replaces it with a new Bundle for
     * the details screen.
     */
    private Bundle extras;
    private String noticeDate;
    /**
     * -1 means no page has arrived yet. After each non-empty page it holds the id of that page's
     * last item and is sent as ChunkStart, so if the first page ends with an item whose id is 512,
     * the next request sends 512.
     */
    private int chunkStart = -1;
    private String sourceType;
    /**
     * Guards against overlapping page requests: the scroll listener clears it before loading and
     * a response that delivers items, or a request that fails, sets it back.
     */
    private boolean canLoadMore = true;
    private LoadingDialog loadingDialog;
    /**
     * Bundle.getInt returns 0 when the student id key is absent, and that 0 is then sent as
     * StudentId.
     */
    private int studentId;
    /**
     * callFrom decides the EffectiveDate sent to the server: "ALL" uses today, anything else uses
     * tomorrow.
     */
    private String callFrom, selectedDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework does not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context act) {
        super.onAttach(act);
        context = act;
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the id onOptionsItemSelected checks for; the title is empty, so only the
        // info icon is shown.
        menu.add(0, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        extras = getArguments();
        if (extras != null) {
            // Absent keys leave sourceType and callFrom null, but both are dereferenced later, so
            // callers must supply them.
            if (extras.containsKey("extra_activity_from"))
                sourceType = extras.getString("extra_activity_from");
            if (extras.containsKey("PelnoLia.intent.extra.CALL_FROM"))
                callFrom = extras.getString("PelnoLia.intent.extra.CALL_FROM");
            studentId = extras.getInt("PelnoLia.intent.extra.STUDENT_ID");
        }
        if (sourceType.equalsIgnoreCase("Homework")) {
            // newDrawable().mutate() gives this view its own drawable, so the color filter does
            // not tint other uses of the same resource.
            Drawable background = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.homework).getConstantState().newDrawable().mutate();
            background.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(background);
            mTxtEmpty.setText("Work not found.");
        } else {
            Drawable background = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
            background.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(background);
            mTxtEmpty.setText("Notice not found.");
        }
        //Load initial data
        loadingDialog = new LoadingDialog(context, "Please wait...");
        // Must run after sourceType is read, because the adapter choice depends on it, and after
        // loadingDialog exists, because the scroll listener shows it.
        setupRecyclerView();
        // When offline no request is made; canLoadMore stays true and chunkStart stays -1, so a
        // later scroll can still load the first page.
        if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            if (sourceType.equalsIgnoreCase("Homework"))
                loadWorks();
            else
                loadNotices();
        } else
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        return view;
    }

    /**
     * Callers collapse runs of spaces before calling this. A 10-character MM/dd/yyyy value passes,
     * while a 19-character value with an HH:mm:ss time part fails and is passed on unparsed.
     */
    private boolean isWithinLength(String dateVal) {
        return dateVal.length() <= 18;
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Maps each HomeworkItem field to the extras keys read by ViewDetailsActivity and starts
        // that activity.
        workAdapter = new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnWorkClickListener() {
            @Override
            public void onWorkClick(View view, HomeworkItem workItem, int position) {
                extras = new Bundle();
                extras.putString("PelnoLia.intent.extra.TYPE", workItem.getType());
                // A Test gets the date and time, and every other type gets the date only. Any
                // exception, including one from a null type, is logged and the DATE extra is left
                // out, so the tap still opens the details screen.
                try {
                    if (workItem.getType().equalsIgnoreCase("Test")) {
                        extras.putString("PelnoLia.intent.extra.DATE", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", workItem.getDate(), "MMM dd yyyy hh:mma"));
                    } else {
                        extras.putString("PelnoLia.intent.extra.DATE", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", workItem.getDate(), "MMM dd, yyyy"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Converts the selected date in the same way; a failure here omits only
                // SELECTED_DATE.
                try {
                    if (workItem.getType().equalsIgnoreCase("Test")) {
                        extras.putString("PelnoLia.intent.extra.SELECTED_DATE", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", workItem.getSelectedDate(), "MMM dd yyyy hh:mma"));
                    } else {
                        extras.putString("PelnoLia.intent.extra.SELECTED_DATE", DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", workItem.getSelectedDate(), "MMM dd, yyyy"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                extras.putString(AppUtils.EXTRA_TITLE, workItem.getTitle());
                extras.putString("PelnoLia.intent.extra.DESCRIPTION", workItem.getDescription());
                extras.putString("PelnoLia.intent.extra.SUBJECT", workItem.getSubject());
                extras.putString("PelnoLia.intent.extra.TEACHER", workItem.getTeacher());
                extras.putString("PelnoLia.intent.extra.CLASS_NAME", workItem.getClassName());
                extras.putInt("PelnoLia.intent.extra.WORK_ID", workItem.getWorkId());
                extras.putBoolean("PelnoLia.intent.extra.is_work_submitted", workItem.isWorkSubmitted());
                extras.putInt("PelnoLia.intent.extra.APPROVAL_STATUS", workItem.getApprovalStatus());
                // For works, CALL_FROM carries the source type, while the notice listener passes a
                // fragment class name under the same key.
                extras.putString("PelnoLia.intent.extra.CALL_FROM", sourceType);
                extras.putBoolean("PelnoLia.intent.extra.enable_comment", workItem.isCommentEnabled());
                extras.putBoolean("PelnoLia.intent.extra.is_solution", workItem.isSolution());
                extras.putString(AppUtils.SOLUTION_FILE_NAME, workItem.getSolutionFileName());
                extras.putString(AppUtils.EXTRA_CLASS_ID, workItem.getClassId());
                extras.putString(AppUtils.EXTRA_TITLE, workItem.getTitle());
                extras.putParcelableArrayList("PelnoLia.intent.extra.IMAGES", workItem.getImages());
                extras.putString("PelnoLia.intent.extra.TEACHER_ID", "");
                extras.putBoolean("PelnoLia.intent.extra.is_admin", false);
                // The attachment keys are only added when they have a value, so the details screen
                // sees the key as absent rather than empty.
                if (!TextUtils.isEmpty(workItem.getAttachmentUrl()))
                    extras.putString(AppUtils.EXTRA_ATTACHMENT_URL, workItem.getAttachmentUrl());
                if (!TextUtils.isEmpty(workItem.getAttachmentType()))
                    extras.putString(AppUtils.EXTRA_ATTACHMENT_TYPE, workItem.getAttachmentType());
                startActivity(new Intent(context, ViewDetailsActivity.class)
                        .putExtras(extras));
            }
        });

        // Builds the details Bundle for a notice. The notice id travels under the WORK_ID key.
        noticeAdapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.OnNoticeClickListener() {
            @Override
            public void onNoticeClick(View view, Notice notice, int position) {
                extras = new Bundle();
                extras.putString("PelnoLia.intent.extra.TYPE", "NOTICE");
                extras.putString(AppUtils.EXTRA_TITLE, notice.getTitle());
                if (!TextUtils.isEmpty(notice.getDate())) {
                    // If the date is too long to parse, the unparsed value is passed on.
                    if (isWithinLength(notice.getDate().replaceAll(" +", " "))) {
                        // Double quotes are stripped only for parsing; the length check above
                        // still counts them.
                        noticeDate = DateUtils.formatDate("MMM dd, yyyy",
                                DateUtils.parseDate("MM/dd/yyyy", notice.getDate().replace("\"", "")).getTime());
                    } else {
                        noticeDate = notice.getDate();
                    }
                    extras.putString("PelnoLia.intent.extra.DATE", noticeDate);
                }
                // A selected date that is empty or too long to parse is passed on unparsed.
                if (!TextUtils.isEmpty(notice.getSelectedDate()) && isWithinLength(notice.getSelectedDate().replaceAll(" +", " "))) {
                    selectedDate = DateUtils.formatDate("MMM dd, yyyy",
                            DateUtils.parseDate("MM/dd/yyyy", notice.getSelectedDate().replace("\"", "")).getTime());
                } else {
                    selectedDate = notice.getSelectedDate();
                }
                // SELECTED_DATE is always put, even when it is null or an empty string.
                extras.putString("PelnoLia.intent.extra.SELECTED_DATE", selectedDate);
                extras.putString("PelnoLia.intent.extra.DESCRIPTION", notice.getDescription());
                // The details screen is told the call comes from PreviousNoticeFragment, not from
                // sourceType.
                extras.putString("PelnoLia.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                extras.putParcelableArrayList("PelnoLia.intent.extra.IMAGES", notice.getImages());
                extras.putString("extra_entity_for", notice.getEntityFor());
                extras.putBoolean("PelnoLia.intent.extra.enable_comment", notice.isCommentEnabled());
                extras.putBoolean("PelnoLia.intent.extra.is_solution", false);
                extras.putBoolean("PelnoLia.intent.extra.is_admin", false);
                extras.putParcelableArrayList(AppUtils.EXTRA_FILES, notice.getFiles());
                extras.putString("extra_entity_for", notice.getEntityFor());
                extras.putString("PelnoLia.intent.extra.TEACHER_ID", "");
                extras.putInt("PelnoLia.intent.extra.WORK_ID", notice.getNoticeId());
                // Only user type 3 gets APPROVAL_STATUS, and here it is a boolean; the work path
                // stores an int under the same key.
                if (PrefsHelper.getUserType(context) == 3) {
                    extras.putBoolean("PelnoLia.intent.extra.APPROVAL_STATUS", true);
                }
                startActivity(new Intent(context, ViewDetailsActivity.class)
                        .putExtras(extras));
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The same equalsIgnoreCase test as in onCreateView, so the adapter shown always matches
        // the loader that is called.
        mRecyclerView.setAdapter(sourceType.equalsIgnoreCase("Homework") ? workAdapter : noticeAdapter);
        // EndlessScrollListener decides when to call onLoadMore; the page and totalItemsCount
        // arguments are ignored, and chunkStart serves as the cursor instead.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Ignores scroll callbacks while a page is in flight or after the last page. If
                // the device is offline, canLoadMore is set back so a later scroll can retry.
                if (canLoadMore) {
                    canLoadMore = false;
                    if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(context)) {
                        // The dialog is shown before each request and dismissed in either
                        // callback.
                        loadingDialog.show();
                        if (sourceType.equalsIgnoreCase("Homework"))
                            loadWorks();
                        else
                            loadNotices();
                    } else {
                        canLoadMore = true;
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the fragment's view.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. Callbacks that arrive later check for null and return.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 1 is the id given to the info item in onCreateOptionsMenu.
        if (item.getItemId() == 1) {
            // The cast requires the host activity to be an AppCompatActivity.
            FragmentManager fm = ((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<MenuOption> menuOptionArrayList = new ArrayList<>();
            // For example, a homework list for a user whose type is not 2 shows seven entries,
            // while a notice list for user type 2 shows only "Save to Calender".
            if (sourceType.equalsIgnoreCase("Homework")) {
                menuOptionArrayList.add(new MenuOption(R.drawable.ic_homework, "Homework", ""));
                menuOptionArrayList.add(new MenuOption(R.drawable.ic_test, "Test", ""));
                menuOptionArrayList.add(new MenuOption(R.drawable.ic_assignment, "Assignment", ""));
            }
            menuOptionArrayList.add(new MenuOption(R.drawable.add_event, "Save to Calender", ""));
            if (PrefsHelper.getUserType(context) != 2) {
                menuOptionArrayList.add(new MenuOption(R.drawable.ic_waiting, "Pending for approval", ""));
                menuOptionArrayList.add(new MenuOption(R.drawable.ic_approved, "Approved", ""));
                menuOptionArrayList.add(new MenuOption(R.drawable.ic_not_approved, "Not Approved", ""));
            }
            new OptionsDialog(context, menuOptionArrayList).show(fm, "");
        }
        // The event is still passed to the superclass after the dialog is shown.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts one page request for notices; the callback appends the results to noticeAdapter and
     * moves chunkStart forward.
     */
    public void loadNotices() {
        JsonObject object = new JsonObject();
        // EffectiveDate is today when callFrom is "ALL" and tomorrow otherwise, formatted as "MMM
        // dd, yyyy".
        Calendar effectiveDate = Calendar.getInstance();
        if (!callFrom.equalsIgnoreCase("ALL"))
            effectiveDate.add(Calendar.DAY_OF_YEAR, 1);
        String endDate = DateUtils.formatDate("MMM dd, yyyy", effectiveDate.getTimeInMillis());

        // Requests 20 notices per page.
        object.addProperty("ChunkSize", "20");    //chunk size
        object.addProperty("ChunkStart", chunkStart);  //record start index
        object.addProperty("DbCon", PrefsHelper.getDbCon(context));
        object.addProperty("EffectiveDate", endDate);
        object.addProperty("EffectiveText", callFrom);
        object.addProperty("StudentId", studentId);
        object.addProperty("Entity", PrefsHelper.getEntity(context));
        // Notices use the notice entity id, while loadWorks uses getEntityId.
        object.addProperty("EntityId", PrefsHelper.getNoticeEntityId(context));

        String txtRequest = AppUtils.getAuthToken(getActivity());
        // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on the
        // main thread, which is why the callbacks can touch views and toasts.
        ApiClient.getInstance(context).getApiService().getPreviousNotices(txtRequest, object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A response that arrives after onDetach is dropped, leaving the dialog to
                // onDestroyView.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    JsonObject jResponse = response.body();
                    if (jResponse.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // When Notices is JSON null, the list, canLoadMore and the empty state are
                        // left as they were; only the dialog is dismissed.
                        if (!(jResponse.get("Notices").isJsonNull())) {
                            final com.google.gson.JsonArray noticesArray = jResponse.getAsJsonArray("Notices");
                            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
                            // Lenient parsing plus BooleanTypeAdapter lets boolean fields in
                            // Notice be read by that adapter instead of Gson's default.
                            builder.setLenient();
                            builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            com.google.gson.Gson gson = builder.create();
                            ArrayList<Notice> data = new ArrayList<>();
                            if (noticesArray.size() > 0) {
                                for (int i = 0; i < noticesArray.size(); i++) {
                                    Notice item = gson.fromJson(noticesArray.get(i).getAsJsonObject(), Notice.class);
                                    data.add(item);
                                    // Only the last iteration's value counts. On the first page
                                    // the result is true only if at least 10 notices came back, so
                                    // 7 stops further loads and 20 allows them; on later pages it
                                    // is always true.
                                    if (chunkStart == -1 && data.size() < 10) {
                                        canLoadMore = false;
                                    } else {
                                        canLoadMore = true;
                                    }
                                    if (i == (noticesArray.size() - 1))
                                        chunkStart = item.getNoticeId();
                                }
                                // The page goes to the adapter, and notifyDataSetChanged redraws
                                // the whole list.
                                noticeAdapter.addItems(data);
                                noticeAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page ends paging. The no-record layout replaces the
                                // list only if nothing was ever loaded; an empty later page keeps
                                // the items already shown.
                                canLoadMore = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // On an error status chunkStart is unchanged, so the next scroll asks for
                        // the same page again.
                        canLoadMore = true;
                        Toast.makeText(context, jResponse.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An unsuccessful HTTP response or an empty body is handled like an error
                    // status: it re-enables paging and shows the HTTP message.
                    canLoadMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null)
                    loadingDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                // A failed call re-enables paging so that the next scroll retries from the same
                // chunkStart.
                canLoadMore = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismiss(context);
            }
        });
    }

    /**
     * Does the same as loadNotices for homework items, posting to getPreviousWorks, reading the
     * "Works" array and using the work id as the cursor.
     */
    public void loadWorks() {
        JsonObject object = new JsonObject();
        Calendar effectiveDate = Calendar.getInstance();
        if (!callFrom.equalsIgnoreCase("ALL"))
            effectiveDate.add(Calendar.DAY_OF_YEAR, 1);
        String endDate = DateUtils.formatDate("MMM dd, yyyy", effectiveDate.getTimeInMillis());


        // Requests 20 works per page.
        object.addProperty("ChunkSize", 20);    //chunk size
        object.addProperty("ChunkStart", chunkStart);  //record start index
        object.addProperty("DbCon", PrefsHelper.getDbCon(context));
        object.addProperty("EffectiveDate", endDate);
        object.addProperty("EffectiveText", callFrom);
        object.addProperty("StudentId", studentId);
        object.addProperty("Entity", PrefsHelper.getEntity(context));
        // Works use getEntityId, unlike notices.
        object.addProperty("EntityId", PrefsHelper.getEntityId(context));

        String txtRequest = AppUtils.getAuthToken(getActivity());
        ApiClient.getInstance(context).getApiService().getPreviousWorks(txtRequest, object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    JsonObject jResponse = response.body();
                    if (jResponse.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // When Works is JSON null, nothing changes except that the dialog is
                        // dismissed.
                        if (!(jResponse.get("Works").isJsonNull())) {
                            final com.google.gson.JsonArray worksArray = jResponse.getAsJsonArray("Works");
                            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
                            builder.setLenient();
                            builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            com.google.gson.Gson gson = builder.create();
                            ArrayList<HomeworkItem> data = new ArrayList<>();
                            if (worksArray.size() > 0) {
                                for (int i = 0; i < worksArray.size(); i++) {
                                    HomeworkItem item = gson.fromJson(worksArray.get(i).getAsJsonObject(), HomeworkItem.class);
                                    data.add(item);
                                    // As with notices, a first page of fewer than 10 items turns
                                    // paging off, and any later non-empty page turns it on.
                                    if (chunkStart == -1 && data.size() < 10) {
                                        canLoadMore = false;
                                    } else {
                                        canLoadMore = true;
                                    }
                                    // Next Chunk Start index
                                    if (i == (worksArray.size() - 1))
                                        chunkStart = item.getWorkId();
                                }
                                // The page is handed to workAdapter, and the whole list is then
                                // redrawn.
                                workAdapter.addItems(data);
                                workAdapter.notifyDataSetChanged();
                            } else {
                                // This empty page stops further scroll loads until another request
                                // path sets canLoadMore back.
                                canLoadMore = false;
                                // first time list is blank
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // The server's Message text is shown, and paging stays enabled for a
                        // retry.
                        canLoadMore = true;
                        Toast.makeText(context, jResponse.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    canLoadMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null)
                    loadingDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                // Resetting the flag here matters: without it, the flag cleared by the scroll
                // listener would block every later page.
                canLoadMore = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismiss(context);
            }
        });
    }
}
