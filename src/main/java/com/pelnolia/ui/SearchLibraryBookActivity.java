/*
 * Shows a searchable, paged list of library books and lets the user delete a book, open its
 * history, issue it or return it. loadBooks posts the search text with ChunkStart and a chunk size
 * of 20, then appends the parsed BookItem rows to the adapter. chunkStart and hasMoreData are the
 * state shared by the scroll listener, the search action and the issue and return callbacks.
 * Setting chunkStart to -1 before calling loadBooks starts a fresh list, while a scroll-triggered
 * call keeps chunkStart to fetch the next chunk. deleteBook sends the book id and removes the row
 * once its result snackbar closes.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;
import com.pelnolia.adapter.SearchLibraryDataAdapter;
import com.pelnolia.dialog.ReturnBookDialog;

import com.pelnolia.model.BookItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.EndlessScrollListener;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.ui.BaseActivity;
import com.pelnolia.utils.NetworkUtils;
import com.pelnolia.api.ApiClient;
import com.pelnolia.adapter.BooleanTypeAdapter;

public class SearchLibraryBookActivity extends BaseActivity {

    /**
     * Made visible only when a Success reply has a null BookData, and hidden when BookData is
     * present; deleteBook also uses it as the anchor view for its snackbar.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.recyclerLibraryData)
    RecyclerView mRecyclerLibraryData;

    /**
     * Created in setupRecyclerView, so loadBooks cannot run before that method has built it.
     */
    private SearchLibraryDataAdapter adapter;
    /**
     * True after a full chunk of 20 or after any failed or rejected request, so a later scroll can
     * fetch again. False while a scroll-triggered fetch is running or after a chunk shorter than
     * 20.
     */
    private boolean hasMoreData;
    /**
     * Created in onCreate before setupRecyclerView, because the first loadBooks call shows it.
     */
    private LoadingDialog progressDialog;

    private int pendingIndex = -1;
    /**
     * -1 means start over: loadBooks clears the list and sends -1. Otherwise it holds the id of
     * the last loaded book, which is sent as ChunkStart for the next chunk.
     */
    private int chunkStart = -1;

    /**
     * Wires the row actions and scroll paging to the list, then runs the first load with
     * chunkStart still at -1.
     */
    private void setupRecyclerView() {
        mRecyclerLibraryData.setHasFixedSize(true);
        adapter = new SearchLibraryDataAdapter(new SearchLibraryDataAdapter.OnBookActionListener() {
            @Override
            public void onItemAction(View v, BookItem book) {

                // The id of the clicked child view inside the row picks the action; ids other than
                // these three do nothing.
                switch (v.getId()) {
                    case R.id.imgDelete:
                        new AlertDialog.Builder(SearchLibraryBookActivity.this).setTitle("Delete book")
                                .setMessage("Are you sure you want to delete this book?").setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The position is read from the book when the click
                                        // happens and is used later, when the delete snackbar
                                        // closes.
                                        deleteBook(book.getId(), book.getPosition());
                                    }
                                }).show();
                        break;
                    case R.id.txtHistory:
                        startActivity(new Intent(SearchLibraryBookActivity.this, BookHistoryActivity.class)
                                .putExtra("PelnoLia.intent.extra.ID", book.getId())
                                .putExtra("extra_activity_from", "Book History"));
                        break;
                    case R.id.txtIssue:
                        // v itself has the id txtIssue, so findViewById returns v; its label text
                        // decides between issuing and returning.
                        final TextView txtIssue = v.findViewById(R.id.txtIssue);
                        final FragmentManager fm = getSupportFragmentManager();
                        if (txtIssue.getText().toString().equalsIgnoreCase("Issue")) {
                            // Request code 202 is matched in onActivityResult, which reloads the
                            // list on RESULT_OK.
                            startActivityForResult(new Intent(SearchLibraryBookActivity.this, IssueBookActivity.class)
                                            .putExtra("PelnoLia.intent.extra.ID", book.getId())
                                            .putExtra("PelnoLia.intent.extra.SUBID", book.getSubId())
                                            .putExtra("PelnoLia.intent.extra.name", book.getName())
                                    , 202);
                        } else {
                            new ReturnBookDialog(SearchLibraryBookActivity.this, book, new ReturnBookDialog.ReturnListener() {
                                @Override
                                public void onReturnResult(int result) {
                                    if (result == RESULT_OK) {
                                        // After a return, the list restarts from the first chunk
                                        // with the search text cleared; setText alone does not
                                        // trigger a search, so loadBooks is called explicitly.
                                        chunkStart = -1;
                                        edtSearch.setText("");
                                        loadBooks();
                                    }
                                }
                            }).show(fm, "");
                        }
                        break;
                }
            }
        });
        // The scroll listener and the RecyclerView share this one layout manager, so the listener
        // reads scroll positions from the same instance that lays out the rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerLibraryData.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount) {

                // Clearing the flag before the request starts makes sure that further scroll
                // events during the fetch cannot send a second request for the same chunk. A full
                // chunk or a failed request in loadBooks sets it to true again.
                if (hasMoreData) {
                    hasMoreData = false;
                    loadBooks();
                }
            }
        });
        mRecyclerLibraryData.setLayoutManager(mLayoutManager);
        mRecyclerLibraryData.setAdapter(adapter);
        loadBooks();
    }

    /**
     * Does nothing but show a toast when there is no network. Otherwise it sends DbCon and Id. A
     * Success status shows the server Message in a snackbar and removes the row when it closes,
     * and any other status shows Message as a toast.
     */
    public void deleteBook(final int id, final int position) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("DbCon", PrefsHelper.getDbCon(this));
        requestBody.addProperty("Id", id);

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().deleteBook(AppUtils.getAuthToken(this), requestBody);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    // A 2xx reply with no body shows the HTTP status message instead of a server
                    // Message.
                    if (response.body() == null) {
                        Toast.makeText(SearchLibraryBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(SearchLibraryBookActivity.this);
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null)
                            progressDialog.dismiss(SearchLibraryBookActivity.this);
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        Snackbar.make(mLayoutNorecord, response.body().get("Message").getAsString(), Snackbar.LENGTH_SHORT)
                                .addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        // The row stays visible until the snackbar closes. For
                                        // example, deleting the book at position 3 removes
                                        // position 3 only after the message times out or is swiped
                                        // away.
                                        adapter.removeBook(position);
                                    }
                                }).show();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(SearchLibraryBookActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply shows the HTTP status message.
                    Toast.makeText(SearchLibraryBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs on every path that does not return early, including paths that already
                // dismissed the dialog, so dismiss has to tolerate being called twice.
                if (progressDialog != null)
                    progressDialog.dismiss(SearchLibraryBookActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when the call fails or the reply cannot be parsed into a JsonObject.
                Toast.makeText(SearchLibraryBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(SearchLibraryBookActivity.this);
            }
        });
    }

    /**
     * Either starts a fresh list (chunkStart -1) or appends the next chunk after the last loaded
     * book id, using the current search text as the filter.
     */
    protected void loadBooks() {

        // A first chunk must not be appended to rows from an earlier search, so the adapter and
        // its child views are cleared before the request.
        if (chunkStart == -1) {
            adapter.clearBooks();
            mRecyclerLibraryData.removeAllViews();
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Re-arms paging so that a scroll made after the network returns can try again.
            hasMoreData = true;
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {
            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("DbCon", PrefsHelper.getDbCon(this));
            requestBody.addProperty("ChunkStart", chunkStart);
            // The hasMoreData check below compares against the same value, 20.
            requestBody.addProperty("ChunkSize", 20);
            requestBody.addProperty("SearchName", edtSearch.getText().toString());

            Call<JsonObject> call = ApiClient.getInstance(this).getApiService().searchBooks(AppUtils.getAuthToken(this), requestBody);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null)
                                progressDialog.dismiss(SearchLibraryBookActivity.this);
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A null BookData shows the no-record layout and leaves the current
                            // rows, chunkStart and hasMoreData unchanged.
                            if (!response.body().get("BookData").isJsonNull()) {
                                JsonArray bookData = response.body().getAsJsonArray("BookData");
                                // Boolean fields in BookItem are read through BooleanTypeAdapter,
                                // and HTML escaping is turned off.
                                Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                ArrayList<BookItem> books = new ArrayList<>();
                                if (bookData.size() > 0) {
                                    for (int i = 0; i < bookData.size(); i++) {
                                        BookItem book = gson.fromJson(bookData.get(i).getAsJsonObject(), BookItem.class);
                                        books.add(book);

                                        // The next chunk starts after the last loaded book
                                        chunkStart = book.getId();
                                    }
                                    // For example, a reply with 20 books sets hasMoreData to true
                                    // so the next scroll fetches more, while 7 books set it to
                                    // false and paging stops.
                                    hasMoreData = bookData.size() >= 20;
                                    adapter.addBooks(books);
                                } else
                                    hasMoreData = false;

                                mLayoutNorecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNorecord.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any status other than OK or Success shows the server Message and
                            // re-arms paging.
                            hasMoreData = true;
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hasMoreData = true;
                        Toast.makeText(SearchLibraryBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if (progressDialog != null)
                        progressDialog.dismiss(SearchLibraryBookActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    if (progressDialog != null)
                        progressDialog.dismiss(SearchLibraryBookActivity.this);
                    hasMoreData = true;
                    Toast.makeText(SearchLibraryBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueueing the request land here, because
            // the callbacks run later, outside this try block.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 is the request code used to start IssueBookActivity; a successful issue reloads the
        // list from the start with an empty search.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            chunkStart = -1;
            edtSearch.setText("");
            loadBooks();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_library;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Views must be bound before anything below touches edtSearch or the RecyclerView.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Search Books");
        }
        edtSearch.setVisibility(View.VISIBLE);
        // Has to exist before setupRecyclerView, because that method's first loadBooks call shows
        // it.
        progressDialog = new LoadingDialog(this, "Please wait...");
        setupRecyclerView();
        AppUtils.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action restarts the list; typing alone sends no
                // request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    chunkStart = -1;
                    loadBooks();
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });
    }

}
