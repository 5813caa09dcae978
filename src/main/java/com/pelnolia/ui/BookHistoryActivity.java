/*
 * Shows a list of book records fetched from a remote service, in one of two modes chosen by the
 * "extra_activity_from" intent extra, which also becomes the screen title. In "Student Library
 * Card" mode it loads classes into a spinner and searches issued books either by class or by a
 * typed admission number. Each row's return control opens ReturnBookDialog, and a result of -1
 * repeats the search. In any other mode it loads the history for the record id from the
 * "PelnoLia.intent.extra.ID" extra once, and row clicks do nothing. All three requests share one
 * LoadingDialog, shown before the call and dismissed in the callbacks, and all results go into one
 * BookHistoryAdapter.
 */
package com.pelnolia.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnolia.R;
import com.pelnolia.adapter.BookHistoryAdapter;
import com.pelnolia.dialog.ReturnBookDialog;

import com.pelnolia.model.BookItem;
import com.pelnolia.model.BookHistory;
import com.pelnolia.model.ClassItem;

import com.pelnolia.utils.PrefsHelper;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;

import java.util.ArrayList;

import com.pelnolia.ui.BaseActivity;
import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.api.ApiClient;
import com.pelnolia.adapter.BooleanTypeAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookHistoryActivity extends BaseActivity {

    @BindView(R.id.recyclerBookHistory)
    RecyclerView mRecyclerBookHistory;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    @BindView(R.id.layoutClassNameAdmsnCode)
    LinearLayout layoutClassNameAdmsnCode;
    @BindView(R.id.edtSearch)
    EditText mEdtSearch;
    @BindView(R.id.spnClassName)
    Spinner mSpnClassName;
    private LoadingDialog loadingDialog;
    /**
     * -1 means "none": recordId is sent as Id by loadHistory, and classId is sent as ClassId by
     * searchBooks, where -1 matches the spinner's placeholder row.
     */
    private int recordId = -1, classId = -1;
    /**
     * Stays empty unless the intent carries the extra; it is compared case-insensitively with
     * "Student Library Card" to pick the mode.
     */
    private String sourceActivity = "";
    /**
     * Created once in setupRecyclerView and reused by every request, so searchBooks must clear it
     * before each new search.
     */
    BookHistoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before anything below touches the @BindView fields.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this,R.drawable.ic_up));
            getSupportActionBar().setTitle("Book History");
        }

        loadingDialog = new LoadingDialog(this, "Please wait...");

        // Whenever extras exist the title is replaced by sourceActivity, so an intent carrying
        // only the ID extra ends up with an empty title.
        if(getIntent().getExtras()!=null){
            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.ID")) {
                // If the key is absent recordId stays -1, and loadHistory then sends Id -1.
                recordId = getIntent().getExtras().getInt("PelnoLia.intent.extra.ID");
            }

            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                sourceActivity = getIntent().getExtras().getString("extra_activity_from");
            }
            getSupportActionBar().setTitle(sourceActivity);
        }

        // The spinner has no items until loadClasses' response sets its adapter, and adapter is
        // assigned by setupRecyclerView later in onCreate.
        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Please select" placeholder with class id -1, so picking it
                // clears the list instead of searching, unless an admission number is typed.
                ClassItem classItem = (ClassItem)adapterView.getSelectedItem();
                classId = classItem.getId();

                if(classId != -1) {
                    // Clearing the search box makes searchBooks send an empty Admno, so picking
                    // class 7 sends Admno "" with ClassId 7.
                    mEdtSearch.setText("");
                    searchBooks();
                }else if(mEdtSearch.getText().length() == 0) {
                    // Clears both the adapter data and any row views still attached to the
                    // RecyclerView.
                    adapter.clearItems();
                    mRecyclerBookHistory.removeAllViews();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions lets the system handle them as usual.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Searching by admission number drops the class filter; setSelection(0) may
                    // fire onItemSelected with the placeholder, which leaves the list and the
                    // search box alone while the search box holds text.
                    classId = -1;
                    mSpnClassName.setSelection(0);
                    // Typing "1203" and pressing search sends Admno "1203" with ClassId -1.
                    searchBooks();
                    return true;
                }
                return false;
            }
        });

        // Runs after the extras are read, because setupRecyclerView chooses the mode from
        // sourceActivity.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRecyclerBookHistory.setHasFixedSize(true);

        // Only library-card mode builds the adapter with true and a listener that handles return
        // clicks.
        if(sourceActivity.equalsIgnoreCase("Student Library Card")){
            adapter = new BookHistoryAdapter(true, new BookHistoryAdapter.OnBookHistoryClickListener() {
                @Override
                public void onItemClick(View view, final BookHistory bookHistory) {
                    // Only a click on the row's return control acts; other clicks in the row are
                    // ignored.
                    if(view.getId() == R.id.txtReturn) {
                        //open return dialog
                        BookItem bookItem = new BookItem();
                        bookItem.setAccessionNo(bookHistory.getAccessionNo());
                        bookItem.setBookId(bookHistory.getBookId());
                        bookItem.setStudentId(bookHistory.getStudentId());
                        bookItem.setIssueId(bookHistory.getIssueId());

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        ReturnBookDialog dialog = new ReturnBookDialog(BookHistoryActivity.this, bookItem, new ReturnBookDialog.ReturnListener() {
                            @Override
                            public void onReturnResult(int action) {
                                // Only -1 triggers a refresh, which re-runs searchBooks with the
                                // current class and search text.
                                if(action == -1) {
                                    //refresh history list
                                    searchBooks();
                                }
                            }
                        });
                        dialog.show(fragmentManager,"");
                    }
                }
            });
        } else {
            adapter = new BookHistoryAdapter(new BookHistoryAdapter.OnBookHistoryClickListener() {
                @Override
                public void onItemClick(View view, BookHistory BookItem) {

                }
            });
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerBookHistory.setLayoutManager(layoutManager);
        mRecyclerBookHistory.setAdapter(adapter);

        // Library-card mode shows the class and admission-number panel and waits for the user to
        // pick a filter; the other mode hides the panel and loads straight away.
        if(sourceActivity.equalsIgnoreCase("Student Library Card")){
            loadClasses();
            layoutClassNameAdmsnCode.setVisibility(View.VISIBLE);
        }else {
            loadHistory();
            layoutClassNameAdmsnCode.setVisibility(View.GONE);
        }
    }

    /**
     * Posts DbCon and recordId to getBookHistory. When offline it returns before the dialog is
     * shown, so nothing needs dismissing. Unlike searchBooks, it does not clear the adapter first.
     */
    protected void loadHistory() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(BookHistoryActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        try {
            JsonObject jInput = new JsonObject();
            jInput.addProperty("DbCon", PrefsHelper.getDbCon(BookHistoryActivity.this));
            jInput.addProperty("Id",recordId);

            ApiClient.getInstance(BookHistoryActivity.this).getApiService().getBookHistory(AppUtils.getAuthToken(BookHistoryActivity.this), jInput).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null)
                        loadingDialog.dismiss(BookHistoryActivity.this);
                    Toast.makeText(BookHistoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // isSuccessful() covers HTTP 2xx; an error status or an empty body goes to the
                    // toast of response.message() below.
                    if (response.isSuccessful() && response.body() != null) {
                        // A Status of "OK" dismisses the dialog and returns early, skipping the
                        // shared dismiss at the end and leaving the list and the no-record panel
                        // as they were.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loadingDialog != null)
                                loadingDialog.dismiss(BookHistoryActivity.this);
                            return;
                        }

                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON null BookData shows the no-record panel; a present array,
                            // even an empty one, hides it here.
                            if (!response.body().get("BookData").isJsonNull()) {
                                JsonArray feedArray = response.body().getAsJsonArray("BookData");
                                // BooleanTypeAdapter handles primitive boolean fields when each
                                // element is mapped to BookHistory.
                                Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(
                                        boolean.class, new BooleanTypeAdapter()).create();

                                ArrayList<BookHistory> bookList = new ArrayList<>();
                                //fetch response and add into adapter list
                                if (feedArray.size() > 0) {
                                    for (int i = 0; i < feedArray.size(); i++) {
                                        BookHistory BookItem = gson.fromJson(feedArray.get(i).getAsJsonObject(), BookHistory.class);
                                        bookList.add(BookItem);
                                    }
                                    adapter.addItems(bookList);
                                }
                                mLayoutNorecord.setVisibility(View.GONE);
                            }else{
                                mLayoutNorecord.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any Status other than "OK" or "Success" shows the server's Message
                            // text.
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // This dismiss covers every path that did not return early above.
                    if (loadingDialog != null)
                        loadingDialog.dismiss(BookHistoryActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the current results before the network check, so the list is emptied even when
     * offline. It then posts the search text as Admno and classId as ClassId to getIssuedBooks.
     */
    protected void searchBooks() {
        adapter.clearItems();
        mRecyclerBookHistory.removeAllViews();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(BookHistoryActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        try {
            JsonObject jInput = new JsonObject();
            jInput.addProperty("DbCon", PrefsHelper.getDbCon(BookHistoryActivity.this));
            jInput.addProperty("Admno", mEdtSearch.getText().toString());
            jInput.addProperty("ClassId",classId);

            ApiClient.getInstance(BookHistoryActivity.this).getApiService().getIssuedBooks(AppUtils.getAuthToken(BookHistoryActivity.this), jInput).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null)
                        loadingDialog.dismiss(BookHistoryActivity.this);
                    Toast.makeText(BookHistoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loadingDialog != null)
                                loadingDialog.dismiss(BookHistoryActivity.this);
                            return;
                        }

                        // Handles responses the same way as loadHistory, except for how the
                        // no-record panel is set.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("BookData").isJsonNull()) {
                                JsonArray feedArray = response.body().getAsJsonArray("BookData");
                                Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(
                                        boolean.class, new BooleanTypeAdapter()).create();

                                ArrayList<BookHistory> bookList = new ArrayList<>();
                                //fetch response and add into adapter list
                                if (feedArray.size() > 0) {
                                    for (int i = 0; i < feedArray.size(); i++) {
                                        BookHistory BookItem = gson.fromJson(feedArray.get(i).getAsJsonObject(), BookHistory.class);
                                        bookList.add(BookItem);
                                    }
                                    adapter.addItems(bookList);
                                }
                                // Here an empty array also counts as no records: a size of 0 shows
                                // the panel, while a size of 3 hides it.
                                mLayoutNorecord.setVisibility(feedArray.size() > 0 ? View.GONE : View.VISIBLE);
                            }else{
                                mLayoutNorecord.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if (loadingDialog != null)
                        loadingDialog.dismiss(BookHistoryActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches classes with Id and CategoryId both -1. The dialog is dismissed in each branch
     * separately, since there is no shared tail as in the other two requests.
     */
    protected void loadClasses(){
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(BookHistoryActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try{
            JsonObject jInput = new JsonObject();
            jInput.addProperty("DbCon", PrefsHelper.getDbCon(BookHistoryActivity.this));
            jInput.addProperty("Id",-1);
            jInput.addProperty("CategoryId",-1);

            loadingDialog.show();
            ApiClient.getInstance(BookHistoryActivity.this).getApiService().getLibraryClasses(AppUtils.getAuthToken(BookHistoryActivity.this), jInput).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null)
                        loadingDialog.dismiss(BookHistoryActivity.this);
                    Toast.makeText(BookHistoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if(response.isSuccessful()){
                        if(response.body() != null){
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                //show list of classes in spinner
                                JsonArray feedArray = response.body().getAsJsonArray("Classes");

                                ArrayList<ClassItem> items = new ArrayList<>();
                                // The placeholder sits at index 0 with id -1, which onItemSelected
                                // and getItemView both rely on.
                                items.add(new ClassItem("Please select", -1));
                                // The spinner adapter is set only when at least one class comes
                                // back, so an empty Classes array leaves the spinner without any
                                // rows, placeholder included.
                                if(feedArray.size() > 0){
                                    Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(
                                            boolean.class, new BooleanTypeAdapter()).create();
                                    for(int i=0; i<feedArray.size(); i++){
                                        items.add(gson.fromJson(feedArray.get(i).getAsJsonObject(), ClassItem.class));
                                    }

                                    mSpnClassName.setAdapter(new ClassSpinnerAdapter(BookHistoryActivity.this,
                                            android.R.layout.simple_spinner_dropdown_item, items));
                                }

                                if (loadingDialog != null)
                                    loadingDialog.dismiss(BookHistoryActivity.this);

                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss(BookHistoryActivity.this);
                                Toast.makeText(BookHistoryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismiss(BookHistoryActivity.this);
                            Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null)
                            loadingDialog.dismiss(BookHistoryActivity.this);
                        Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * An inner class so it can use the activity's getLayoutInflater(). It keeps its own reference
     * to the list to read the label, name and section of each row.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassItem> {
        ArrayList<ClassItem> items;
        public ClassSpinnerAdapter(Context context, int resource, ArrayList<ClassItem> items) {
            super(context, resource, items);
            this.items = items;
        }

        /**
         * The drop-down rows share getItemView, so they are inflated from simple_spinner_item, and
         * the resource passed to the constructor only reaches the superclass.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        // first row is the placeholder, the others show "name-section"
        public View getItemView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // convertView is not reused: each call inflates a fresh row.
            View layout = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView label1 = layout.findViewById(android.R.id.text1);
            // E.g. a class with name "5" and section "A" shows "5-A", while row 0 shows its class
            // label "Please select".
            label1.setText(position == 0 ? items.get(position).getLabel(): items.get(position).getName()+"-"+items.get(position).getSection());
            return layout;
        }
    }
}
