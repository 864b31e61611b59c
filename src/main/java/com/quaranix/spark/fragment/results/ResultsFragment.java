/*
 * Shows the logged-in user's test results in a RecyclerView under one of three sort tabs, and
 * reloads them from ResultService on a background AsyncTask whenever a tab is tapped or a
 * RefreshResultsEvent arrives on the Otto bus. onResume reads the user and location into fields
 * that the three query methods later pass to ResultService. It also re-applies the current tab
 * highlight, but it does not reload. sortType and headerHighlight are shared state:
 * selectedHeaderHighlight writes them on the UI thread, and refreshCurrentSort reads sortType on
 * the worker thread. The adapter is created on the first non-null result and updated in place
 * after that. The up and down buttons page the list five rows at a time.
 */
package com.quaranix.spark.fragment.results;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.adapter.RecyclerViewResultsAdapter;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.RefreshResultsEvent;
import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.User;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class ResultsFragment extends BaseFragment {
   /**
    * These fields stay null until the activity's inject call in onCreateView, so no method that
    * uses them may run before the view is created.
    */
   @Inject UserService userService;
   @Inject LocationService locationService;
   @Inject Bus bus;
   @Inject WorkflowService workflowService;
   @Inject ResultService resultService;
   @Inject TestRunService testRunService;
   @Inject SamplePlanService samplePlanService;
   @Inject TestMethodService testMethodService;


   //@formatter:off
   private enum SortType {
      LAST_TEST,
      FAILED_TESTS,
      BY_SAMPLE_PLAN
   }

   /**
    * This must stay paired with sortType (1 with LAST_TEST, 2 with FAILED_TESTS, 3 with
    * BY_SAMPLE_PLAN). Both are only set together in selectedHeaderHighlight, and any other value
    * leaves every tab unhighlighted.
    */
   private int headerHighlight = 1; //1 for Last Test, 2 for Failed Tests, 3 for Sample Plan
   private SortType sortType = SortType.LAST_TEST;
   private static final String TAG = "ResultsFragment";
   private RecyclerViewResultsAdapter resultListAdapter;
   private LinearLayoutManager linearLayoutManager;
   /**
    * Both fields are set in onResume and read on the worker thread by the sort methods; while the
    * user is null, each query returns null and the list is left as it was.
    */
   private User loggedInUser = null;
   private Location location = null;

   /**
    * These fields are bound by ButterKnife.inject in onCreateView and cleared to null by the view
    * injector's reset.
    */
   @InjectView(R.id.last_test_layout)       FrameLayout lastTestLayout;
   @InjectView(R.id.by_sample_plan_layout)  FrameLayout bySamplePlanLayout;
   @InjectView(R.id.failed_tests_layout)    RelativeLayout failedTestsLayout;
   @InjectView(R.id.divider1)               View divider1;
   @InjectView(R.id.divider2)               View divider2;
   @InjectView(R.id.result_list_view)       RecyclerView resultListView;
   //@formatter:on

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
      // attachToRoot is false because the fragment's host adds the returned view to the container
      // itself.
      final View view = inflater.inflate(R.layout.fragment_results, container, false);

      // Inject views on construction
      ButterKnife.inject(this, view);
      ((BaseActivity) getActivity()).inject(this);

      // Listen on the otto bus
      bus.register(this);

      // Scroll list view
      linearLayoutManager = new LinearLayoutManager(getActivity());
      // The same manager is kept in a field because the up and down handlers ask it for the first
      // visible row.
      resultListView.setLayoutManager(linearLayoutManager);

      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // This pairs with the register in onCreateView, so bus events are only delivered while the
      // injected views exist.
      bus.unregister(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      // getLoggedInUser may finish the activity and return null; in that case the later queries
      // produce no list update.
      loggedInUser = getLoggedInUser();
      location = locationService.getLoggedInLocation();
      // This only redraws the tab indicators; the list itself is loaded only by a tab click or a
      // refresh event.
      selectedHeaderHighlight(sortType, headerHighlight); //Force UI to select currently chosen sort
   }

   /**
    * Clears all three tab backgrounds and both dividers, so each highlight starts from a blank
    * state and only one tab shows as active.
    */
   private void hideAllIndicators() {
      bySamplePlanLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
      failedTestsLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
      lastTestLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
      divider1.setVisibility(View.INVISIBLE);
      divider2.setVisibility(View.INVISIBLE);
   }

   @OnClick(R.id.last_test)
   public void lastTestClicked() {
      // The sort type is stored before the task starts, so doInBackground reads the newly chosen
      // sort.
      selectedHeaderHighlight(SortType.LAST_TEST, 1);
      new ResultLoadingTask().execute();
   }

   @OnClick(R.id.failed_tests)
   public void onFailedTestsClicked() {
      selectedHeaderHighlight(SortType.FAILED_TESTS, 2);
      new ResultLoadingTask().execute();
   }

   @OnClick(R.id.by_sample_plan)
   public void onBySamplePlanClicked() {
      selectedHeaderHighlight(SortType.BY_SAMPLE_PLAN, 3);
      new ResultLoadingTask().execute();
   }

   @OnClick(R.id.down)
   public void onDownClicked() {
      // Example: the first visible row is 12 and the adapter holds 15 items, so 17 is clamped to
      // 14, the last row. With no adapter yet, the position is 0.
      int scrollTo = linearLayoutManager.findFirstVisibleItemPosition();
      if (resultListAdapter != null) {
         scrollTo += 5;
         if (scrollTo >= resultListAdapter.getItemCount()) {
            //If scroll number is >= total list items, just scroll to bottom.
            scrollTo = resultListAdapter.getItemCount() - 1;
         }
      }
      else {
         scrollTo = 0;
      }
      resultListView.getLayoutManager().scrollToPosition(scrollTo);
   }

   @OnClick(R.id.up)
   public void onUpClicked() {
      // Example: with first visible row 3, the result is -2, which is clamped to 0. When the list
      // is empty, findFirstVisibleItemPosition gives -1, so -6 also becomes 0.
      int scrollTo = linearLayoutManager.findFirstVisibleItemPosition() - 5;
      if (scrollTo < 0) {
         scrollTo = 0; //If scroll index < 0, scroll to the top
      }
      resultListView.getLayoutManager().scrollToPosition(scrollTo);
   }

   /**
    * Queries results sorted by date
    *
    * @return list of results queried and sorted by date
    */
   private List<Result> sortByLastTest() throws SQLException {
      // A null return means "no data", and onPostExecute then skips the adapter update instead of
      // clearing the list.
      if (loggedInUser != null) {
         return resultService.createPreparedQueryForResultsSortedByDate(loggedInUser, location);
      }
      else {
         return null;
      }
   }

   /**
    * Queries by failed test
    *
    * @return list of results queried by failed results
    */
   private List<Result> sortByFailedTests() throws SQLException {
      if (loggedInUser != null) {
         return resultService.createPreparedQueryForFailedResults(loggedInUser, location);
      }
      else {
         return null;
      }
   }

   /**
    * Query by sample plan
    *
    * @return list of results queried by sample plan
    */
   private List<Result> sortBySamplePlan() throws SQLException {
      if (loggedInUser != null) {
         return resultService.createPreparedQueryForResultsSortedBySamplePlan(loggedInUser, location);
      }
      else {
         return null;
      }
   }

   /**
    * Set the adapter for the list data
    *
    * @param results updated query data to be displayed in list
    */
   private void changeAdapterQuery(List<Result> results) {
      if (resultListAdapter == null) {
         // The date pattern is read only when the adapter is first built. With both keys unset it
         // becomes "MM/dd/yyyy H:mm", and later changes to these settings are not picked up by an
         // existing adapter.
         SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
         String dateFormat = sharedPreferences.getString("DateTimeFormatSetting", "MM/dd/yyyy") + " " + sharedPreferences.getString("TimeFormat", "H:mm");
         //Create new adapter
         resultListAdapter = new RecyclerViewResultsAdapter(getActivity(), results, dateFormat);
         resultListView.setAdapter(resultListAdapter);
      }
      else {
         // Existing adapter, so just update the query data
         resultListAdapter.updateList(results);
         // The adapter must be told its data changed after updateList, or the RecyclerView keeps
         // drawing the old rows.
         resultListAdapter.notifyDataSetChanged();
         // A recreated view has a new list view, so attach the kept adapter to it.
         if (resultListView.getAdapter() != resultListAdapter) {
            resultListView.setAdapter(resultListAdapter);
         }
      }
   }

   /**
    * Calls the appropriate sort type so that the results are displayed in the correct way.
    *
    * @return list of results based on result sort type asked.
    * @throws SQLException
    */
   private List<Result> refreshCurrentSort() throws SQLException {
      List<Result> results = null;
      // The switch runs on the worker thread and uses whatever sortType was last set by
      // selectedHeaderHighlight on the UI thread.
      switch (sortType) {
         case LAST_TEST:
            results = sortByLastTest();
            break;
         case FAILED_TESTS:
            results = sortByFailedTests();
            break;
         case BY_SAMPLE_PLAN:
            results = sortBySamplePlan();
            break;
      }
      return results;
   }

   /**
    * Otto subscription to refresh the current results query
    */
   @Subscribe
   public void onRefreshResults(RefreshResultsEvent event) {
      // The reload keeps the current sort and tab; only the data is queried again.
      new ResultLoadingTask().execute();
   }

   private String getSystemTimeFormat() {
      // Returns "H:mm" when the device uses 24-hour time and "h:mma" otherwise, and logs the
      // pattern it chose.
      boolean is24Hour = DateFormat.is24HourFormat(getActivity());
      String timeFormat = "h:mma";
      if (is24Hour) {
         timeFormat = "H:mm";
      }
      Log.v(TAG, "TIME FORMAT :: " + timeFormat);
      return timeFormat;
   }


   /**
    * @return logged in user object
    */
   private User getLoggedInUser() {
      try {
         User loggedInUser = userService.getLoggedInUser();
         if (loggedInUser != null) {
            return loggedInUser;
         }
         else { //Should not get to this else, but just in case....
            Log.e(TAG, "No logged in user when viewing result fragment. This should not have happened.");
            // The activity is finished, an error is posted, and the login screen is started; the
            // method still falls through and returns null.
            getActivity().finish();
            bus.post(new ErrorEvent(R.string.error_contact_support));
            startActivity(new Intent(getActivity(), LoginActivity.class));
         }
      }
      catch (SQLException e) {
         // A query failure is logged and reported on the bus, and null is returned, just as when
         // no user is logged in.
         Log.e(TAG, e.getMessage());
         bus.post(new ErrorEvent(R.string.error_contact_support));
      }
      return null;
   }

   /**
    * Helper method to process the logic necessary to do UI actions when
    * a header button is clicked
    *
    * @param st        new sort type asked for
    * @param highlight divider line and background color highlight to represent active tab
    */
   private void selectedHeaderHighlight(SortType st, int highlight) {
      sortType = st;
      headerHighlight = highlight;
      hideAllIndicators();
      // Tab 2 gets only a background, while tab 1 shows divider2 and tab 3 shows divider1.
      switch (headerHighlight) {
         case 1:
            divider2.setVisibility(View.VISIBLE);
            lastTestLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
            break;
         case 2:
            failedTestsLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
            break;
         case 3:
            divider1.setVisibility(View.VISIBLE);
            bySamplePlanLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
            break;
      }
   }


   /**
    * onPreExecute shows a modal progress dialog on the UI thread, doInBackground runs the current
    * sort query off it, and onPostExecute dismisses the dialog and applies the rows.
    */
   private class ResultLoadingTask extends AsyncTask<Void, Void, List<Result>> {
      ProgressDialog progressDialog = null;

      @Override
      protected void onPreExecute() {
         progressDialog = ProgressDialog.show(getActivity(), getActivity().getResources().getString(R.string.please_wait_dialog_text),
                getActivity().getResources().getString(R.string.loading_dialog_text));
      }

      @Override
      protected List<Result> doInBackground(Void... params) {
         List<Result> queryData = null;
         try {
            queryData = refreshCurrentSort();
         }
         catch (SQLException ex) {
            Log.e(TAG, ex.getMessage());
            // On failure, queryData stays null, so onPostExecute leaves the existing list
            // unchanged.
            bus.post(new ErrorEvent(R.string.error_contact_support));
         }
         return queryData;
      }

      @Override
      protected void onPostExecute(List<Result> results) {
         super.onPostExecute(results);
         // The dialog is dismissed on every path, including a null result, so a failed or
         // user-less load never leaves it showing.
         progressDialog.dismiss();
         if (results != null) {
            changeAdapterQuery(results);
         }
      }
   }
}
