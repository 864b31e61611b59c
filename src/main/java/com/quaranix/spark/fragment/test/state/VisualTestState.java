/*
 * Lets the operator record a result by hand with the PASS and FAIL buttons instead of running the
 * instrument. enter() shows only the pass/fail row along with the heading, test layouts and
 * navigation. Each button handler loads the current result, clears the workflow's new-run id,
 * drops the test point's shuffle-queue entry, stamps the chosen status and switches the fragment
 * to TestResultState, which then shows the result. A missing result or an SQLException posts a
 * contact-support ErrorEvent and leaves the state as it is.
 */
package com.quaranix.spark.fragment.test.state;

import android.util.Log;
import android.view.View;

import com.quaranix.spark.R;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;

import java.sql.SQLException;

// In the VisualTestState the operator completes the test by manually selecting the PASS or FAIL buttons.
public class VisualTestState extends PlannedTestingBaseState {
    private static final String TAG = "VisualTestState";

    public VisualTestState(TestFragment testFragment) {
        super(testFragment);
        Log.v(TAG, "VisualTestState(" + testFragment + ")");
    }

    @Override
    public void enter() {
        super.enter();
        Log.v(TAG, "enter()");

        viewHolder.testScreenHeadingLayout.setVisibility(View.VISIBLE);
        viewHolder.testInfoLayout.setVisibility(View.GONE);
        viewHolder.testCompleteLayout.setVisibility(View.GONE);
        viewHolder.customTestResultTextView.setVisibility(View.GONE);
        viewHolder.commentsLayout.setVisibility(View.GONE);
        viewHolder.testLayouts.setVisibility(View.VISIBLE);
        viewHolder.navigationLayout.setVisibility(View.VISIBLE);
        viewHolder.passFailLayout.setVisibility(View.VISIBLE);
        viewHolder.testResultAndAddNoteLayout.setVisibility(View.GONE);
        viewHolder.progressBarLayout.setVisibility(View.GONE);
        // INVISIBLE hides the start row but keeps its space; no instrument run is started from
        // this state.
        viewHolder.startTestLayout.setVisibility(View.INVISIBLE);
        viewHolder.playIcon.setVisibility(View.GONE);
    }

    @Override
    public void exit() {
        super.exit();
        Log.v(TAG, "exit()");
    }

    @Override
    public void onPassClicked() {
        Log.v(TAG, "onPassClicked");

        try {
            final Result currentResult = resultService.getCurrentResult();
            if (currentResult != null) {
                workflowService.userNewTestRunId = null;

                // Remove the shuffle queue entry of the tested test point
                if (currentResult.getTestPoint() != null) {
                    testPointShuffleQueueEntryService.deleteTestPointShuffleQueueEntryWithTestRun(currentResult.getTestPoint());
                }

                // The status is set only after the queue entry is removed. If that removal throws,
                // nothing is stamped and the state does not change.
                currentResult.setResultStatus(ResultStatus.PASS);
                resultService.stampResult(currentResult);
                // The switch comes after stampResult, so TestResultState.enter() finds the result
                // already marked PASS.
                testFragment.setState(new TestResultState(testFragment));
            } else {
                Log.e(TAG, "There was no current result.");
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    @Override
    public void onFailClicked() {
        Log.v(TAG, "onFailClicked");

        try {
            final Result currentResult = resultService.getCurrentResult();
            if (currentResult != null) {
                workflowService.userNewTestRunId = null;

                // Remove the shuffle queue entry of the tested test point
                if (currentResult.getTestPoint() != null) {
                    testPointShuffleQueueEntryService.deleteTestPointShuffleQueueEntryWithTestRun(currentResult.getTestPoint());
                }

                // Same sequence as onPassClicked but with FAIL; TestResultState then applies its
                // comment-permission rule to the note button.
                currentResult.setResultStatus(ResultStatus.FAIL);
                resultService.stampResult(currentResult);
                testFragment.setState(new TestResultState(testFragment));
            } else {
                Log.e(TAG, "There was no current result.");
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }
}
