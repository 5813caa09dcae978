/*
 * Lets a user pick a class and a student, then send a health-check form of ticked boxes and
 * free-text findings for that student to the server. On create it requests the class list.
 * Choosing a class fills the student spinner with a second request, and choosing a student records
 * its id. The two spinner listeners write selectedClassId and selectedStudentId, which
 * validateSelection and saveHealthCard read later. Save first needs at least one finding
 * (validateFindings), then a chosen class and student, and only then posts every field in one JSON
 * object. All three requests share one loading dialog, shown before each call and dismissed in
 * each branch of the callbacks.
 */
package com.pelnolia.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.pelnolia.R;

import com.pelnolia.model.ClassItem;
import com.pelnolia.model.StudentItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.api.ApiClient;
import com.pelnolia.adapter.BooleanTypeAdapter;
import com.pelnolia.utils.NetworkUtils;

import java.util.ArrayList;

import com.pelnolia.ui.BaseActivity;

/**
 * Screen fields are bound by ButterKnife from the layout given by getLayoutId. The checkbox and
 * text fields map one-to-one onto the boolean and string properties that saveHealthCard sends.
 */
public class IssueHealthCardActivity extends BaseActivity {

    /**
     * Controls without the m prefix belong to the eye checkbox, ear, skin and respiratory groups;
     * validateFindings and saveHealthCard read them directly.
     */
    @BindView(R.id.chkAnenoids)
    CheckBox chkAnenoids;
    @BindView(R.id.chkBlockages)
    CheckBox chkBlockages;
    @BindView(R.id.chkConjunctiva)
    CheckBox chkConjunctiva;
    @BindView(R.id.chkCornea)
    CheckBox chkCornea;
    @BindView(R.id.chkLymphNodes)
    CheckBox chkLymphNodes;
    @BindView(R.id.chkTonsils)
    CheckBox chkTonsils;
    @BindView(R.id.chkWheezing)
    CheckBox chkWheezing;
    @BindView(R.id.edtEpidermis)
    EditText edtEpidermis;
    @BindView(R.id.edtExternalEar)
    EditText edtExternalEar;
    @BindView(R.id.edtInternalEar)
    EditText edtInternalEar;
    @BindView(R.id.edtRespiratoryOther)
    EditText edtRespiratoryOther;
    @BindView(R.id.edtSkinOtherFinding)
    EditText edtSkinOtherFinding;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    /**
     * mChkBrokenTeeth is also the anchor view for the snackbar shown when no finding is filled.
     */
    @BindView(R.id.chkAnemia)
    CheckBox mChkAnemia;
    @BindView(R.id.chkBrokenTeeth)
    CheckBox mChkBrokenTeeth;
    @BindView(R.id.chkCavity)
    CheckBox mChkCavity;
    @BindView(R.id.chkGingivities)
    CheckBox mChkGingivities;
    @BindView(R.id.chkMalocclusion)
    CheckBox mChkMalocclusion;
    @BindView(R.id.chkMissingTeeth)
    CheckBox mChkMissingTeeth;
    @BindView(R.id.chkNail)
    CheckBox mChkNail;
    @BindView(R.id.chkPlaque)
    CheckBox mChkPlaque;
    @BindView(R.id.chkRootStump)
    CheckBox mChkRootStump;
    @BindView(R.id.edtDentalOtherFindings)
    EditText mEdtDentalOtherFindings;
    @BindView(R.id.edtGeneralOtherFinding)
    EditText mEdtGeneralOtherFinding;
    @BindView(R.id.edtHair)
    EditText mEdtHair;
    @BindView(R.id.edtHeight)
    EditText mEdtHeight;
    @BindView(R.id.edtLeftEye)
    EditText mEdtLeftEye;
    @BindView(R.id.edtRightEye)
    EditText mEdtRightEye;
    @BindView(R.id.edtSquint)
    EditText mEdtSquint;
    @BindView(R.id.edtVision)
    EditText mEdtVision;
    @BindView(R.id.edtWeight)
    EditText mEdtWeight;
    /**
     * Both spinners hold model objects rather than strings, so their listeners cast
     * getSelectedItem back to ClassItem or StudentItem.
     */
    @BindView(R.id.spnClass)
    Spinner mSpnClassName;
    @BindView(R.id.spnStudent)
    Spinner mSpnStudentName;

    /**
     * One dialog is reused by every request. It is created in onCreate, so the load and save
     * methods must not run before that.
     */
    private LoadingDialog progressDialog;
    /**
     * -1 means no class is chosen; validateSelection blocks saving while it holds this value.
     */
    private int selectedClassId = -1;
    /**
     * Stays -1 until a student is picked, and is reset to -1 when a class returns an empty student
     * list. The header entry also carries id -1, so choosing it counts as no selection.
     */
    private int selectedStudentId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_health_card;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the activity's content, so it comes after super.onCreate;
        // every field access below depends on it.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(("Health Card"));
        }

        // Created before loadClasses, because that method shows it straight away.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // The request is asynchronous, so its response arrives after the listeners below are
        // attached.
        loadClasses();

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every selection, including the first entry, stores that entry's id and starts a
                // student request that sends it as ClassId.
                ClassItem classItem = (ClassItem) adapterView.getSelectedItem();
                selectedClassId = classItem.getId();
                loadStudents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpnStudentName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only records the id; nothing is fetched or sent until Save is pressed.
                StudentItem studentItem = (StudentItem) adapterView.getSelectedItem();
                selectedStudentId = studentItem.getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Fetches the classes and rebuilds the class spinner with a placeholder first. If the server
     * reports a failure, it shows the server's Message; on an HTTP error, it shows the response's
     * status message.
     */
    protected void loadClasses() {

        // Without a network the method returns before showing the dialog, so there is nothing to
        // dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The try covers only building and enqueueing the request; the callbacks run later,
        // outside it.
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
            // Id and CategoryId are always sent as -1 here.
            jsonObject.addProperty("Id", -1);
            jsonObject.addProperty("CategoryId", -1);

            progressDialog.show();
            ApiClient.getInstance(this).getApiService()
                    .getClasses(AppUtils.getAuthToken(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                           @Override
                           public void onFailure(Call<JsonObject> call, Throwable t) {
                               // Retrofit reports network and conversion errors here. The dialog
                               // is dismissed first, then a generic not-responding toast appears.
                               if (progressDialog != null)
                                   progressDialog.dismiss(IssueHealthCardActivity.this);
                               Toast.makeText(IssueHealthCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                           }

                           @Override
                           public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                               // Starts empty; each error branch below overwrites it before the
                               // shared toast.
                               String message = "";
                               if (response.isSuccessful()) {
                                   if (response.body() != null) {

                                       // Status is compared ignoring case, so "SUCCESS" also
                                       // passes.
                                       if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                           JsonArray classArray = response.body().getAsJsonArray("Classes");

                                           ArrayList<ClassItem> classItems = new ArrayList<>();
                                           // Position 0 is this placeholder, which ClassAdapter
                                           // renders by label instead of name and section.
                                           classItems.add(new ClassItem("Select Class", -1));
                                           // With no classes, the adapter is not replaced, so the
                                           // spinner keeps whatever it showed before.
                                           if (classArray.size() > 0) {

                                               // Parsing is lenient, and fields of primitive
                                               // boolean type go through BooleanTypeAdapter when
                                               // each class object is mapped to ClassItem.
                                               Gson gson = new GsonBuilder()
                                                       .setLenient()
                                                       .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                       .create();

                                               for (int i = 0; i < classArray.size(); i++) {
                                                   ClassItem classItem = gson.fromJson(classArray.get(i).getAsJsonObject(), ClassItem.class);
                                                   classItems.add(classItem);
                                               }

                                               mSpnClassName.setAdapter(new ClassAdapter(IssueHealthCardActivity.this,
                                                       android.R.layout.simple_spinner_dropdown_item,
                                                       classItems));

                                           }

                                           // Success returns early, so the shared toast below is
                                           // used only by the three error paths.
                                           if (progressDialog != null)
                                               progressDialog.dismiss(IssueHealthCardActivity.this);
                                           return;
                                       } else {
                                           message = response.body().get("Message").getAsString();

                                       }
                                   } else {
                                       message = response.message();

                                   }
                               } else {
                                   // For a non-2xx status, response.message() is the HTTP status
                                   // message rather than the server's Message field.
                                   message = response.message();
                               }

                               if (progressDialog != null)
                                   progressDialog.dismiss(IssueHealthCardActivity.this);
                               Toast.makeText(IssueHealthCardActivity.this, message, Toast.LENGTH_SHORT).show();


                           }
                       }

                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the students of selectedClassId and replaces the student spinner. Error messages
     * come from the same three sources as in loadClasses.
     */
    protected void loadStudents() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the try here, whereas loadClasses shows it inside the try.
        progressDialog.show();


        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
            // Reads the field the class listener has just set, so the request follows the latest
            // class selection.
            jsonObject.addProperty("ClassId", selectedClassId);

            ApiClient.getInstance(this).getApiService()
                    .getStudents(AppUtils.getAuthToken(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {


                           @Override
                           public void onFailure(Call<JsonObject> call, Throwable t) {
                               Toast.makeText(IssueHealthCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                               if (progressDialog != null)
                                   progressDialog.dismiss(IssueHealthCardActivity.this);

                           }

                           @Override
                           public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                               String message = "";

                               if (response.isSuccessful()) {
                                   if (response.body() != null) {

                                       if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                           // A JSON null Students value skips the whole block,
                                           // leaving the student spinner and selectedStudentId
                                           // untouched.
                                           if (!response.body().get("Students").isJsonNull()) {
                                               JsonArray jStudents = response.body().getAsJsonArray("Students");
                                               Gson gson = new GsonBuilder()
                                                       .setLenient()
                                                       .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                       .create();

                                               // The list stays empty when the server returns no
                                               // students, and the spinner is then given that list.
                                               ArrayList<StudentItem> studentItems = new ArrayList<>();


                                               // The header goes only into a non-empty list; with
                                               // no students the spinner is emptied and
                                               // selectedStudentId is cleared.
                                               if (jStudents.size() > 0) {
                                                   // The header sits at position 0 with id -1, so
                                                   // leaving it selected makes validateSelection refuse
                                                   // to save. StudentAdapter shows its name, not its
                                                   // label.
                                                   StudentItem header = new StudentItem();
                                                   header.setLabel("Select All");
                                                   header.setName("Select Student");
                                                   header.setId(-1);
                                                   header.setChecked(false);
                                                   studentItems.add(header);

                                                   for (int i = 0; i < jStudents.size(); i++) {
                                                       StudentItem studentItem = gson.fromJson(jStudents.get(i).getAsJsonObject(), StudentItem.class);
                                                       // Each parsed student starts unchecked, whatever the
                                                       // server sent.
                                                       studentItem.setChecked(false);
                                                       studentItems.add(studentItem);
                                                   }
                                                   mSpnStudentName.setAdapter(new StudentAdapter(IssueHealthCardActivity.this,
                                                           android.R.layout.simple_spinner_dropdown_item, studentItems));

                                               } else {
                                                   selectedStudentId = -1;
                                                   mSpnStudentName.setAdapter(new StudentAdapter(IssueHealthCardActivity.this,
                                                           android.R.layout.simple_spinner_dropdown_item, studentItems));
                                               }

                                           }
                                           if (progressDialog != null)
                                               progressDialog.dismiss(IssueHealthCardActivity.this);
                                           return;
                                       } else
                                           message = response.body().get("Message").getAsString();
                                   } else
                                       message = response.message();
                               } else
                                   message = response.message();

                               // Reached only on the error paths; success has already returned
                               // above.
                               Toast.makeText(IssueHealthCardActivity.this, message, Toast.LENGTH_SHORT).show();

                               if (progressDialog != null)
                                   progressDialog.dismiss(IssueHealthCardActivity.this);
                           }
                       }

                    );

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders ClassItem entries for both the closed spinner and its dropdown through
     * createItemView.
     */
    public class ClassAdapter extends ArrayAdapter<ClassItem> {

        ArrayList<ClassItem> classes;

        public ClassAdapter(Context context, int resource, ArrayList<ClassItem> classes) {
            super(context, resource, classes);

            this.classes = classes;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        /**
         * Inflates a fresh simple_spinner_item on every call and ignores convertView. Entries
         * after the first show name and section joined by a dash; for example, name 5 and section
         * B give "5-B".
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            View view = IssueHealthCardActivity.this.getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView text1 = (TextView) view.findViewById(android.R.id.text1);

            // The first entry is the "Select Class" placeholder
            if (position == 0)
                text1.setText(classes.get(position).getLabel());
            else
                text1.setText(classes.get(position).getName() + "-" + classes.get(position).getSection());

            return view;
        }

    }

    /**
     * Works like ClassAdapter, but every row, the header included, shows only getName, so the
     * header appears as "Select Student".
     */
    public class StudentAdapter extends ArrayAdapter<StudentItem> {

        ArrayList<StudentItem> students;

        public StudentAdapter(Context context, int resource, ArrayList<StudentItem> students) {
            super(context, resource, students);

            this.students = students;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        public View createItemView(int position, View convertView, ViewGroup parent) {
            View view = IssueHealthCardActivity.this.getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView text1 = (TextView) view.findViewById(android.R.id.text1);

            text1.setText(students.get(position).getName());

            return view;

        }

    }

    /**
     * Save checks findings before the selection, so an empty form reports missing findings even
     * when no student is chosen; validateSelection shows its own messages. Cancel closes the
     * screen without sending anything.
     */
    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void OnClik(View view) {
        switch (view.getId()) {
            case R.id.btnSave:

                if (validateFindings()) {
                    if (validateSelection()) {
                        saveHealthCard();
                    }
                } else {
                    Snackbar.make(mChkBrokenTeeth, "Please fill/select atleast one value.", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnCancel:

                finish();

                break;
        }
    }

    /**
     * Posts every form control as one JSON object for selectedStudentId. The form is left as
     * filled after the response, whatever the outcome.
     */
    protected void saveHealthCard() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        try {
            // Checkboxes become JSON booleans, and text fields are sent untrimmed even though
            // validation trims; blank fields go as empty strings.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
            jsonObject.addProperty("Dental_BrokenTeeth", mChkBrokenTeeth.isChecked());
            jsonObject.addProperty("Dental_Cavity", mChkCavity.isChecked());
            jsonObject.addProperty("Dental_Gingivities", mChkGingivities.isChecked());
            jsonObject.addProperty("Dental_Malocclusion", mChkMalocclusion.isChecked());
            jsonObject.addProperty("Dental_MissingTeeth", mChkMissingTeeth.isChecked());
            jsonObject.addProperty("Dental_OtherFindings", mEdtDentalOtherFindings.getText().toString());
            jsonObject.addProperty("Dental_Plaque", mChkPlaque.isChecked());
            jsonObject.addProperty("Dental_RootStumps", mChkRootStump.isChecked());
            jsonObject.addProperty("Ent_ExternalEar", edtExternalEar.getText().toString());
            jsonObject.addProperty("Ent_InternalEar", edtInternalEar.getText().toString());
            jsonObject.addProperty("Eye_Conjuctiva", chkConjunctiva.isChecked());
            jsonObject.addProperty("Eye_Cornea", chkCornea.isChecked());
            jsonObject.addProperty("Eye_LeftEyeVision", mEdtLeftEye.getText().toString());
            jsonObject.addProperty("Eye_RightEyeVision", mEdtRightEye.getText().toString());
            jsonObject.addProperty("Eye_Vision", mEdtVision.getText().toString());
            jsonObject.addProperty("Eye_Squint", mEdtSquint.getText().toString());
            jsonObject.addProperty("Gen_Anemia", mChkAnemia.isChecked());
            jsonObject.addProperty("Gen_Hair", mEdtHair.getText().toString());
            jsonObject.addProperty("Gen_Height", mEdtHeight.getText().toString());
            jsonObject.addProperty("Gen_Nails", mChkNail.isChecked());
            jsonObject.addProperty("Gen_OtherFindings", mEdtGeneralOtherFinding.getText().toString());
            jsonObject.addProperty("Gen_Weight", mEdtWeight.getText().toString());
            // HealthCardId is always sent as -1 from this screen.
            jsonObject.addProperty("HealthCardId", -1);
            jsonObject.addProperty("Respi_Adenoids", chkAnenoids.isChecked());
            jsonObject.addProperty("Respi_Blockages", chkBlockages.isChecked());
            jsonObject.addProperty("Respi_LymphNodes", chkLymphNodes.isChecked());
            jsonObject.addProperty("Respi_Other", edtRespiratoryOther.getText().toString());
            jsonObject.addProperty("Respi_Tonsils", chkTonsils.isChecked());
            jsonObject.addProperty("Respi_Wheezing", chkWheezing.isChecked());
            jsonObject.addProperty("Skin_Epidermis", edtEpidermis.getText().toString());
            jsonObject.addProperty("Skin_OtherSkin", edtSkinOtherFinding.getText().toString());
            // Read at save time. When reached from OnClik, validateSelection has already checked
            // that it is not -1.
            jsonObject.addProperty("StudentId", selectedStudentId);

            ApiClient.getInstance(this).getApiService()
                    .saveHealthCard(AppUtils.getAuthToken(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {

                           @Override
                           public void onFailure(Call<JsonObject> call, Throwable t) {
                               Toast.makeText(IssueHealthCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                               if (progressDialog != null)
                                   progressDialog.dismiss(IssueHealthCardActivity.this);
                           }

                           @Override
                           public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                               String message;
                               if (response.isSuccessful()) {
                                   if (response.body() != null) {
                                       if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                           // -1 is the value of Snackbar.LENGTH_SHORT. On success
                                           // the server's Message is shown in a snackbar, while
                                           // every failure path uses a toast.
                                           Snackbar.make(mEdtDentalOtherFindings, response.body().get("Message").getAsString(), -1).show();
                                       } else {
                                           message = response.body().get("Message").getAsString();
                                           Toast.makeText(IssueHealthCardActivity.this, message, Toast.LENGTH_SHORT).show();
                                       }
                                   } else {
                                       message = response.message();
                                       Toast.makeText(IssueHealthCardActivity.this, message, Toast.LENGTH_SHORT).show();
                                   }
                               } else {
                                   message = response.message();
                                   Toast.makeText(IssueHealthCardActivity.this, message, Toast.LENGTH_SHORT).show();
                               }

                               // Unlike the loaders there is no early return, so every branch
                               // reaches this dismissal.
                               if (progressDialog != null)
                                   progressDialog.dismiss(IssueHealthCardActivity.this);

                           }
                       }

                    );

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Returns true at the first ticked box; called with no arguments, it returns false.
     */
    private boolean hasAnyChecked(CheckBox... checkboxes) {
        for (CheckBox cb : checkboxes) {
            if (cb.isChecked()) return true;
        }
        return false;
    }

    /**
     * Trimming makes whitespace-only text count as empty; for example, "  " is empty but " 5 " is
     * not.
     */
    private boolean isTextEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    /**
     * Checks the class before the student and shows one message at a time; both snackbars are
     * anchored on the class spinner.
     */
    private boolean validateSelection() {
        if (selectedClassId == -1) {
            Snackbar.make(mSpnClassName, "Please select class.", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (selectedStudentId == -1) {
            Snackbar.make(mSpnClassName, "Please select student.", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    // A section counts as filled when any of its text fields is filled or any of its boxes is checked
    private boolean validateFindings() {
        // A section passes when any one of its text fields has text; only when all are blank
        // (whitespace-only counts as blank) does the check go on to the next section. For example,
        // height alone filled passes here.
        if (!(isTextEmpty(mEdtHeight) && isTextEmpty(mEdtWeight) && isTextEmpty(mEdtHair))) {
            return true;
        }
        // Any ticked box or non-blank other-findings field in general or dental findings is
        // enough on its own; either returning true ends the check.
        if (hasAnyChecked(mChkNail, mChkAnemia, mChkBrokenTeeth) || hasAnyChecked(mChkCavity, mChkRootStump, mChkPlaque, mChkMissingTeeth, mChkGingivities, mChkMalocclusion)
                || !isTextEmpty(mEdtGeneralOtherFinding) || !isTextEmpty(mEdtDentalOtherFindings)) {
            return true;
        }

        // Any one of vision, the two eye fields and squint filled makes the eye text count.
        if (!(isTextEmpty(mEdtVision) && isTextEmpty(mEdtRightEye) && isTextEmpty(mEdtLeftEye) && isTextEmpty(mEdtSquint))) {
            return true;
        }

        // The eye checkboxes are a step of their own, reached only when all four eye text fields
        // are blank.
        if (hasAnyChecked(chkCornea, chkConjunctiva)) {
            return true;
        }

        // The ear and skin text fields are checked as separate sections, each needing one of its
        // fields filled.
        if (!(isTextEmpty(edtExternalEar) && isTextEmpty(edtInternalEar))) {
            return true;
        }
        if (!(isTextEmpty(edtEpidermis) && isTextEmpty(edtSkinOtherFinding))) {
            return true;
        }

        // The respiratory section passes on any ticked box or a non-blank "other" field, like the
        // groups above.
        if ((hasAnyChecked(chkBlockages, chkWheezing, chkAnenoids, chkLymphNodes, chkTonsils) || !isTextEmpty(edtRespiratoryOther))) {
            return true;
        }

        // Reached only when every box is unchecked and every text field is blank; OnClik then
        // shows the fill-at-least-one message.
        return false;

    }
}
