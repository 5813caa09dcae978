/*
 * Wires the two text views of an AudioTypeDialog to its fields and sends taps on both to the
 * dialog's single onClick, which tells them apart by view id. The constructor keeps each clicked
 * view so that unbind can detach its listener later. unbind can run only once, because a second
 * call finds the target already cleared and throws.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AudioTypeDialog_ViewBinding implements Unbinder {
  private AudioTypeDialog target;

  /**
   * Kept only so that unbind can remove the listener the constructor sets on this view.
   */
  private View viewTxtRecordAudio;

  private View viewTxtChooseFile;

  public AudioTypeDialog_ViewBinding(AudioTypeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txtRecordAudio, "field 'txtRecordAudio' and method 'onClick'");
    target.txtRecordAudio = Utils.castView(view, R.id.txtRecordAudio, "field 'txtRecordAudio'", TextView.class);
    viewTxtRecordAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtChooseFile, "field 'txtChooseFile' and method 'onClick'");
    target.txtChooseFile = Utils.castView(view, R.id.txtChooseFile, "field 'txtChooseFile'", TextView.class);
    viewTxtChooseFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else means a repeated unbind stops at the check above
    // instead of clearing the fields a second time.
    this.target = null;

    target.txtRecordAudio = null;
    target.txtChooseFile = null;

    viewTxtRecordAudio.setOnClickListener(null);
    viewTxtRecordAudio = null;
    viewTxtChooseFile.setOnClickListener(null);
    viewTxtChooseFile = null;
  }
}
