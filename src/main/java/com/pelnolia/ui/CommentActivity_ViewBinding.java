/*
 * Binds CommentActivity's view fields to the views found by id in a source view, and routes the
 * add-comment image's clicks to target.onClick. The constructor fills each field and sets the
 * listener. unbind nulls those fields, removes the listener and drops the target.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

/**
 * Connects the views of CommentActivity to the ids in its layout and its clicks to onClick.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View view_imgAddComment;

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or its view has another type, so each id
    // here must exist in the layout with the type given.
    target.mImgAddComment = Utils.findRequiredViewAsType(source, R.id.imgAddComment, "field 'mImgAddComment'", ImageView.class);
    target.mEdtAddComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'mEdtAddComment'", EditText.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.imgHWEmpty, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.layout_recycler, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_htm_list, "field 'mRecyclerView'", RecyclerView.class);
    // The same image is looked up a second time for its click, and the reference is kept in
    // view_imgAddComment so unbind can take the listener off it.
    view = Utils.findRequiredView(source, R.id.imgAddComment, "method 'onClick'");
    view_imgAddComment = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAddComment = null;
    target.mEdtAddComment = null;
    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mActionBarToolbar = null;
    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    view_imgAddComment.setOnClickListener(null);
    view_imgAddComment = null;
  }
}
