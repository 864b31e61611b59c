/*
 * Sleeps 120000 ms in the background, then posts a lockout-elapsed event on the UI thread. An
 * interrupted sleep still ends in the event unless the task was cancelled.
 */
package com.quaranix.spark.tasks;

import android.os.AsyncTask;

import com.quaranix.spark.event.LockoutPeriodElapsedEvent;
import com.squareup.otto.Bus;

public class LockoutTask extends AsyncTask<Void, Void, Void> {
    Bus bus;

    public LockoutTask(Bus bus) {
        this.bus = bus;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(120000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        bus.post(new LockoutPeriodElapsedEvent());
    }
}
