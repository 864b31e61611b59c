/*
 * Moves the user from choosing a sample plan, test run or result to the screen that shows it. It
 * calls the result, sample plan, test run, test method, user and location services, then posts
 * navigation or error events on the Otto bus. viewSamplePlan makes a plan current and either lists
 * its unsynchronized runs or calls newTestRun. newTestRun creates an empty run for unplanned
 * plans, or hands planned plans to StartTestRunTask, whose background setAsyncNewRun builds the
 * filter and the run on two threads before startCurrentTestRun picks the first unrun result.
 * viewTestRun does the matching setup for an existing run in ViewTestRunAsyncTask.
 */
package com.quaranix.spark.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.R;
import com.quaranix.spark.activity.MainActivity;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.SetupNavigationButtonsEvent;
import com.quaranix.spark.event.ShowCurrentSamplePlanOnBarEvent;
import com.quaranix.spark.event.ShowListViewFragmentEvent;
import com.quaranix.spark.event.ShowTestFragmentEvent;
import com.quaranix.spark.event.ShowTestRunsFragmentEvent;
import com.quaranix.spark.event.ShowUnplannedTestDialogEvent;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.User;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class WorkflowService {

    private final static String TAG = "WorkflowService";

    private ResultService resultService;

    private SamplePlanService samplePlanService;

    private TestRunService testRunService;

    private TestMethodService testMethodService;

    private UserService userService;

    private LocationService locationService;

    private Bus bus;

    /**
     * Set only by viewSamplePlan; StartTestRunTask reads it to show its progress dialog, so a
     * planned newTestRun needs viewSamplePlan to have run first.
     */
    private MainActivity mActivity;

    /**
     * Kept so startCurrentTestRun can open a SparkSQLiteOpenHelper for its result query.
     */
    private Context mContext;

    /**
     * Id of the run created by the last setAsyncNewRun, written from a worker thread; null when
     * none is remembered, and reset to null by deleteUserUnRunTestRun.
     */
    public Long userNewTestRunId = null;

    /**
     * Stores each injected service and registers this instance on the event bus as soon as it is
     * built.
     */
    @Inject
    public WorkflowService(Context context, ResultService resultService, SamplePlanService samplePlanService, TestRunService testRunService, TestMethodService testMethodService, UserService userService, Bus bus, LocationService locationService) {
        Log.v(TAG, "WorkflowService(" + resultService + "," + samplePlanService + "," + testMethodService + "," + bus + ")");
        this.resultService = resultService;
        this.samplePlanService = samplePlanService;
        this.testRunService = testRunService;
        this.testMethodService = testMethodService;
        this.userService = userService;
        this.locationService = locationService;
        this.bus = bus;
        this.bus.register(this);
        this.mContext = context;
    }

    /**
     * The id is made current before the event is posted, so whatever handles ShowTestFragmentEvent
     * finds it already set.
     */
    public void viewResult(long resultId) {
        Log.v(TAG, "User selected result id: " + resultId + ". Navigating to Test fragment.");
        resultService.setCurrentResultId(resultId);
        bus.post(new ShowTestFragmentEvent());
    }

    /**
     * Reads the current plan, user and location, then branches: unplanned plans get an empty run
     * created here on the calling thread, and planned plans go to StartTestRunTask. A null plan or
     * any SQLException posts an ErrorEvent instead of navigating.
     */
    public void newTestRun() {
        Log.v(TAG, "newTestRun()");
        try {
            final SamplePlan currentSamplePlan = samplePlanService.getCurrentSamplePlan();
            final User loggedInUser = userService.getLoggedInUser();
            final Location loggedInLocation = locationService.getLoggedInLocation();

            if (currentSamplePlan != null) {
                if (currentSamplePlan.isUnplannedTest()) {
                    Log.v(TAG, "Resetting test types filter to ATP and Visual test methods.");
                    // Unplanned runs start with the filter reset to ATP and Visual methods and
                    // with no test method selected in MainActivity.
                    testMethodService.setCurrentTestMethodFilterToATPAndVisualTestTypes();
                    MainActivity.setTestMethod(null);
                    Log.v(TAG, "Creating new empty test run for unplanned testing sample plan.");
                    Log.v(TAG, "Sample Plan ID: " + currentSamplePlan.getId());
                    // The empty run is persisted and made current before the dialog is posted, so
                    // both dialog callbacks act on it.
                    TestRun currentTestRun = testRunService.persistNewEmptyTestRunForSamplePlan(currentSamplePlan, loggedInUser, loggedInLocation);
                    Log.v(TAG, "Setting current test run to the new unplanned test test run we just created.");
                    testRunService.setCurrentTestRun(currentTestRun);
                    Log.v(TAG, "Showing single test dialog for defining first test point and result.");
                    // The first callback opens the test screen; the second deletes whatever run is
                    // current, which is the empty one created above unless the current run has
                    // changed since.
                    bus.post(new ShowUnplannedTestDialogEvent(
                            new Runnable() {
                                @Override
                                public void run() {
                                    bus.post(new ShowTestFragmentEvent());
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        TestRun testRun = testRunService.getCurrentTestRun(null);
                                        testRunService.delete(testRun, null);
                                    } catch (SQLException e) {
                                        Log.e(TAG, e.getMessage());
                                        bus.post(new ErrorEvent(R.string.error_contact_support));
                                    }
                                }
                            }
                    ));
                } else {
                    // Planned plans need results built for every test point, so that work runs off
                    // the main thread behind a progress dialog.
                    StartTestRunTask startTestRunTask = new StartTestRunTask(currentSamplePlan, loggedInUser, loggedInLocation);
                    startTestRunTask.execute();
                }
            } else {
                Log.e(TAG, "Current sample plan is null.");
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    /**
     * Runs on StartTestRunTask's background thread and blocks it until both workers finish. One
     * worker sets the filter to every test method in the plan for the location. The other persists
     * a run for the plan's test points, makes it current and records its id in userNewTestRunId.
     * Exceptions in the workers are only printed. The method returns false if startCurrentTestRun
     * throws or finds nothing to run.
     */
    public boolean setAsyncNewRun(final SamplePlan currentSamplePlan, final User loggedInUser, final Location mLoggedInLevel1Location) {

        boolean isTestRunReady = false;

        try {
            Log.v(TAG, "Resetting test types filter to all test methods in sample plan.");
            Thread samplePlantestMethodFilter = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        testMethodService.setCurrentTestMethodFilterToAllTestMethodsInSamplePlan(currentSamplePlan, mLoggedInLevel1Location);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });

            Thread CreateSamplePlanAndTestRun = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        TestRun currentTestRun = testRunService.persistNewTestRunForTestPointsInSamplePlan(currentSamplePlan, loggedInUser, mLoggedInLevel1Location);
                        testRunService.setCurrentTestRun(currentTestRun);
                        userNewTestRunId = testRunService.currentTestRunId;
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });

            samplePlantestMethodFilter.start();
            CreateSamplePlanAndTestRun.start();

            try {
                // The joins make startCurrentTestRun see the run and the filter that the two
                // threads have just set.
                samplePlantestMethodFilter.join();
                CreateSamplePlanAndTestRun.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            isTestRunReady = startCurrentTestRun();


        } catch (SQLException e) {
            e.printStackTrace();

        }

        return isTestRunReady;

    }

    /**
     * Returns true only when the current run's first result has status UNRUN. In that case it
     * makes that result current, stores the ordered result list and sets the position to 0. For
     * random or unplanned plans, the first result comes from a query of the latest result per test
     * point, sorted by status and limited to the filter's test methods. Otherwise it is the first
     * entry of resultService.getResultList(). It returns false when there is no current run, no
     * result, or a first result that is not UNRUN.
     */
    public boolean startCurrentTestRun() throws SQLException {
        Result result = null;
        QueryBuilder<Result, Long> resultQueryBuilder = null;
        TestRun currentTestRun = testRunService.getCurrentTestRun(null);
        List<Result> results = null;
        if (currentTestRun != null) {
            // A helper is opened for the query and closed before each return below.
            SparkSQLiteOpenHelper helper = new SparkSQLiteOpenHelper(this.mContext, this.bus);
            if (resultService.isSamplePlanRandomOrUnplanned()) {
                Set<TestMethod> testMethods = testMethodService.getCurrentTestMethodsFilter();
                resultQueryBuilder = resultService.queryForMostRecentResultPerTestPointForTestRunSortedByResultStatusFilteredByTestTypes(currentTestRun, ResultStatus.UNRUN, testMethods, helper);
                // Only the first row is read here; the full list is fetched from the same builder
                // below, and only when that row is UNRUN.
                result = resultQueryBuilder.queryForFirst();
            } else {
                results = resultService.getResultList();
                if (results != null && results.size() > 0) {
                    result = results.get(0);
                } else {
                    Log.v(TAG, "No current test run.");
                }
            }

            //Go to the Test Screen if unrun tests exist
            if (result != null && result.getResultStatus().equals(ResultStatus.UNRUN)) {  //unrun tests exist
                try {
                    resultService.setCurrentResultId(result.get_id());
                    // The ordered list stored here must start with the result just made current,
                    // since the position is set to 0.
                    if (resultService.isSamplePlanRandomOrUnplanned()) {
                        List<Result> resultList = resultQueryBuilder.query();
                        resultService.setCurrentOrderedListResult(resultList);
                    } else {
                        resultService.setCurrentOrderedListResult(results);
                    }
                    resultService.setCurrentPosition(0);
                    helper.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {//no unrun tests exist

                Log.v(TAG, "There were no unrun results in this test run.");
                // An unplanned run with nothing left to run returns false here, just as the
                // fall-through would; StartTestRunTask then posts the unplanned test dialog event.
                if (currentTestRun.getSamplePlan().isUnplannedTest()) {
                    Log.v(TAG, "...But this happens to be an unplanned test run, so we'll show the single test dialog.");
                    if (helper.isOpen())
                        helper.close();
                    return false;
                }
            }

            if (helper.isOpen())
                helper.close();

        } else {
            Log.v(TAG, "No current test run.");
        }
        return false;
    }

    /**
     * Hands the setup for an existing run to ViewTestRunAsyncTask; the context is used only for
     * that task's progress dialog.
     */
    public void viewTestRun(TestRun testRun, final Context activity) throws SQLException {
        Log.v(TAG, "viewTestRun(" + testRun + ")");
        ViewTestRunAsyncTask viewTestRunAsyncTask = new ViewTestRunAsyncTask(testRun, activity);
        viewTestRunAsyncTask.execute();
    }

    /**
     * Saves the activity for StartTestRunTask; the cast throws ClassCastException for any activity
     * other than MainActivity. With zero unsynchronized runs for this plan, user and location, a
     * new run starts; with one or more, the list of runs is shown instead. A null plan or a
     * SQLException posts an ErrorEvent.
     */
    public void viewSamplePlan(SamplePlan samplePlan, final Activity activity) {
        Log.v(TAG, "viewSamplePlan(" + samplePlan + ")");
        mActivity = (MainActivity) activity;
        try {
            if (samplePlan != null) {
                User loggedInUser = userService.getLoggedInUser();
                Location loggedInLocation = locationService.getLoggedInLocation();
                samplePlanService.setCurrentSamplePlan(samplePlan);
                resultService.isSamplePlanRandomOrUnplanned(samplePlan);
                long unsynchronizedTestRunCount = testRunService.countUnsynchronizedTestRunsForSamplePlan(samplePlan, loggedInUser, loggedInLocation);
                if (unsynchronizedTestRunCount == 0) {
                    newTestRun(); //show single test dialog for unplanned testing sample plans, start a new test run for planned sample plans
                } else {
                    bus.post(new ShowTestRunsFragmentEvent());
                }
            } else {
                Log.e(TAG, "Sample plan does not exist.");
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    /**
     * Does nothing when no run is remembered. Otherwise it deletes the run and then its results,
     * and clears the id even when a SQLException stopped the deletes.
     */
    public void deleteUserUnRunTestRun() {
        if (userNewTestRunId != null) {
            TestRun userNewTestRun = null;
            try {
                userNewTestRun = testRunService.getTestRunForID(this.userNewTestRunId);
                testRunService.delete(userNewTestRun, null);
                resultService.deleteAllResultsAssociatedWithTestRun(userNewTestRun, null);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            this.userNewTestRunId = null;
        }
    }

    /**
     * Shows a progress dialog, prepares the filter and data for an existing run in the background,
     * makes that run current and then posts ShowListViewFragmentEvent.
     */
    private class ViewTestRunAsyncTask extends AsyncTask<Void, Void, Void> {
        private TestRun objTestRun;
        /**
         * Shadows the outer mContext, so the dialog uses the context passed to viewTestRun.
         */
        private Context mContext;
        ProgressDialog progressDialog;

        public ViewTestRunAsyncTask(TestRun testRun, final Context activity) {
            this.objTestRun = testRun;
            this.mContext = activity;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(mContext, this.mContext.getResources().getString(R.string.please_wait_dialog_text), this.mContext.getResources().getString(R.string.loading_dialog_text));

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Random or unplanned plans only narrow the filter to the run's methods. Other
                // plans mark the run as not new, then set the filter for the run's plan and
                // level-1 location and persist the existing run's test point data on two parallel
                // threads.
                if (resultService.isSamplePlanRandomOrUnplanned()) {
                    testMethodService.setCurrentTestMethodFilterToAllTestMethodsInTestRun(objTestRun);
                } else {
                    resultService.setIsNewTestRun(false);

                    Thread samplePlantestMethodFilter = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                testMethodService.setCurrentTestMethodFilterToAllTestMethodsInSamplePlan(objTestRun.getSamplePlan(), objTestRun.getLevel1Location());
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    Thread CreateSamplePlanAndTestRun = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                testRunService.persistExistingTestRunForTestPointsInSamplePlan(objTestRun.getSamplePlan(), objTestRun);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    samplePlantestMethodFilter.start();
                    CreateSamplePlanAndTestRun.start();


                    try {
                        samplePlantestMethodFilter.join();
                        CreateSamplePlanAndTestRun.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                }
                // Reached after both joins, so the list screen shows the finished filter and data
                // for this run.
                testRunService.setCurrentTestRun(objTestRun);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground returns, so the dialog stays up for the
            // whole setup.
            progressDialog.dismiss();
            bus.post(new ShowListViewFragmentEvent());

        }
    }


    /**
     * Runs setAsyncNewRun in the background. True opens the test screen and refreshes the plan bar
     * and navigation buttons, while false posts the unplanned test dialog event with no callbacks.
     */
    private class StartTestRunTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog progressDialog;

        private SamplePlan mCurrentSamplePlan;
        private User mLoggedInUser;
        private Location mLoggedInLevel1Location;

        StartTestRunTask(SamplePlan currentSamplePlan, User loggedInUser, Location loggedInLocation) {
            this.mCurrentSamplePlan = currentSamplePlan;
            this.mLoggedInUser = loggedInUser;
            this.mLoggedInLevel1Location = loggedInLocation;
        }

        @Override
        protected void onPreExecute() {
            // Uses mActivity, which is set only by viewSamplePlan.
            progressDialog = ProgressDialog.show(mActivity, mActivity.getResources().getString(R.string.please_wait_dialog_text), mActivity.getResources().getString(R.string.loading_dialog_text));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isTestRunReady = setAsyncNewRun(mCurrentSamplePlan, mLoggedInUser, mLoggedInLevel1Location);
            return isTestRunReady;
        }

        @Override
        protected void onPostExecute(Boolean isTestRunReady) {
            progressDialog.dismiss();
            super.onPostExecute(isTestRunReady);
            if (isTestRunReady) {
                bus.post(new ShowTestFragmentEvent());
                bus.post(new ShowCurrentSamplePlanOnBarEvent());
                bus.post(new SetupNavigationButtonsEvent());
            } else {
                bus.post(new ShowUnplannedTestDialogEvent(null, null));
            }
        }
    }
}
