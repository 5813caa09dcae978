/*
 * Wires AdminDocRoomVisitActivity's view fields to views found by id in a source view. Clicks on
 * the floating button and on both add-action rows go to the activity's onClick through debouncing
 * listeners. Those three views are kept here so that unbind can remove their listeners; unbind
 * then nulls every bound field and may run only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdminDocRoomVisitActivity_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind; a null value marks the binding as already released.
     */
    private AdminDocRoomVisitActivity target;

    private View fabMenuView;

    private View layoutAddDocVisitView;

    private View layoutAddHealthCardView;

    public AdminDocRoomVisitActivity_ViewBinding(final AdminDocRoomVisitActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description if the id is missing or the view has
        // a different type, so the layout must contain all nine views.
        target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerClasses, "field 'mRecyclerView'", RecyclerView.class);
        // Looked up as a plain View first so that the same reference can take the click listener
        // now and have it removed in unbind.
        view = Utils.findRequiredView(source, R.id.fab_menu, "field 'fabFiltre' and method 'onClick'");
        target.fabFiltre = Utils.castView(view, R.id.fab_menu, "field 'fabFiltre'", FloatingActionButton.class);
        fabMenuView = view;
        // The debouncing listener drops a repeat tap that arrives before the earlier one has been
        // handled, so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutAddDocVist, "field 'layoutAddDocVisit' and method 'onClick'");
        target.layoutAddDocVisit = Utils.castView(view, R.id.layoutAddDocVist, "field 'layoutAddDocVisit'", RelativeLayout.class);
        layoutAddDocVisitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutAddHealthCard, "field 'layoutAddHealthCard' and method 'onClick'");
        target.layoutAddHealthCard = Utils.castView(view, R.id.layoutAddHealthCard, "field 'layoutAddHealthCard'", RelativeLayout.class);
        layoutAddHealthCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdminDocRoomVisitActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewTime = null;
        target.mTxtDate = null;
        target.mRecyclerView = null;
        target.fabFiltre = null;
        target.mActionBarToolbar = null;
        target.mTxtEmpty = null;
        target.layoutAddDocVisit = null;
        target.layoutAddHealthCard = null;
        target.parentLayout = null;

        // Listeners are removed too, so these views no longer reach the activity through them.
        fabMenuView.setOnClickListener(null);
        fabMenuView = null;
        layoutAddDocVisitView.setOnClickListener(null);
        layoutAddDocVisitView = null;
        layoutAddHealthCardView.setOnClickListener(null);
        layoutAddHealthCardView = null;
    }
}
