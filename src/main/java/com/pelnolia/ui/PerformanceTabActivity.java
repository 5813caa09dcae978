package com.pelnolia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.pelnolia.Fragment.CopyOfTestDetailFragment;
import com.pelnolia.Fragment.TestSubjectDetailFragment;
import com.pelnolia.R;
import com.pelnolia.api.ApiClient;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefUtils;

import core.network.NetworkUtils;
import core.ui.activity.BaseActivity;

import e.f.b.o;

import n.r;

public class PerformanceTabActivity extends BaseActivity {

  private String classResults = "";
  @BindView(R.id.pager)
  ViewPager viewPager;
  @BindView(R.id.chart)
  LineChart mChart;
  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  private String classId, subjectId, className, subject, studentId, type = "";
  private String activityFrom;
  private LoadingDialog loadingDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_test_tab;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result (the add-test screen started with request code 101) resets to the
    // first tab and reloads class results; cancelled returns keep the current data.
    if (resultCode == Activity.RESULT_OK) {
      tabLayout.v(0).l();
      if (NetworkUtils.isNetworkAvailable(this)) {
        loadClassResults();
      }
    }
  }

  @OnClick({R.id.imgBack})
  public void onClick(View view) {
    if (view.getId() == R.id.imgBack) {
      onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    if (hasToolbar()) {
      N(getToolbar());
      G().t(true);
      G().x(AppUtils.getDrawable(this, R.drawable.ic_up));
    }
    loadingDialog = new LoadingDialog(this, "Please wait...");
    mChart.setVisibility(View.GONE);
    if (getIntent().getExtras() != null) {
      if (hasToolbar()) {
        G().A(getIntent().getExtras().getString("PelnoLia.intent.extra.SUBJECT"));
      }
      if (getIntent().getExtras().containsKey("extra_activity_from")) {
        activityFrom = getIntent().getExtras().getString("extra_activity_from");
      }
      studentId = getIntent().getExtras().getString("PelnoLia.intent.extra.STUDENT_ID");
      subjectId = getIntent().getExtras().getString("PelnoLia.intent.extra.SUBID");
      classId = getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_ID");
      className = getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_NAME");
      subject = getIntent().getExtras().getString("PelnoLia.intent.extra.SUBJECT");
      classResults = getIntent().getExtras().getString(AppUtils.EXTRA_CLASS_RESULTS);
      if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TYPE")) {
        type = getIntent().getExtras().getString("PelnoLia.intent.extra.TYPE");
      }
    } else {
      if (hasToolbar()) G().A("");
    }
    TabLayout.g_2 listTab = tabLayout.w();
    listTab.t("PERFORMANCE LIST");
    tabLayout.d(listTab);

    TabLayout.g_2 chartTab = tabLayout.w();
    chartTab.t("PERFORMANCE CHART");
    tabLayout.d(chartTab);

    // activityFrom is dereferenced without a null check, so callers must always pass
    // "extra_activity_from"; "TestAdmin" and "teacherPerformance" load class-wide results, every
    // other value loads one student's tests.
    if (!activityFrom.equalsIgnoreCase("TestAdmin") && !activityFrom.equalsIgnoreCase("teacherPerformance")) {
      if (NetworkUtils.isNetworkAvailable(this)) {
        loadAllTests();
      } else {
        // Offline, the pager still gets an adapter so both tabs exist, but the fragments receive
        // whatever classResults held from the intent.
        TabPagerAdapter adapter = new TabPagerAdapter(v(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      }
    } else {
      if (NetworkUtils.isNetworkAvailable(this)) {
        loadClassResults();
      } else {
        TabPagerAdapter adapter = new TabPagerAdapter(v(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      }
    }

    // The two listeners keep swiping and tab taps in step: the page listener moves the tab
    // indicator, and the selection callback moves the pager.
    viewPager.c(new TabLayout.h_2(tabLayout));
    tabLayout.setOnTabSelectedListener(new TabLayout.d_2() {
      @Override
      public void a(TabLayout.g_2 tab) {
      }

      @Override
      public void b(TabLayout.g_2 tab) {
      }

      @Override
      public void c(TabLayout.g_2 tab) {
        // Selecting a tab shows the page at the same index, so tab order must match the adapter
        // positions 0 and 1.
        viewPager.setCurrentItem(tab.f());
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Parents never get the add button; for other screens only user types 1 and 3 see it.
    if (!TextUtils.isEmpty(activityFrom) && activityFrom.equalsIgnoreCase("ParentPerformance")) {
      return true;
    } else if (PrefUtils.getUserType(this) == 1 || PrefUtils.getUserType(this) == 3) {
      menu.add(Menu.NONE, 1, 1, R.string.app_name)
          .setIcon(R.drawable.plus)
          .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    return true;
  }

  @Override
  protected void onDestroy() {
    if (loadingDialog != null) {
      loadingDialog.dismiss(this);
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      // Item id 1 is the "plus" action added in onCreateOptionsMenu; the request code 101 brings
      // the result back to onActivityResult.
      case 1:
        Intent intent = new Intent(PerformanceTabActivity.this, AddTestActivity.class);
        intent.putExtra("PelnoLia.intent.extra.CLASS_ID", classId);
        intent.putExtra("PelnoLia.intent.extra.SUBID", subjectId);
        intent.putExtra("PelnoLia.intent.extra.SUBJECT", subject);
        intent.putExtra("PelnoLia.intent.extra.CLASS_NAME", className);
        startActivityForResult(intent, 101);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Builds a fresh fragment per page from the activity's current fields, so replacing the adapter
   * is how new classResults reach the tabs.
   */
  public class TabPagerAdapter extends androidx.fragment.app.o {
    int pageCount;

    public TabPagerAdapter(i_2 fragmentManager, int pageCount) {
      super(fragmentManager);
      this.pageCount = pageCount;
    }

    @Override
    public int e() {
      return pageCount;
    }

    // No page state is kept.
    @Override
    public Parcelable n() {
      return null;
    }

    @Override
    public Fragment u(int position) {
      Bundle args = new Bundle();
      Fragment fragment = null;
      switch (position) {
        case 0:
          fragment = new TestSubjectDetailFragment();
          break;
        case 1:
          fragment = new CopyOfTestDetailFragment();
          break;
        default:
          return null;
      }
      args.putString(AppUtils.EXTRA_CLASS_RESULTS, classResults);
      args.putString("PelnoLia.intent.extra.CLASS_ID", classId);
      args.putString("PelnoLia.intent.extra.SUBID", subjectId);
      args.putString("PelnoLia.intent.extra.SUBJECT", subject);
      args.putString("PelnoLia.intent.extra.CLASS_NAME", className);
      args.putString("extra_activity_from", activityFrom);
      fragment.B1(args);
      return fragment;
    }
  }

  private void loadClassResults() {
    loadingDialog.show();
    o jsonObject = new o();
    jsonObject.x("DbCon", PrefUtils.getDbCon(this));
    jsonObject.x("SubjectId", subjectId);
    jsonObject.x("ClassId", classId);
    jsonObject.x("Entity", PrefUtils.getEntity(this));
    jsonObject.x("EntityId", PrefUtils.getEntityId(this));

    n.b_2<o> user;
    // "Term" (case-insensitive) switches to the term-based endpoint; any other type, including the
    // default empty string, uses the plain one.
    if (type.equalsIgnoreCase("Term")) {
      user = ApiClient.getInstance(this)
          .getApi()
          .getClassResultsByTerm(AppUtils.getToken(this), jsonObject);
    } else {
      user = ApiClient.getInstance(this)
          .getApi()
          .getClassResults(AppUtils.getToken(this), jsonObject);
    }

    user.K0(new n.d_2<o>() {
      @Override
      public void a(n.b_2<o> call, r<o> response) {
        if (response.d() && response.a() != null) {
          if (response.a().D("Status").m().equalsIgnoreCase("Success")) {
            // A JSON null for ClassResults leaves the old adapter and data in place, so the tabs
            // are not rebuilt.
            if (!response.a().D("ClassResults").o()) {
              classResults = response.a().E("ClassResults").toString();
              TabPagerAdapter adapter = new TabPagerAdapter(v(), tabLayout.getTabCount());
              viewPager.setAdapter(adapter);
            }
          } else {
            // A non-success status shows the server's Message, which must then be present or
            // reading it fails.
            Toast.makeText(PerformanceTabActivity.this,
                response.a().D("Message").m(), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(PerformanceTabActivity.this,
              response.e(), Toast.LENGTH_SHORT).show();
        }

        // The dialog is dismissed on every response path, success or not, so the spinner never
        // stays up after a reply.
        if (loadingDialog != null) {
          loadingDialog.dismiss(PerformanceTabActivity.this);
        }
      }

      @Override
      public void b(n.b_2<o> call, Throwable t) {
        Toast.makeText(PerformanceTabActivity.this,
            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (loadingDialog != null) {
          loadingDialog.dismiss(PerformanceTabActivity.this);
        }
      }
    });
  }

  private void loadAllTests() {
    loadingDialog.show();
    o jsonObject = new o();
    jsonObject.x("DbCon", PrefUtils.getDbCon(this));
    jsonObject.x("SubjectId", subjectId);
    // Staff user types 1 and 3 query the student chosen by the caller; other users query their own
    // stored student id.
    if (PrefUtils.getUserType(PerformanceTabActivity.this) == 1
        || PrefUtils.getUserType(PerformanceTabActivity.this) == 3) {
      jsonObject.x("StudentId", studentId);
    } else {
      jsonObject.x("StudentId", PrefUtils.getStudentId(PerformanceTabActivity.this));
    }
    jsonObject.x("Entity", PrefUtils.getEntity(this));
    jsonObject.x("EntityId", PrefUtils.getEntityId(this));

    n.b_2<o> user;

    if (type.equalsIgnoreCase("Term")) {
      user = ApiClient.getInstance(this)
          .getApi()
          .getAllTestsByTerm(AppUtils.getToken(this), jsonObject);
    } else {
      user = ApiClient.getInstance(this)
          .getApi()
          .getAllTests(AppUtils.getToken(this), jsonObject);
    }

    user.K0(new n.d_2<o>() {
      @Override
      public void a(n.b_2<o> call, r<o> response) {
        if (response.d() && response.a() != null) {
          if (response.a().D("Status").m().equalsIgnoreCase("Success")) {
            if (!response.a().D("ListOfAllTest").o()) {
              // The test list is stored in classResults too, so both tab fragments read it from
              // the same argument key.
              classResults = response.a().E("ListOfAllTest").toString();
              TabPagerAdapter adapter = new TabPagerAdapter(v(), tabLayout.getTabCount());
              viewPager.setAdapter(adapter);
            }
          } else {
            Toast.makeText(PerformanceTabActivity.this,
                response.a().D("Message").m(), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(PerformanceTabActivity.this,
              response.e(), Toast.LENGTH_SHORT).show();
        }

        if (loadingDialog != null) {
          loadingDialog.dismiss(PerformanceTabActivity.this);
        }
      }

      @Override
      public void b(n.b_2<o> call, Throwable t) {
        Toast.makeText(PerformanceTabActivity.this,
            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (loadingDialog != null) {
          loadingDialog.dismiss(PerformanceTabActivity.this);
        }
      }
    });
  }
}
