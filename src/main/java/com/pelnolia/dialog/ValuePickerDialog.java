/*
 * Shows a dialog fragment whose content is a RecyclerView of tests loaded from the server.
 * onCreateView builds the list and its adapter and starts loadTests. loadTests posts the school
 * database, class and subject and fills the adapter when the reply comes. Tapping a test hands its
 * id to the listener and closes the dialog. A failed reply shows a toast: the server's message,
 * the HTTP message, or a generic not-responding text.
 */
package com.pelnolia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnolia.R;
import com.pelnolia.adapter.TestListDialogAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.model.FilterItem;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks one of the class's earlier tests of a subject; the tapped test's id goes to the listener.
 */
public class ValuePickerDialog extends DialogFragment {

    public interface OnValueSelectedListener {
        void onValueSelected(double id);
    }

    private Context context;
    private int classId, subjectId;
    private OnValueSelectedListener listener;
    private TestListDialogAdapter adapter;

    public ValuePickerDialog() {
    }

    public ValuePickerDialog(Context context, int classId, int subjectId, OnValueSelectedListener listener) {
        this.context = context;
        this.classId = classId;
        this.subjectId = subjectId;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is kept in a field so the reply callback can fill it after onCreateView has
        // returned.
        adapter = new TestListDialogAdapter(context);
        adapter.setOnItemClickListener((view, item) -> {
            listener.onValueSelected(item.getId());
            dismiss();
        });
        recyclerView.setAdapter(adapter);
        // The view is returned with an empty list; rows appear only when the reply arrives.
        loadTests();
        return recyclerView;
    }

    private void loadTests() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", PrefsHelper.getDbCon(context));
        body.addProperty("ClassId", classId);
        body.addProperty("SubjectId", subjectId);
        // The call is enqueued, so onResponse or onFailure runs later and onCreateView does not
        // wait for it.
        ApiClient.getInstance(context).getApiService().getPreviousTests(AppUtils.getAuthToken(context), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Success needs an HTTP 2xx reply, a body, and a Status equal to "Success"
                // ignoring case, so "success" also passes.
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    List<FilterItem> items = new ArrayList<>();
                    JsonArray tests = response.body().getAsJsonArray("Tests");
                    // Each entry of "Tests" is mapped to a FilterItem by Gson, keeping the
                    // server's order.
                    for (int i = 0; i < tests.size(); i++)
                        items.add(new Gson().fromJson(tests.get(i), FilterItem.class));
                    adapter.setList(items);
                } else
                    Toast.makeText(context, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers calls that never produced a response, such as a network error, with a
                // fixed text.
                Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
