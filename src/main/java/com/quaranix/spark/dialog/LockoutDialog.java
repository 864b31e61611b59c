/*
 * Shows a titled alert with no buttons while a lockout runs, and closes it once a
 * LockoutPeriodElapsedEvent reaches the bus. The bus is injected in onActivityCreated. onStart
 * registers this dialog and starts a LockoutTask given that bus, and onStop unregisters it and
 * cancels that task, so a dialog that stops and starts again waits the whole period anew.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.event.LockoutPeriodElapsedEvent;
import com.quaranix.spark.tasks.LockoutTask;
import com.quaranix.spark.util.DialogIconHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * This dialog is displayed during a lockout period and cannot be cancelled by the user.
 * It dismisses itself once the lockout period has elapsed.
 */
public class LockoutDialog extends DialogFragment {
    private static final String TAG = "LockoutDialog";

    @Inject
    Bus bus;

    private LockoutTask lockoutTask;

    /**
     * Creates a new instance of {@link LockoutDialog}.
     *
     * @return {@link LockoutDialog}
     */
    public static LockoutDialog newInstance() {
        return new LockoutDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");

        ((BaseActivity) getActivity()).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()");
        // Registration comes first so the dialog is already listening when the LockoutTask is
        // started.
        bus.register(this);

        // wait for the lockout period to elapse
        lockoutTask = new LockoutTask(bus);
        lockoutTask.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "onStop()");

        bus.unregister(this);
        if (lockoutTask != null) {
            lockoutTask.cancel(true);
            lockoutTask = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.v(TAG, "onCreateDialog(" + savedInstanceState + ")");

        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);

        AlertDialog dialog = new AlertDialog.Builder(contextThemeWrapper)
                .setIcon(DialogIconHelper.resizeDrawable(R.drawable.alert, this.getResources(), 24, 24))
                .setTitle(R.string.lockout_dialog_title)
                .setMessage(R.string.lockout_dialog_message)
                .create();

        // With no buttons, the dialog is set non-cancelable and ignores outside touches, and it
        // closes through dismiss in onLockoutPeriodElapsed.
        setCancelable(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Subscribe
    public void onLockoutPeriodElapsed(LockoutPeriodElapsedEvent event) {
        Log.v(TAG, "onLockoutPeriodElapsed(" + event + ")");

        // This is delivered only while registered, between onStart and onStop; an event posted
        // after onStop leaves the dialog open.
        dismiss();
    }
}
