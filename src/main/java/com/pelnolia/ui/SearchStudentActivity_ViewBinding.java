/*
 * Connects SearchStudentActivity's annotated fields and click handler to the views of its layout,
 * in the ButterKnife style. The constructor looks up each required view and assigns it into the
 * activity. It gives the search field and the cross icon debounced click listeners that forward to
 * the activity's onClick. unbind later clears the same fields and listeners and may run only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class SearchStudentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SearchStudentActivity target;
    /**
     * Kept only so that unbind can remove the click listeners.
     */
    private View edtSearchView;
    private View imgCrossView;
    public SearchStudentActivity_ViewBinding(SearchStudentActivity searchStudentActivity, View view) {
        this.target = searchStudentActivity;
        // findRequiredView throws if the id is absent from the given view tree, and its message
        // names the field and method given in this description.
        View searchField = Utils.findRequiredView(view, R.id.edtSearch, "field 'edtSearch' and method 'onClick'");
        searchStudentActivity.edtSearch = Utils.castView(searchField, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        this.edtSearchView = searchField;
        // DebouncingOnClickListener drops rapid repeat taps, so onClick runs once for a burst of
        // clicks.
        searchField.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                searchStudentActivity.onClick(view);
            }
        });
        View crossIcon = Utils.findRequiredView(view, R.id.imageView, "field 'imgCross' and method 'onClick'");
        searchStudentActivity.imgCross = Utils.castView(crossIcon, R.id.imageView, "field 'imgCross'", ImageView.class);
        this.imgCrossView = crossIcon;
        crossIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                searchStudentActivity.onClick(view);
            }
        });

        // The last two views are plain field bindings with no click handler.
        searchStudentActivity.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        searchStudentActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerSearchStudent, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchStudentActivity searchStudentActivity = this.target;
        if (searchStudentActivity != null) {
            this.target = null;
            searchStudentActivity.edtSearch = null;
            searchStudentActivity.imgCross = null;
            searchStudentActivity.mLayoutNoRecord = null;
            searchStudentActivity.mRecyclerView = null;
            this.edtSearchView.setOnClickListener((View.OnClickListener) null);
            this.edtSearchView = null;
            this.imgCrossView.setOnClickListener((View.OnClickListener) null);
            this.imgCrossView = null;
            return;
        }
        // Reached on a second unbind, after target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
