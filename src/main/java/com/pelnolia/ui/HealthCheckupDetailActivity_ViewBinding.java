/*
 * Connects a HealthCheckupDetailActivity to the views of its inflated layout. The constructor
 * looks up twenty-three views by resource id in the given root view and stores them straight into
 * the activity's package-visible fields, and unbind later clears those same fields. The two
 * methods must cover the same set of fields. Each binding object can be unbound only once, because
 * unbind throws after target has been cleared.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.pelnolia.R;

public class HealthCheckupDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until the first unbind call, and
   * that null is how a repeated unbind is detected.
   */
  private HealthCheckupDetailActivity target;

  /**
   * Each lookup passes four things: the root view, the id, a text naming the field it fills, and
   * the expected class (CheckBox for the yes/no findings, TextView for the free-text and vision
   * values). The returned view is assigned to the activity field directly, so the activity can
   * read these fields only after this constructor has run.
   */
  public HealthCheckupDetailActivity_ViewBinding(HealthCheckupDetailActivity target, View source) {
    this.target = target;

    target.chkCavity = Utils.findRequiredViewAsType(source, R.id.chkCavity, "field 'chkCavity'", CheckBox.class);
    target.chkRootStumps = Utils.findRequiredViewAsType(source, R.id.chkRootStumps, "field 'chkRootStumps'", CheckBox.class);
    target.chkBrokenTeeth = Utils.findRequiredViewAsType(source, R.id.chkBrokenTeeth, "field 'chkBrokenTeeth'", CheckBox.class);
    target.chkPlaque = Utils.findRequiredViewAsType(source, R.id.chkPlaque, "field 'chkPlaque'", CheckBox.class);
    target.chkMissingTeeth = Utils.findRequiredViewAsType(source, R.id.chkMissingTeeth, "field 'chkMissingTeeth'", CheckBox.class);
    target.chkGingivities = Utils.findRequiredViewAsType(source, R.id.chkGingivities, "field 'chkGingivities'", CheckBox.class);
    target.chkMalocclusion = Utils.findRequiredViewAsType(source, R.id.chkMalocclusion, "field 'chkMalocclusion'", CheckBox.class);
    target.txtOtherFindings = Utils.findRequiredViewAsType(source, R.id.txtOtherFindings, "field 'txtOtherFindings'", TextView.class);
    target.txtRightEyeVision = Utils.findRequiredViewAsType(source, R.id.txtRightEyeVision, "field 'txtRightEyeVision'", TextView.class);
    target.txtLeftEyeVision = Utils.findRequiredViewAsType(source, R.id.txtLeftEyeVision, "field 'txtLeftEyeVision'", TextView.class);
    target.chkSquint = Utils.findRequiredViewAsType(source, R.id.chkSquint, "field 'chkSquint'", CheckBox.class);
    target.chkCornea = Utils.findRequiredViewAsType(source, R.id.chkCornea, "field 'chkCornea'", CheckBox.class);
    target.chkConjunctiva = Utils.findRequiredViewAsType(source, R.id.chkConjunctiva, "field 'chkConjunctiva'", CheckBox.class);
    target.txtExternalEar = Utils.findRequiredViewAsType(source, R.id.txtExternalEar, "field 'txtExternalEar'", TextView.class);
    target.txtInternalEar = Utils.findRequiredViewAsType(source, R.id.txtInternalEar, "field 'txtInternalEar'", TextView.class);
    target.txtEpiDermis = Utils.findRequiredViewAsType(source, R.id.txtEpiDermis, "field 'txtEpiDermis'", TextView.class);
    target.txtAnyOtherFindings = Utils.findRequiredViewAsType(source, R.id.txtAnyOtherFindings, "field 'txtAnyOtherFindings'", TextView.class);
    target.chkBlockages = Utils.findRequiredViewAsType(source, R.id.chkBlockages, "field 'chkBlockages'", CheckBox.class);
    target.chkWheezing = Utils.findRequiredViewAsType(source, R.id.chkWheezing, "field 'chkWheezing'", CheckBox.class);
    target.chkAdenoids = Utils.findRequiredViewAsType(source, R.id.chkAdenoids, "field 'chkAdenoids'", CheckBox.class);
    target.chkOther = Utils.findRequiredViewAsType(source, R.id.chkOther, "field 'chkOther'", CheckBox.class);
    target.chkLymphNodes = Utils.findRequiredViewAsType(source, R.id.chkLymphNodes, "field 'chkLymphNodes'", CheckBox.class);
    target.chkTonsils = Utils.findRequiredViewAsType(source, R.id.chkTonsils, "field 'chkTonsils'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // reach the activity. A second call sees null and throws IllegalStateException instead of
    // silently doing nothing.
    HealthCheckupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to the view tree. A field added to
    // the constructor must also be cleared here, or it will outlive the binding.
    target.chkCavity = null;
    target.chkRootStumps = null;
    target.chkBrokenTeeth = null;
    target.chkPlaque = null;
    target.chkMissingTeeth = null;
    target.chkGingivities = null;
    target.chkMalocclusion = null;
    target.txtOtherFindings = null;
    target.txtRightEyeVision = null;
    target.txtLeftEyeVision = null;
    target.chkSquint = null;
    target.chkCornea = null;
    target.chkConjunctiva = null;
    target.txtExternalEar = null;
    target.txtInternalEar = null;
    target.txtEpiDermis = null;
    target.txtAnyOtherFindings = null;
    target.chkBlockages = null;
    target.chkWheezing = null;
    target.chkAdenoids = null;
    target.chkOther = null;
    target.chkLymphNodes = null;
    target.chkTonsils = null;
  }
}
