/*
 * Wires IssueHealthCardActivity to its layout. The constructor looks up every spinner, text field,
 * check box and button by id in the given source view and stores each one in the activity's
 * fields. It also hooks Save and Cancel to the activity's OnClik. unbind reverses this by clearing
 * each field and both click listeners. The binding keeps the target and the two clickable views so
 * unbind can reach them, and unbind may be called at most once after construction.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

/**
 * One instance serves one bound activity. It holds the target only between construction and
 * unbind, which is how a second unbind is detected.
 */
public class IssueHealthCardActivity_ViewBinding implements Unbinder {
  private IssueHealthCardActivity target;

  /**
   * Kept only so unbind can detach the Save listener; the activity's mBtnSave field is cleared
   * separately.
   */
  private View viewSave;

  private View viewCancel;

  public IssueHealthCardActivity_ViewBinding(final IssueHealthCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception quoting the description string if the id is missing from
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these ids therefore breaks binding at startup rather than later.
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.mSpnStudentName = Utils.findRequiredViewAsType(source, R.id.spnStudent, "field 'mSpnStudentName'", Spinner.class);
    // Save is fetched untyped first so the same View can be cast into the field and also given the
    // listener. The description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'OnClik'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewSave = view;
    // The debouncing listener ignores further taps until the first has been dispatched, so a fast
    // double tap on Save calls OnClik once.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.OnClik(view);
      }

    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'OnClik'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewCancel = view;
    // Cancel shares the handler with Save; OnClik receives the clicked view and has to tell the
    // two apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.OnClik(view);
      }

    });
    // The remaining health fields are plain bindings with no listeners, so unbind only needs to
    // null them.
    target.mEdtHeight = Utils.findRequiredViewAsType(source, R.id.edtHeight, "field 'mEdtHeight'", EditText.class);
    target.mEdtWeight = Utils.findRequiredViewAsType(source, R.id.edtWeight, "field 'mEdtWeight'", EditText.class);
    target.mEdtHair = Utils.findRequiredViewAsType(source, R.id.edtHair, "field 'mEdtHair'", EditText.class);
    target.mChkNail = Utils.findRequiredViewAsType(source, R.id.chkNail, "field 'mChkNail'", CheckBox.class);
    target.mChkAnemia = Utils.findRequiredViewAsType(source, R.id.chkAnemia, "field 'mChkAnemia'", CheckBox.class);
    target.mChkBrokenTeeth = Utils.findRequiredViewAsType(source, R.id.chkBrokenTeeth, "field 'mChkBrokenTeeth'", CheckBox.class);
    target.mEdtGeneralOtherFinding = Utils.findRequiredViewAsType(source, R.id.edtGeneralOtherFinding, "field 'mEdtGeneralOtherFinding'", EditText.class);
    target.mChkCavity = Utils.findRequiredViewAsType(source, R.id.chkCavity, "field 'mChkCavity'", CheckBox.class);
    target.mChkRootStump = Utils.findRequiredViewAsType(source, R.id.chkRootStump, "field 'mChkRootStump'", CheckBox.class);
    target.mChkPlaque = Utils.findRequiredViewAsType(source, R.id.chkPlaque, "field 'mChkPlaque'", CheckBox.class);
    target.mChkMissingTeeth = Utils.findRequiredViewAsType(source, R.id.chkMissingTeeth, "field 'mChkMissingTeeth'", CheckBox.class);
    target.mChkGingivities = Utils.findRequiredViewAsType(source, R.id.chkGingivities, "field 'mChkGingivities'", CheckBox.class);
    target.mChkMalocclusion = Utils.findRequiredViewAsType(source, R.id.chkMalocclusion, "field 'mChkMalocclusion'", CheckBox.class);
    target.mEdtDentalOtherFindings = Utils.findRequiredViewAsType(source, R.id.edtDentalOtherFindings, "field 'mEdtDentalOtherFindings'", EditText.class);
    target.mEdtVision = Utils.findRequiredViewAsType(source, R.id.edtVision, "field 'mEdtVision'", EditText.class);
    target.mEdtRightEye = Utils.findRequiredViewAsType(source, R.id.edtRightEye, "field 'mEdtRightEye'", EditText.class);
    target.mEdtLeftEye = Utils.findRequiredViewAsType(source, R.id.edtLeftEye, "field 'mEdtLeftEye'", EditText.class);
    target.mEdtSquint = Utils.findRequiredViewAsType(source, R.id.edtSquint, "field 'mEdtSquint'", EditText.class);
    target.chkCornea = Utils.findRequiredViewAsType(source, R.id.chkCornea, "field 'chkCornea'", CheckBox.class);
    target.chkConjunctiva = Utils.findRequiredViewAsType(source, R.id.chkConjunctiva, "field 'chkConjunctiva'", CheckBox.class);
    target.edtExternalEar = Utils.findRequiredViewAsType(source, R.id.edtExternalEar, "field 'edtExternalEar'", EditText.class);
    target.edtInternalEar = Utils.findRequiredViewAsType(source, R.id.edtInternalEar, "field 'edtInternalEar'", EditText.class);
    target.edtEpidermis = Utils.findRequiredViewAsType(source, R.id.edtEpidermis, "field 'edtEpidermis'", EditText.class);
    target.edtSkinOtherFinding = Utils.findRequiredViewAsType(source, R.id.edtSkinOtherFinding, "field 'edtSkinOtherFinding'", EditText.class);
    target.chkBlockages = Utils.findRequiredViewAsType(source, R.id.chkBlockages, "field 'chkBlockages'", CheckBox.class);
    target.chkWheezing = Utils.findRequiredViewAsType(source, R.id.chkWheezing, "field 'chkWheezing'", CheckBox.class);
    target.chkAnenoids = Utils.findRequiredViewAsType(source, R.id.chkAnenoids, "field 'chkAnenoids'", CheckBox.class);
    target.chkLymphNodes = Utils.findRequiredViewAsType(source, R.id.chkLymphNodes, "field 'chkLymphNodes'", CheckBox.class);
    target.chkTonsils = Utils.findRequiredViewAsType(source, R.id.chkTonsils, "field 'chkTonsils'", CheckBox.class);
    target.edtRespiratoryOther = Utils.findRequiredViewAsType(source, R.id.edtRespiratoryOther, "field 'edtRespiratoryOther'", EditText.class);
  }

  @Override
  public void unbind() {
    IssueHealthCardActivity target = this.target;
    // this.target is nulled before anything else, so any later unbind call hits this check and
    // throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its view tree once that tree is torn
    // down.
    target.mSpnClassName = null;
    target.mSpnStudentName = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.mEdtHeight = null;
    target.mEdtWeight = null;
    target.mEdtHair = null;
    target.mChkNail = null;
    target.mChkAnemia = null;
    target.mChkBrokenTeeth = null;
    target.mEdtGeneralOtherFinding = null;
    target.mChkCavity = null;
    target.mChkRootStump = null;
    target.mChkPlaque = null;
    target.mChkMissingTeeth = null;
    target.mChkGingivities = null;
    target.mChkMalocclusion = null;
    target.mEdtDentalOtherFindings = null;
    target.mEdtVision = null;
    target.mEdtRightEye = null;
    target.mEdtLeftEye = null;
    target.mEdtSquint = null;
    target.chkCornea = null;
    target.chkConjunctiva = null;
    target.edtExternalEar = null;
    target.edtInternalEar = null;
    target.edtEpidermis = null;
    target.edtSkinOtherFinding = null;
    target.chkBlockages = null;
    target.chkWheezing = null;
    target.chkAnenoids = null;
    target.chkLymphNodes = null;
    target.chkTonsils = null;
    target.edtRespiratoryOther = null;

    // The listeners are detached because each anonymous listener captures the final target.
    // Without this, a view that outlives the activity would keep the activity reachable.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
