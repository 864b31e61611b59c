/*
 * Shows the test runs of the current sample plan for the logged-in user and location in a
 * scrolling list. Each time the fragment resumes, or a ShowTestRunsFragmentEvent arrives on the
 * bus, it reads the current plan, labels the new-run button by whether the plan is unplanned, and
 * starts a background task that fetches the runs and installs a fresh adapter whose row clicks
 * come back to onClick. Tapping a row re-reads that run by id and hands it to the workflow
 * service, while the up and down buttons jump the list five rows at a time. Injection in onCreate
 * must come before bus registration, and view binding in onCreateView must come before any load
 * touches the button or list.
 */
package com.quaranix.spark.fragment.testruns;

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
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.adapter.RecyclerViewTestRunsAdapter;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.ShowTestRunsFragmentEvent;
import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.User;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.quaranix.spark.util.ItemClickListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class TestRunsFragment extends BaseFragment implements ItemClickListener {

    private final static String TAG = "TestRunsFragment";
    @InjectView(R.id.new_test_run) Button btnNewTestRun;
    @InjectView(R.id.list_view)RecyclerView listView;

    @Inject UserService userService;
    @Inject LocationService locationService;
    @Inject WorkflowService workflowService;
    @Inject SamplePlanService samplePlanService;
    @Inject Bus bus;

    /**
     * Set in onPostExecute together with the adapter and read by onClick to turn a row position
     * into a test run id, so it holds the same list the current adapter shows.
     */
    List<TestRun> mListTestRun;
    RecyclerViewTestRunsAdapter testRunsListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LoadTestRunAsyncTask loadTask;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity)getActivity()).inject(this);
        bus.register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no bus events reach the fragment after it is
        // destroyed.
        bus.unregister(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_runs, container, false);
        // Binds btnNewTestRun, listView and the click handlers; loadTestRunsForCurrentSamplePlan
        // uses both fields, so this must happen before onResume.
        ButterKnife.inject(this, view);
        // RecyclerView needs a layout manager
        linearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(linearLayoutManager);
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // Reloads on every resume so that runs added on other screens show up when the user
        // returns.
        loadTestRunsForCurrentSamplePlan();
    }

    @Override public void onPause() {
        super.onPause();
        // Stops a pending load and closes its dialog; onResume starts a new load.
        if (loadTask != null) {
            loadTask.cancel(false);
            if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
                loadTask.progressDialog.dismiss();
            }
            loadTask = null;
        }
    }

    /**
     * Three outcomes: a null plan only logs and leaves the list as it was; a missing user posts an
     * error, opens the login screen and finishes this activity; an SQLException posts an error
     * without loading.
     */
    private void loadTestRunsForCurrentSamplePlan() {
        // Get current sample plan from DB
        SamplePlan currentSamplePlan;
        try {
            currentSamplePlan = samplePlanService.getCurrentSamplePlan();
            if (currentSamplePlan != null) {
                if (currentSamplePlan.isUnplannedTest()) {
                    btnNewTestRun.setText(R.string.new_unplanned_test);
                } else {
                    btnNewTestRun.setText(R.string.new_test_run);
                }
                User currentUser = userService.getLoggedInUser();
                Location currentLocation = locationService.getLoggedInLocation();
                if (currentUser != null) {
                    // The location may be null here; it is passed on unchecked to the query.
                    loadTask = new LoadTestRunAsyncTask(currentUser, currentSamplePlan, getActivity(), currentLocation);
                    loadTask.execute();
                } else {
                    Log.e(TAG, "No logged in user when viewing result fragment. This should not have happened.");
                    bus.post(new ErrorEvent(R.string.error_contact_support));
                    // show LoginActivity
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            } else {
                Log.v(TAG, "Current sample plan is null.");
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    // Create a new Test Run
    @OnClick(R.id.new_test_run)
    public void onNewTestRunClicked() {
        workflowService.newTestRun();
    }

    @Override
    public void onClick(View view, int position) {
        // The position indexes mListTestRun, and the run is then read again by id, so the workflow
        // gets the stored row rather than the list copy; a null result or an SQLException both
        // post the same error event.
        Long clickedTestRunId;
        TestRun clickedTestRun;
        try {
            clickedTestRunId = mListTestRun.get(position).getId();
            Log.v(TAG, "User selected test run id: " + clickedTestRunId);
            clickedTestRun = samplePlanService.getTestRun(clickedTestRunId);
            if (clickedTestRun != null) {
                Log.v(TAG, "Proceeding to List View screen.");
                workflowService.viewTestRun(clickedTestRun, getActivity());
            } else {
                Log.e(TAG, "test run was null.");
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    /**
     * The inputs are captured in the constructor on the UI thread; the String varargs are unused,
     * and execute is called with none.
     */
    private class LoadTestRunAsyncTask extends AsyncTask<String, Void, List<TestRun>> {

        ProgressDialog progressDialog;
        User mCurrentLoggedInUser;
        SamplePlan mCurrentSamplePlan;
        Location mCurrentloggedInLevel1Location;
        Context mContext;

        LoadTestRunAsyncTask(User currentLoggedInUser, SamplePlan currentSamplePlan, Context context,
                             Location currentloggedInLevel1Location) {
            mCurrentLoggedInUser = currentLoggedInUser;
            mCurrentSamplePlan = currentSamplePlan;
            mCurrentloggedInLevel1Location= currentloggedInLevel1Location;
            mContext = context;
        }

        protected void onPreExecute() {
            // Runs on the UI thread before the query and shows a blocking dialog that
            // onPostExecute, or onPause for a cancelled load, dismisses.
            progressDialog = ProgressDialog.show(getActivity(),
                    getActivity().getResources().getString(R.string.please_wait_dialog_text),
                    getActivity().getResources().getString(R.string.loading_dialog_text));
        }

        @Override
        protected List<TestRun> doInBackground(String... params) {
            try {
                return samplePlanService.getTestRunDao(mCurrentLoggedInUser, mCurrentSamplePlan, mCurrentloggedInLevel1Location);
            } catch (SQLException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<TestRun> result) {
            super.onPostExecute(result);
            if (getActivity() == null) {
                return;
            }
            // The service gives null when the query fails.
            if (result == null) {
                progressDialog.dismiss();
                bus.post(new ErrorEvent(R.string.error_contact_support));
                return;
            }
            mListTestRun = result;

            // With neither key saved, the adapter gets the pattern "MM/dd/yyyy H:mm".
            SharedPreferences sp = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
            String date = sp.getString("DateTimeFormatSetting", "MM/dd/yyyy");
            String time = sp.getString("TimeFormat", "H:mm");

            testRunsListAdapter = new RecyclerViewTestRunsAdapter(getActivity(), result, date + " " + time);
            progressDialog.dismiss();
            listView.setAdapter(testRunsListAdapter);
            testRunsListAdapter.setClickListener(TestRunsFragment.this);
        }
    }

    // Subscribed to and called by the Otto library
    @Subscribe
    public void onShowTestRunsFragmentEvent(ShowTestRunsFragmentEvent event) {
        // A bus event triggers the same reload that onResume performs.
        loadTestRunsForCurrentSamplePlan();
    }

    @OnClick(R.id.down)
    public void onDownClicked() {
        Log.v(TAG, "onDownClicked()");
        // Jumps five rows past the first visible one, clamped to the last row: with first visible
        // 3 and 6 items, 3 + 5 = 8 becomes 5. With no adapter yet, it goes to 0.
        int i = linearLayoutManager.findFirstVisibleItemPosition();
        if (testRunsListAdapter != null) {
            i += 5;
            if (i >= testRunsListAdapter.getItemCount()) {
                i = testRunsListAdapter.getItemCount() - 1;
            }
        } else {
            i = 0;
        }
        listView.getLayoutManager().scrollToPosition(i);
    }

    @OnClick(R.id.up)
    public void onUpClicked() {
        Log.v(TAG, "onUpClicked()");
        // Jumps five rows back, clamped at the top: with first visible 2, 2 - 5 = -3 becomes 0.
        int i = linearLayoutManager.findFirstVisibleItemPosition();
        i -= 5;
        if (i < 0)
            i = 0;
        listView.getLayoutManager().scrollToPosition(i);
    }

    private String getSystemTimeFormat() {
        String ampmRequired = "h:mm a";
        String noam24hrsRequired = "H:mm";
        // Returns "H:mm" when the device is set to the 24-hour clock and "h:mm a" otherwise.
        boolean is24HourFormat = DateFormat.is24HourFormat(getActivity());
        String timeFormat = "";
        if (is24HourFormat)
            timeFormat = noam24hrsRequired;
        else
            timeFormat = ampmRequired;
        Log.v(TAG, "TIME FORMAT :: "+timeFormat);
        return timeFormat;
    }
}
