/*
 * Runs one hardware diagnostic off the UI thread and reports its outcome over an Otto bus. A start
 * event is posted first, then the blocking service call runs in the background. The parsed reply
 * chooses which completion event, if any, is posted on the UI thread.
 */
package com.quaranix.spark.tasks;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.quaranix.spark.R;
import com.quaranix.spark.event.DiagnosticCompleteEvent;
import com.quaranix.spark.event.DiagnosticErrorEvent;
import com.quaranix.spark.event.DiagnosticStartEvent;
import com.quaranix.spark.services.ISparkHardwareService;
import com.squareup.otto.Bus;

public class DiagnosticTask extends AsyncTask<Void, Void, Pair<String, Integer>> {
    private static final String TAG = "DiagnosticTask";

    private Bus bus;
    private ISparkHardwareService sparkHardwareService;

    public DiagnosticTask(Bus bus, ISparkHardwareService sparkHardwareService) {
        this.bus = bus;
        this.sparkHardwareService = sparkHardwareService;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        bus.post(new DiagnosticStartEvent());
    }

    @Override
    protected Pair<String, Integer> doInBackground(Void... params) {
        try {
            String diagnosticResultStringWithCode = sparkHardwareService.startDiagnosticThenPollAndFetchResult();
            // A reply such as "Success:0" splits into "Success" and "0". trim removes any spaces
            // before the code is parsed.
            String[] diagnosticResultAndCode = diagnosticResultStringWithCode.split(":");

            // Any other part count, for example "a:b:c", falls through to the fallback pair.
            if (diagnosticResultAndCode.length == 2) {
                int diagnosticResultCode = Integer.parseInt(diagnosticResultAndCode[1].trim());
                return new Pair<String, Integer>(diagnosticResultAndCode[0],diagnosticResultCode);
            }
        } catch (RemoteException e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }

        // The fallback carries a string resource id, whereas a parsed reply carries the device's
        // code.
        return new Pair<String, Integer>("Error",R.string.luminometer_error);
    }

    @Override
    protected void onPostExecute(Pair<String, Integer> diagnosticResult) {
        super.onPostExecute(diagnosticResult);
        // "Success" only counts when its code is 0. "Success:3", or any status other than "Error",
        // posts nothing.
        if (diagnosticResult.first.equals("Success") && diagnosticResult.second.equals(0))
        {
            bus.post(new DiagnosticCompleteEvent());
        }
        else if (diagnosticResult.first.equals("Error"))
        {
            bus.post(new DiagnosticErrorEvent(diagnosticResult.second));
        }
    }
}
