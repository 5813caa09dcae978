/*
 * Binds the tab activity's pager, chart and tab layout fields from a source view and wires the
 * back image to the activity's onClick. unbind clears those fields and detaches that listener.
 */
package com.pelnolia.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.pelnolia.R;

public class PerformanceTabActivity_ViewBinding implements Unbinder {
  private PerformanceTabActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View imgBackView;

  public PerformanceTabActivity_ViewBinding(final PerformanceTabActivity target, View source) {
    this.target = target;

    View  view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive together and forwards
    // the handled one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PerformanceTabActivity target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mChart = null;
    target.tabLayout = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
