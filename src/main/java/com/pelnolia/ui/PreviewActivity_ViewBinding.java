/*
 * Connects the fields of PreviewActivity to views in a layout through ButterKnife. The constructor
 * looks up each view by id in source and stores it in the activity's field, and unbind sets every
 * one of those fields back to null. The two halves share the target field, which marks whether the
 * binding is live, so unbind must follow the constructor and may run only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

/**
 * Binds the views of PreviewActivity: the texts of the item and the container of its images.
 */
public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a second unbind is
   * caught.
   */
  private PreviewActivity target;

  /**
   * Each lookup throws if source has no view with the id or the view is not of the given class,
   * and the quoted text names the field in that error. A throw partway leaves the earlier fields
   * already set.
   */
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    // Field and id names differ here: mLinearImage comes from img_content, and later
    // mTxtCreatedDate comes from txt_date and mTxtSendLayout, a LinearLayout, from txt_sendLayout.
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mLinearImage'", LinearLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTitleDetail = Utils.findRequiredViewAsType(source, R.id.txt_title_detail, "field 'mTxtTitleDetail'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txt_fromDate, "field 'mTxtFromDate'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    target.mTxtCreatedDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mTxtCreatedDate'", TextView.class);
    target.mTxtSubject = Utils.findRequiredViewAsType(source, R.id.txt_sub, "field 'mTxtSubject'", TextView.class);
    target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.txt_teacher, "field 'mTxtTeacher'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'mTxtClass'", TextView.class);
    target.txtDetailsPhoto = Utils.findRequiredViewAsType(source, R.id.textDetailsPhoto, "field 'txtDetailsPhoto'", TextView.class);
    target.mTxtSendTo = Utils.findRequiredViewAsType(source, R.id.txt_sendTo, "field 'mTxtSendTo'", TextView.class);
    target.mTxtSendLayout = Utils.findRequiredViewAsType(source, R.id.txt_sendLayout, "field 'mTxtSendLayout'", LinearLayout.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtType'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txt_dateFrom, "field 'mTxtDateFrom'", TextView.class);
    target.mTxtlblTime = Utils.findRequiredViewAsType(source, R.id.txt_lblTime, "field 'mTxtlblTime'", TextView.class);
    target.mTxtNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtNoticeFor, "field 'mTxtNoticeFor'", TextView.class);
    target.mtxtDummyNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtDummyNoticeFor, "field 'mtxtDummyNoticeFor'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // Reads and clears target before touching the fields, so a repeat call fails at once instead
    // of nulling fields of an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearImage = null;
    target.mTxtTitle = null;
    target.mTxtTitleDetail = null;
    target.mTxtTime = null;
    target.mTxtFromDate = null;
    target.mTxtContent = null;
    target.mTxtCreatedDate = null;
    target.mTxtSubject = null;
    target.mTxtTeacher = null;
    target.mTxtClass = null;
    target.txtDetailsPhoto = null;
    target.mTxtSendTo = null;
    target.mTxtSendLayout = null;
    target.mTxtType = null;
    target.mTxtDateFrom = null;
    target.mTxtlblTime = null;
    target.mTxtNoticeFor = null;
    target.mtxtDummyNoticeFor = null;
  }
}
