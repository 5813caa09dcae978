/*
 * Lets a user look up students by name, list the matches, and go from any row to that student's
 * related screens or place a phone call. onCreate binds the views, builds the adapter and wires
 * the search box, so a search can run from the keyboard's search action or at once when the
 * launching intent carries a name. searchStudents posts the query to the remote API and fills the
 * adapter from the reply. The row click listener stores the clicked student in selectedStudent and
 * routes by the tapped view. Calling needs the call permission, so a failed check asks for it, and
 * onRequestPermissionsResult dials selectedStudent once it is granted.
 */
package com.pelnolia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.Fragment.PreviousWarningCardFragment;
import com.pelnolia.Fragment.PreviousWorkFragment;
import com.pelnolia.R;
import com.pelnolia.adapter.SearchStudentAdapter;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.api.ApiClient;
import com.pelnolia.db.SettingsStore;
import com.pelnolia.model.Student;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.PermissionUtils;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.utils.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen's layout comes from getLayoutId. The four view fields below are filled by
 * ButterKnife.bind in onCreate, so they are null before that call.
 */
public class SearchStudentActivity extends BaseActivity {
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.imageView)
    ImageView imgCross;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerSearchStudent)
    RecyclerView mRecyclerView;
    /**
     * Created in onCreate before any search can run. It is shown while a request is in flight and
     * dismissed on each reply or failure path.
     */
    private LoadingDialog progressDialog;
    /**
     * Built in setupRecyclerView. searchStudents calls clear on it before each request, so it must
     * exist before the first search.
     */
    private SearchStudentAdapter adapter;
    /**
     * Dials the student's first number directly with ACTION_CALL, which needs the call permission
     * to be held already. Colons are stripped, and when numbers are comma-separated only the first
     * is used: "98765:43210,12345" becomes "9876543210,12345" and then "9876543210".
     */
    @SuppressLint("MissingPermission")
    public void callStudent(Student student) {
        String mobile = student.getMobile().replace(":", "").trim();
        String number = mobile;
        if (mobile.contains(",")) {
            number = mobile.split(",")[0];
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }
    /**
     * Set on each row click, so the permission result callback knows whose number to dial after
     * the user answers the prompt.
     */
    private Student selectedStudent;
    /**
     * Request code sent with the call permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CALL = 4;
    /**
     * Code 200 is the one used when a row opens the profile screen. A RESULT_OK return reruns the
     * current search so the list is refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            searchStudents();
        }
    }
    /**
     * Asks for the call permissions under PERMISSION_REQUEST_CALL. The answer arrives in
     * onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    private void requestCallPermission() {

        requestPermissions(PermissionUtils.CALL_PERMISSIONS, PERMISSION_REQUEST_CALL);
    }
    /**
     * Handles only PERMISSION_REQUEST_CALL and passes other codes to the base class. On grant it
     * shows a short Snackbar (-1 is LENGTH_SHORT) and dials selectedStudent's number from onShown,
     * that is, once the bar appears. On denial it shows a long one (0 is LENGTH_LONG) whose
     * dismiss callback only runs the default.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        if (requestCode == PERMISSION_REQUEST_CALL) {
            Snackbar snackbar;
            if (PermissionUtils.isGranted(iArr)) {
                snackbar = Snackbar.make(this.mRecyclerView, "Permission granted.", -1);
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        AppUtils.dialNumber(SearchStudentActivity.this, SearchStudentActivity.this.selectedStudent.getMobile());
                    }
                });
            } else {
                snackbar = Snackbar.make(this.mRecyclerView, "Permissions not granted. ", 0);
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int i) {
                        super.onDismissed(snackbar, i);
                    }
                });
            }
            snackbar.show();
            return;
        }
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_student;
    }

    /**
     * Both the search field and the cross icon are bound here, but only the cross icon acts. It
     * empties the field, and through the text watcher that also hides the icon.
     */
    @OnClick({R.id.edtSearch, R.id.imageView})
    public void onClick(View view) {
        if (view.getId() == R.id.imageView) {
            edtSearch.setText("");
        }
    }

    /**
     * Must run before any search, since searchStudents calls adapter.clear().
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        // The listener receives the tapped view, the student and an int. The view id picks the
        // destination, and for the dot button the int picks among several. Each branch fills
        // intent and bundle, and the shared code after the switch merges and starts them.
        adapter = new SearchStudentAdapter(new SearchStudentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Student student, int i) {
                SearchStudentActivity.this.selectedStudent = student;
                Intent intent = null;
                Bundle bundle = null;
                // Branches that only request permission or dial leave intent null, so the final
                // check launches nothing for them.
                switch (view.getId()) {
                    case R.id.btn_attandance:
                        bundle = new Bundle();
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle.putString("PelnoLia.intent.extra.frag_tag", "AttendanceReport");
                        bundle.putInt("PelnoLia.intent.extra.STUDENT_ID", student.getId());
                        bundle.putString("PelnoLia.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");

                        break;
                    case R.id.btn_dot:
                        Bundle bundle2;
                        Intent intent2;
                        // The int chooses the target: 1 performance, 2 gallery, 3 warning cards, 4
                        // leave applications, 5 fees, 6 call. Any other value returns without
                        // launching anything.
                        switch (i) {
                            case 1:
                                bundle2 = new Bundle();
                                intent2 = new Intent(SearchStudentActivity.this, PerformanceActivity.class);
                                bundle2.putInt("PelnoLia.intent.extra.STUDENT_ID", student.getId());
                                bundle2.putInt("PelnoLia.intent.extra.CLASS_ID", student.getClassId());
                                bundle2.putString("extra_activity_from", "ParentPerformance");
                                bundle = bundle2;
                                intent = intent2;
                                bundle.putString("PelnoLia.intent.extra.CLASS_NAME", student.getName());
                                break;
                            case 2:
                                intent = new Intent(SearchStudentActivity.this, GalleryActivity.class);
                                bundle = new Bundle();
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("PelnoLia.intent.extra.ID", student.getId());
                                bundle.putString("extra_entity_for", "Student");
                                bundle.putString("PelnoLia.intent.extra.name", student.getName());
                                break;
                            case 3:
                                bundle2 = new Bundle();
                                Intent intent3 = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                                bundle2.putString("PelnoLia.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                                // The id is stored here as a String, so a reader of this Bundle
                                // that uses getInt would get the default value instead.
                                bundle2.putString("PelnoLia.intent.extra.STUDENT_ID", String.valueOf(student.getId()));
                                bundle2.putString("PelnoLia.intent.extra.CALL_FROM", "Dashboard");
                                bundle = bundle2;
                                intent = intent3;
                                break;
                            case 4:
                                bundle2 = new Bundle();
                                intent2 = new Intent(SearchStudentActivity.this, LeaveApplicationsActivity.class);
                                bundle2.putInt("PelnoLia.intent.extra.STUDENT_ID", student.getId());
                                bundle2.putString("PelnoLia.intent.extra.CALL_FROM", "StudentLeaves");
                                bundle = bundle2;
                                intent = intent2;
                                break;
                            case 5:
                                bundle2 = new Bundle();
                                // The "IsEasyFee" setting chooses between the two fee screens.
                                // Both receive only the admission code.
                                if (new SettingsStore().getBoolean(SearchStudentActivity.this, "IsEasyFee")) {
                                    intent2 = new Intent(SearchStudentActivity.this, AdminEasyFeeDetailsActivity.class);
                                } else {
                                    intent2 = new Intent(SearchStudentActivity.this, FeeDetailsActivity.class);
                                }
                                bundle2.putString("PelnoLia.intent.extra.Student Admission Code", student.getAdmissionCode());
                                bundle = bundle2;
                                intent = intent2;
                                break;
                            // If permission is held, it calls at once through callStudent. If
                            // shouldShowRationale is true, it shows an indefinite Snackbar whose
                            // OK action requests the permission. Otherwise it requests directly.
                            // Nothing is launched in any of these cases.
                            case 6:
                                if (PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                                    callStudent(selectedStudent);
                                    return;
                                } else if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                                    Snackbar snackbar = Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            requestCallPermission();
                                        }
                                    });
                                    snackbar.show();
                                } else {
                                    requestCallPermission();
                                }
                                break;
                            default:
                                return;
                        }
                        break;
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle.putString("PelnoLia.intent.extra.frag_tag", PreviousWorkFragment.TAG);
                        bundle.putInt("PelnoLia.intent.extra.STUDENT_ID", student.getId());
                        bundle.putString("PelnoLia.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    case R.id.btn_notice:
                        bundle = new Bundle();
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle.putString("PelnoLia.intent.extra.frag_tag", "PreviousNoticeFragment");
                        bundle.putString("PelnoLia.intent.extra.PARENT_ID", String.valueOf(student.getParentId()));
                        bundle.putString("PelnoLia.intent.extra.name", student.getName());

                        break;
                    // When permission is already held, this dials through AppUtils.dialNumber with
                    // the raw mobile field, not callStudent's cleaned number. Otherwise it shows a
                    // rationale or requests the permission as in case 6.
                    case R.id.txt_contactNumber:
                        if (PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                            AppUtils.dialNumber(SearchStudentActivity.this, SearchStudentActivity.this.selectedStudent.getMobile());
                            return;
                        } else if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                            Snackbar snackbar = Snackbar.make(SearchStudentActivity.this.mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE);
                            snackbar.setAction(17039370, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SearchStudentActivity.this.requestCallPermission();
                                }
                            });
                            snackbar.show();
                        } else {
                            SearchStudentActivity.this.requestCallPermission();
                        }
                        break;
                    // Any other tapped view opens the profile for result code 200, which
                    // onActivityResult uses to refresh the search. It returns here, so the shared
                    // launch code below is skipped.
                    default:
                        intent = new Intent(SearchStudentActivity.this, ProfileActivityNew.class).putExtra("PelnoLia.intent.extra.STUDENT_ID", student.getId()).putExtra("PelnoLia.intent.extra.diary_item", student);
                        SearchStudentActivity.this.startActivityForResult(intent, 200);
                        return;
                }
                // Extras are added only when a bundle was built.
                if (intent != null) {
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    SearchStudentActivity.this.startActivity(intent);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Order matters. Views are bound and the dialog is created before setupRecyclerView, and the
     * adapter exists before the optional search started from the intent extras.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        this.progressDialog = new LoadingDialog(this, "Please wait...");

        // hasToolbar and getToolbar come from the base class. When a toolbar exists it becomes the
        // action bar with an up arrow and this title.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Student Search");
        }
        AppUtils.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, this);
        // Searches on IME_ACTION_GO, but only until the second listener near the end of onCreate
        // takes its place.
        this.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    searchStudents();
                }
                return true;
            }
        });
        this.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The cross icon shows only while there is text.
                imgCross.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        setupRecyclerView();
        // A name passed by the launching screen is put in the box and searched at once, so the
        // list opens already filled.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PelnoLia.intent.extra.name")) {
            this.edtSearch.setText(getIntent().getExtras().getString("PelnoLia.intent.extra.name"));
            searchStudents();
        }
        // Replaces the editor listener set above.
        this.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action triggers a search; other actions return false so the
                // default handling runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                searchStudents();
                return true;
            }
        });
        // The soft keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Hides the keyboard first in every case. It then sends a request only when the text is
     * non-empty and a network is available; otherwise it shows a toast and stops.
     */
    private void searchStudents() {
        hideKeyboard();
        if (TextUtils.isEmpty(this.edtSearch.getText().toString())) {
            Toast.makeText(this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            this.progressDialog.show();

            // Old results are cleared before the request, so a failed, empty or "OK"-status search
            // leaves the list empty.
            adapter.clear();
            JsonObject jsonObject = new JsonObject();
            // DbCon and IsCord come from stored preferences. Searchstring is the raw box text, not
            // trimmed.
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
            jsonObject.addProperty("IsCord", PrefsHelper.isCoordinator(this));
            jsonObject.addProperty("Searchstring", this.edtSearch.getText().toString());
            // Only user type 3 sends its own user id as TeacherId; every other type sends -1.
            // parseInt throws NumberFormatException if the stored id is not a whole number.
            jsonObject.addProperty("TeacherId", PrefsHelper.getUserType(this) == 3 ? Integer.parseInt(PrefsHelper.getUserId(this)) : -1);
            // enqueue runs the call asynchronously. On Android, Retrofit delivers these callbacks
            // on the main thread, so the views can be updated directly.
            ApiClient.getInstance(this).getApiService().searchStudent(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                    Toast makeText;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Status is compared without regard to case. An "OK" status only
                            // dismisses the dialog and returns, with no list update and no toast.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (SearchStudentActivity.this.progressDialog != null && SearchStudentActivity.this.progressDialog.isShowing()) {
                                    SearchStudentActivity.this.progressDialog.dismiss();
                                    return;
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A "Success" reply whose Students field is JSON null gets only a
                                // toast, and the no-record panel keeps its current visibility.
                                if (!response.body().get("Students").isJsonNull()) {
                                    JsonArray students = response.body().getAsJsonArray("Students");
                                    ArrayList arrayList = new ArrayList();
                                    if (students.size() > 0) {
                                        // Each array element is parsed on its own into a Student
                                        // with a lenient Gson. BooleanTypeAdapter is registered
                                        // for primitive boolean fields.
                                        GsonBuilder builder = new GsonBuilder();
                                        builder.setLenient();
                                        builder.registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter());
                                        Gson gson = builder.create();
                                        for (int i = 0; i < students.size(); i++) {
                                            arrayList.add(gson.fromJson(students.get(i).getAsJsonObject(), Student.class));
                                        }
                                        // Replaces the adapter contents and hides the no-record
                                        // panel. notifyDataSetChanged redraws the whole list.
                                        adapter.setItems(arrayList);
                                        adapter.notifyDataSetChanged();
                                        mLayoutNoRecord.setVisibility(View.GONE);
                                    } else {

                                        // An empty array shows both the no-record panel and a
                                        // toast.
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    makeText = Toast.makeText(SearchStudentActivity.this, "No record found.", 0);
                                    makeText.show();
                                }
                            } else {
                                // Any other status shows the HTTP reason phrase from
                                // response.message(), not text from the body.
                                makeText = Toast.makeText(SearchStudentActivity.this, response.message(), 0);
                                makeText.show();
                            }
                        } else {
                            // A 2xx response with no body also shows the HTTP reason phrase.
                            makeText = Toast.makeText(SearchStudentActivity.this, response.message(), 0);
                            makeText.show();
                        }
                        // Every successful-response path except "OK" reaches this dismissal.
                        if (SearchStudentActivity.this.progressDialog != null) {
                            SearchStudentActivity.this.progressDialog.dismiss(SearchStudentActivity.this);
                            return;
                        }
                        return;
                    }
                    // Responses outside the 2xx range dismiss the dialog and show the HTTP reason
                    // phrase.
                    if (SearchStudentActivity.this.progressDialog != null) {
                        SearchStudentActivity.this.progressDialog.dismiss(SearchStudentActivity.this);
                    }
                    Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Called when no usable response arrives, for example on a network error. The
                // dialog is dismissed and the generic not-responding text is shown.
                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable throwable) {
                    if (SearchStudentActivity.this.progressDialog != null) {
                        SearchStudentActivity.this.progressDialog.dismiss(SearchStudentActivity.this);
                    }
                    Toast.makeText(SearchStudentActivity.this, SearchStudentActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
