/*
 * Builds a developer menu dialog. Its buttons clear saved preferences, end the app process, run a
 * full synchronization, open the web service setup dialog, or launch the startup and hardware test
 * activities, and a text field sets override result values on ResultService. Views and handlers
 * are bound to the inflated layout in onCreateDialog, while services and the bus are injected in
 * onActivityCreated and used only from onStart on. Between onStart and onStop the dialog listens
 * on the bus, toasting when a sync completes and showing posted JSON. Pressing OK opens the login
 * screen.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.activity.StartupActivity;
import com.quaranix.spark.activity.TestHardwareActivity;
import com.quaranix.spark.event.DisplayJsonEvent;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.SynchronizationCompleteEvent;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.util.DialogIconHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.ArrayUtils;

public class HiddenDeveloperDialog extends DialogFragment {
    @Inject TestMethodService testMethodService;
    @Inject TestRunService testRunService;
    @Inject SynchronizationService synchronizationService;
    @Inject ResultService resultService;
    @Inject Bus bus;

    /**
     * Holds comma-separated integer overrides; every edit is forwarded to onTextChanged by the
     * view injector's text watcher.
     */
    @InjectView(R.id.test_result_values)
    TextView testResultValuesTextView;
    @InjectView(R.id.json_display)
    TextView jsonDisplay;

    @OnClick(R.id.reset_db_to_dummy_data)
    public void onResetDbToDummyDataClick() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int option) {
            }
        };

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage("Are you sure? All your data will be lost.")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener)
                .create();

        // A touch outside the prompt doesn't dismiss it, so it closes through a button or the back
        // key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @OnClick(R.id.reset_db)
    public void onResetDbClick() {
        // One listener serves both buttons; only BUTTON_POSITIVE (Yes) acts, so No just lets the
        // prompt close.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Removes every key in the private SparkPreferences file and commits
                        // synchronously before the toast. SleepDurationDialog keeps SleepDuration
                        // in this same file, so its next read falls back to 5.
                        getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE)
                                .edit().clear().commit();

                        Toast.makeText(getActivity(), "All your data has been destroyed.", Toast.LENGTH_LONG).show();

                        break;
                }
            }
        };

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage("Are you sure? All your data will be lost.")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener)
                .create();

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @OnClick(R.id.go_to_home)
    public void onGoHomeClick() {
        // Kills this app's own process, with System.exit(1) after it as a second way to end it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    @OnClick(R.id.perform_full_sync)
    public void onPerformFullSyncClick() {
        try {
            // Called directly from the click. An SQLException becomes a contact-support ErrorEvent
            // on the bus, and success shows up only through onSynchronizationCompleteEvent, if
            // that event is posted while this dialog is started.
            synchronizationService.synchronize();
        } catch (SQLException e) {
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    @OnClick(R.id.web_service_setup)
    public void onWebServiceSetupClick() {
        WebServiceSetupDialog webServiceSetupDialog = WebServiceSetupDialog.newInstance();
        // Uses the web_service_setup string as the fragment tag in the host's support fragment
        // manager.
        webServiceSetupDialog.show(getActivity().getSupportFragmentManager(), getString(R.string.web_service_setup));
    }

    @OnClick(R.id.go_to_startup_activity)
    public void onStartupActivityClick() {
        Intent intent = new Intent(getActivity(), StartupActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.go_to_hw_activity)
    public void onGoToHwActivityClick() {
        Intent intent = new Intent(getActivity(), TestHardwareActivity.class);
        startActivity(intent);
    }


    /**
     * Runs on every edit. It first clears the overrides and resets the index to 0, then splits on
     * commas and parses each piece; any failure leaves them cleared and shows a toast. Example:
     * "4,12" stores {4,12}, and "4,12," stores the same because split drops trailing empty pieces.
     * "," yields no pieces and leaves the overrides null, while "4, 12" and an empty field fail in
     * parseInt.
     */
    @OnTextChanged(R.id.test_result_values)
    public void onTextChanged(CharSequence s) {
        try {
            // wipe out the existing test result values and set the index back to zero
            resultService.setCurrentATPTestOverrideValues(null);
            resultService.setCurrentATPTestOverrideIndex(0);

            // split the input values, if they were entered, by a comma
            String[] splitValues = s.toString().split(",");

            //List to hold the int values grouped
            List<Integer> integerList = new ArrayList<Integer>();

            // convert from String[] to int []
            for (String currentStringValue : splitValues) {
                integerList.add(Integer.parseInt(currentStringValue));
            }

            // taking Integer[] to int[]
            int[] ints = ArrayUtils.toPrimitive(integerList.toArray(new Integer[0]));

            // did the user actually put in some values (not just a comma)?
            if (ints.length > 0) {
                // set the override values
                resultService.setCurrentATPTestOverrideValues(ints);
            }

        } catch (Exception e) {
            // Catching Exception covers NumberFormatException from parseInt as well as anything
            // the service setters throw.
            Toast.makeText(getActivity(), "Error setting override test values. Try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a new instance of {@link HiddenDeveloperDialog}.
     *
     * @return {@link HiddenDeveloperDialog}
     */
    public static HiddenDeveloperDialog newInstance() {
        return new HiddenDeveloperDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host activity must be a BaseActivity or the cast fails; the fields set here are
        // needed by onStart.
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while started, so both @Subscribe handlers run only between
        // onStart and onStop.
        bus.register(this);

        // Refills the field from the stored overrides: {3,7} builds "3,7," and the substring drops
        // the last comma to give "3,7". setText fires onTextChanged, which re-parses the same
        // values and puts the override index back to 0.
        int[] values = resultService.getCurrentATPTestOverrideValues();
        if (values != null && values.length > 0) {
            String output = "";
            for (int num : values) {
                output += Integer.toString(num) + ",";
            }

            //this gets rid of the last comma
            output = output.substring(0, output.length() - 1);
            testResultValuesTextView.setText(output);

        }
    }


    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_hidden_developer, null);

        // Binds the views and the click and text handlers to this inflated view; the view fields
        // stay null until this runs.
        ButterKnife.inject(this, view);
        AlertDialog dialog = new AlertDialog.Builder(contextThemeWrapper).setView(view)
                .setIcon(DialogIconHelper.resizeDrawable(R.drawable.icon_settings, this.getResources(), 24, 24))
                .setTitle("Developer Menu")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    // OK starts LoginActivity from the host activity, and the dialog then closes
                    // as AlertDialog buttons do.
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }

                })
                .create();

        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Subscribe
    public void onSynchronizationCompleteEvent(SynchronizationCompleteEvent event) {
        Toast.makeText(getActivity(), "Full sync completed!", Toast.LENGTH_SHORT).show();

    }

    @Subscribe
    public void onDisplayJsonEvent(DisplayJsonEvent event) {
        // Shows the JSON carried by any DisplayJsonEvent posted while the dialog is started.
        jsonDisplay.setText(event.getJson());
    }
}
