/*
 * Declares a RecyclerView holder that implements View.OnClickListener with a click handler that
 * ignores every click.
 */
package com.pelnolia.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class HomeworkNotSentSummaryAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected HomeworkNotSentSummaryAdapter$ViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View view) {
        // No click handling.
    }
}
