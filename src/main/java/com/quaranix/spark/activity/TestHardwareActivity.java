/*
 * Provides a hardware test screen that drives a remote spark service from buttons. Note buttons
 * and a test button start audio, and another button stops it. Two more buttons run a diagnostic or
 * a sample on a background thread and show the returned text. The binding starts at the end of
 * onCreate, and the ServiceConnection fills the sparkService field that every click handler reads,
 * then clears it on disconnect. Once connected, the firmware text is fetched and shown, and a
 * separate button opens StartupActivity.
 */
package com.quaranix.spark.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quaranix.healthcare.sparkservice.ISparkService;
import com.quaranix.spark.R;

import java.util.HashMap;
import java.util.Map;

public class TestHardwareActivity extends BaseActivity {

    /**
     * Binder proxy set in onServiceConnected and reset to null in onServiceDisconnected; every
     * click handler calls through it, and does nothing while it is null.
     */
    ISparkService sparkService;
    private static final String TAG = "TestHardwareActivity";

    /**
     * Receives the result of the bindService call at the end of onCreate; both callbacks run on
     * the main thread, so they may touch views directly.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // asInterface wraps the raw IBinder in the AIDL proxy, so the remote methods can be
            // called as ordinary Java methods.
            sparkService = ISparkService.Stub.asInterface(service);

            Toast.makeText(TestHardwareActivity.this, "Service connected. You may now make calls.", Toast.LENGTH_SHORT).show();

            TextView fwTextView = (TextView) findViewById(R.id.fw);
            TextView opticsTextView = (TextView) findViewById(R.id.optics);
            TextView pmtTextView = (TextView) findViewById(R.id.pmt);
            TextView bootTextView = (TextView) findViewById(R.id.boot);

            try {

                // The firmware string is read once per connection; if the remote call fails, the
                // text view keeps its previous content and the error is only logged.
                fwTextView.setText(sparkService.getFW());

            } catch (RemoteException re) {
                Log.e(TAG, String.valueOf(re.getMessage()), re);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.e("MainActivity", "Service has unexpectedly disconnected");
            // Dropping the proxy here means no handler keeps calling into a service process that
            // has gone away.
            sparkService = null;

            Toast.makeText(TestHardwareActivity.this, "Service disconnected.", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware_test);

        // Maps each note button's view id to the first argument passed to setAudio; the map is
        // final so the listeners below can capture it.
        final Map<Integer, Integer> noteButtonIdToFreq = new HashMap<>();
        noteButtonIdToFreq.put(R.id.a, 440);
        noteButtonIdToFreq.put(R.id.b, 494);
        noteButtonIdToFreq.put(R.id.c, 523);
        noteButtonIdToFreq.put(R.id.d, 587);
        noteButtonIdToFreq.put(R.id.e, 659);
        noteButtonIdToFreq.put(R.id.f, 698);
        noteButtonIdToFreq.put(R.id.g, 784);

        // One shared map drives all seven buttons, and each listener finds its own value by
        // v.getId(); for example, tapping R.id.c calls setAudio(523, 10).
        for (Integer noteButtonId : noteButtonIdToFreq.keySet()) {
            findViewById(noteButtonId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sparkService == null) return;
                    try {
                        sparkService.setAudio(noteButtonIdToFreq.get(v.getId()), 10);
                    } catch (RemoteException re) {
                        Log.e(TAG, String.valueOf(re.getMessage()), re);
                    }
                }
            });
        }

        findViewById(R.id.continue_to_diagnostic_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestHardwareActivity.this, StartupActivity.class);
                startActivity(intent);
            }
        });

        // Uses a fixed argument pair of 1500 and 50, unlike the note buttons, which always pass 10
        // as the second argument.
        findViewById(R.id.test_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sparkService == null) return;
                try {
                    sparkService.setAudio(1500, 50);
                } catch (RemoteException re) {
                    Log.e(TAG, String.valueOf(re.getMessage()), re);
                }
            }
        });

        findViewById(R.id.stop_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sparkService == null) return;
                try {
                    sparkService.stopAudio();
                } catch (RemoteException re) {
                    Log.e(TAG, String.valueOf(re.getMessage()), re);
                }
            }
        });

        findViewById(R.id.start_diagnostic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remote call polls until a result is ready, so it runs in doInBackground to
                // keep the main thread free; onPostExecute then writes the text back on the main
                // thread.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        if (sparkService == null) return null;
                        try {
                            return sparkService.startDiagnosticThenPollAndFetchResult();

                        } catch (RemoteException re) {
                            Log.e(TAG, String.valueOf(re.getMessage()), re);

                        }

                        // Reached only after a RemoteException; the null result then blanks the
                        // results view in onPostExecute.
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String diagnosticResults) {
                        super.onPostExecute(diagnosticResults);
                        ((TextView) findViewById(R.id.diagnostic_results)).setText(diagnosticResults);
                    }
                }.execute();

            }
        });

        findViewById(R.id.start_sample).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same background pattern as the diagnostic button, but writes the
                // sample text to its own view.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        if (sparkService == null) return null;
                        try {
                            return sparkService.startSampleThenPollAndFetchSample();

                        } catch (RemoteException re) {
                            Log.e(TAG, String.valueOf(re.getMessage()), re);

                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(String sampleResults) {
                        super.onPostExecute(sampleResults);
                        ((TextView) findViewById(R.id.sample_results)).setText(sampleResults);
                    }
                }.execute();

            }
        });

        Intent i = new Intent();
        // Bind to the spark service by its explicit component name
        i.setClassName("com.quaranix.healthcare.sparkservice",
                "com.quaranix.healthcare.sparkservice.SparkService");
        // Binding is requested last, after every listener is attached; BIND_AUTO_CREATE starts the
        // service if it is not running, and the proxy arrives later through serviceConnection, not
        // from this call.
        this.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);

    }
}
