package com.pelnolia.Fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment whose views are bound by ButterKnife once its view is made.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
