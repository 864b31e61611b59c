/*
 * Runs one sample test in the background and posts its outcome on the bus. A start event is posted
 * first. Override values from ResultService replace the hardware reading whenever they exist.
 * Otherwise the hardware reply is parsed into a TestTaskResult. The task unregisters itself from
 * the bus when it finishes or is cancelled.
 */
package com.quaranix.spark.tasks;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.quaranix.spark.R;
import com.quaranix.spark.event.TestCompleteEvent;
import com.quaranix.spark.event.TestStartEvent;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.ResultService;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class TestTask extends AsyncTask<Void, Void, TestTaskResult> {

    private Bus bus;
    private ISparkHardwareService sparkHardwareService;
    private ResultService resultService;

    @Inject
    public TestTask(Bus bus, ISparkHardwareService sparkHardwareService, ResultService resultService) {
        this.bus = bus;
        this.sparkHardwareService = sparkHardwareService;
        this.resultService = resultService;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        bus.post(new TestStartEvent());
    }

    @Override
    protected TestTaskResult doInBackground(Void... params) {
        int[] atpTestOverride = resultService.getCurrentATPTestOverrideValues();

        // Any non-null override array skips the hardware entirely and takes the next queued
        // override value.
        if (atpTestOverride != null) {
            int testResultValue = resultService.getNextATPTestOverrideValue();
            // The override number serves as both value and code, and the status is always
            // "Success".
            return new TestTaskResult(testResultValue, "Success", testResultValue);
        } else {
            try {
                String testResultStringWithCode = sparkHardwareService.startSampleThenPollAndFetchSample();
                String[] testResultAndCode = testResultStringWithCode.split(":");

                // For example, "Success:1234" gives value 1234, status "Success" and code 1234. A
                // reply without exactly one colon returns null.
                if (testResultAndCode.length == 2) {
                    Integer testResultValue = Integer.parseInt(testResultAndCode[1].trim());
                    return new TestTaskResult(testResultValue, testResultAndCode[0], testResultValue);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // An unreadable code is reported as a luminometer error, as DiagnosticTask does.
                return new TestTaskResult(0, "Error", R.string.luminometer_error);
            }
        }

        // A null result still reaches onPostExecute, so the TestCompleteEvent carries null.
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // AsyncTask runs either onCancelled or onPostExecute, never both, so unregistering happens
        // once on each path.
        bus.unregister(this);
    }

    @Override
    protected void onPostExecute(TestTaskResult testResult) {
        super.onPostExecute(testResult);
        bus.post(new TestCompleteEvent(testResult));
        bus.unregister(this);
    }
}
