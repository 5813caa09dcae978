/*
 * Shows one student's doctor visit log as a vertical list. onCreateView reads the student id from
 * the arguments and sets up the empty-state image and text, the adapter and a loading dialog that
 * ignores outside touches, then calls loadVisits once. loadVisits posts the stored DbCon value and
 * the student id to the visit log endpoint. Its async callback parses each array entry into a
 * DoctorVisit, hands the list to the adapter and shows or hides the no-record layout. The context
 * field is set in onAttach and cleared in onDetach, and both callbacks stop early when it is null,
 * so a detached fragment is never touched.
 */
package com.pelnolia.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.pelnolia.adapter.DoctorVisitAdapter;

import com.pelnolia.adapter.BooleanTypeAdapter;

import com.pelnolia.model.DoctorVisit;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;

import com.pelnolia.Fragment.BaseFragment;

/**
 * Doctor visit fragment.
 *
 */
public class DoctorVisitFragment extends BaseFragment {

    /**
     * Filled in by DoctorVisitFragment_ViewBinding, which writes these fields directly, so they
     * must stay non-private.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    /**
     * Holds the empty-state icon; onCreateView sets the health drawable as its background.
     */
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    private DoctorVisitAdapter adapter;
    /**
     * Replaced by a fresh list on each successful non-empty response before it is handed to the
     * adapter.
     */
    private ArrayList<DoctorVisit> visits;
    /**
     * Set in onAttach and nulled in onDetach; the network callbacks treat null as a sign that the
     * fragment is gone.
     */
    private Context context;
    private LoadingDialog progressDialog;
    /**
     * Stays -1 when the fragment has no arguments; with arguments but no STUDENT_ID key,
     * Bundle.getInt gives 0 instead, and that value is sent as StudentId.
     */
    private int studentId = -1;


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Must run before any bound view is used, because the fields above are null until binding.
        super.bindViews(view);
        mRecyclerView.setHasFixedSize(true);
        if (getArguments() != null) {
            studentId = getArguments().getInt("PelnoLia.intent.extra.STUDENT_ID");
        }

        // context is already set here because onAttach runs before onCreateView.
        Drawable d = AppUtils.getDrawable(context, R.drawable.ic_health);
        mImgHW.setBackground(d);
        mTxtEmpty.setText("Record not found.");
        visits = new ArrayList<>();
        adapter = new DoctorVisitAdapter(new DoctorVisitAdapter.OnDoctorVisitClickListener() {
            @Override
            public void onItemClick(View view, DoctorVisit visit, int position) {

            }
        });
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Created before loadVisits, which shows it; it is dismissed in the callbacks or in
        // onDestroyView.
        progressDialog = new LoadingDialog(context, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Runs once per view creation, so recreating the view sends the request again.
        loadVisits();
        return view;
    }

    // Load visit log List...
    private void loadVisits() {
        try {
            // Offline, only a toast is shown and the dialog is never opened.
            if (NetworkUtils.isNetworkAvailable(context)) {
                progressDialog.show();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
                jsonObject.addProperty("StudentId", studentId);

                // enqueue returns at once, and Retrofit runs the callbacks later on the main
                // thread; only the callbacks update the list and close the dialog.
                ApiClient.getInstance(context).getApiService().getVisitLog(AppUtils.getAuthToken(getActivity()), jsonObject)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (context == null)
                                    return;
                                if (response.isSuccessful() && response.body() != null) {
                                    // Status is matched ignoring case; any other value shows the
                                    // server's Message text as a toast.
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        // A JSON null VisitLog leaves the list and the no-record
                                        // layout as they were.
                                        if (!response.body().get("VisitLog").isJsonNull()) {
                                            JsonArray jsonArray = response.body().getAsJsonArray("VisitLog");
                                            // Lenient parsing accepts loosely formed JSON, and
                                            // boolean fields are read through BooleanTypeAdapter.
                                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                            visits = new ArrayList<>();
                                            // Example: three entries give three DoctorVisit items
                                            // and hide the no-record layout; an empty array shows
                                            // the layout instead.
                                            if (jsonArray.size() > 0) {
                                                for (int i = 0; i < jsonArray.size(); i++) {
                                                    DoctorVisit visit = gson.fromJson(jsonArray.get(i).getAsJsonObject(), DoctorVisit.class);
                                                    visits.add(visit);
                                                }
                                                adapter.addItems(visits);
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

                                // Reached after every branch above, so the dialog closes whether
                                // data arrived, the server reported a failure or the HTTP status
                                // was an error.
                                if (progressDialog != null) {
                                    progressDialog.dismiss(context);
                                }

                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (context == null)
                                    return;
                                // Retrofit calls this for network errors and for exceptions raised
                                // while building the request or reading the response.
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
            // Only exceptions thrown while building or enqueuing the request land here; the
            // callbacks run later, outside this block.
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
        // Closes a dialog that is still open when the view goes away before the response arrives.
        if (progressDialog != null) {
            progressDialog.dismiss(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, a late response or failure returns at once without toasts or dialog
        // changes.
        context = null;
    }

}
