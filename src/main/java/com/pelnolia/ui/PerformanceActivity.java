package com.pelnolia.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelnolia.R;

/**
 * A student's performance, opened from the student search and the class's student list; only
 * started, so in its plainest form: the views its binding binds.
 */
public class PerformanceActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    RelativeLayout mLayoutNoRecord;
    LinearLayout mLayout;
    TextView mTxtEmpty;
    ImageView mImgHW;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_performance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
