/*
 * Lets a teacher pick other class sections related to the current class and subject, then asks the
 * server to copy that subject's syllabus to them. On creation it reads the teacher, class and
 * subject ids from the intent extras, binds the views, sets up the list and fetches the sections
 * into the adapter. Taps on list rows flip each item's checked flag and keep selectedSections in
 * step with it. The save button sends the ids of the selected items, and the activity finishes
 * once the success Snackbar is dismissed. Both network calls show the shared loading dialog before
 * enqueueing and dismiss it in every callback path.
 */
package com.pelnolia.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnolia.R;
import com.pelnolia.adapter.SectionsAdapter;

import java.util.ArrayList;

import com.pelnolia.api.ApiClient;
import com.pelnolia.ui.BaseActivity;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.model.ClassItem;
import com.pelnolia.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

public class CopyHomeworkActivity extends BaseActivity {
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;
    private LoadingDialog progressDialog;
    private SectionsAdapter adapter;
    /**
     * Items the user has chosen, in the order they were chosen; these are the same ClassItem
     * objects the adapter shows, and removal goes through ClassItem's equals. copySyllabus sends
     * one entry per element.
     */
    private ArrayList<ClassItem> selectedSections;
    /**
     * Filled from the intent extras in onCreate; getInt returns 0 for a missing key, and all three
     * stay 0 if the intent carries no extras at all.
     */
    private int teacherId, classId, subjectId;

    /**
     * One handler for both the save and cancel buttons, told apart by view id; the generated
     * binding attaches it to each button.
     */
    @OnClick({R.id.btnCancel, R.id.btnSave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:
                // Saving with nothing selected only shows a toast, so no request is sent and the
                // dialog never appears.
                if (selectedSections.size() == 0) {
                    Toast.makeText(this, "Please select atleast one section.", Toast.LENGTH_SHORT).show();
                    return;
                }
                copySyllabus();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's view tree; each id must be found with the
        // right type or binding throws.
        ButterKnife.bind(this);
        // Created before setupRecyclerView so the row listeners and the save handler never see a
        // null list.
        selectedSections = new ArrayList<>();
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        getSupportActionBar().setTitle(AppUtils.formatTitle("Related sections"));
        mLayout.setVisibility(View.VISIBLE);

        progressDialog = new LoadingDialog(this, "Please wait...");
        // Example: an intent carrying only CLASS_ID=5 gives classId 5 while teacherId and
        // subjectId stay 0, and both requests then send those zeros.
        if (getIntent().getExtras() != null) {
            teacherId = getIntent().getExtras().getInt("PelnoLia.intent.extra.TEACHER_ID");
            classId = getIntent().getExtras().getInt("PelnoLia.intent.extra.CLASS_ID");
            subjectId = getIntent().getExtras().getInt("PelnoLia.intent.extra.SUBID");
        }

        // Sets up the list and also starts the first section fetch.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Both callbacks update selectedSections: onItemClick flips the flag itself, while
        // onCheckChanged reads a flag that has already been changed.
        adapter = new SectionsAdapter(new SectionsAdapter.OnSectionActionListener() {
            @Override
            public void onItemClick(View view, ClassItem notice, int pos) {
                // Toggle the tapped section in the selection
                if (notice.isChecked()) {
                    if (selectedSections.contains(notice))
                        selectedSections.remove(notice);
                    notice.setChecked(false);
                } else {
                    // Adding happens only when the item was unchecked, so a row tapped twice ends
                    // up out of the list again.
                    selectedSections.add(notice);
                    notice.setChecked(true);
                }
                // Full refresh so the tapped row redraws its check state from the flipped flag.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckChanged(View view, ClassItem notice) {
                // The flag is read after the change, so checked here means the item has just been
                // selected.
                if (notice.isChecked()) {
                    selectedSections.add(notice);
                } else {
                    selectedSections.remove(notice);
                }
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
                this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        loadSections();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty; only the home
        // arrow is handled, in onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the screen, just like cancel.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Layout for this screen; every id bound above must exist in it.
        return R.layout.activity_copy_subject_syllabus;
    }

    public void loadSections() {
        // The offline check runs before the dialog is shown, so an offline attempt leaves nothing
        // to dismiss.
        if (!NetworkUtils.isNetworkAvailable(CopyHomeworkActivity.this)) {
            Toast.makeText(CopyHomeworkActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Request body: the stored DbCon value plus the three ids, sent with the token from
        // AppUtils to getClassSectionSubjects.
        JsonObject rootObj = new JsonObject();
        rootObj.addProperty("DbCon", PrefsHelper.getDbCon(CopyHomeworkActivity.this));
        rootObj.addProperty("TeacherId", teacherId);
        rootObj.addProperty("ClassId", classId);
        rootObj.addProperty("SubjectId", subjectId);
        ApiClient.getInstance(CopyHomeworkActivity.this).getApiService().getClassSectionSubjects(AppUtils.getAuthToken(this), rootObj)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Status is compared case-insensitively, so "success" or "SUCCESS"
                            // also count.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                ArrayList<ClassItem> classes = new ArrayList<>();
                                JsonArray classesArray = response.body().get("ClassSectionSubjects").getAsJsonArray();
                                if (classesArray.size() > 0) {
                                    // Gson is built only when there are items; BooleanTypeAdapter
                                    // is registered for primitive boolean fields, so each item's
                                    // boolean flags are read through it.
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                    for (int i = 0; i < classesArray.size(); i++) {
                                        // Each array element becomes one ClassItem, and the list
                                        // keeps the server's order.
                                        ClassItem classItem = gson.fromJson(classesArray.get(i).getAsJsonObject(), ClassItem.class);
                                        classes.add(classItem);
                                    }
                                    mTxtEmpty.setVisibility(View.GONE);
                                    // The save and cancel buttons appear only when at least one
                                    // section came back; an empty array shows the empty text and
                                    // hides them instead.
                                    layoutButtons.setVisibility(View.VISIBLE);
                                    adapter.addSections(classes);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                    layoutButtons.setVisibility(View.GONE);
                                }
                                if (progressDialog != null)
                                    progressDialog.dismiss(CopyHomeworkActivity.this);
                            } else {
                                // A non-success status shows the server's Message text.
                                Toast.makeText(CopyHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An HTTP error or an empty body shows the HTTP reason phrase.
                            Toast.makeText(CopyHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null)
                            progressDialog.dismiss(CopyHomeworkActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network or conversion failure ends up here; the dialog is dismissed on
                        // this path as well.
                        Toast.makeText(CopyHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(CopyHomeworkActivity.this);
                    }
                });
    }

    /**
     * The save button calls this only after at least one section has been selected.
     */
    public void copySyllabus() {
        if (!NetworkUtils.isNetworkAvailable(CopyHomeworkActivity.this)) {
            Toast.makeText(CopyHomeworkActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject rootObj = new JsonObject();
        rootObj.addProperty("DbCon", PrefsHelper.getDbCon(CopyHomeworkActivity.this));
        rootObj.addProperty("ClassId", classId);
        rootObj.addProperty("SubjectId", subjectId);
        // Example: selected items with ids 12 and 15 give CopyToClassIds
        // [{"ClassId":12},{"ClassId":15}], while the top-level ClassId stays the source class.
        JsonArray jsonArray = new JsonArray();
        if (selectedSections.size() > 0) {
            for (int i = 0; i < selectedSections.size(); i++) {
                JsonObject classObj = new JsonObject();
                classObj.addProperty("ClassId", selectedSections.get(i).getId());
                jsonArray.add(classObj);
            }
        }
        rootObj.add("CopyToClassIds", jsonArray);
        ApiClient.getInstance(CopyHomeworkActivity.this).getApiService().copySubjectSyllabus(AppUtils.getAuthToken(this), rootObj)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // On success the activity stays open until the Snackbar is
                                    // dismissed, by timeout or by swipe, and then finishes; any
                                    // other status shows the server's Message text.
                                    Snackbar.make(mRecyclerView, "Syllabus copied successfully.", Snackbar.LENGTH_SHORT)
                                            .addCallback(new Snackbar.Callback() {
                                                @Override
                                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                                    super.onDismissed(transientBottomBar, event);
                                                    finish();
                                                }
                                            })
                                            .show();

                                } else {
                                    Toast.makeText(CopyHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                                if (progressDialog != null)
                                    progressDialog.dismiss(CopyHomeworkActivity.this);
                            } else {
                                Toast.makeText(CopyHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An HTTP error shows the reason phrase, and the dialog is dismissed
                            // below.
                            Toast.makeText(CopyHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null)
                            progressDialog.dismiss(CopyHomeworkActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network or conversion failure shows a toast; the screen stays open so
                        // the user can try again.
                        Toast.makeText(CopyHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(CopyHomeworkActivity.this);
                    }
                });
    }
}
