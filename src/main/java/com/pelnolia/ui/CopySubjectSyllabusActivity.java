/*
 * Lets a user pick sections from a list fetched from the server and then copies either a subject
 * syllabus or a homework item to them. onCreate reads the intent extras into classId, subjectId
 * and workId, creates the loading dialog and calls initRecyclerView, which sets up the adapter and
 * then calls loadSections to fill it. Taps in the adapter add items to and remove them from
 * selectedSections, the list both copy requests read. The Save button sends copySyllabus while
 * workId is still -1 and copyHomework otherwise, and a successful copy shows a Snackbar and closes
 * the screen once it is dismissed.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;
import com.pelnolia.adapter.SectionsAdapter;

import com.pelnolia.model.ClassItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.api.ApiClient;

import com.pelnolia.adapter.BooleanTypeAdapter;

import java.util.ArrayList;

import com.pelnolia.ui.BaseActivity;

public class CopySubjectSyllabusActivity extends BaseActivity {

    /**
     * These views are filled in by ButterKnife.bind in onCreate, so none of them may be used
     * before that call.
     */
    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;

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

    private SectionsAdapter sectionsAdapter;
    /**
     * -1 marks a value not supplied by the intent; workId left at -1 is what selects the syllabus
     * copy over the homework copy.
     */
    private int teacherId = -1, classId = -1, subjectId = -1, workId = -1;
    private LoadingDialog loadingDialog;


    /**
     * Sections the user has ticked, in the order they were ticked; both copy requests send their
     * ids in this order.
     */
    private ArrayList<ClassItem> selectedSections = new ArrayList<>();


    /**
     * Must run after loadingDialog and the id fields are set, because it ends by calling
     * loadSections, which uses both.
     */
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Initializing our sections recyclerview
        sectionsAdapter = new SectionsAdapter(new SectionsAdapter.OnSectionActionListener() {
            @Override
            public void onItemClick(View view, ClassItem obj, int pos) {
                // Toggles the tapped item: a checked item is removed from the selection and
                // unchecked, an unchecked one is added and checked; for example, tapping an
                // unchecked section with id 7 adds it and sets its flag to true.
                boolean isChecked = false;
                if (obj.isChecked()) {
                    if (selectedSections.contains(obj))
                        selectedSections.remove(obj);
                } else {
                    selectedSections.add(obj);
                    isChecked = true;
                }

                obj.setChecked(isChecked);

                // Redraws every row so the checkbox reflects the flag just changed on the item.
                sectionsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckChanged(View v, ClassItem obj) {
                // Reads the item's flag as it stands when called: checked appends it, unchecked
                // removes its first equal entry from the list.
                if (obj.isChecked())
                    selectedSections.add(obj);
                else
                    selectedSections.remove(obj);
            }
        });

        // Configuring our recyclerview

        // Using Linear Layout Manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The layout manager must be set before the adapter so the list can lay out rows as soon
        // as items arrive.
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Plugging in the adapter
        mRecyclerView.setAdapter(sectionsAdapter);

        // Called last so that sectionsAdapter already exists when the server reply is handled.
        loadSections();
    }

    public void copySyllabus() {
        // Without a network, the method returns before the dialog is shown, so no dialog is left
        // open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        // Sending request to the server...

        JsonObject params = new JsonObject();

        // Request body: DbCon, the source ClassId and SubjectId, and CopyToClassIds built below.
        params.addProperty("DbCon", PrefsHelper.getDbCon(this));
        params.addProperty("ClassId", classId);
        params.addProperty("SubjectId", subjectId);

        JsonArray jsonArray = new JsonArray();

        // Each selected section becomes one {"ClassId": id} object; with sections 4 and 7 selected
        // the array is [{"ClassId":4},{"ClassId":7}]. An empty selection gives an empty array.
        if (selectedSections.size() > 0) {
            for (int i = 0; i < selectedSections.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("ClassId", selectedSections.get(i).getId());
                jsonArray.add(jsonObject);
            }
        }

        params.add("CopyToClassIds", jsonArray);

        // The call runs asynchronously; the callbacks below run later, on the main thread as
        // Retrofit does by default on Android, so they can touch views.
        ApiClient.getInstance(this).getApiService().copySyllabus(AppUtils.getAuthToken(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A failed HTTP status and a successful one with no body both show the response's
                // status message.
                if (response.isSuccessful()) {

                    if (response.body() != null) {

                        JsonObject obj = response.body();
                        // A missing Status field would throw here; any status other than Success
                        // shows the server's message and closes the dialog.
                        if (obj.get("Status").getAsString().equalsIgnoreCase("Success")) {

                            // The activity is closed from the Snackbar's dismiss callback, so the
                            // success message is seen before the screen goes away.
                            Snackbar.make(mRecyclerView, "Syllabus copied successfully.",
                                    Snackbar.LENGTH_SHORT)
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);

                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            Toast.makeText(CopySubjectSyllabusActivity.this, obj.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }

                        if (loadingDialog != null)
                            loadingDialog.dismiss(CopySubjectSyllabusActivity.this);
                    } else {
                        Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // This dismiss is reached for every outcome of onResponse, including the branches
                // that only show a Toast.
                if (loadingDialog != null)
                    loadingDialog.dismiss(CopySubjectSyllabusActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and unreadable replies land here and show a generic message
                // instead of the server's.
                Toast.makeText(CopySubjectSyllabusActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismiss(CopySubjectSyllabusActivity.this);
            }
        });
    }

    /**
     * Same flow as copySyllabus but sends the work item to copy instead of class and subject.
     */
    public void copyHomework() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        // Sending request to the server...

        JsonObject params = new JsonObject();

        params.addProperty("DbCon", PrefsHelper.getDbCon(this));
        params.addProperty("WorkId", workId);
        // TeacherId comes from stored preferences, not from the TEACHER_ID intent extra.
        params.addProperty("TeacherId", PrefsHelper.getTeacherId(this));

        JsonArray jsonArray = new JsonArray();

        if (selectedSections.size() > 0) {
            for (int i = 0; i < selectedSections.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("ClassId", selectedSections.get(i).getId());
                jsonArray.add(jsonObject);
            }
        }

        // The target sections go under the key Classes here, with the same {"ClassId": id} items
        // as the syllabus request.
        params.add("Classes", jsonArray);

        ApiClient.getInstance(this).getApiService().copyHomework(AppUtils.getAuthToken(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    if (response.body() != null) {

                        JsonObject obj = response.body();
                        // A status other than Success shows no message here; only the dialog is
                        // closed.
                        if (obj.get("Status").getAsString().equalsIgnoreCase("Success")) {

                            Snackbar.make(mRecyclerView, "Homework copied successfully.",
                                    Snackbar.LENGTH_SHORT)
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);

                                            finish();
                                        }
                                    })
                                    .show();
                        }

                        if (loadingDialog != null)
                            loadingDialog.dismiss(CopySubjectSyllabusActivity.this);
                    } else {
                        Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null)
                    loadingDialog.dismiss(CopySubjectSyllabusActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(CopySubjectSyllabusActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismiss(CopySubjectSyllabusActivity.this);
            }
        });
    }

    /**
     * Both buttons share this handler; ButterKnife wires it through the generated binding.
     */
    @OnClick({R.id.btnCancel, R.id.btnSave})


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;

            case R.id.btnSave:
                // With nothing selected, no request is sent and only a prompt is shown.
                if (selectedSections.size() == 0)
                    Toast.makeText(this, "Please select atleast one section.", Toast.LENGTH_SHORT).show();
                else {
                    // Without a work id the syllabus is copied, otherwise the homework
                    if (workId == -1)
                        copySyllabus();
                    else
                        copyHomework();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come right after the base onCreate and before any field marked with
        // BindView is read below.
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);

            // getSupportActionBar returns the toolbar just installed by setSupportActionBar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(CopySubjectSyllabusActivity.this, R.drawable.ic_up));
        }

        getSupportActionBar().setTitle(AppUtils.formatTitle("Related sections"));

        mLayout.setVisibility(View.VISIBLE);

        // Created before initRecyclerView because loadSections shows it straight away.
        loadingDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {

            // CALL_FROM only changes the button label: "Notice" or "Work" set their own text,
            // other values keep the layout's text, and a missing extra gives "Copy Syllabus".
            // Which request is sent depends on workId alone.
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CALL_FROM")) {

                if (getIntent().getExtras().getString("PelnoLia.intent.extra.CALL_FROM").equalsIgnoreCase("Notice")) {
                    btnSave.setText("Copy Notice");
                } else if (getIntent().getExtras().getString("PelnoLia.intent.extra.CALL_FROM").equalsIgnoreCase("Work")) {
                    btnSave.setText("Copy Homework");
                }
            } else
                btnSave.setText("Copy Syllabus");

            // workId changes only when the extra is present; otherwise it stays -1 and Save copies
            // the syllabus.
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.WORK_ID"))
                workId = getIntent().getExtras().getInt("PelnoLia.intent.extra.WORK_ID");

            // Bundle.getInt returns 0 for a missing key, so once any extras exist an absent id
            // becomes 0 rather than -1.
            teacherId = getIntent().getExtras().getInt("PelnoLia.intent.extra.TEACHER_ID");
            classId = getIntent().getExtras().getInt("PelnoLia.intent.extra.CLASS_ID");
            subjectId = getIntent().getExtras().getInt("PelnoLia.intent.extra.SUBID");
        }

        initRecyclerView();
    }

    /**
     * Returning true with no items added gives the screen an options menu with nothing in it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply closes the screen.
        if (item.getItemId() == android.R.id.home) {

            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The layout resource this activity hands to its base class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy_subject_syllabus;
    }

    /**
     * Fetches the sections for the current class and subject; a Success reply fills the adapter,
     * while an empty list hides the buttons and shows the empty text instead.
     */
    public void loadSections() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        // Sending request to the server...

        JsonObject params = new JsonObject();

        params.addProperty("DbCon", PrefsHelper.getDbCon(this));
        params.addProperty("TeacherId", PrefsHelper.getTeacherId(this));
        params.addProperty("ClassId", classId);
        params.addProperty("SubjectId", subjectId);


        //Creating an object of our api interface

        ApiClient.getInstance(this).getApiService().getClassSectionSubjects(AppUtils.getAuthToken(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Both a failed HTTP status and a missing body fall through to the Toast with the
                // response's status message.
                if (response.isSuccessful() && response.body() != null) {

                    JsonObject obj = response.body();
                    if (obj.get("Status").getAsString().equalsIgnoreCase("Success")) {

                        ArrayList<ClassItem> items = new ArrayList<>();

                        // A Success reply is expected to carry the ClassSectionSubjects array; a
                        // missing key would throw here.
                        JsonArray jsonArray = response.body().get("ClassSectionSubjects").getAsJsonArray();

                        if (jsonArray.size() > 0) {
                            // Built once per reply with BooleanTypeAdapter registered for
                            // primitive boolean, so boolean fields in each ClassItem are read
                            // through that adapter.
                            Gson customGson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();

                            for (int i = 0; i < jsonArray.size(); i++)
                                items.add(customGson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassItem.class));

                            // The list and the empty text are shown the other way round: items
                            // hide the empty text and show the buttons.
                            mTxtEmpty.setVisibility(View.GONE);
                            layoutButtons.setVisibility(View.VISIBLE);

                            sectionsAdapter.addSections(items);
                            sectionsAdapter.notifyDataSetChanged();
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                            layoutButtons.setVisibility(View.GONE);
                        }

                        if (loadingDialog != null)
                            loadingDialog.dismiss(CopySubjectSyllabusActivity.this);
                    } else {
                        // Prepending "" turns the server's Message into the text shown.
                        Toast.makeText(CopySubjectSyllabusActivity.this, "" + response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null)
                    loadingDialog.dismiss(CopySubjectSyllabusActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(CopySubjectSyllabusActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismiss(CopySubjectSyllabusActivity.this);
            }
        });
    }
}
