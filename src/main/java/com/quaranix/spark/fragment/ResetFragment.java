/*
 * Settings screen offering two destructive actions, deleting all results or a full reset, each
 * guarded by a permission check and a chain of confirmation dialogs. onCreate injects the
 * services, loads the logged-in user and registers on the Otto bus; the ButterKnife click handlers
 * check the reset permission and the count of unsynced results, then call customAlertDialog. Each
 * dialog's positive button reads its own label to pick the next step, so one dialog can open
 * another before resetAllResultsTables or factoryReset runs. A delete then restarts through
 * SyncStarterActivity, while a reset stores a flag and asks the hardware service to reboot.
 */
package com.quaranix.spark.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.ShowSettingsFragmentEvent;
import com.quaranix.spark.model.Permission;
import com.quaranix.spark.model.User;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.squareup.otto.Bus;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * This page contains the option to perform either Deleting all results or Reset iSpark to Default settings.
 */
@SuppressLint("NonConstantResourceId")
public class ResetFragment extends BaseFragment {
    private static final String TAG = "ResetFragment";

    /**
     * Opened in onCreate from the "SparkPreferences" file; receives the reset flags and the
     * restored version name.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Formats the timestamp stored with each deletion history record as month-day-year with
     * 24-hour time, in the device's default locale.
     */
    private SimpleDateFormat sdf;
    /**
     * Holds the dialog most recently built by customAlertDialog; every button listener dismisses
     * whatever this field holds at click time.
     */
    private Dialog dialog;
    /**
     * Loaded once in onCreate and never refreshed, so the permission checks use the user as of
     * fragment creation; it stays null if that lookup throws.
     */
    private User LoggedInUser;
    /**
     * Set by resetAllResultsTables once the result tables are wiped.
     */
    private boolean resultsTablesReset;
    /**
     * These fields are filled by ResetFragment$$InjectAdapter when onCreate calls inject, so they
     * are null before that call.
     */
    @Inject
    Bus bus;

    @Inject
    UserService userService;

    @Inject
    ResultService resultService;

    @Inject
    SynchronizationService synchronizationService;

    @Inject
    ISparkHardwareService sparkHardwareService;


    public ResetFragment() {

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The inject call below must come before userService and bus are used, since those fields
        // stay null until the adapter fills them.
        Log.i(TAG, getResources().getString(R.string.log_oncreate, bundle));
        ((BaseActivity) getActivity()).inject(this);
        sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.getDefault());
        // A failed lookup is only printed, leaving LoggedInUser null.
        try {
            LoggedInUser = userService.getLoggedInUser();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Registered here and unregistered in onDestroy, so the bus holds this fragment for its
        // whole lifetime between those two calls.
        bus.register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()");
        // Must mirror the register call in onCreate, otherwise the bus keeps a reference to a
        // destroyed fragment.
        bus.unregister(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView(" + inflater + "," + container + "," + savedInstanceState + ")");
        View v = inflater.inflate(R.layout.fragment_reset, container, false);
        // Binds the three click handlers through ResetFragment$$ViewInjector; every bound view id
        // must exist in fragment_reset or binding fails.
        ButterKnife.inject(this, v);

        return v;
    }

    @OnClick(R.id.left)
    public void onLeftClicked() {
        Log.v(TAG, "onResetFragmentBack()");
        // Which screen appears is left to whichever bus subscriber handles
        // ShowSettingsFragmentEvent.
        bus.post(new ShowSettingsFragmentEvent());
    }


    @OnClick(R.id.settings_delete_all_result)
    public void onAllDeleteClicked() {
        Log.v(TAG, "onAllDeleteClicked()");
        try {
            // Because && binds tighter than ||, access is granted in exactly two cases: Edit
            // permission with more than one user, or NoAccess permission with exactly one user.
            // For example, Edit with one user, or NoAccess with three users, both fall through to
            // the no-access dialog.
            if (LoggedInUser != null && (LoggedInUser.getResetPermission().equals(Permission.Edit) && userService.countUsers() > 1 || LoggedInUser.getResetPermission()
                    .equals(Permission.NoAccess) && userService.countUsers() == 1)) {

                // Unsynced results add an extra warning dialog whose proceed_to_delete label leads
                // on to the normal delete confirmation.
                if (synchronizationService.countUnsyncedResults() > 0) {
                    customAlertDialog(getString(R.string.results_not_synced), getString(R.string.delete_results_not_synced_message), getString(R.string.proceed_to_delete));
                } else {
                    customAlertDialog(getString(R.string.delete_all_results), getString(R.string.delete_all_results_msg), getString(R.string.delete));
                }
            } else {
                // The got_it label makes customAlertDialog show a single dismiss button instead of
                // the options row.
                customAlertDialog(getString(R.string.permission_no_access), getString(R.string.permission_no_access_message), getString(R.string.got_it));
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }


    @OnClick(R.id.settings_factory_reset)
    public void onFactoryResetClicked() {
        Log.v(TAG, "onFactoryResetClicked()");
        try {
            // Same permission rule as onAllDeleteClicked, with the same operator precedence.
            if (LoggedInUser != null && (LoggedInUser.getResetPermission().equals(Permission.Edit) && userService.countUsers() > 1 || LoggedInUser.getResetPermission()
                    .equals(Permission.NoAccess) && userService.countUsers() == 1)) {
                // Unsynced results add one step: proceed_to_reset leads to the reset dialog, which
                // in turn leads to a final reset_now confirmation.
                if (synchronizationService.countUnsyncedResults() > 0) {
                    customAlertDialog(getString(R.string.results_not_synced), "" + getString(R.string.reset_result_no_synced_msg), getString(R.string.proceed_to_reset));
                } else {
                    customAlertDialog(getString(R.string.reset_to_factory_settings), getString(R.string.factory_reset_msg), getString(R.string.reset));
                }
            } else {
                customAlertDialog(getString(R.string.permission_no_access), getString(R.string.permission_no_access_message), getString(R.string.got_it));
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }


    /**
     * This method is used to Reset all results tables.
     * The deletion is recorded in the result history for the logged in user.
     */
    private void resetAllResultsTables() {
        // The deletion is written to history first, then the result tables are cleared through the
        // same helper.
        SparkSQLiteOpenHelper sqliteOpenHelper = null;
        resultsTablesReset = false;
        try {
            // getLoggedInUser is queried again here instead of reading LoggedInUser, so the log
            // and history use the service's current user.
            Log.v(TAG, "DeleteAllResults performed by user Id: " + userService.getLoggedInUser().get_id() + " user name: " + userService.getLoggedInUser().getName());
            sqliteOpenHelper = new SparkSQLiteOpenHelper(getActivity(), bus);
            resultService.executeDeleteResultHistory(sqliteOpenHelper, sdf.format(new Date()), userService.getLoggedInUser(), "DeleteAllResults");
            sqliteOpenHelper.resetAllResultsTables();
            resultsTablesReset = true;
        } catch (Exception exception) {
            Log.e("Error", exception.toString());
        }
        // Closing sits outside the try so the helper is released on both the success and the
        // failure path.
        if (sqliteOpenHelper != null) sqliteOpenHelper.close();
    }


    /**
     * This method is used to Reset all tables & stored preferences and to delete stored files.
     * The deletion is recorded in the result history for the logged in user.
     */
    private void factoryReset() {

        SparkSQLiteOpenHelper sqliteOpenHelper = null;
        try {
            Log.v(TAG, "Reset performed by userId: " + userService.getLoggedInUser().get_id() + " UserName: " + userService.getLoggedInUser().getName());
            sqliteOpenHelper = new SparkSQLiteOpenHelper(getActivity(), bus);
            // Here the helper only records history; the table wipe runs through
            // synchronizationService after the helper is closed, and it runs even if the history
            // write failed.
            resultService.executeDeleteResultHistory(sqliteOpenHelper, sdf.format(new Date()), userService.getLoggedInUser(), "factoryReset");
        } catch (Exception exception) {
            Log.e("Error", exception.toString());
        }
        if (sqliteOpenHelper != null) sqliteOpenHelper.close();

        synchronizationService.resetAllTables();
        synchronizationService.clearSharedPrefrences();

        // Store the current version name again after the preferences were cleared.
        try {
            // Reads the installed package's versionName; flags 0 asks for no extra package
            // details.
            String myVersionName = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getApplicationContext().getPackageName(), 0).versionName;
            // commit writes synchronously before returning.
            sharedPreferences.edit().putString("VersionName", myVersionName).commit();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        // Only direct children of the internal files directory are deleted; File.delete does not
        // remove a non-empty subdirectory, so nested files remain.
        try {
            File internalDirectory = getActivity().getFilesDir();
            if (internalDirectory.isDirectory()) {
                // listFiles returns null on an I/O error; the loop's resulting exception is caught
                // below and only logged.
                File[] children = internalDirectory.listFiles();
                for (File child : children) {
                    child.delete();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in deleting internal images");
        }

        try {
            // Only the images subfolder of the app's external files directory is cleared, again
            // one level deep.
            File directoryPath = new File(getActivity().getExternalFilesDir(null) + "/images");
            if (directoryPath.isDirectory()) {
                File[] children = directoryPath.listFiles();
                for (File child : children) {
                    child.delete();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in deleting External images");
        }

    }


    /**
     * This Method is used to show Custom Alert Dialog with title, message & button Label.
     *
     * @param title
     * @param message
     * @param btnLabel
     */
    private void customAlertDialog(String title, String message, String btnLabel) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater li = getActivity().getLayoutInflater();
        // Reuses the dialog_test_error layout, which holds both a single got-it button and a
        // two-button options row; only one of them is shown.
        final View dialogView = li.inflate(R.layout.dialog_test_error, null);
        builder.setView(dialogView);

        TextView header = (TextView) dialogView.findViewById(R.id.text_LM_test_error_title);
        TextView messageText = (TextView) dialogView.findViewById(R.id.text_LM_test_error_message);
        header.setText(title);
        messageText.setText(message);

        // Replaces the field on each call, so the listeners below dismiss whichever dialog the
        // field holds when they are clicked.
        dialog = builder.create();
        dialog.show();

        final Button gotIt = (Button) dialogView.findViewById(R.id.btn_positive_got_it);
        LinearLayout options = (LinearLayout) dialogView.findViewById(R.id.layout_options);

        // Compared case-insensitively with the localized got_it text, so only the no-access path
        // shows the single button; every other label gets the negative and positive row.
        if (btnLabel.equalsIgnoreCase(getString(R.string.got_it))) {
            gotIt.setVisibility(View.VISIBLE);
            options.setVisibility(View.GONE);
        } else {
            gotIt.setVisibility(View.GONE);
            options.setVisibility(View.VISIBLE);
        }

        final Button btnNegative = (Button) dialogView.findViewById(R.id.btn_negative);
        final Button btnPositive = (Button) dialogView.findViewById(R.id.btn_positive);
        // This label is also the state that the positive listener reads below, so all the step
        // labels must be distinct strings.
        btnPositive.setText(btnLabel);

        gotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The positive button label decides which step of the delete or reset flow comes next.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means a follow-up dialog replaces this one rather than stacking
                // on top of it.
                dialog.dismiss();

                // Delete chain: proceed_to_delete, then delete, then the wipe. Reset chain:
                // proceed_to_reset, then reset, then reset_now, then the reset itself. For
                // example, a reset with unsynced results needs three positive clicks, and without
                // unsynced results it needs two.
                if (btnPositive.getText().equals(getString(R.string.proceed_to_delete))) {
                    customAlertDialog(getString(R.string.delete_all_results), getString(R.string.delete_all_results_msg), getString(R.string.delete));
                } else if (btnPositive.getText().equals(getString(R.string.delete))) {

                    // The flag is saved and the screen replaced only if the wipe succeeded; a
                    // failed wipe shows the error instead.
                    resetAllResultsTables();
                    if (!resultsTablesReset) {
                        bus.post(new ErrorEvent(R.string.error_contact_support));
                        return;
                    }
                    sharedPreferences.edit().putBoolean("ResetAllResults", true).apply();
                    Intent i = new Intent(getActivity(), SyncStarterActivity.class);
                    ResetFragment.this.startActivity(i);
                    // Finishing the host activity leaves SyncStarterActivity as the next screen.
                    getActivity().finish();
                } else if (btnPositive.getText().equals(getString(R.string.proceed_to_reset))) {
                    customAlertDialog(getString(R.string.reset_to_factory_settings), getString(R.string.factory_reset_msg), getString(R.string.reset));
                } else if (btnPositive.getText().equals(getString(R.string.reset))) {
                    customAlertDialog(getString(R.string.reset_to_factory_settings), getString(R.string.reset_now_msg), getString(R.string.reset_now));
                } else if (btnPositive.getText().equals(getString(R.string.reset_now))) {

                    // The ResetToDefault flag is written after factoryReset, whose preference
                    // clearing would otherwise remove it.
                    factoryReset();
                    sharedPreferences.edit().putBoolean("ResetToDefault", true).commit();
                    try {
                        // If the reboot call fails, the data has already been reset; the failure
                        // is only logged and the user stays on this screen.
                        sparkHardwareService.reboot();
                    } catch (RemoteException e) {
                        android.util.Log.e(TAG, "Could not reboot device...");
                    }

                }
            }
        });
    }
}
