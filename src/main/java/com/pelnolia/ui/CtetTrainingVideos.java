/*
 * Fetches a list of training videos from the server and shows them in a vertical list. The list
 * filters by title while the user types or presses search, and a tapped video opens in the YouTube
 * app or a browser. onCreate wires the toolbar, adapter, click handler and both search listeners,
 * then calls loadVideos once. The network callback replaces the shared videos field. Both search
 * listeners read that field at call time as the unfiltered source and copy matches into the
 * adapter, so the adapter shows either every loaded video or a filtered subset of them.
 */
package com.pelnolia.ui;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.R;
import com.pelnolia.adapter.YouTubeThumbnailAdapter;

import com.pelnolia.model.VideoItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;

import java.util.ArrayList;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.api.CommonApiClient;

public class CtetTrainingVideos extends BaseActivity {
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    private LoadingDialog progressDialog;
    private YouTubeThumbnailAdapter adapter;
    /**
     * Holds the full, unfiltered result of the last successful load. It starts empty, so a search
     * before any response arrives finds size zero and leaves the adapter alone. Each load assigns
     * a new list rather than clearing this one.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("CTET Training Videos");
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        mTxtEmpty.setText("Video not found.");
        mRecyclerView.setHasFixedSize(true);
        // A tap derives a video id from the row's link. A null id means the link is not recognised
        // as a YouTube URL, so only a toast is shown and nothing is launched.
        adapter = new YouTubeThumbnailAdapter(this, new YouTubeThumbnailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, VideoItem videoItem, int position) {
                String youtubeVideoId = AppUtils.getYoutubeVideoId(videoItem.getLink());
                if (youtubeVideoId != null) {
                    // Prefer the YouTube app, fall back to the browser
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtubeVideoId));
                    // resolveActivity returns null when no installed app handles the vnd.youtube
                    // scheme, and startActivity would then throw. In that case the original link
                    // is opened instead of the bare id, so a browser gets a full URL.
                    if (appIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(appIntent);
                    } else {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoItem.getLink()));
                        startActivity(webIntent);
                    }
                } else {
                    Toast.makeText(CtetTrainingVideos.this, "Invalid YouTube URL", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        progressDialog = new LoadingDialog(this, "Please wait...");

        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.setHint("Search video");
        AppUtils.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, this);
        // Runs only for the keyboard's search action. Both title and query are lowercased before
        // contains, so the query "Maths" matches the title "CTET maths paper 1". Returning true
        // consumes the search action, and every other action returns false so default handling
        // still runs.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Filter videos by title
                    ArrayList<VideoItem> filteredList = new ArrayList<>();
                    // With no videos loaded, the current rows and the empty-text state are left
                    // exactly as they were.
                    if (videos != null && videos.size() > 0) {
                        for (int i = 0; i < videos.size(); i++) {
                            if (videos.get(i).getTitle().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                filteredList.add(videos.get(i));
                            }
                        }
                        // The adapter is cleared first so the matches replace the visible rows
                        // instead of being appended after them.
                        adapter.clear();
                        if (filteredList.size() > 0) {
                            adapter.addAll(filteredList);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every keystroke using the same case-insensitive rule as the
                // search key. When the field becomes empty, every loaded video is put back
                // directly without scanning titles.
                if (s.length() > 0) {
                    ArrayList<VideoItem> filteredList = new ArrayList<>();
                    if (videos != null && videos.size() > 0) {
                        for (int i = 0; i < videos.size(); i++) {
                            if (videos.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(videos.get(i));
                            }
                        }
                        adapter.clear();
                        if (filteredList.size() > 0) {
                            adapter.addAll(filteredList);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    adapter.clear();
                    adapter.addAll(videos);
                    mTxtEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadVideos();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ctet_training_videos;
    }

    /**
     * When offline, this method toasts and returns before the dialog is shown, so the current rows
     * stay on screen. Otherwise it clears the adapter and posts an empty JSON object. Both the
     * response and failure callbacks hide the dialog afterwards.
     */
    private void loadVideos() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        adapter.clear();
        JsonObject jsonObject = new JsonObject();
        CommonApiClient.get(this).client().getVideos(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Outcomes: a non-2xx response or empty body toasts the HTTP message, and a Status
                // other than "Success" (compared case-insensitively) toasts the server's Message.
                // A Success whose AllVideo is null or empty shows the no-record layout instead of
                // the list.
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        if (!response.body().get("AllVideo").isJsonNull() && response.body().get("AllVideo").getAsJsonArray().size() > 0) {
                            new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            // A fresh list is assigned, and because the search listeners read this
                            // field each time they run, later filtering works on the new result.
                            videos = new ArrayList<>();
                            for (int i = 0; i < response.body().get("AllVideo").getAsJsonArray().size(); i++) {
                                JsonObject jsonObjectVideo = response.body().get("AllVideo").getAsJsonArray().get(i).getAsJsonObject();
                                VideoItem videoItem = new VideoItem();
                                // Each AllVideo element must carry Title, Description, VideoLink
                                // and VideoId. Gson's get returns null for a missing key, so a
                                // missing key makes the getAs call fail here.
                                videoItem.setTitle(jsonObjectVideo.get("Title").getAsString());
                                videoItem.setDescription(jsonObjectVideo.get("Description").getAsString());
                                videoItem.setLink(jsonObjectVideo.get("VideoLink").getAsString());
                                videoItem.setId(jsonObjectVideo.get("VideoId").getAsInt());
                                // Every item starts unselected, regardless of anything the server
                                // sent.
                                videoItem.setSelected(false);
                                videos.add(videoItem);
                            }
                            adapter.addAll(videos);
                            adapter.notifyDataSetChanged();
                            mLayoutNoRecord.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(CtetTrainingVideos.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CtetTrainingVideos.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch of the response handling, so the dialog closes whether
                // the list, the no-record view or a toast was shown.
                if (progressDialog != null) {
                    progressDialog.dismiss(CtetTrainingVideos.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Also reached when the body cannot be parsed as JSON. The adapter was already
                // cleared before the call, so the list stays empty.
                Toast.makeText(CtetTrainingVideos.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(CtetTrainingVideos.this);
                }
            }
        });
    }
}
