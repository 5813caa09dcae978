package com.pelnolia.Fragment;

import a8.Gson;
import a8.GsonBuilder;
import a8.JsonArray;
import a8.JsonObject;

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

import api.ApiClient;

import butterknife.BindView;

import cd.Call;
import cd.Callback;
import cd.Response;

import com.pelnolia.R;
import com.pelnolia.adapter.DoctorVisitAdapter;

import json.BooleanTypeAdapter;

import model.DoctorVisit;

import network.NetworkUtils;

import utils.AppUtils;
import utils.LoadingDialog;
import utils.PrefsHelper;

import java.util.ArrayList;

import u0.d_2;

/**
 * Doctor visit fragment.
 *
 */
public class DoctorVisitFragment extends d_2 {

    /**
     * Bound by the generated view binding once the view is inflated; null again after unbind, so
     * only touch these between binding and onDestroyView.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    private DoctorVisitAdapter adapter;
    private ArrayList<DoctorVisit> visits;
    private Context context;
    private LoadingDialog progressDialog;
    /**
     * Stays -1 when the fragment has no arguments, and that -1 is then sent to the server as the
     * student id.
     */
    private int studentId = -1;


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must happen before any @BindView field is used below; the calls that follow
        // would otherwise hit null views.
        super.s2(view);
        mRecyclerView.setHasFixedSize(true);
        // Arguments are optional; without a bundle the default of -1 is kept.
        if (K() != null) {
            studentId = K().getInt("PelnoLia.intent.extra.STUDENT_ID");
        }

        Drawable d = AppUtils.getDrawable(context, R.drawable.ic_health);
        mImgHW.setBackground(d);
        mTxtEmpty.setText("Record not found.");
        visits = new ArrayList<>();
        // Taps on a visit are accepted but do nothing.
        adapter = new DoctorVisitAdapter(new DoctorVisitAdapter.OnDoctorVisitClickListener() {
            @Override
            public void onItemClick(View view, DoctorVisit visit, int position) {

            }
        });
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(context, "Please wait...");
        // Keeps the dialog up while the request runs, so the list cannot be used half-loaded.
        progressDialog.setCanceledOnTouchOutside(false);
        // Runs on every view creation, so returning from the back stack issues a fresh request.
        loadVisits();
        return view;
    }

    // Load visit log List...
    private void loadVisits() {
        try {
            // Without a connection only a toast is shown and the list stays empty, with the
            // no-record layout left as inflated.
            if (NetworkUtils.isConnected(context)) {
                progressDialog.show();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(context));
                jsonObject.addProperty("StudentId", studentId);

                // The callback runs after the request finishes and may arrive after onDetach, when
                // context is already null.
                ApiClient.getInstance(context).getService().getVisitLog(AppUtils.getHeader(F()), jsonObject)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // A failed HTTP status or an empty body falls through to the error
                                // toast below.
                                if (response.d() && response.a() != null) {
                                    if (response.a().F("Status").o().equalsIgnoreCase("Success")) {
                                        // A JSON null for VisitLog is skipped silently: no rows
                                        // and no change to the no-record layout.
                                        if (!response.a().F("VisitLog").s()) {
                                            JsonArray jsonArray = response.a().getAsJsonArray("VisitLog");
                                            // The custom adapter controls how boolean fields in
                                            // each visit are parsed.
                                            Gson gson = new GsonBuilder().c().d(boolean.class, new BooleanTypeAdapter()).b();
                                            visits = new ArrayList<>();
                                            // An empty array shows the no-record layout and leaves
                                            // the adapter untouched.
                                            if (jsonArray.size() > 0) {
                                                for (int i = 0; i < jsonArray.size(); i++) {
                                                    DoctorVisit visit = gson.fromJson(jsonArray.B(i).l(), DoctorVisit.class);
                                                    visits.add(visit);
                                                }
                                                // Items are appended; nothing here clears the
                                                // adapter before a reload.
                                                adapter.addItems(visits);
                                                adapter.i();
                                                mLayoutNoRecord.setVisibility(View.GONE);
                                            } else {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        Toast.makeText(context, response.a().F("Message").o(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, response.e(), Toast.LENGTH_SHORT).show();
                                }

                                // Dismissed on every onResponse path, success or error, so the
                                // dialog never stays up after a reply.
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(context);
                                }

                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Toast.makeText(context, p0(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(context);
                                }
                            }
                        });


            } else {
                Toast.makeText(context, p0(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for loading, toasts and the dialog; it is valid only between onAttach and onDetach.
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog still open from an unfinished request so it does not outlive the view.
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

}
