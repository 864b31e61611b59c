/*
 * Runs one instrument test for the current result while watching the accelerometer for tilt.
 * enter() shows the progress bar, registers on the event bus and for accelerometer updates, starts
 * a five-second progress animation and executes a TestTask; exit() clears the screen flag and both
 * registrations. The task reports through the bus: TestCompleteEvent stores the evaluated value,
 * and TestCancelledEvent, posted when the device drops below 20 degrees, shows a dialog and
 * reloads the current result. The testTask field is shared by all handlers, and its cancelled flag
 * decides which of the two events is acted on.
 */
package com.quaranix.spark.fragment.test.state;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.LuminometerErrorEvent;
import com.quaranix.spark.event.ShowTestFragmentEvent;
import com.quaranix.spark.event.TestCancelledEvent;
import com.quaranix.spark.event.TestCompleteEvent;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.tasks.TestTask;
import com.quaranix.spark.tasks.TestTaskResult;
import com.quaranix.spark.util.ProgressBarAnimation;
import com.quaranix.spark.util.UserFacingErrorCodeHelper;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;

// The TestingState runs a test of the current result. This state is exited when the test is complete -- either upon
// completion, an error, or the test is cancelled by tilting the device.
public class TestingState extends PlannedTestingBaseState implements SensorEventListener {
    private static final String TAG = "TestingState";

    private SensorManager sensorManager;
    /**
     * Set in enter() and null before then, which is why onCancelTestTask and both bus handlers
     * check it.
     */
    private TestTask testTask;
    private Sensor orientationSensor;

    public TestingState(TestFragment testFragment) {
        super(testFragment);

        // Disable screen timeout
        testFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Log.v(TAG, "TestingState(" + testFragment + ")");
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
        viewHolder.passFailLayout.setVisibility(View.GONE);
        viewHolder.testResultAndAddNoteLayout.setVisibility(View.GONE);
        viewHolder.progressBarLayout.setVisibility(View.VISIBLE);
        viewHolder.startTestLayout.setVisibility(View.GONE);
        viewHolder.playIcon.setVisibility(View.VISIBLE);
        viewHolder.startTestText.setText(R.string.start);

        // Registered before the task starts, so its completion and cancel events reach this state;
        // exit() unregisters it.
        bus.register(this);

        sensorManager = (SensorManager) testFragment.getActivity().getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer serves as a tilt sensor at the fastest rate, and onSensorChanged turns
        // each reading into an angle.
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_FASTEST);

        ProgressBarAnimation anim = new ProgressBarAnimation(viewHolder.progressBar, 0, 100);
        // The bar fills from 0 to 100 over a fixed 5000 ms; nothing here ties it to the task's
        // actual progress.
        anim.setDuration(5000);
        viewHolder.progressBar.startAnimation(anim);

        testTask = new TestTask(bus, testFragment.getSparkHardwareService(), resultService);
        testTask.execute();
    }

    @Override
    public void exit() {
        super.exit();
        Log.v(TAG, "exit()");

        // Re-enable screen timeout
        testFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Stops the tilt checks once the state is left, so a later tilt can no longer cancel the
        // task or post events.
        sensorManager.unregisterListener(this);
        bus.unregister(this);
    }

    @Override
    public void onCancelTestTask() {
        Log.v(TAG, "onCancelTestTask()");

        if (testTask != null) {
            // Cancelling sets the flag that makes onTestCompleteEvent ignore any result and lets
            // onTestCancelledEvent act.
            testTask.cancel(false);
        }
    }

    @Subscribe
    public void onTestCompleteEvent(TestCompleteEvent event) {
        Log.v(TAG, "onTestCompleteEvent(" + event + ")");

        if (testTask != null && !testTask.isCancelled()) {
            try {
                final Result currentResult = resultService.getCurrentResult();
                if (currentResult != null) {
                    // Stays 0 when the event carries no TestTaskResult, so such a test is
                    // evaluated as a zero reading.
                    int resultValue = 0;

                    TestTaskResult result = event.getResult();
                    if (result != null) {
                        // The result string "Error" marks a luminometer failure. Its code is
                        // mapped to a user-facing message, the fragment is shown again, and the
                        // method returns before anything is stored.
                        if (!result.getResultString().equals("Error")) {
                            resultValue = event.getResult().getResultValue();
                        } else {
                            Log.e(TAG, "Luminometer error code: " + result.getResultCode());
                            String userReadableMessage = UserFacingErrorCodeHelper.getUserFacingErrorMessageForErrorCode(testFragment.getActivity(), result.getResultCode());
                            bus.post(new LuminometerErrorEvent(userReadableMessage));
                            bus.post(new ShowTestFragmentEvent());
                            return;
                        }
                    }

                    // The value is set before evaluateResult runs, and the status and swab before
                    // stampResult, so the stamped record carries all three.
                    currentResult.setValue(resultValue);
                    currentResult.setResultStatus(resultService.evaluateResult(currentResult));
                    currentResult.setMMMSwab(SparkApplication.swab3MType);
                    resultService.stampResult(currentResult);

                    workflowService.userNewTestRunId = null;

                    // Remove the shuffle queue entry of the tested test point
                    if (currentResult.getTestPoint() != null) {
                        testPointShuffleQueueEntryService.deleteTestPointShuffleQueueEntryWithTestRun(currentResult.getTestPoint());
                    }

                    bus.post(new ShowTestFragmentEvent());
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

    @Subscribe
    public void onTestCancelledEvent(TestCancelledEvent event) {
        // Acts only when the task really was cancelled; a TestCancelledEvent that arrives without
        // a cancelled task is ignored.
        if (testTask != null && testTask.isCancelled()) {
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(testFragment.getActivity())
                    .setIcon(R.drawable.tilt_icon)
                    .setTitle(R.string.test_cancelled_title)
                    .setMessage(R.string.test_cancelled_message)
                    .setPositiveButton(R.string.ok, null);

            android.app.AlertDialog dialog = builder.create();
            dialog.show();

            testFragment.loadCurrentResult();
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        double X, Y, Z, vNorm;
        double Deg;
        X = event.values[0];
        Y = event.values[1];
        Z = event.values[2];
        vNorm = Math.sqrt(Y * Y + Z * Z);
        // Deg is the angle of the x axis above the y-z plane, atan(X / sqrt(Y^2 + Z^2)) in
        // degrees. Lying flat, with X=0, Y=0 and Z=9.8, gives 0 degrees and cancels. X=4.9 with
        // Z=8.49 gives atan(0.577), about 30 degrees, and the test keeps running. X=9.8 with Y=Z=0
        // divides by zero to +Infinity, which gives 90 degrees.
        Deg = Math.atan(X / vNorm) * 180.0 / 3.141592653589793;

        // Cancel the test when the device is tilted below 20 degrees
        if (Deg < 20) {
            // Unlike onCancelTestTask, this passes true; the posted event then brings up the
            // dialog in onTestCancelledEvent.
            testTask.cancel(true);
            bus.post(new TestCancelledEvent());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
