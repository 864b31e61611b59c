/*
 * Drives the test screen for one test point as a base state of the TestFragment state machine.
 * enter() fills the view holder with the current result's name, test method, notes and location
 * chain, and sets isUnplannedTest from the result's sample plan. That flag picks how left and
 * right navigation work: unplanned mode asks ResultService for the neighbouring result under the
 * current test method filter and, past the last one, runs an AsyncTask that saves a new unplanned
 * result, while planned mode walks ResultService's ordered list by its stored position. Each move
 * stores the new current result id, calls WorkflowService.viewResult and then
 * setupNavigationButtons to relabel the arrows. Most other events only log, and the information
 * and note clicks hand the fragment a new state.
 */
package com.quaranix.spark.fragment.test.state;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.MainActivity;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.ShowListViewFragmentEvent;
import com.quaranix.spark.event.ShowTestFragmentEvent;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.services.CommentService;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestPointShuffleQueueEntryService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.WorkflowService;
import com.quaranix.spark.util.LocaleHelper;
import com.quaranix.spark.viewholder.TestFragmentViewHolder;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.Set;

/**
 * Abstract base for the states that share this screen behaviour; a subclass inherits the
 * navigation logic and may replace any of the log-only event handlers.
 */
public abstract class PlannedTestingBaseState implements IState {

    /**
     * Private, so every log line written by this base class uses this tag, even when the running
     * object is a subclass.
     */
    private static final String TAG = "PlannedTestingBaseState";

    /*
     * Context
     */
    protected TestFragment testFragment;

    /**
     * Taken from the fragment once in the constructor; every UI update in this class goes through
     * these views.
     */
    protected TestFragmentViewHolder viewHolder;

    /*
     * Workflow services
     */
    protected Bus bus;

    /**
     * Its viewResult(id) is called after every navigation step, with the id that was just stored
     * as the current result.
     */
    protected WorkflowService workflowService;

    /*
     * Domain services
     */
    protected ResultService resultService;

    protected CommentService commentService;

    protected TestMethodService testMethodService;

    protected TestRunService testRunService;

    protected LocationService locationService;

    /**
     * Selects the navigation mode; it starts false and only enter() changes it, setting it to true
     * when the current result's sample plan is an unplanned test, and nothing in this class sets
     * it back.
     */
    private boolean isUnplannedTest = false;

    protected TestPointShuffleQueueEntryService testPointShuffleQueueEntryService;

    /**
     * Copies the fragment's view holder, bus and services into fields once; the fields hold
     * references, so a service the fragment swaps in later is not seen by this state object.
     */
    public PlannedTestingBaseState(TestFragment testFragment) {

        Log.v(TAG, "State(" + testFragment + ")");

        this.testFragment = testFragment;

        viewHolder = this.testFragment.getViewHolder();

        bus = this.testFragment.getBus();

        workflowService = this.testFragment.getWorkflowService();

        resultService = this.testFragment.getResultService();
        commentService = this.testFragment.getCommentService();
        testMethodService = this.testFragment.getTestMethodService();
        testRunService = this.testFragment.getTestRunService();
        locationService = this.testFragment.getLocationService();
        testPointShuffleQueueEntryService = this.testFragment
                .getTestPointShuffleQueueEntryService();
    }

    /**
     * Does nothing when there is no current result; a SQLException from any lookup is logged and
     * reported to the user as an ErrorEvent on the bus.
     */
    @Override
    public void enter() {

        Log.v(TAG, "enter()");

        SparkSQLiteOpenHelper sparkSQLiteOpenHelper = null;
        try {
            // Get the currently selected result
            com.quaranix.spark.model.Result currentResult = resultService.getCurrentResult();
            if (currentResult != null) {

                viewHolder.testPointName.setText(currentResult.getTestPointName());
                viewHolder.testTypeTopLayout.setVisibility(View.VISIBLE);
                // The method name and the notes are written only when the result has a test
                // method; otherwise those views keep whatever text they showed before.
                if (currentResult.getTestMethod() != null) {
                    String displaySpecificationSource = LocaleHelper.getTestMethodName(testFragment
                            .getActivity().getApplicationContext(), currentResult.getTestMethod()
                            .getName());
                    viewHolder.testTypeTop.setText(displaySpecificationSource);
                    viewHolder.testTypeInner.setText(displaySpecificationSource);
                    // Null or empty notes both show "-", so the description field never appears
                    // blank.
                    if (currentResult.getTestPointNotes() != null
                            && currentResult.getTestPointNotes().length() > 0) {
                        viewHolder.testpointDescription.setText(currentResult.getTestPointNotes());
                    } else {
                        viewHolder.testpointDescription.setText("-");
                    }
                }

                // A fresh database helper is opened for the location lookups and closed once the
                // walk below is done.
                sparkSQLiteOpenHelper = new SparkSQLiteOpenHelper(
                        testFragment.getActivity(), bus);

                // Walk up the location hierarchy as far as it goes
                long locationParentId = currentResult.getLocationParentId();
                // A parent id of 0 ends the chain. The highest ancestor found always goes into
                // location and the lower levels follow in order, ending with the result's own
                // location name. For example, with three ancestors A above B above C, where A's
                // parent is 0: location = A, testNotes = B, testRoomLineArea = C, testEquipment =
                // the result's own location name.
                if (locationParentId != 0) {

                    // Get level 3
                    Location level3Location = locationService.getLocation(locationParentId,
                            sparkSQLiteOpenHelper);
                    // With just one ancestor, location gets the ancestor's name, testNotes gets
                    // the result's own location name, and the two lower fields are cleared.
                    if (level3Location.getLocationParentId() != 0) {

                        // Get level 2
                        Location level2Location = locationService.getLocation(
                                level3Location.getLocationParentId(), sparkSQLiteOpenHelper);
                        // With two ancestors, the top one goes in location, the next in testNotes
                        // and the result's own location name in testRoomLineArea; testEquipment is
                        // cleared.
                        if (level2Location.getLocationParentId() != 0) {

                            // Get level 1
                            Location level1Location = locationService.getLocation(
                                    level2Location.getLocationParentId(), sparkSQLiteOpenHelper);
                            // A fourth ancestor is shown in reconcilingLocation; the chain is not
                            // read past it, even if that location has a parent of its own.
                            if (level1Location.getLocationParentId() != 0) {

                                // Get region
                                Location regionLocation = locationService.getLocation(
                                        level1Location.getLocationParentId(), sparkSQLiteOpenHelper);

                                viewHolder.reconcilingLocation.setVisibility(View.VISIBLE);
                                viewHolder.reconcilingLocation.setText(regionLocation
                                        .getLocationName());
                            } else {
                                viewHolder.reconcilingLocation.setVisibility(View.GONE);
                            }

                            viewHolder.location.setText(level1Location.getLocationName());
                            viewHolder.testNotes.setText(level2Location.getLocationName());
                            viewHolder.testRoomLineArea.setText(level3Location.getLocationName());
                            viewHolder.testEquipment.setText(currentResult.getLocationName());
                        } else {
                            viewHolder.location.setText(level2Location.getLocationName());
                            viewHolder.testNotes.setText(level3Location.getLocationName());
                            viewHolder.testRoomLineArea.setText(currentResult.getLocationName());
                            viewHolder.testEquipment.setText("");
                        }
                    } else {
                        viewHolder.location.setText(level3Location.getLocationName());
                        viewHolder.testNotes.setText(currentResult.getLocationName());
                        viewHolder.testRoomLineArea.setText("");
                        viewHolder.testEquipment.setText("");
                    }
                } else {
                    // Both branches fill the same fields: the result's own location name goes into
                    // location, and the other views are cleared or hidden.
                    if (!(currentResult.getLevel1Location() == null || currentResult
                            .getLevel1Location().get_id() == 0)) {

                        viewHolder.reconcilingLocation.setVisibility(View.GONE);
                        viewHolder.location.setText(currentResult.getLocationName());
                        viewHolder.testNotes.setText("");
                        viewHolder.testRoomLineArea.setText("");
                        viewHolder.testEquipment.setText("");
                    } else {
                        viewHolder.reconcilingLocation.setVisibility(View.GONE);
                        viewHolder.location.setText(currentResult.getLocationName());
                        viewHolder.testNotes.setText("");
                        viewHolder.testRoomLineArea.setText("");
                        viewHolder.testEquipment.setText("");
                    }
                }

                // The helper is closed here, after the location walk, before the sample plan is
                // checked.
                if (sparkSQLiteOpenHelper != null) {
                    sparkSQLiteOpenHelper.close();
                }

                // Enables unplanned navigation mode for all later clicks handled by this state
                // object.
                if (currentResult.getSamplePlan().isUnplannedTest()) {
                    isUnplannedTest = true;

                    // Show the edit button if this test point is still UNRUN, and we're not
                    // displaying it as a retest, and the test point is unplanned
                    if (currentResult.getResultStatus().equals(ResultStatus.UNRUN)
                            && !currentResult.isRetest()) {
                        viewHolder.editIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.editIcon.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.editIcon.setVisibility(View.GONE);
                }
            }
        } catch (SQLException e) {
            if (sparkSQLiteOpenHelper != null) {
                sparkSQLiteOpenHelper.close();
            }
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    /**
     * Only logs; enter() changes nothing but view contents, so there is nothing to undo here.
     */
    @Override
    public void exit() {

        Log.v(TAG, "exit()");
    }

    /**
     * Hands the fragment a new InformationState that is built on the same fragment.
     */
    @Override
    public void onInformationIconClicked() {

        testFragment.setState(new InformationState(testFragment));
    }

    /**
     * The following handlers only log; subclasses replace them where the state needs the event.
     */
    @Override
    public void onTestStartClicked() {

        Log.v(TAG, "onTestStartClicked()");
    }

    @Override
    public void onCancelTestTask() {

        Log.v(TAG, "onCancelTestTask()");
    }

    @Override
    public void onPassClicked() {

        Log.v(TAG, "onPassClicked");
    }

    @Override
    public void onFailClicked() {

        Log.v(TAG, "onFailClicked");
    }

    @Override
    public void onAddNoteClicked() {

        Log.v(TAG, "onAddNoteClicked()");
        // Switches the fragment to the comments state so a note can be added to the current
        // result.
        testFragment.setState(new CommentsState(testFragment));
    }

    @Override
    public void onNavigateLeftClicked() {

        Log.v(TAG, "onNavigateLeftClicked()");
        // If we're doing unplanned test, we're going through listed of previous results; display
        // the previous one.
        if (isUnplannedTest) {

            try {

                com.quaranix.spark.model.Result prevResult = null;
                // The same filter is passed to every neighbour lookup in this class, so the button
                // labels and the actual moves agree on which result comes next.
                Set<TestMethod> testMethodsFilter = testMethodService.getCurrentTestMethodsFilter();

                com.quaranix.spark.model.Result currentResult = resultService.getCurrentResult();
                if (currentResult != null) {
                    prevResult = resultService.getResultByOrderRelativeToResult(false,
                            currentResult, testMethodsFilter);
                    if (prevResult != null) {
                        Log.v(TAG,
                                "Setting currentResultId to: "
                                        + prevResult.get_id());
                        // The id is stored before viewResult is called, and setupNavigationButtons
                        // below computes neighbours from getCurrentResult.
                        resultService.setCurrentResultId(prevResult.get_id());
                        workflowService.viewResult(prevResult.get_id());
                    } else {
                        // No previous result; go back to the list view.
                        bus.post(new ShowListViewFragmentEvent());
                    }

                    // Set the buttons according to this new current result
                    setupNavigationButtons();
                } else {
                    Log.e(TAG, "Current result was null.");

                    // A missing current result is reported as an error instead of being treated as
                    // the start of the list.
                    bus.post(new ErrorEvent(R.string.error_contact_support));
                }
            } catch (SQLException e) {

                Log.e(TAG, e.getMessage());
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
        } else {

            // Position 0 is the first list entry, so moving left from it opens the list view. For
            // example, from position 3 the entry at index 2 is shown and the stored position
            // becomes 2.
            if ((resultService.getCurrentPosition() - 1) == -1) {
                // Showing list view fragment
                bus.post(new ShowListViewFragmentEvent());
            } else {
                // Otherwise, go to the previous item.
                com.quaranix.spark.model.Result prevResult = resultService
                        .getCurrentOrderedListResult()
                        .get(resultService.getCurrentPosition() - 1);

                Log.v(TAG,
                        "Setting currentResultId to: "
                                + prevResult.get_id());
                resultService.setCurrentResultId(prevResult.get_id());
                workflowService.viewResult(prevResult.get_id());

                // The position is decremented last, after the id and the view are updated, so
                // setupNavigationButtons below works from the new index.
                resultService.setCurrentPosition(resultService.getCurrentPosition() - 1);
            }

            // Set the buttons to what makes sense for the next current result
            setupNavigationButtons();
        }
    }

    /**
     * Mirrors left navigation. In unplanned mode, having no next result creates a new unplanned
     * result instead of leaving the screen; in planned mode, nothing happens at the end of the
     * list.
     */
    @Override
    public void onNavigateRightClicked() {

        Log.v(TAG, "onNavigateRightClicked()");
        // If we're doing unplanned test, we're going through list of previous results; display
        // the next one, if there is one. If there isn't one, a new unplanned result is created.
        if (isUnplannedTest) {

            try {

                com.quaranix.spark.model.Result nextResult = null;
                com.quaranix.spark.model.Result currentResult = resultService.getCurrentResult();
                if (currentResult != null) {

                    Set<TestMethod> testMethodsFilter = testMethodService
                            .getCurrentTestMethodsFilter();
                    nextResult = resultService.getResultByOrderRelativeToResult(true, currentResult,
                            testMethodsFilter);
                    if (nextResult != null) {
                        Log.v(TAG,
                                "Setting currentResultId to: "
                                        + nextResult.get_id());
                        resultService.setCurrentResultId(nextResult.get_id());
                        workflowService.viewResult(nextResult.get_id());
                    } else if (currentResult.getSamplePlan().isUnplannedTest()) {
                        Log.v(TAG,
                                "Showing single test dialog for defining next test point and result.");

                        // Kick off the tasks for setting up the next unplanned test result
                        new NewUnplannedTestTask().execute();
                    }

                    // Set the buttons according to this new current result
                    setupNavigationButtons();
                } else {
                    bus.post(new ErrorEvent(R.string.error_contact_support));
                }
            } catch (SQLException e) {

                Log.e(TAG, e.getMessage());
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
        } else {

            // Moves only while a next index exists. For example, with 5 results, position 1 moves
            // to index 2, but position 4 gives 4 + 1 = 5, the size, so nothing happens and the
            // buttons are not refreshed.
            if ((resultService.getCurrentPosition() + 1) != resultService
                    .getCurrentOrderedListResult().size()) {

                // Go to the next item in the list, if there is one.
                com.quaranix.spark.model.Result nextResult = resultService
                        .getCurrentOrderedListResult()
                        .get(resultService.getCurrentPosition() + 1);
                Log.v(TAG,
                        "Setting currentResultId to: "
                                + nextResult.get_id());
                resultService.setCurrentResultId(nextResult.get_id());
                workflowService.viewResult(nextResult.get_id());

                resultService.setCurrentPosition(resultService.getCurrentPosition() + 1);

                // Set the buttons to what makes sense for the next current result
                setupNavigationButtons();
            }
        }
    }

    @Override
    public void onAddCommentsClicked() {
    }

    /**
     * Left is always visible, labelled with the previous result's test point name or with the list
     * view text. Right shows the next result's name, the new-result text in an unplanned sample
     * plan, or hides its icon and text.
     */
    @Override
    public void setupNavigationButtons() {
        Log.v(TAG, "enter()");
        if (isUnplannedTest) {
            try {
                com.quaranix.spark.model.Result currentResult = resultService.getCurrentResult();
                if (currentResult != null) {
                    Set<TestMethod> testMethodsFilter = testMethodService
                            .getCurrentTestMethodsFilter();

                    // Left
                    com.quaranix.spark.model.Result prevResult = resultService
                            .getResultByOrderRelativeToResult(false, currentResult,
                                    testMethodsFilter);

                    // With no previous result the left button stays visible but is labelled as the
                    // list view, matching where onNavigateLeftClicked goes in that case.
                    if (prevResult != null) {
                        viewHolder.left.setVisibility(View.VISIBLE);
                        viewHolder.leftText.setText(prevResult.getTestPointName());
                    } else {
                        viewHolder.left.setVisibility(View.VISIBLE);
                        viewHolder.leftText.setText(R.string.list_view);
                    }

                    // Right
                    com.quaranix.spark.model.Result nextResult = resultService
                            .getResultByOrderRelativeToResult(true, currentResult, testMethodsFilter);
                    if (nextResult != null) {
                        // There is a next existing result
                        viewHolder.right.setVisibility(View.VISIBLE);
                        viewHolder.rightText.setText(nextResult.getTestPointName());
                        viewHolder.rightIcon.setVisibility(View.VISIBLE);
                        viewHolder.rightText.setVisibility(View.VISIBLE);
                    } else {
                        // There was no next existing result.

                        if (currentResult.getSamplePlan().isUnplannedTest()) {
                            // We're working with unplanned test results, so this allows the user to
                            // create a potentially new one.
                            viewHolder.right.setVisibility(View.VISIBLE);
                            viewHolder.rightText.setText(R.string._new_);
                            viewHolder.rightIcon.setVisibility(View.VISIBLE);
                            viewHolder.rightText.setVisibility(View.VISIBLE);

                        } else {
                            // Only the icon and the text are hidden here; the visibility of the
                            // right container itself is left unchanged.
                            viewHolder.rightIcon.setVisibility(View.INVISIBLE);
                            viewHolder.rightText.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } catch (SQLException e) {
                Log.e(TAG, e.getMessage());
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
        } else {
            // Neighbour indices come from the stored position. For example, with 3 results at
            // position 2, newLeft = 1 labels left with index 1, and newRight = 3 equals the size,
            // so the right side is hidden.
            int newLeft = resultService.getCurrentPosition() - 1;
            int newRight = resultService.getCurrentPosition() + 1;

            // Set the text of the previous / next items.
            if (newLeft != -1) {
                viewHolder.left.setVisibility(View.VISIBLE);
                com.quaranix.spark.model.Result left = resultService.getCurrentOrderedListResult().get(
                        newLeft);
                viewHolder.leftText.setText(left.getTestPointName());
            } else {
                viewHolder.left.setVisibility(View.VISIBLE);
                // Actual List view instead of previous text
                viewHolder.leftText.setText(R.string.list_view);
            }
            // When the ordered list is empty, the right-hand views keep their previous state.
            if (resultService.getCurrentOrderedListResult().size() > 0) {

                if (newRight != resultService.getCurrentOrderedListResult().size()) {
                    viewHolder.right.setVisibility(View.VISIBLE);
                    com.quaranix.spark.model.Result right = resultService.getCurrentOrderedListResult()
                            .get(
                                    newRight);
                    viewHolder.rightText.setText(right.getTestPointName());
                    viewHolder.rightIcon.setVisibility(View.VISIBLE);
                    viewHolder.rightText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.right.setVisibility(View.INVISIBLE);
                    viewHolder.rightIcon.setVisibility(View.INVISIBLE);
                    viewHolder.rightText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Builds the next unplanned result off the UI thread. onPreExecute shows a progress dialog,
     * doInBackground saves the result and makes it current, and onPostExecute opens it and closes
     * the dialog.
     */
    private class NewUnplannedTestTask extends
            AsyncTask<Void, Void, com.quaranix.spark.model.Result> {
        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute, so it covers
         * the whole background step.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(
                    testFragment.getActivity(),
                    testFragment.getActivity().getResources()
                            .getString(R.string.please_wait_dialog_text),
                    testFragment.getActivity().getResources()
                            .getString(R.string.loading_dialog_text));
        }

        @Override
        protected com.quaranix.spark.model.Result doInBackground(Void... params) {

            com.quaranix.spark.model.Result currentUnplannedTest = null;
            SparkSQLiteOpenHelper sparkSQLiteOpenHelper = null;

            try {

                // Need a sparkSQLiteOpenHelper to get the current test run and the name of the
                // next unplanned test point.
                sparkSQLiteOpenHelper = new SparkSQLiteOpenHelper(
                        testFragment.getActivity(), bus);

                // The helper is needed for reading the current test run and for looking up the
                // latest unplanned result in it.
                TestRun currentTestRun = testRunService
                        .getCurrentTestRun(sparkSQLiteOpenHelper);

                // Fall back to the test method of the first result in the current test run
                if (MainActivity.getTestMethod() == null) {
                    MainActivity.setTestMethod(currentTestRun.getResults().iterator()
                            .next()
                            .getTestMethod());
                }

                com.quaranix.spark.model.Result mostRecentUnplannedTest = null;
                // The returned result's test point name becomes the test point number passed to
                // persistNewUnplannedResult.
                mostRecentUnplannedTest = resultService
                        .getUnplannedCurrentTestPlanNameBasedOnTestRunID(
                                sparkSQLiteOpenHelper, currentTestRun);
                String nextUnplannedTestPointNumber = mostRecentUnplannedTest.getTestPointName();

                // The helper is closed before the save; persistNewUnplannedResult receives the
                // activity, not this helper.
                if (sparkSQLiteOpenHelper != null) {
                    sparkSQLiteOpenHelper.close();
                }
                currentUnplannedTest = resultService.persistNewUnplannedResult(
                        testFragment.getActivity(), currentTestRun,
                        MainActivity.getTestMethod(),
                        nextUnplannedTestPointNumber, false);

                // Making the new result current here, before onPostExecute, means that viewResult
                // and later navigation both start from it.
                resultService.setCurrentResultId(currentUnplannedTest.get_id());

            } catch (SQLException e) {
                if (sparkSQLiteOpenHelper != null) {
                    sparkSQLiteOpenHelper.close();
                }
                // The exception is only printed, so the method still returns, with null if the
                // save did not happen.
                e.printStackTrace();
            }
            return currentUnplannedTest;
        }

        @Override
        protected void onPostExecute(com.quaranix.spark.model.Result currentUnplannedTest) {
            super.onPostExecute(currentUnplannedTest);

            if (currentUnplannedTest != null) {
                workflowService.viewResult(currentUnplannedTest.get_id());
                bus.post(new ShowTestFragmentEvent());
            } else {
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }

            pd.dismiss();
        }

    }
}
