/*
 * Shows a scrollable list of warning cards fetched from the server, and lets the user open a card
 * or add a new one. onCreateView reads the fragment arguments into fields, binds the student or
 * teacher adapter and then calls loadWarningCards. That method picks one of four API calls by
 * callFrom and fills the bound adapter, or shows the no-record layout when the list is empty.
 * Opening a row starts the detail screen with request code 101, and the add menu item starts the
 * new-card screen with 102. A RESULT_OK from either one reloads the list, so changes made there
 * appear here.
 */
package com.pelnolia.Fragment;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnolia.R;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.adapter.PreviousWarningCardStudentAdapter;
import com.pelnolia.adapter.PreviousWarningCardTeacherListAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.db.SettingsStore;
import com.pelnolia.model.StudentInfo;
import com.pelnolia.model.WarningCard;
import com.pelnolia.ui.FragmentHolderActivity;
import com.pelnolia.ui.WarningCardDetailActivity;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.utils.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists earlier warning cards for one of four callers picked by the CALL_FROM argument:
 * "Student", "Teacher", "IssueStudentCard" or "Dashboard". Any other value binds no adapter, and the
 * load then asks for the cards of the STUDENT_ID argument or of the logged-in parent's ward.
 */
public class PreviousWarningCardFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "PreviousWarningCardFragment";
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerPreviousCard;
    /**
     * Set in onAttach and cleared in onDetach. The response callbacks test it for null before they
     * touch any view.
     */
    private Context context;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.txtAdmissionCode)
    TextView mTxtAdmissionNo;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.layoutStudentDetail)
    LinearLayout mLayoutStudentDetail;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    private LoadingDialog loadingDialog;
    private PreviousWarningCardStudentAdapter studentAdapter;
    private PreviousWarningCardTeacherListAdapter teacherAdapter;
    /**
     * Defaults apply when an argument is absent: callFrom "" binds no adapter, teacherId "" is
     * sent as the request Id, and cardType starts as "W".
     */
    private String callFrom = "", teacherId = "", cardType = "W";
    /**
     * Parcelable from the diary_item argument. It is null unless that key was supplied.
     */
    private StudentInfo student;
    private String studentId = "";
    /**
     * Raw connection argument. loadWarningCards maps it through SettingsStore before use.
     */
    private String dbCon;

    @Override
    public void onStop() {
        super.onStop();
        if (loadingDialog != null)
            loadingDialog.dismiss(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            Intent intent;
            intent = new Intent(getActivity(), FragmentHolderActivity.class);
            intent.putExtra("PelnoLia.intent.extra.frag_tag", NewWarningCardFragment.TAG);
            intent.putExtra("PelnoLia.intent.extra.CALL_FROM", callFrom);
            intent.putExtra("PelnoLia.intent.extra.card_type", cardType);
            intent.putExtra("PelnoLia.intent.extra.STUDENT_ID", studentId);
            // Passes the current caller, card type and student on. Request code 102 lets
            // onActivityResult reload the list when the new card is saved with RESULT_OK.
            intent.putExtra("PelnoLia.intent.extra.IS_FINISH", true);
            startActivityForResult(intent, 102);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Needs loadingDialog, so it must run after onCreateView has created it. Without a network it
     * shows a Toast and returns before the dialog appears.
     */
    public void loadWarningCards() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();

        JsonObject requestModel = new JsonObject();

        // A connection passed in the arguments replaces the stored one unless it is "-1"
        String DbCon = PrefsHelper.getDbCon(context);
        if (this.dbCon != null && !this.dbCon.equalsIgnoreCase("-1")) {
            DbCon = new SettingsStore().getDbName(context, this.dbCon);
        }
        requestModel.addProperty("DbCon", DbCon);
        requestModel.addProperty("Id", teacherId);
        // Every branch starts with DbCon, Id = teacherId and CardType. The branches below add to
        // this base or overwrite it.
        requestModel.addProperty("CardType", cardType);

        Call<JsonObject> response;
        // The "IssueStudentCard" branch reads student.getId(), so it needs the diary_item argument
        // to have supplied a student; the final else sends the STUDENT_ID argument or, with none,
        // the logged-in parent's ward.
        if (callFrom.equalsIgnoreCase("Teacher")) {
            response = ApiClient.getInstance(context).getApiService().getWarningCardsByTeacher(AppUtils.getAuthToken(getActivity()), requestModel);
        } else if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("IssueStudentCard")) {
            requestModel.addProperty("StudentId", student.getId());
            response = ApiClient.getInstance(context).getApiService().getIssuedWarningCards(AppUtils.getAuthToken(getActivity()), requestModel);
        } else if (callFrom.equalsIgnoreCase("Student")) {
            // addProperty replaces the earlier Id. With teacherId "T1" and studentId "S9" the
            // request carries Id "S9" and no teacher id.
            requestModel.addProperty("Id", studentId);
            response = ApiClient.getInstance(context).getApiService().getWarningCardsByStudent(AppUtils.getAuthToken(getActivity()), requestModel);
        } else {
            // Uses the STUDENT_ID argument when it is non-empty and otherwise falls back to the
            // stored student id.
            requestModel.addProperty("StudentId", TextUtils.isEmpty(studentId) ? PrefsHelper.getStudentId(context) : studentId);
            response = ApiClient.getInstance(context).getApiService().getWarningCards(AppUtils.getAuthToken(getActivity()), requestModel);
        }
        response.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // The body must contain a "Status" member. Its comparison ignores case, so
                    // "success" also counts.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // When WarningCards is JSON null, the adapters and the no-record layout
                        // keep their current state and only the dialog is dismissed.
                        if (!response.body().get("WarningCards").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("WarningCards");
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.setLenient();
                            // Parses primitive boolean fields of WarningCard through
                            // BooleanTypeAdapter. Lenient mode accepts loosely formed JSON values.
                            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
                            Gson gson = gsonBuilder.create();
                            ArrayList<WarningCard> previousWorkList = new ArrayList<>();
                            if (jsonArray != null && jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    previousWorkList.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), WarningCard.class));
                                }
                                // "Dashboard" shares the student adapter. A caller that matches
                                // none of these names fills no adapter, but the no-record layout
                                // is still hidden.
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("IssueStudentCard") || callFrom.equalsIgnoreCase("Dashboard")) {
                                    studentAdapter.clear();
                                    studentAdapter.addAll(previousWorkList);
                                } else if (callFrom.equalsIgnoreCase("Teacher")) {
                                    teacherAdapter.clear();
                                    teacherAdapter.addAll(previousWorkList);
                                }

                                mLayoutNoRecord.setVisibility(View.GONE);

                            } else {
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    // For "Dashboard" and other callers the empty text keeps
                                    // whatever the layout already holds.
                                    mTxtEmpty.setText("No card issued.");
                                }
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                // Both adapters are cleared here, so no old rows stay on screen
                                // while the no-record layout is shown.
                                teacherAdapter.clear();
                                studentAdapter.clear();
                            }

                        }
                    } else {
                        // A reply that is not a success carries a "Message" member, and that
                        // message is shown as-is.
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For a non-2xx status or an empty body, only the HTTP status message is
                    // shown.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every path of onResponse except the early return for a detached
                // fragment.
                if (loadingDialog != null)
                    loadingDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismiss(context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadWarningCards();
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            loadWarningCards();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is kept for Toasts and API calls, and onDetach clears it. A callback that
        // arrives after detach finds it null and returns.
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (callFrom.equalsIgnoreCase("Student") && PrefsHelper.getUserType(getActivity()) == 1) {
            menu.add(Menu.NONE, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_add_circle_outline_white)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.previous_warning_card_fragment, container, false);
        // The views must be bound before any m-prefixed field below is touched, or those fields
        // are still null.
        bindViews(view);
        // Must exist before loadWarningCards runs at the end of this method.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        mRecyclerPreviousCard.setVisibility(View.VISIBLE);
        mRecyclerPreviousCard.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerPreviousCard.setLayoutManager(layoutManager);

        teacherAdapter = new PreviousWarningCardTeacherListAdapter(new PreviousWarningCardTeacherListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WarningCard diaryItem) {
                // The listener reads cardType and callFrom at tap time, so it sees the argument
                // values set further down. Request code 101 makes a saved change reload the list.
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class).putExtra("PelnoLia.intent.extra.diary_item", diaryItem).putExtra("PelnoLia.intent.extra.card_type", cardType).putExtra("PelnoLia.intent.extra.CALL_FROM", callFrom), 101);
            }
        });

        studentAdapter = new PreviousWarningCardStudentAdapter(new PreviousWarningCardStudentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WarningCard diaryItem) {
                // This listener also passes teacherId to the detail screen, which the teacher
                // listener does not.
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class).putExtra("PelnoLia.intent.extra.diary_item", diaryItem).putExtra("PelnoLia.intent.extra.card_type", cardType).putExtra("PelnoLia.intent.extra.TEACHER_ID", teacherId).putExtra("PelnoLia.intent.extra.CALL_FROM", callFrom), 101);
            }
        });


        // Each field keeps its default unless its key is present. A key mapped to null sets the
        // field to null, and the later equalsIgnoreCase calls on callFrom assume it is not null.
        Bundle arg = getArguments();
        if (arg != null) {
            if (arg.containsKey("PelnoLia.intent.extra.diary_item")) {
                student = arg.getParcelable("PelnoLia.intent.extra.diary_item");
            }

            if (arg.containsKey("PelnoLia.intent.extra.CALL_FROM")) {
                callFrom = arg.getString("PelnoLia.intent.extra.CALL_FROM");
            }
            if (arg.containsKey("PelnoLia.intent.extra.TEACHER_ID")) {
                teacherId = arg.getString("PelnoLia.intent.extra.TEACHER_ID");
            }
            if (arg.containsKey("PelnoLia.intent.extra.STUDENT_ID")) {
                studentId = arg.getString("PelnoLia.intent.extra.STUDENT_ID");
            }
            // dbCon is used only when it is non-null and not "-1". Otherwise the stored connection
            // from PrefsHelper stays in force.
            if (arg.containsKey(AppUtils.DB_CON)) {
                dbCon = arg.getString(AppUtils.DB_CON);
            }
            if (arg.containsKey("PelnoLia.intent.extra.card_type")) {
                cardType = arg.getString("PelnoLia.intent.extra.card_type");
            }

        }
        // Both of these callers hide the student panel. They still fill its text views when a
        // student was passed.
        if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Dashboard")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);
            if (student != null) {
                mTxtName.setText(student.getName());
                mTxtClass.setText(student.getClassName());
                mTxtAdmissionNo.setText(student.getAdmissionNo());
            }
        } else if (callFrom.equalsIgnoreCase("Teacher")) {
            mRecyclerPreviousCard.setAdapter(teacherAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);
        } else if (callFrom.equalsIgnoreCase("IssueStudentCard")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.VISIBLE);
            if (student != null) {
                mTxtName.setText(student.getName());
                mTxtClass.setText(student.getClassName());
                mTxtAdmissionNo.setText(student.getAdmissionNo());
            }
        }
        // Loads the list at once, so the adapter must already be bound above.
        loadWarningCards();
        // Turns on the options menu, whose add item depends on callFrom.
        setHasOptionsMenu(true);
        return view;
    }


}
