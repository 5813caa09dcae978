/*
 * Attaches ViewDetailsActivity's views and click handlers. The constructor first looks up each
 * field's view in source by id with ButterKnife, then gives seven views a debouncing listener that
 * forwards to the activity's onClick, keeping each of those views in its own field. unbind undoes
 * both halves, clearing the activity's fields and then the listeners, and may run only once per
 * binding. The constructor needs a source whose layout holds every id, or it throws partway with
 * the earlier fields already set.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

/**
 * Connects the views of ViewDetailsActivity to the ids in its layout and its clicks to onClick.
 */
public class ViewDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set first in the constructor and nulled by unbind, which checks it
   * to refuse a second call.
   */
  private ViewDetailsActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener. The listeners capture target,
   * so leaving them on the views would keep the activity reachable from its views.
   */
  private View view_imgYouTube;
  private View view_btnSubmitHomework;
  private View view_img_copy;
  private View view_imgStudyLink;
  private View view_textDownload;
  private View view_btnCancel;
  private View view_btnSave;

  /**
   * target is final so the anonymous listeners below can call it. Views are looked up first as
   * fields and then for clicks, and a layout missing any id throws at that lookup.
   */
  public ViewDetailsActivity_ViewBinding(final ViewDetailsActivity target, View source) {
    this.target = target;

    // Reused for each of the seven click views in turn; only the view_ fields keep them.
    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtTitleDetail = Utils.findRequiredViewAsType(source, R.id.txtTitleDetail, "field 'mTxtTitleDetail'", TextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'mTxtType'", TextView.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtContent'", EditText.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'mTxtContent'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtSubject = Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'mTxtSubject'", TextView.class);
    target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.txtTeacher, "field 'mTxtTeacher'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    // Save and Cancel are both fields here and click views below, so the same view is found twice.
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'mBtnSave'", Button.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    // Several ids differ from their fields: mTxtlblTime comes from txtTime1, mTxtSendTo from
    // sendTo, mTxtSendLayout (a LinearLayout) from sendToLayout and mTxtDownloadSolution from
    // textDownload.
    target.mTxtlblTime = Utils.findRequiredViewAsType(source, R.id.txtTime1, "field 'mTxtlblTime'", TextView.class);
    target.mTxtCreatedDate = Utils.findRequiredViewAsType(source, R.id.txtCreatedDate, "field 'mTxtCreatedDate'", TextView.class);
    target.layoutFromDate = Utils.findRequiredViewAsType(source, R.id.layoutFromDate, "field 'layoutFromDate'", LinearLayout.class);
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    target.txtDetailsPhoto = Utils.findRequiredViewAsType(source, R.id.txtDetailsPhoto, "field 'txtDetailsPhoto'", TextView.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'txtNote'", TextView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.linearImage, "field 'mLinearImage'", LinearLayout.class);
    target.mTxtSendTo = Utils.findRequiredViewAsType(source, R.id.sendTo, "field 'mTxtSendTo'", TextView.class);
    target.mTxtSendLayout = Utils.findRequiredViewAsType(source, R.id.sendToLayout, "field 'mTxtSendLayout'", LinearLayout.class);
    target.mTxtDownloadSolution = Utils.findRequiredViewAsType(source, R.id.textDownload, "field 'mTxtDownloadSolution'", TextView.class);
    target.mTxtNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtNoticeFor, "field 'mTxtNoticeFor'", TextView.class);
    target.mtxtDummyNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtDummyNoticeFor, "field 'mtxtDummyNoticeFor'", TextView.class);
    target.imgYouTube = Utils.findRequiredViewAsType(source, R.id.imgYouTube, "field 'imgYouTube'", ImageView.class);
    target.btnSubmitHomework = Utils.findRequiredViewAsType(source, R.id.btnSubmitHomework, "field 'btnSubmitHomework'", Button.class);
    target.imgStudyLink = Utils.findRequiredViewAsType(source, R.id.imgStudyLink, "field 'imgStudyLink'", ImageView.class);
    // findRequiredView checks only that the id exists, not its class, since a click listener fits
    // any View; the quoted text names onClick in the error.
    view = Utils.findRequiredView(source, R.id.imgYouTube, "method 'onClick'");
    view_imgYouTube = view;
    // DebouncingOnClickListener ignores a click that arrives before ButterKnife re-enables clicks
    // on the next main-thread post, so a double tap runs onClick once. Every listener here
    // forwards the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitHomework, "method 'onClick'");
    view_btnSubmitHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_copy is bound for clicks only and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.img_copy, "method 'onClick'");
    view_img_copy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgStudyLink, "method 'onClick'");
    view_imgStudyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textDownload, "method 'onClick'");
    view_textDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    view_btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    view_btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local because the field is nulled straight away. The check makes a second
    // call throw instead of reaching the view_ fields below after they have been nulled.
    ViewDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtTitleDetail = null;
    target.mTxtType = null;
    target.mEdtContent = null;
    target.mTxtContent = null;
    target.mTxtTime = null;
    target.mTxtSubject = null;
    target.mTxtTeacher = null;
    target.mTxtClass = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.mTxtlblTime = null;
    target.mTxtCreatedDate = null;
    target.layoutFromDate = null;
    target.mTxtFromDate = null;
    target.mTxtDateFrom = null;
    target.txtDetailsPhoto = null;
    target.txtNote = null;
    target.mLinearImage = null;
    target.mTxtSendTo = null;
    target.mTxtSendLayout = null;
    target.mTxtDownloadSolution = null;
    target.mTxtNoticeFor = null;
    target.mtxtDummyNoticeFor = null;
    target.imgYouTube = null;
    target.btnSubmitHomework = null;
    target.imgStudyLink = null;
    // Removing the listener drops the view's hold on target through the captured reference, and
    // then the field itself is released.
    view_imgYouTube.setOnClickListener(null);
    view_imgYouTube = null;
    view_btnSubmitHomework.setOnClickListener(null);
    view_btnSubmitHomework = null;
    view_img_copy.setOnClickListener(null);
    view_img_copy = null;
    view_imgStudyLink.setOnClickListener(null);
    view_imgStudyLink = null;
    view_textDownload.setOnClickListener(null);
    view_textDownload = null;
    view_btnCancel.setOnClickListener(null);
    view_btnCancel = null;
    view_btnSave.setOnClickListener(null);
    view_btnSave = null;
  }
}
