/*
 * Lists the inventory items issued by the logged-in teacher, loaded in chunks of 20 as the list
 * scrolls, with a floating button that opens IssueItemToStudentActivity. setupRecyclerView
 * attaches an EndlessScrollListener whose onLoadMore calls loadIssuedItems only while hasMore is
 * true. loadIssuedItems sends the teacher id, the chunk size and chunkStart, then appends the
 * parsed items to the adapter and moves chunkStart to the id of the last item. chunkStart and
 * hasMore are shared by the scroll listener and the callbacks. A successful result from the issue
 * screen resets chunkStart, clears the adapter and loads from the first chunk again.
 */
package com.pelnolia.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnolia.R;
import com.pelnolia.adapter.InventoryItemAdapter;
import com.pelnolia.ui.IssueItemToStudentActivity;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.model.InventoryItem;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.EndlessScrollListener;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.Fragment.BaseFragment;

/**
 * Issued items fragment.
 *
 */
public class InventoryIssuedItemsFragment extends BaseFragment {

    /**
     * Shown here with an add icon; its clicks reach onClick through the OnClick binding.
     */
    @BindView(R.id.fab)
    FloatingActionButton fabFiltre;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Accumulates items across chunks; only onActivityResult clears it.
     */
    private InventoryItemAdapter adapter;
    private Context context;
    private LoadingDialog progressDialog;
    /**
     * -1 requests the first chunk; afterwards it holds the id of the last item received, which the
     * next request sends as its starting point.
     */
    private int chunkStart = -1;
    /**
     * True while more chunks may exist; the scroll listener, the response branches and the failure
     * paths all change it.
     */
    private boolean hasMore = true;


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        super.bindViews(view);
        setupRecyclerView();
        fabFiltre.setVisibility(View.VISIBLE);
        fabFiltre.setImageResource(R.drawable.ic_add_white);

        // newDrawable().mutate() yields a separate copy, so the color filter does not change other
        // uses of the same notice drawable.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("No item issued.");
        // Must exist before loadIssuedItems below, which shows it.
        progressDialog = new LoadingDialog(context, "Please wait...");

        // The first load goes out with chunkStart -1.
        loadIssuedItems();
        return view;
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new InventoryItemAdapter(context, new InventoryItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, InventoryItem item, int position) {

            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The cast works because mLayoutManager is created as a LinearLayoutManager just above;
        // loading is gated by hasMore, not by the page number passed in.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMore) {
                    // Cleared before the request so repeated scroll events cannot start duplicate
                    // loads; a failed request sets it back, so a later scroll tries again.
                    hasMore = false;
                    loadIssuedItems();
                }
            }
        });
    }


    // Load Issued Items List...
    private void loadIssuedItems() {
        // Offline, only the paging flag is set back: there is no toast and no dialog.
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
            jsonObject.addProperty("TeacherId", PrefsHelper.getTeacherId(context));
            // This 20 must match the 20 in the short-chunk check in onResponse.
            jsonObject.addProperty("ChunkSize", 20);
            jsonObject.addProperty("ChunkStart", chunkStart);
            // An empty SeachItemName is sent with every request.
            jsonObject.addProperty("SeachItemName", "");

            ApiClient.getInstance(context).getApiService().getIssuedItemList(AppUtils.getAuthToken(getActivity()), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (context == null)
                                return;
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (!response.body().get("IssuedItemListData").isJsonNull()) {
                                        JsonArray jsonStudentArray = response.body().getAsJsonArray("IssuedItemListData");
                                        // HTML escaping is off and booleans go through
                                        // BooleanTypeAdapter; unlike the health list screens, this
                                        // builder is not set lenient.
                                        Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        // Holds only this chunk's items.
                                        ArrayList<InventoryItem> students = new ArrayList<>();
                                        if (jsonStudentArray.size() > 0) {
                                            // Example: the first request (chunkStart -1) returns
                                            // 12 items, so hasMore becomes false and chunkStart
                                            // becomes the 12th item's id; a first chunk of 20
                                            // keeps hasMore true. chunkStart changes only on the
                                            // last pass, after that pass's check, so every pass
                                            // tests the value the request was sent with.
                                            for (int i = 0; i < jsonStudentArray.size(); i++) {
                                                InventoryItem student = gson.fromJson(jsonStudentArray.get(i).getAsJsonObject(), InventoryItem.class);
                                                students.add(student);
                                                // A first chunk shorter than the chunk size means there is nothing more to load
                                                if (chunkStart == -1 && jsonStudentArray.size() < 20)
                                                    hasMore = false;
                                                else hasMore = true;

                                                // The next chunk starts after the last received item
                                                if (i == jsonStudentArray.size() - 1)
                                                    chunkStart = student.getId();
                                            }
                                            adapter.addItems(students);
                                            // Hides the empty state and shows the list, undoing
                                            // the layout set by an earlier empty first chunk.
                                            mLayoutNoRecord.setVisibility(View.GONE);
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                        } else {
                                            // An empty chunk ends paging; the empty-state layout
                                            // appears only if it was the first chunk, so items
                                            // already shown stay visible.
                                            hasMore = false;
                                            if (chunkStart == -1) {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                                mRecyclerView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    // A server-reported failure turns paging back on; chunkStart
                                    // is unchanged, so the next scroll asks for the same chunk.
                                    hasMore = true;
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Same for an HTTP error: paging resumes from the unchanged
                                // chunkStart.
                                hasMore = true;
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }

                            // Runs after every branch of onResponse, so the dialog closes whatever
                            // the outcome.
                            if (progressDialog != null) {
                                progressDialog.dismiss(context);
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (context == null)
                                return;
                            // After a network error the next scroll retries from the same
                            // chunkStart.
                            hasMore = true;
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismiss(context);
                            }
                        }
                    });
        } else
            hasMore = true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used by onClick; any other result, such as a cancel, leaves the
        // list as it is.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // Order matters: chunkStart must be -1 before the load, so the first chunk is
            // requested and the short-chunk check applies again.
            chunkStart = -1;
            adapter.clear();
            loadIssuedItems();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog left open by a request still in flight.
        if (progressDialog != null)
            progressDialog.dismiss(context);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Late callbacks then return at once without touching the list, the flags or the dialog.
        context = null;
    }


    @OnClick(R.id.fab)
    public void onClick(View v) {
        // The id check guards the single bound button; onActivityResult waits for the same request
        // code 200 to refresh the list.
        if (v.getId() == R.id.fab) {
            startActivityForResult(new Intent(getActivity(), IssueItemToStudentActivity.class), 200);
        }
    }
}
