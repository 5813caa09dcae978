/*
 * Shows a list of earlier works for the class in teacherClassId, fetched twenty at a time, or
 * shows a student's day report or a JSON array passed in the arguments instead. onCreateView reads
 * the arguments and picks one of these three sources. loadPreviousWorks and loadDayReport both
 * pass the returned array to showWorks, which turns it into HomeworkItem objects for the adapter.
 * The fields chunkStart and hasMore are shared by showWorks, the endless scroll listener and the
 * request callbacks: chunkStart of -1 means a fresh first page, and hasMore controls whether
 * scrolling asks for the next chunk. Tapping a work opens a details screen, and a successful
 * return from it reloads the list from the start.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.adapter.PreviousWorkAdapterNew;
import com.pelnolia.api.ApiClient;
import com.pelnolia.model.HomeworkItem;
import com.pelnolia.model.MenuOption;
import com.pelnolia.ui.FragmentHolderActivity;
import com.pelnolia.ui.ViewDetailsActivity;
import com.pelnolia.ui.widget.OptionsDialog;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.EndlessScrollListener;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * With no arguments at all, shouldFetch stays true and teacherClassId stays 0, so the default
 * request still runs and sends 0 as TeacherClassId.
 */
public class PreviousWorkFragment extends Fragment {
    public static String TAG = "PreviousHomeworkFragment";

    RecyclerView recyclerView;
    TextView emptyText;
    RelativeLayout noRecordLayout;
    ImageView noRecordImage;
    private PreviousWorkAdapterNew adapter;
    private LoadingDialog progressDialog;
    /**
     * Only the day report path stores its array here; previous-work chunks go straight to
     * showWorks without being kept.
     */
    private JsonArray works;
    /**
     * studentId is set only in the "Admin Student List" branch and read only by loadDayReport.
     */
    private int teacherClassId, studentId;
    private String className, teacherId;
    private Context context;
    /**
     * A value of -1 asks the server for the first chunk and makes showWorks clear the adapter
     * before adding items. After each non-empty chunk it holds the work id of the last item, which
     * the next request sends as ChunkStart.
     */
    private int chunkStart = -1;
    /**
     * hasMore starts false, so scrolling starts no request until a full chunk of 20 has arrived or
     * a request has failed. shouldFetch is cleared when the arguments supply another source of
     * works.
     */
    private boolean isAdmin, shouldFetch = true, hasMore;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs before onDetach, so context is still set when it is passed to dismiss
        // here.
        if (progressDialog != null)
            progressDialog.dismiss(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The context is cleared here. Callbacks that arrive later check for null and return.
        context = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept in a field so the request callbacks can use it and can tell from
        // null that the fragment has been detached.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu(true) is called when the fragment is set up.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle = new Bundle();
        // The ids 1 and 2 are the ones given to the menu items in onCreateOptionsMenu.
        switch (item.getItemId()) {
            case 1:
                // Despite the variable name, this is the activity's fragment manager, not the
                // fragment's child manager.
                androidx.fragment.app.FragmentManager childFragmentManager = getActivity().getSupportFragmentManager();
                ArrayList<MenuOption> menuOptions = new ArrayList<>();
                menuOptions.add(new MenuOption(R.drawable.ic_homework, "Homework", ""));
                menuOptions.add(new MenuOption(R.drawable.ic_test_color, "Test", ""));
                menuOptions.add(new MenuOption(R.drawable.ic_assignment, "Assignment", ""));
                menuOptions.add(new MenuOption(R.drawable.add_event, "Save to Calender", ""));
                // User type 2 sees only the three work types and the calendar entry. Every other
                // type also gets the three approval-status entries.
                if (PrefsHelper.getUserType(getActivity()) != 2) {
                    menuOptions.add(new MenuOption(R.drawable.ic_waiting,
                            "Pending for approval", ""));
                    menuOptions.add(new MenuOption(R.drawable.ic_approved,
                            "Approved", ""));
                    menuOptions.add(new MenuOption(R.drawable.ic_not_approved,
                            "Not Approved", ""));
                }

                // After the dialog is shown the case breaks instead of returning true, so the
                // method returns the result of the superclass call.
                OptionsDialog dialog = new OptionsDialog(getActivity(), menuOptions);
                dialog.show(childFragmentManager, "");
                break;


            case 2:
                // These extras tell FragmentHolderActivity to host NewHomeworkFragment for the
                // class taken from the arguments.
                bundle.putBoolean("PelnoLia.intent.extra.DATE", true);
                bundle.putString("PelnoLia.intent.extra.frag_tag", NewHomeworkFragment.TAG);
                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", className);
                bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                // The new-work screen and the details screen both use request code 101, so a
                // successful return from either one reloads the list in the same way.
                startActivityForResult(new Intent(getActivity(), FragmentHolderActivity.class).putExtras(bundle), 101);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Resetting to -1 makes the reload ask for the first chunk and makes showWorks clear
            // the old items instead of appending to them.
            chunkStart = -1;
            if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(getActivity())) {
                // progressDialog is created in onCreateView, so this depends on the view having
                // been created before a result arrives.
                progressDialog.show();
                loadPreviousWorks();
            } else
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The add-work button is offered only to user type 1. Both items are matched by id in
        // onOptionsItemSelected:
        // 1 opens the options and 2 opens a new work.
        if (PrefsHelper.getUserType(getActivity()) == 1)
            menu.add(Menu.NONE, 2, 2, "")
                    .setIcon(getResources().getDrawable(R.drawable.plus))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 1, 1, "")
                .setIcon(R.drawable.info)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_WITH_TEXT
                        | MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerPreviousWork);
        emptyText = view.findViewById(R.id.empty_text);
        noRecordLayout = view.findViewById(R.id.relative_no_record);
        noRecordImage = view.findViewById(R.id.image_no_record);
        Drawable myIcon = androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.homework);
        // newDrawable().mutate() gives a separate copy, so the tint does not change other places
        // that use the same homework drawable.
        Drawable mutatedDrawable = myIcon.getConstantState().newDrawable().mutate();
        // The MULTIPLY filter tints the empty-state image with the given colour.
        mutatedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        noRecordImage.setBackground(mutatedDrawable);
        emptyText.setText("Work not found.");


        adapter = new PreviousWorkAdapterNew(new PreviousWorkAdapterNew.OnWorkClickListener() {
            @Override
            public void onWorkClick(View view, HomeworkItem item, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("PelnoLia.intent.extra.TYPE", item.getType());
                try {
                    // Test items keep their time of day in the converted date, while other work
                    // types are reduced to month, day and year. Both branches parse the stored
                    // value with the "MM/dd/yyyy HH:mm:ss" pattern.
                    bundle.putString("PelnoLia.intent.extra.DATE", item.getType().equalsIgnoreCase("Test") ?
                            DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getDate(),
                                    "MMM dd yyyy hh:mma") :
                            DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getDate(),
                                    "MMM dd, yyyy"));
                } catch (Exception e) {
                    // If the conversion throws, the date extra is simply left out and the details
                    // screen still opens.
                    e.printStackTrace();
                }
                try {
                    bundle.putString("PelnoLia.intent.extra.SELECTED_DATE", item.getType().equalsIgnoreCase("Test") ?
                            DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(),
                                    "MMM dd yyyy hh:mma") :
                            DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getSelectedDate(),
                                    "MMM dd, yyyy"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString(AppUtils.DURATION, item.getDuration());
                bundle.putString("PelnoLia.intent.extra.DESCRIPTION", item.getDescription());
                bundle.putString("PelnoLia.intent.extra.SUBJECT", item.getSubject());
                bundle.putString("PelnoLia.intent.extra.TEACHER", item.getTeacher());
                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", item.getClassName());
                bundle.putInt("PelnoLia.intent.extra.WORK_ID", item.getWorkId());
                bundle.putInt("PelnoLia.intent.extra.APPROVAL_STATUS", item.getApprovalStatus());
                bundle.putString("PelnoLia.intent.extra.CALL_FROM", PreviousWorkFragment.class.getSimpleName());
                bundle.putParcelableArrayList("PelnoLia.intent.extra.IMAGES", item.getImages());
                // Comment and solution flags come from the item, while the teacher and admin
                // values below come from this fragment's arguments.
                bundle.putBoolean("PelnoLia.intent.extra.enable_comment", item.isCommentEnabled());
                bundle.putBoolean("PelnoLia.intent.extra.is_solution", item.isSolution());
                bundle.putString(AppUtils.SOLUTION_FILE_NAME, item.getSolutionFileName());
                bundle.putString(AppUtils.WORK_TYPE_ID, item.getWorkTypeId());
                bundle.putString(AppUtils.DURATION, item.getDuration());
                bundle.putString("PelnoLia.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                bundle.putBoolean("PelnoLia.intent.extra.is_admin", isAdmin);
                // is_delete is always set to true when the details screen is opened from this
                // list.
                bundle.putBoolean("PelnoLia.intent.extra.is_delete", true);
                // The comment and solution counts are put in only when they are non-empty, so an
                // empty count reaches the details screen as a missing key.
                if (!TextUtils.isEmpty(item.getCommentCount()))
                    bundle.putString(AppUtils.COMMENT_COUNT, item.getCommentCount());
                if (!TextUtils.isEmpty(item.getSolutionCount()))
                    bundle.putString(AppUtils.SOLUTION_COUNT, item.getSolutionCount());
                // Started with request code 101 so that returning with RESULT_OK reloads the list
                // in onActivityResult.
                startActivityForResult(new Intent(getActivity(), ViewDetailsActivity.class)
                        .putExtras(bundle), 101);
            }
        });

        recyclerView.setHasFixedSize(true);
        // A vertical, non-reversed LinearLayoutManager is also handed to EndlessScrollListener,
        // which uses it to decide when to call onLoadMore.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int totalAdapterItemsCount, int totalItemCount) {
                if (hasMore) {
                    // hasMore is cleared before the request so repeated scroll callbacks cannot
                    // start a second request for the same chunk. A later full chunk or a failed
                    // request sets it again, so only a short response ends paging.
                    hasMore = false;
                    loadPreviousWorks();
                }
            }
        });

        // The dialog is created before any branch below can show it.
        progressDialog = new LoadingDialog(getActivity(), "Please wait...");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle that has "extra_activity_from" with any value other than "Admin Student
            // List" falls through to the default fetch. In that case the JSON key is not checked.
            if (bundle.containsKey("extra_activity_from")) {
                if (bundle.getString("extra_activity_from").equalsIgnoreCase("Admin Student List")) {
                    // this view shows the student's day report alone, so no previous works
                    shouldFetch = false;
                    studentId = bundle.getInt("PelnoLia.intent.extra.STUDENT_ID");
                    if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressDialog.show();
                        loadDayReport();
                    } else
                        Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            } else if (bundle.containsKey("PelnoLia.intent.extra.JSON")) {
                // works were passed in directly, so no request is needed
                shouldFetch = false;
                String jsonString = bundle.getString("PelnoLia.intent.extra.JSON");
                JsonParser jsonParser = new JsonParser();
                // The string must hold a JSON array, because getAsJsonArray throws for any other
                // kind of value.
                JsonArray jsonArray = jsonParser.parse(jsonString).getAsJsonArray();
                showWorks(jsonArray);
            }

            // These values are read for every branch once the source has been chosen. The day
            // report request does not use them, but the details extras and the new-work extras do.
            teacherClassId = bundle.getInt("PelnoLia.intent.extra.TEACHER_CLASS_ID");
            teacherId = bundle.getString("PelnoLia.intent.extra.TEACHER_ID");
            className = bundle.getString("PelnoLia.intent.extra.CLASS_NAME");
            if (bundle.containsKey("PelnoLia.intent.extra.is_admin"))
                isAdmin = bundle.getBoolean("PelnoLia.intent.extra.is_admin");
        }

        // The default fetch runs only when neither the day report branch nor the JSON branch
        // cleared shouldFetch.
        if (shouldFetch) {
            if (com.pelnolia.utils.NetworkUtils.isNetworkAvailable(getActivity())) {
                progressDialog.show();
                loadPreviousWorks();
            } else
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void loadDayReport() {
        JsonObject param = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        // The report is requested for tomorrow, formatted as "MMM dd, yyyy" and sent together with
        // the "PENDING" effective text.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String effectiveDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        param.addProperty("DbCon", PrefsHelper.getDbCon(getActivity()));
        param.addProperty("EffectiveDate", effectiveDate);
        param.addProperty("EffectiveText", "PENDING");
        param.addProperty("StudentId", studentId);
        ApiClient.getInstance(getActivity()).getApiService()
                .getStudentDayReport(AppUtils.getAuthToken(getActivity()),
                        param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null context means the fragment has been detached. The callback then returns
                // without touching views or toasts.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // A status of "OK" only dismisses the dialog and returns, leaving the list as
                    // it is with no toast. "Success" reads the Works array inside DayReport. Any
                    // other status shows the server's Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null)
                            progressDialog.dismiss(getActivity());
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonObject jsonObject = response.body().getAsJsonObject("DayReport");
                        // The array is stored in works as well as being shown.
                        works = jsonObject.getAsJsonArray("Works");
                        showWorks(works);
                    } else
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(getActivity());
            }
        });
    }

    private void loadPreviousWorks() {
        JsonObject param = new JsonObject();
        param.addProperty("DbCon", PrefsHelper.getDbCon(getActivity()));
        param.addProperty("TeacherClassId", teacherClassId);
        // This chunk size must match the 20 that showWorks checks before it sets hasMore again.
        param.addProperty("ChunkSize", 20);
        param.addProperty("ChunkStart", chunkStart);

        ApiClient.getInstance(context).getApiService()
                .getPreviousWorks(AppUtils.getAuthToken(getActivity()), param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // A "Success" response whose PrevWorks is JSON null shows nothing and leaves
                    // hasMore false, which ends paging.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("PrevWorks").isJsonNull()) {
                            JsonArray prevWorks = response.body().getAsJsonArray("PrevWorks");
                            showWorks(prevWorks);
                        }
                    } else {
                        // On a non-success status hasMore is set again and chunkStart is
                        // unchanged, so the next scroll asks for the same chunk once more.
                        hasMore = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on every outcome that reaches this point: success, error
                // status or HTTP error.
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                // After a network failure, hasMore is set so that scrolling can retry the same
                // chunk.
                hasMore = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    private void showWorks(JsonArray jsonArray) {
        GsonBuilder builder = new GsonBuilder();
        // Lenient parsing is turned on, and BooleanTypeAdapter handles every primitive boolean
        // field of HomeworkItem.
        builder.setLenient();
        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
        com.google.gson.Gson gson = builder.create();

        ArrayList<HomeworkItem> workList = new ArrayList<>();
        // The adapter is changed only when the array has items; an empty array leaves the
        // adapter's items untouched.
        if (jsonArray.size() > 0) {
            // Only the first chunk replaces the list, so later chunks are appended after the items
            // already shown.
            if (chunkStart == -1)
                adapter.clearItems();

            for (int i = 0; i < jsonArray.size(); i++) {
                HomeworkItem item = gson.fromJson(jsonArray.get(i).getAsJsonObject(), HomeworkItem.class);
                // Every item parsed here is marked as a previous work before it is added.
                item.setPreviousWork(true);
                workList.add(item);
                // the id of the last work is where the next chunk starts
                chunkStart = item.getWorkId();
            }

            // The whole chunk is added in one call, and notifyDataSetChanged then redraws the
            // list.
            adapter.addItems(workList);
            adapter.notifyDataSetChanged();

            noRecordLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // a full chunk means more works may follow
            if (jsonArray.size() >= 20)
                hasMore = true;
        } else {
            // An empty array shows the no-record layout with the "Work not found." text that
            // onCreateView set.
            noRecordLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
