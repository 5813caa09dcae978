/*
 * Shows a paged list of inventory items of one type, fetched from the server twenty at a time, and
 * lets the user change the type through a filter dialog. onCreateView binds the views, builds the
 * adapter with an endless scroll listener and requests the first page. Each scroll to the end
 * calls loadIssuedItems again while hasMore is true. Paging state lives in three fields shared by
 * the scroll listener, the network callbacks and the filter: itemType, chunkStart and hasMore. The
 * callbacks check context, so replies that arrive after onDestroy change nothing.
 */
package com.pelnolia.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnolia.R;
import com.pelnolia.adapter.InventoryItemAdapter;
import com.pelnolia.dialog.InventoryFilterDialog;

import com.pelnolia.model.InventoryItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.EndlessScrollListener;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.Fragment.BaseFragment;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.api.ApiClient;

public class InventoryItemsFragment extends BaseFragment {

    private Context context;
    private InventoryItemAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * Stays -1 when no "Type" argument was given; it is sent as the Consumable field of each
     * request.
     */
    private int itemType = -1;
    /**
     * Id of the last item of the latest page, sent as ChunkStart. The value -1 asks for the first
     * page and also marks that nothing has been loaded yet.
     */
    private int chunkStart = -1;
    /**
     * Gate for the scroll listener: only when true does reaching the end of the list start a
     * request.
     */
    private boolean hasMore = true;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.fab)
    FloatingActionButton fabFiltre;

    /**
     * Stores the type under "Type", which onCreateView reads back into itemType.
     */
    public static InventoryItemsFragment newInstance(int itemType) {
        InventoryItemsFragment fragment = new InventoryItemsFragment();
        Bundle args = new Bundle();
        args.putInt("Type", itemType);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new InventoryItemAdapter(context, new InventoryItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, InventoryItem item, int position) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMore) {
                    // Cleared before the request so further scroll events are ignored until a
                    // response or a failure sets it again.
                    hasMore = false;
                    loadIssuedItems();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        if (getArguments() != null) {
            itemType = getArguments().getInt("Type");
        }

        setupRecyclerView();
        fabFiltre.setVisibility(View.VISIBLE);
        // The drawable's constant state is copied and mutated so that the color filter tints only
        // this instance and not other users of the same resource.
        Drawable d = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(d);
        mTxtEmpty.setText("Items not found.");
        progressDialog = new LoadingDialog(context, "Please wait...");
        // Loads the first page into the new adapter, also when the fragment kept its cursor.
        chunkStart = -1;
        loadIssuedItems();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed together with the view so that a request still in flight does
        // not leave it showing.
        if (progressDialog != null)
            progressDialog.dismiss(context);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing context is what the network callbacks test to ignore late replies.
        context = null;
    }

    private void loadIssuedItems() {
        // With no network nothing is sent and hasMore is set back, so a later scroll tries again.
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            // Request body: the connection value and teacher id from preferences, a page size of
            // 20, the paging cursor, the selected type and an empty name filter.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
            jsonObject.addProperty("TeacherId", PrefsHelper.getTeacherId(context));
            jsonObject.addProperty("ChunkSize", 20);
            jsonObject.addProperty("ChunkStart", chunkStart);
            jsonObject.addProperty("Consumable", itemType);
            jsonObject.addProperty("SeachItemName", "");
            // The call runs asynchronously; Retrofit delivers its callbacks later on the main
            // thread, after this method has returned.
            ApiClient.getInstance(context).getApiService().fetchItems(AppUtils.getAuthToken(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null)
                        return;
                    // A failure reopens paging so that the same page can be requested again by
                    // scrolling.
                    hasMore = true;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null)
                        return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // When the list is JSON null, neither hasMore nor chunkStart changes.
                            if (!response.body().get("IssuedItemListData").isJsonNull()) {
                                JsonArray data = response.body().getAsJsonArray("IssuedItemListData");
                                Gson gson = new GsonBuilder()
                                        .setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                ArrayList<InventoryItem> items = new ArrayList<>();
                                if (data.size() > 0) {
                                    InventoryItem item;
                                    for (int i = 0; i < data.size(); i++) {
                                        item = gson.fromJson(data.get(i).getAsJsonObject(), InventoryItem.class);
                                        items.add(item);
                                        // Only a short first page (chunkStart still -1 and fewer
                                        // than 20 items) ends paging; any other non-empty page
                                        // reopens it whatever its size. For example, a first page
                                        // of 12 items sets hasMore to false, and a first page of
                                        // 20 sets it to true. The test gives the same result on
                                        // every pass because chunkStart changes only after it, at
                                        // the last index.
                                        if (chunkStart == -1 && data.size() < 20)
                                            hasMore = false;
                                        else
                                            hasMore = true;

                                        // The cursor becomes the id of the last item received, so
                                        // the next request sends that id as ChunkStart.
                                        if (i == data.size() - 1)
                                            chunkStart = item.getId();
                                    }
                                    adapter.addItems(items);
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty page stops paging. The no-record view appears only
                                    // when nothing had been loaded before, so an empty later page
                                    // keeps the items already shown.
                                    hasMore = false;
                                    if (chunkStart == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // A non-success status or an HTTP error reopens paging so that a later
                            // scroll can retry.
                            hasMore = true;
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hasMore = true;
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Reached on every path of the response, so the dialog closes whatever the
                    // outcome.
                    if (progressDialog != null)
                        progressDialog.dismiss(context);
                }
            });

        } else
            hasMore = true;
    }

    /**
     * Opens the filter dialog with the current type preselected. Picking a type replaces itemType
     * and starts again from the first page.
     */
    @OnClick(R.id.fab)
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            new InventoryFilterDialog(getActivity(), itemType, new InventoryFilterDialog.FilterListener() {
                @Override
                public void onFilterSelected(int type) {
                    itemType = type;
                    // The views and the adapter are both cleared and chunkStart is reset to -1, so
                    // the next response is treated as a first page and can show the no-record
                    // view.
                    mRecyclerView.removeAllViews();
                    adapter.clear();
                    chunkStart = -1;
                    loadIssuedItems();
                }
            }).show(fragmentManager, "");
        }
    }
}
