/*
 * Runs a hardware diagnostic in a progress dialog and switches the same view to a success or error
 * state in response to bus events. The dialog registers on the Otto bus in onStart and, unless a
 * result is shown or its task still runs, resets its views and starts a DiagnosticTask with the bus
 * and hardware service; it unregisters in onStop.
 * Static fields keep at most one live instance and remember which screen opened it; from
 * SyncStarterActivity an error offers retry or continue, elsewhere only retry. The keep-screen-on
 * flag is set on the start event (and again in onStart while the task runs) and cleared on
 * completion and on stop, and
 * SyncStarterActivity.skipErrorcode holds the error code the user may continue past, or 0.
 */
package com.quaranix.spark.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.event.DiagnosticCompleteEvent;
import com.quaranix.spark.event.DiagnosticContinueEvent;
import com.quaranix.spark.event.DiagnosticErrorEvent;
import com.quaranix.spark.event.DiagnosticRetryEvent;
import com.quaranix.spark.event.DiagnosticStartEvent;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.tasks.DiagnosticTask;
import com.quaranix.spark.util.ProgressBarAnimation;
import com.quaranix.spark.util.UserFacingErrorCodeHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class DiagnosticDialog extends DialogFragment {

    private static final String TAG = "DiagnosticDialog";
    @Inject
    Bus bus;
    @Inject
    ISparkHardwareService sparkHardwareService;
    @Inject
    SyncStarterActivity syncStarterActivity;

    @InjectView(R.id.text_diagnostic_header)
    TextView diagnosticHeader;
    @InjectView(R.id.please_wait_textview)
    TextView pleaseWaitTextView;
    @InjectView(R.id.image_diagnostic)
    ImageView imageDiagnostic;
    @InjectView(R.id.layout_dialog_bottom_btn)
    LinearLayout layoutBottomBtn;
    @InjectView(R.id.btn_negative)
    Button btnNegative;
    @InjectView(R.id.btn_positive)
    Button btnPositive;
    @InjectView(R.id.view_dialog_bottom)
    View viewDivided;
    /**
     * Static so newInstance can find and dismiss the previous dialog; it keeps a reference to the
     * last instance created until that dialog is destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    private static DiagnosticDialog diagnosticDialog = null;
    ProgressBar progressBar;
    private DiagnosticTask diagnosticTask;
    private boolean resultShown = false;
    /**
     * Static, so every instance reads the route given to the most recent newInstance call.
     */
    public static String navigationRouteName = "";


    /**
     * returns a new diagnostic Dialog, dismissing the previous one
     *
     * @return instance of DiagnosticDialog
     */
    public static DiagnosticDialog newInstance(String navigationRouteNameString) {
        navigationRouteName = navigationRouteNameString;
        if (diagnosticDialog != null) {
            // Closing the previous instance first means two diagnostic dialogs never stack on
            // screen.
            diagnosticDialog.dismiss();
            diagnosticDialog = null;
        }
        diagnosticDialog = new DiagnosticDialog();
        return diagnosticDialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");
        Log.i(TAG, "onCreateDiagnosticDialogIntentFrom(" + navigationRouteName + ")");
        // Inject the dependencies through the activity
        ((BaseActivity) getActivity()).inject(this);

        // Themed context for the dialog
        Context alertDialogContext = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_diagnostic, null);

        // Found by hand rather than through @InjectView; onStart relies on it being set here.
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Butterknife view injection
        ButterKnife.inject(this, view);

        pleaseWaitTextView.setText(getString(R.string.please_wait));

        // The themed context only styles the dialog frame; the content is the inflated layout.
        Dialog dialog = new AlertDialog.Builder(alertDialogContext).setView(view)
                .create();

        // Keep the dialog open when touching outside of it
        dialog.setCanceledOnTouchOutside(false);

        // setCanceledOnTouchOutside(false) stops touches outside the dialog from closing it.
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()");

        // Registering in onStart and unregistering in onStop means the handlers below run only
        // while the dialog is started.
        bus.register(this);

        // A shown result or a task still running is kept as it is when the dialog starts again.
        if (resultShown) {
            return;
        }
        if (diagnosticTask != null && diagnosticTask.getStatus() != AsyncTask.Status.FINISHED) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }

        // Animates the bar from 0 to 100 over 7000 ms whatever the task is doing; the completion
        // and error handlers clear the animation and jump to 100.
        ProgressBarAnimation progressBarAnimation = new ProgressBarAnimation(progressBar,
                0,
                100);
        progressBarAnimation.setDuration(7000); //7000 is 7seconds
        progressBar.startAnimation(progressBarAnimation);

        // hide and set the visibility for diagnostic dialog
        imageDiagnostic.setVisibility(View.GONE);
        // An onStart with no result shown and no task running resets the views to the waiting
        // state and starts a new task.
        layoutBottomBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        pleaseWaitTextView.setVisibility(View.VISIBLE);

        // Set the header text
        diagnosticHeader.setText(getString(R.string.diagnostic_dialog_title));
        // Set the pleasewait description
        pleaseWaitTextView.setText(getString(R.string.please_wait));

        // Start the Diagnostic procedure on the thread pool executor
        diagnosticTask = new DiagnosticTask(bus, sparkHardwareService);
        // The thread pool executor lets the task run alongside other AsyncTasks rather than
        // queueing on the serial default; the cast avoids an ambiguous varargs call.
        diagnosticTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.v(TAG, "onStop()");

        bus.unregister(this);

        // Clears the flag in case the dialog stops before any complete event, so the screen is not
        // left forced on.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (diagnosticDialog == this) {
            diagnosticDialog = null;
        }
    }

    /**
     * Event Handler for a DiagnosticStartEvent
     *
     * @param event diagnostic start
     */
    @Subscribe
    public void onDiagnosticStartEvent(DiagnosticStartEvent event) {
        // Keeps the screen on while the diagnostic runs.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Event Handler for a DiagnosticComplete
     *
     * @param event diagnostic completed
     */
    @Subscribe
    public void onDiagnosticComplete(DiagnosticCompleteEvent event) {
        Log.v(TAG, "onDiagnosticComplete(" + event + ")");
        resultShown = true;
        progressBar.clearAnimation();
        progressBar.setProgress(100);
        // A completed run leaves no error code to continue past.
        SyncStarterActivity.skipErrorcode = 0;
        // If the service flag reports not found, completion is turned into the error path by
        // posting an error event, which this dialog's own handler receives while it is registered.
        if (!SparkApplication.serviceNotFound) {
            // set the visibility for diagnostic dialog
            pleaseWaitTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            diagnosticHeader.setText(getResources().getString(R.string.diagnostic_complete));
            imageDiagnostic.setVisibility(View.VISIBLE);
            imageDiagnostic.setBackgroundResource(R.drawable.ic_tick_circle);
            layoutBottomBtn.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.GONE);
            viewDivided.setVisibility(View.GONE);
            btnPositive.setVisibility(View.VISIBLE);

            // Close this dialog and continue with the regular Flow
            btnPositive.setText(R.string.got_it);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            bus.post(new DiagnosticErrorEvent(99));
        }
        // Cleared on both outcomes of completion; the error handler itself does not touch the
        // flag.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Event Handler for a DiagnosticErrorEvent
     *
     * @param event diagnostic error event
     */
    @Subscribe
    public void onDiagnosticErrorEvent(DiagnosticErrorEvent event) {
        Log.v(TAG, "onDiagnosticErrorEvent(" + event + ")");

        Log.e(TAG, "Luminometer error: " + event.getErrorCode());
        resultShown = true;

        progressBar.clearAnimation();
        // Stops the timed animation early and shows it full before hiding it.
        progressBar.setProgress(100);
        // set the visibility for diagnostic dialog
        progressBar.setVisibility(View.GONE);
        // Header and message are both derived from the error code by the helper, so unknown codes
        // show whatever the helper returns.
        diagnosticHeader.setText(UserFacingErrorCodeHelper.getUserFacingErrorCode(getActivity(),
                event.getErrorCode()));
        pleaseWaitTextView.setText(UserFacingErrorCodeHelper.getUserFacingErrorMessageForErrorCode(
                getActivity(), event.getErrorCode()));
        imageDiagnostic.setVisibility(View.VISIBLE);
        imageDiagnostic.setBackgroundResource(R.drawable.ic_warning);
        layoutBottomBtn.setVisibility(View.VISIBLE);

        /**
         * If the triggered from the SyncStarterFlow only give the users an option to retry or proceed
         * In other scenario the user is allowed to only retry
         */
        if (navigationRouteName.equalsIgnoreCase("SyncStarterActivity")) {
            // Storing the code lets the continue path proceed past this error; retry below resets
            // it to 0.
            SyncStarterActivity.skipErrorcode = event.getErrorCode();
            btnNegative.setVisibility(View.VISIBLE);
            viewDivided.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
            btnNegative.setText(R.string.retry);
            btnPositive.setText(R.string.dialog_sync);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SyncStarterActivity.skipErrorcode = 0;
                    dismiss();
                    if (navigationRouteName.equalsIgnoreCase("SyncStarterActivity")) {
                        // Posted after dismiss, so whatever subscriber handles a retry starts from
                        // a closed dialog.
                        bus.post(new DiagnosticRetryEvent());
                    }
                }
            });
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (navigationRouteName.equalsIgnoreCase("SyncStarterActivity")) {
                        // Continue leaves skipErrorcode at the stored code.
                        bus.post(new DiagnosticContinueEvent());
                    }
                }
            });
        } else {
            // Outside the sync flow there is nothing to continue, so the stored code is cleared.
            SyncStarterActivity.skipErrorcode = 0;
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(R.string.retry);
            // Allow user to retry
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    bus.post(new DiagnosticRetryEvent());
                }
            });
        }
    }
}
