/*
 * Binds the five views of one note row into an AdminNoteAdapter.ViewHolder and clears them again.
 * The field names do not follow the ids: mTxtTitle is found by txtDate, mTxtStudent by txtText,
 * mTxtText by txtText2 and mTxtDate by txtText3. The holder's BindView annotations use the same
 * pairing.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class AdminNoteAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private AdminNoteAdapter.ViewHolder target;

    public AdminNoteAdapter$ViewHolder_ViewBinding(AdminNoteAdapter.ViewHolder target, View source)
    {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtDate,
                "field 'mTxtTitle'", TextView.class);
        target.mTxtText = Utils.findRequiredViewAsType(source, R.id.txtText2,
                "field 'mTxtText'", TextView.class);
        target.mTxtStudent = Utils.findRequiredViewAsType(source, R.id.txtText,
                "field 'mTxtStudent'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtText3,
                "field 'mTxtDate'", TextView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView,
                "field 'mCardView'", CardView.class);
    }

    @Override
    public void unbind()
    {
        AdminNoteAdapter.ViewHolder target = this.target;
        // A repeat unbind throws once the target reference has been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtText = null;
        target.mTxtStudent = null;
        target.mTxtDate = null;
        target.mCardView = null;
    }
}
