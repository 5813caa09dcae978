/*
 * Shows test performance in two tabs, a list fragment and a chart fragment, held in a ViewPager.
 * onCreate reads the ids and the mode from the intent extras and adds the two tabs. When online,
 * it calls loadClassResults for the TestAdmin and teacherPerformance modes and loadAllTests for
 * every other mode. Each successful response stores the returned JSON array in classResults and
 * builds a new TabPagerAdapter, which hands that text and the ids to both fragments as arguments.
 * An options item starts AddTestActivity, and a successful return reloads the data through
 * onActivityResult.
 */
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
import androidx.fragment.app.FragmentManager;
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
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.utils.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerformanceTabActivity extends BaseActivity {

  /**
   * JSON array text shared with both fragments; it starts from the intent's class-results extra
   * and is replaced by the ClassResults or ListOfAllTest array of a successful load.
   */
  private String classResults = "";
  @BindView(R.id.pager)
  ViewPager viewPager;
  @BindView(R.id.chart)
  LineChart mChart;
  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  /**
   * Only type starts as an empty string; the ids and names stay null until onCreate reads them
   * from the extras.
   */
  private String classId, subjectId, className, subject, studentId, type = "";
  /**
   * Chooses the load mode and is passed on to the fragments; it is set only when the intent
   * carries extra_activity_from.
   */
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
    // first tab and reloads the data for the mode chosen in onCreate; cancelled returns keep the
    // current data.
    if (resultCode == Activity.RESULT_OK) {
      tabLayout.getTabAt(0).select();
      if (NetworkUtils.isNetworkAvailable(this)) {
        if (!activityFrom.equalsIgnoreCase("TestAdmin") && !activityFrom.equalsIgnoreCase("teacherPerformance")) {
          loadAllTests();
        } else {
          loadClassResults();
        }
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
      setSupportActionBar(getToolbar());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
    }
    loadingDialog = new LoadingDialog(this, "Please wait...");
    // The activity's own chart view is hidden from the start and is not shown again anywhere in
    // this class.
    mChart.setVisibility(View.GONE);
    // Without extras the title is blanked and every id stays null.
    if (getIntent().getExtras() != null) {
      if (hasToolbar()) {
        getSupportActionBar().setTitle(getIntent().getExtras().getString("PelnoLia.intent.extra.SUBJECT"));
      }
      // activityFrom stays null when this key is absent.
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
      if (hasToolbar()) getSupportActionBar().setTitle("");
    }
    // The tabs are added in this order, so position 0 is the list and 1 the chart, matching
    // getItem.
    TabLayout.Tab listTab = tabLayout.newTab();
    listTab.setText("PERFORMANCE LIST");
    tabLayout.addTab(listTab);

    TabLayout.Tab chartTab = tabLayout.newTab();
    chartTab.setText("PERFORMANCE CHART");
    tabLayout.addTab(chartTab);

    // TestAdmin and teacherPerformance, in any letter case, load the whole class's results; every
    // other mode loads the tests of one student.
    if (!activityFrom.equalsIgnoreCase("TestAdmin") && !activityFrom.equalsIgnoreCase("teacherPerformance")) {
      if (NetworkUtils.isNetworkAvailable(this)) {
        loadAllTests();
      } else {
        // Offline, the pager still gets an adapter so both tabs appear, built from whatever
        // classResults the intent supplied.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      }
    } else {
      if (NetworkUtils.isNetworkAvailable(this)) {
        loadClassResults();
      } else {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      }
    }

    // Links the two both ways: swiping updates the selected tab, and selecting a tab moves the
    // pager.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Parents get no add item; among other users, only user types 1 and 3 get it.
    if (!TextUtils.isEmpty(activityFrom) && activityFrom.equalsIgnoreCase("ParentPerformance")) {
      return true;
    } else if (PrefsHelper.getUserType(this) == 1 || PrefsHelper.getUserType(this) == 3) {
      // Item id 1 is what onOptionsItemSelected matches to open the add-test screen.
      menu.add(Menu.NONE, 1, 1, R.string.app_name)
          .setIcon(R.drawable.plus)
          .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    return true;
  }

  @Override
  protected void onDestroy() {
    // The dialog may still be showing if a request is in flight when the activity closes.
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
      case 1:
        Intent intent = new Intent(PerformanceTabActivity.this, AddTestActivity.class);
        intent.putExtra("PelnoLia.intent.extra.CLASS_ID", classId);
        intent.putExtra("PelnoLia.intent.extra.SUBID", subjectId);
        intent.putExtra("PelnoLia.intent.extra.SUBJECT", subject);
        intent.putExtra("PelnoLia.intent.extra.CLASS_NAME", className);
        // Request code 101; onActivityResult reloads only on RESULT_OK and does not check this
        // code.
        startActivityForResult(intent, 101);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Builds a new fragment for each page. Arguments are fixed when a fragment is made, so a new
   * adapter is set after each load to pass on the new classResults.
   */
  public class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Set from tabLayout.getTabCount(), which is 2 once onCreate has added both tabs.
     */
    int pageCount;

    public TabPagerAdapter(FragmentManager fragmentManager, int pageCount) {
      super(fragmentManager);
      this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
      return pageCount;
    }

    // No page state is kept.
    @Override
    public Parcelable saveState() {
      return null;
    }

    @Override
    public Fragment getItem(int position) {
      Bundle args = new Bundle();
      Fragment fragment = null;
      // Positions beyond 1 return null before any arguments are set.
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
      // Both fragments receive the same arguments; only the fragment class differs by position.
      args.putString(AppUtils.EXTRA_CLASS_RESULTS, classResults);
      args.putString("PelnoLia.intent.extra.CLASS_ID", classId);
      args.putString("PelnoLia.intent.extra.SUBID", subjectId);
      args.putString("PelnoLia.intent.extra.SUBJECT", subject);
      args.putString("PelnoLia.intent.extra.CLASS_NAME", className);
      args.putString("extra_activity_from", activityFrom);
      fragment.setArguments(args);
      return fragment;
    }
  }

  /**
   * Requests results for the whole class in the current subject and, on success, rebuilds the
   * pager with them. The caller has already checked the network, and the dialog shown here is
   * dismissed on every response and on failure.
   */
  private void loadClassResults() {
    loadingDialog.show();
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
    jsonObject.addProperty("SubjectId", subjectId);
    jsonObject.addProperty("ClassId", classId);
    jsonObject.addProperty("Entity", PrefsHelper.getEntity(this));
    jsonObject.addProperty("EntityId", PrefsHelper.getEntityId(this));

    Call<JsonObject> user;
    // A type of Term, in any letter case, uses the by-term endpoint; an empty or any other type
    // uses the plain one.
    if (type.equalsIgnoreCase("Term")) {
      user = ApiClient.getInstance(this)
          .getApiService()
          .getClassResultsByTerm(AppUtils.getAuthToken(this), jsonObject);
    } else {
      user = ApiClient.getInstance(this)
          .getApiService()
          .getClassResults(AppUtils.getAuthToken(this), jsonObject);
    }

    user.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // There are three outcomes. An HTTP error shows response.message(), a status other than
        // Success shows the server's Message, and Success with a non-null array replaces
        // classResults and the adapter. A null array leaves the current pages as they are.
        if (response.isSuccessful() && response.body() != null) {
          if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            if (!response.body().get("ClassResults").isJsonNull()) {
              classResults = response.body().getAsJsonArray("ClassResults").toString();
              // A new adapter rather than a refresh, so the fragments are recreated with the new
              // classResults in their arguments.
              TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
              viewPager.setAdapter(adapter);
            }
          } else {
            Toast.makeText(PerformanceTabActivity.this,
                response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(PerformanceTabActivity.this,
              response.message(), Toast.LENGTH_SHORT).show();
        }

        if (loadingDialog != null) {
          loadingDialog.dismiss(PerformanceTabActivity.this);
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(PerformanceTabActivity.this,
            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (loadingDialog != null) {
          loadingDialog.dismiss(PerformanceTabActivity.this);
        }
      }
    });
  }

  /**
   * Requests all tests of one student in the current subject and handles the reply the same way as
   * loadClassResults, reading the ListOfAllTest array instead.
   */
  private void loadAllTests() {
    loadingDialog.show();
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("DbCon", PrefsHelper.getDbCon(this));
    jsonObject.addProperty("SubjectId", subjectId);
    // User types 1 and 3 send the student id from the intent; every other user sends the student
    // id stored in preferences.
    if (PrefsHelper.getUserType(PerformanceTabActivity.this) == 1
        || PrefsHelper.getUserType(PerformanceTabActivity.this) == 3) {
      jsonObject.addProperty("StudentId", studentId);
    } else {
      jsonObject.addProperty("StudentId", PrefsHelper.getStudentId(PerformanceTabActivity.this));
    }
    jsonObject.addProperty("Entity", PrefsHelper.getEntity(this));
    jsonObject.addProperty("EntityId", PrefsHelper.getEntityId(this));

    Call<JsonObject> user;

    if (type.equalsIgnoreCase("Term")) {
      user = ApiClient.getInstance(this)
          .getApiService()
          .getAllTestsByTerm(AppUtils.getAuthToken(this), jsonObject);
    } else {
      user = ApiClient.getInstance(this)
          .getApiService()
          .getAllTests(AppUtils.getAuthToken(this), jsonObject);
    }

    user.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful() && response.body() != null) {
          if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            if (!response.body().get("ListOfAllTest").isJsonNull()) {
              classResults = response.body().getAsJsonArray("ListOfAllTest").toString();
              TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
              viewPager.setAdapter(adapter);
            }
          } else {
            Toast.makeText(PerformanceTabActivity.this,
                response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(PerformanceTabActivity.this,
              response.message(), Toast.LENGTH_SHORT).show();
        }

        if (loadingDialog != null) {
          loadingDialog.dismiss(PerformanceTabActivity.this);
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(PerformanceTabActivity.this,
            getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        if (loadingDialog != null) {
          loadingDialog.dismiss(PerformanceTabActivity.this);
        }
      }
    });
  }
}
