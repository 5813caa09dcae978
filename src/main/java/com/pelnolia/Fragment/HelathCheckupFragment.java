/*
 * Lists one student's health checkups and opens a detail screen when a row is tapped. onCreateView
 * takes the student id from the arguments, prepares the empty-state view, the adapter with its
 * click handler and a loading dialog, then calls loadCheckups. loadCheckups sends the DbCon value
 * and the student id to the health card endpoint. Its callback turns each HealthCardList entry
 * into a HealthCheckup, passes the list to the adapter and toggles the no-record layout. The
 * context field, set in onAttach and cleared in onDetach, tells late callbacks whether the
 * fragment is still attached.
 */
package com.pelnolia.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.api.ApiClient;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.R;
import com.pelnolia.adapter.HealthCheckupAdapter;
import com.pelnolia.ui.HealthCheckupDetailActivity;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.model.HealthCheckup;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.Fragment.BaseFragment;

/**
 * Health checkup fragment.
 *
 */
public class HelathCheckupFragment extends BaseFragment {

    /**
     * Assigned directly by HelathCheckupFragment_ViewBinding, which is why these fields are
     * package-visible.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    private HealthCheckupAdapter adapter;
    /**
     * Rebuilt on every successful response that carries a non-null list.
     */
    private ArrayList<HealthCheckup> checkups;
    /**
     * Non-null only between onAttach and onDetach; the callbacks check it before using any view or
     * showing a toast.
     */
    private Context context;
    private LoadingDialog progressDialog;
    /**
     * Default used when no arguments are passed; a Bundle without the STUDENT_ID key yields 0
     * instead of -1.
     */
    private int studentId = -1;


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding has to happen first, since the bound views are null until then.
        super.bindViews(view);
        mRecyclerView.setHasFixedSize(true);
        if (getArguments() != null) {
            studentId = getArguments().getInt("PelnoLia.intent.extra.STUDENT_ID");
        }

        // Uses the context stored in onAttach, which has already run by the time the view is
        // created.
        Drawable d = AppUtils.getDrawable(context, R.drawable.ic_health);
        mImgHW.setBackground(d);
        mTxtEmpty.setText("Record not found.");
        checkups = new ArrayList<>();
        adapter = new HealthCheckupAdapter(new HealthCheckupAdapter.OnHealthCheckupClickListener() {
            @Override
            public void onItemClick(View view, HealthCheckup checkup, int position) {
                // Opens the detail screen for the tapped row and passes the checkup's id under the
                // ID extra key; the list itself is left unchanged.
                startActivity(new Intent(getActivity(), HealthCheckupDetailActivity.class)
                                .putExtra("PelnoLia.intent.extra.ID", checkup.getId())
                );
            }
        });
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Shown by loadCheckups and dismissed by the callbacks or by onDestroyView, whichever
        // comes first.
        progressDialog = new LoadingDialog(context, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // The request is sent on every view creation, with nothing cached between views.
        loadCheckups();
        return view;
    }


    /*
     * Load health checkup....
     * */
    private void loadCheckups() {
        try {
            // Without a network, a toast is the only result; the dialog stays closed.
            if (NetworkUtils.isNetworkAvailable(context)) {
                progressDialog.show();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
                jsonObject.addProperty("StudentId", studentId);

                // The call is asynchronous, so onCreateView returns before any data arrives and
                // the list stays empty until onResponse runs.
                ApiClient.getInstance(context).getApiService().getHealthCardList(AppUtils.getAuthToken(getActivity()), jsonObject)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (context == null)
                                    return;
                                if (response.isSuccessful() && response.body() != null) {
                                    // The check ignores case; a non-success status shows the
                                    // body's Message field.
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        // A JSON null list skips both the adapter update and the
                                        // no-record toggle.
                                        if (!response.body().get("HealthCardList").isJsonNull()) {
                                            JsonArray jsonArray = response.body().getAsJsonArray("HealthCardList");
                                            // Lenient mode tolerates loosely formed JSON, and
                                            // every boolean field goes through BooleanTypeAdapter.
                                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                            checkups = new ArrayList<>();
                                            // Example: two entries add two checkups and hide the
                                            // no-record layout, while zero entries make it visible
                                            // and leave the adapter untouched.
                                            if (jsonArray.size() > 0) {
                                                for (int i = 0; i < jsonArray.size(); i++) {
                                                    HealthCheckup checkup = gson.fromJson(jsonArray.get(i).getAsJsonObject(), HealthCheckup.class);
                                                    checkups.add(checkup);
                                                }
                                                adapter.addItems(checkups);
                                                adapter.notifyDataSetChanged();
                                                mLayoutNoRecord.setVisibility(View.GONE);
                                            } else {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                }

                                // Every path through onResponse ends here, so the dialog never
                                // stays open after a reply.
                                if (progressDialog != null) {
                                    progressDialog.dismiss(context);
                                }

                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (context == null)
                                    return;
                                // Covers network errors and failures while reading the response;
                                // the list keeps whatever it showed before.
                                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss(context);
                                }
                            }
                        });


            } else {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Catches only failures that happen before or during enqueue, not errors raised later
            // in the callbacks.
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against a dialog left open by a request still in flight when the view is
        // destroyed.
        if (progressDialog != null)
            progressDialog.dismiss(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Late callbacks see null here and return without touching views.
        context = null;
    }

}
