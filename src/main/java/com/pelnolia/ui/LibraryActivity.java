/*
 * Shows a list of library books for a student or a teacher. onCreate binds views, sets up the
 * toolbar and the loading dialog, and reads an optional student or teacher id and name from the
 * launching intent. setupRecyclerView then attaches the adapter and picks one of two loaders. Each
 * loader checks the network, shows the dialog, and posts a JSON body with DbCon and an id plus an
 * auth header. The asynchronous reply fills the adapter or shows the no-record layout, and the
 * dialog is dismissed on every path. A search icon opens SearchLibraryBookActivity.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import com.pelnolia.R;
import com.pelnolia.adapter.LibraryDataAdapter;

import com.pelnolia.model.LibraryBook;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.ui.BaseActivity;
import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.api.ApiClient;
import com.pelnolia.adapter.BooleanTypeAdapter;

public class LibraryActivity extends BaseActivity {

    /**
     * Made visible when the reply carries no usable book list, and hidden once books are added.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    @BindView(R.id.recyclerLibraryData)
    RecyclerView mRecyclerLibraryData;
    private LoadingDialog progressDialog;
    private LibraryDataAdapter adapter;
    /**
     * -1 marks an id the intent did not supply; the studentId check in setupRecyclerView depends
     * on this sentinel.
     */
    private int studentId = -1, teacherId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_library;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before setupRecyclerView, which uses the bound RecyclerView and
        // the no-record layout.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Library");
        }
        // The dialog is created before setupRecyclerView runs, because the loader started there
        // calls show on it straight away.
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (null != getIntent().getExtras()) {
            // containsKey is checked first because getInt returns 0 for an absent key, which would
            // overwrite the -1 sentinel.
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.STUDENT_ID"))
                studentId = getIntent().getExtras().getInt("PelnoLia.intent.extra.STUDENT_ID");
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_ID"))
                teacherId = getIntent().getExtras().getInt("PelnoLia.intent.extra.TEACHER_ID");
            getSupportActionBar().setTitle("Library - " + getIntent().getExtras().getString("PelnoLia.intent.extra.name"));
        }
        // Loading starts here, so it runs on every onCreate, including recreation after a
        // configuration change.
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is the value onOptionsItemSelected matches. The empty title leaves only the
        // search icon, which is always shown in the bar.
        menu.add(Menu.NONE, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_search))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                // After search is launched, control still falls through to super, as it does for
                // every item.
                startActivity(new Intent(LibraryActivity.this, SearchLibraryBookActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupRecyclerView() {
        // Tells RecyclerView that content changes do not alter its own size, so it can skip
        // re-measuring itself.
        mRecyclerLibraryData.setHasFixedSize(true);
        adapter = new LibraryDataAdapter(new LibraryDataAdapter.BookClickListener() {
            @Override
            public void onBookClick(View v, LibraryBook book) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LibraryActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerLibraryData.setLayoutManager(linearLayoutManager);
        // The adapter is attached before either loader runs, so addBooks in the callback always
        // has a list to fill. For example, a type 2 user with no extras goes to
        // loadBooksForStudent, while a type 3 user with no extras goes to loadBooksForTeacher.
        mRecyclerLibraryData.setAdapter(adapter);
        // Without a passed-in student, users other than type 2 get the teacher's book list
        if (studentId == -1 && PrefsHelper.getUserType(LibraryActivity.this) != 2)
            loadBooksForTeacher();
        else
            loadBooksForStudent();
    }

    protected void loadBooksForStudent() {
        // Without a network the method returns before showing the dialog, and the list stays
        // empty.
        if (!NetworkUtils.isNetworkAvailable(LibraryActivity.this)) {
            Toast.makeText(LibraryActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every exit from the callback dismisses this dialog; the null checks there guard against
        // it being absent.
        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(LibraryActivity.this));
            // A logged-in student uses the stored id, others the one passed in
            if (PrefsHelper.getUserType(LibraryActivity.this) == 2)
                jsonObject.addProperty("StudentId", PrefsHelper.getStudentId(LibraryActivity.this));
            else
                jsonObject.addProperty("StudentId", studentId);
            // enqueue sends the request in the background and later delivers onResponse or
            // onFailure on the main thread, so nothing after this line waits for the books.
            ApiClient.getInstance(LibraryActivity.this).getApiService().getStudentLibraryBooks(AppUtils.getAuthToken(LibraryActivity.this), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The checks run in order: isSuccessful on response, then a non-null body(),
                    // then a Status value equal to Success ignoring case. If either of the first
                    // two fails, message() is toasted; if the third fails, the Message value is toasted.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // When the check on BookData passes and the array has, say, three
                                // elements, three LibraryBook objects are parsed and handed to
                                // addBooks in one call. An array of zero elements, or a failed
                                // check, shows the no-record layout instead.
                                if (!response.body().get("BookData").isJsonNull()) {
                                    JsonArray jsonArray = response.body().get("BookData").getAsJsonArray();
                                    if (jsonArray.size() > 0) {
                                        // BooleanTypeAdapter is registered for boolean so that
                                        // LibraryBook's boolean fields are read through it.
                                        Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        ArrayList<LibraryBook> libraryResponseList = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            libraryResponseList.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), LibraryBook.class));
                                        }
                                        adapter.addBooks(libraryResponseList);
                                        mLayoutNorecord.setVisibility(View.GONE);
                                    } else
                                        mLayoutNorecord.setVisibility(View.VISIBLE);
                                } else
                                    mLayoutNorecord.setVisibility(View.VISIBLE);
                                if (progressDialog != null) progressDialog.dismiss(LibraryActivity.this);
                            } else {
                                if (progressDialog != null) progressDialog.dismiss(LibraryActivity.this);
                                Toast.makeText(LibraryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) progressDialog.dismiss(LibraryActivity.this);
                            Toast.makeText(LibraryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) progressDialog.dismiss(LibraryActivity.this);
                        Toast.makeText(LibraryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport errors end here with a generic not-responding message, and the
                    // list keeps whatever it held before.
                    if (progressDialog != null) progressDialog.dismiss(LibraryActivity.this);
                    Toast.makeText(LibraryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // The catch covers only building and enqueueing the request. The callbacks run later
            // and are outside this try.
            e.printStackTrace();
        }
    }

    /**
     * Mirrors loadBooksForStudent except for the endpoint and the request body; the reply is
     * handled the same way.
     */
    protected void loadBooksForTeacher() {
        if (!NetworkUtils.isNetworkAvailable(LibraryActivity.this)) {
            Toast.makeText(LibraryActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(LibraryActivity.this));
            // A logged-in teacher uses the stored id, others the one passed in
            if (PrefsHelper.getUserType(LibraryActivity.this) == 3)
                jsonObject.addProperty("TeacherId", PrefsHelper.getTeacherId(LibraryActivity.this));
            else
                jsonObject.addProperty("TeacherId", teacherId);
            // Name is always sent as an empty string in teacher requests.
            jsonObject.addProperty("Name", "");
            // getTeacherLibraryBooks takes the same auth header, and its reply is read through the
            // same Status, BookData and Message entries as the student call.
            ApiClient.getInstance(LibraryActivity.this).getApiService().getTeacherLibraryBooks(AppUtils.getAuthToken(LibraryActivity.this), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (!response.body().get("BookData").isJsonNull()) {
                                    JsonArray jsonArray = response.body().get("BookData").getAsJsonArray();
                                    if (jsonArray.size() > 0) {
                                        Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        ArrayList<LibraryBook> libraryResponseList = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            libraryResponseList.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), LibraryBook.class));
                                        }
                                        adapter.addBooks(libraryResponseList);
                                        mLayoutNorecord.setVisibility(View.GONE);
                                    } else
                                        mLayoutNorecord.setVisibility(View.VISIBLE);
                                } else
                                    mLayoutNorecord.setVisibility(View.VISIBLE);
                                if (progressDialog != null) progressDialog.dismiss(LibraryActivity.this);
                            } else {
                                if (progressDialog != null) progressDialog.dismiss(LibraryActivity.this);
                                Toast.makeText(LibraryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) progressDialog.dismiss(LibraryActivity.this);
                            Toast.makeText(LibraryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) progressDialog.dismiss(LibraryActivity.this);
                        Toast.makeText(LibraryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss(LibraryActivity.this);
                    Toast.makeText(LibraryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
