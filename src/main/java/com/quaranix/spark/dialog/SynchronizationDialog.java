/*
 * Shows synchronization progress in a dialog and reacts to the outcome. onCreate injects the
 * services and registers with the Otto bus, and onStart starts synchronizationService.synchronize
 * unless an assign-level request is pending. The service then posts progress, download,
 * completion, error and JSON events, and each is handled by a @Subscribe method that switches the
 * layout between progress mode and a message-plus-buttons mode. The static navigationRouteName,
 * set by newInstance, decides where completion and the data-erase flow lead. Error 637 opens a
 * two-step confirmation that can wipe tables, files and preferences.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.InitializationActivity;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.activity.StartupActivity;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.event.DisplayJsonEvent;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.FileDownloadCompleteEvent;
import com.quaranix.spark.event.ShowAssignLevelEvent;
import com.quaranix.spark.event.ShowEndInitializationEvent;
import com.quaranix.spark.event.StartDiagnosticEvent;
import com.quaranix.spark.event.SynchronizationCompleteEvent;
import com.quaranix.spark.event.SynchronizationErrorEvent;
import com.quaranix.spark.event.SynchronizationProgressEvent;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.settings.Constants;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Views are bound by ButterKnife in onCreateDialog and services by the host activity in onCreate,
 * so neither group of fields is usable before those calls.
 */
public class SynchronizationDialog extends DialogFragment {

    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.json_display)
    TextView jsonDisplay;
    @InjectView(R.id.view_sync_divided)
    View viewBottomDivided;
    @InjectView(R.id.image_synchronization)
    ImageView synchronizationStateImage;
    @InjectView(R.id.text_synchronization_header)
    TextView syncProgressHeader;
    @InjectView(R.id.sync_progress_state)
    TextView syncProgressState;
    @InjectView(R.id.layout_dialog_sync_button)
    LinearLayout layoutSyncButton;
    @InjectView(R.id.btn_negative)
    Button btnNegative;
    @InjectView(R.id.btn_positive)
    Button btnPositive;
    @Inject
    Bus bus;
    @Inject
    SynchronizationService synchronizationService;
    private final static String TAG = "SynchronizationDialog";
    /**
     * Being static, this route is shared by every instance, and newInstance overwrites it on each
     * call. It is compared case-insensitively with "InitializationActivity" to choose the
     * completion and data-erase paths.
     */
    public static String navigationRouteName = "";
    /**
     * Reassigned from the SparkPreferences file in onStart; the 650 error path writes through it,
     * so that path relies on onStart having run.
     */
    public static SharedPreferences sharedPrefs;
    @Inject SyncStarterActivity syncStarterActivity;
    @Inject
    ISparkHardwareService sparkHardwareService;

    StartupActivity referenceObject;

    /**
     * The route is not stored in fragment arguments; it is written straight into the static field,
     * so the latest call decides the route for every dialog.
     */
    public static SynchronizationDialog newInstance(String navigationRoute) {
        SynchronizationDialog frag;
        frag = new SynchronizationDialog();
        navigationRouteName = navigationRoute;
        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).inject(this);
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to a destroyed
        // fragment.
        bus.unregister(this);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");
        Log.i(TAG, "onCreateDialogIntentFrom(" + navigationRouteName + ")");
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated with a null parent because AlertDialog supplies the container
        // through setView.
        View view = inflater.inflate(R.layout.dialog_synchronization, null);
        // Binds the @InjectView fields before the builder wraps the view; every event handler
        // below depends on these fields being set.
        ButterKnife.inject(this, view);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        builder.setView(view);
        Dialog dialog = builder.create();
        // Tapping outside must not close the dialog while sync runs; onStart sets this again on
        // the dialog that is actually shown.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStartDialog()");
        Dialog dialog = getDialog();
        Log.v(TAG, "Dialog Value :: " + dialog.toString());
        dialog.setCanceledOnTouchOutside(false);
        SynchronizationDialog.sharedPrefs = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        // While an assign-level request is pending, sync is not restarted, and the dialog only
        // shows and waits for events. The error handler clears this flag, so a later onStart
        // starts a fresh sync.
        if (!synchronizationService.isAssignLevelRequested) {
            try {
                Log.v(TAG, "Starting Sync... ");
                // Clears EnableAssignLocation at each fresh start; error 650 in
                // onSynchronizationErrorEvent sets it back to true.
                SynchronizationDialog.sharedPrefs.edit().putBoolean("EnableAssignLocation", false).apply();
                // The service is told which route started the sync before synchronize runs.
                synchronizationService.syncStartedFrom = navigationRouteName;
                synchronizationService.synchronize();
            } catch (SQLException e) {
                Log.e(TAG, e.getMessage());
                // An SQLException from synchronize is reported as a generic support error through
                // the bus, and the dialog stays open.
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
        }
        // Keeps the screen on during sync. The flag is cleared on any sync error, at the end of a
        // firmware update, and when the user leaves for LoginActivity.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Subscribe
    public void onSynchronizationProgress(SynchronizationProgressEvent synchronizationProgressEvent) {
        // Every progress event puts the dialog into progress mode: the buttons are hidden, and the
        // state text and bar are shown.
        layoutSyncButton.setVisibility(View.GONE);
        syncProgressState.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Stage 11, which getProgressString maps to the USB-not-connected text, goes into the
        // header alone, with the state line hidden.
        if (synchronizationProgressEvent.getSyncstage() == 11) {
            syncProgressHeader.setText(getProgressString(synchronizationProgressEvent.getSyncstage()));
            syncProgressState.setVisibility(View.GONE);
        } else {
            // Stages 1 and 2 (connecting, connected) also go only into the header. Stage 12 closes
            // this dialog and asks the host, through ShowAssignLevelEvent, to show level
            // assignment.
            if (synchronizationProgressEvent.getSyncstage() == 1 || synchronizationProgressEvent.getSyncstage() == 2) {
                syncProgressHeader.setText(getProgressString(synchronizationProgressEvent.getSyncstage()));
                syncProgressState.setVisibility(View.GONE);
            } else if (synchronizationProgressEvent.getSyncstage() == 12){
                dismiss();
                bus.post(new ShowAssignLevelEvent());
            }
            // Once progress passes 1, the header switches to the generic syncing text (stage 13)
            // and the stage text moves to the state line. For example, stage 4 with progress 5
            // shows the header "syncing" and the state "uploading"; for stages 1 and 2 the header
            // is overwritten too, while the state line stays hidden.
            if (synchronizationProgressEvent.getProgress() > 1) {
                syncProgressHeader.setText(getProgressString(13));
            }
            syncProgressState.setText(getProgressString(synchronizationProgressEvent.getSyncstage()));
        }
        // Max is set before progress because ProgressBar clamps progress to the current max; a
        // progress of 80 against an old max of 50 would otherwise show as 50.
        progressBar.setMax(synchronizationProgressEvent.getMax());
        progressBar.setProgress(synchronizationProgressEvent.getProgress());
        // Re-added on each event, since the error handler clears this flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Subscribe
    public void onFileDownloadCompletedEvert(FileDownloadCompleteEvent fileDownloadCompleteEvent){
        // Acts only when the download flag is set. Type 1 (application) is prompted as mandatory;
        // types 2, 3 and 4 (OS, firmware, service) are offered as optional; any other type shows
        // nothing.
        if(Constants.newFileDownloaded){
            switch (Constants.downloadedFileType) {
                case 1:
                    showAlert(getString(R.string.application_update_message),true);
                    break;
                case 2:
                    showAlert(getString(R.string.os_update_message),false);
                    break;
                case 3:
                    showAlert(getString(R.string.firmware_update_message),false);
                    break;
                case 4:
                    showAlert(getString(R.string.spark_service_update_message),false);
                    break;
                default:
                    break;
            }
            // The flag is cleared even for unknown types, so a repeated event shows no second
            // prompt.
            Constants.newFileDownloaded = false;
        }
    }

    /**
     * Switches the dialog into prompt mode. Both buttons answer by posting a
     * SynchronizationCompleteEvent through the service's main-thread helper, and only the positive
     * button sets apkUpdateAvailable, so onSynchronizationCompleteEvent decides what each choice
     * does.
     */
    private void showAlert(String message,boolean isMandatory){
        progressBar.setVisibility(View.GONE);
        syncProgressHeader.setText(isMandatory?R.string.update_required:R.string.update_available);
        syncProgressState.setVisibility(View.VISIBLE);
        syncProgressState.setText(message);
        layoutSyncButton.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setText(isMandatory?R.string.update_now:R.string.update);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SynchronizationCompleteEvent synchronizationCompleteEvent = new SynchronizationCompleteEvent();
                synchronizationCompleteEvent.setApkUpdateAvailable(true);
                synchronizationService.postEventToMainThread(synchronizationCompleteEvent);
            }
        });
        // A mandatory update gets no negative button, so the user can only accept.
        if(!isMandatory) {
            viewBottomDivided.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(R.string.not_now);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    synchronizationService.postEventToMainThread(new SynchronizationCompleteEvent());
                }
            });
        }
    }

    @Subscribe
    public void onSynchronizationCompleteEvent(SynchronizationCompleteEvent synchronizationCompleteEvent) {
        Log.v(TAG, "onSynchronizationCompleteEvent(" + synchronizationCompleteEvent + ")");

        // A firmware download (type 3) that the user accepted runs the hardware service's firmware
        // update off the main thread. The type is reset to 0 first, so a later completion event
        // takes another branch.
        if (Constants.downloadedFileType == 3 && synchronizationCompleteEvent.isApkUpdateAvailable()) {
            Log.v(TAG, "onOMCFirmwareUpdateEvent()");
            Log.v(TAG, "Opening File Name (" + Constants.ApplicationFileName + ")");
            synchronizationService.isAssignLevelRequested = false;
            Constants.downloadedFileType = 0;
            // onPreExecute and onPostExecute run on the main thread around doInBackground, so the
            // non-cancelable progress dialog blocks input until the update returns.
            new AsyncTask<Void, Void, String>(){
                ProgressDialog mProgressDialog;
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    mProgressDialog = new ProgressDialog(getActivity());
                    mProgressDialog.setMessage(getString(R.string.update_os_firmware));
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }

                @Override
                protected String doInBackground(Void... voids) {
                    String returnMsg = null;
                    try {
                        // A RemoteException leaves returnMsg null, which onPostExecute treats as a
                        // failure.
                        returnMsg = sparkHardwareService.updateOMCFirmware();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return returnMsg;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    mProgressDialog.dismiss();
                    // Only the text "success", ignoring case, counts as done; null or any other
                    // reply posts the support error. In both cases the app then goes to
                    // LoginActivity and the host activity finishes.
                    if("success".equalsIgnoreCase(s)){
                        Toast.makeText(getActivity(), R.string.complete,Toast.LENGTH_SHORT).show();
                    } else {
                        bus.post(new ErrorEvent(R.string.error_contact_support));
                    }
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    dismiss();
                    getActivity().finish();
                }
            }.execute();
        } else if (navigationRouteName.equalsIgnoreCase("InitializationActivity")) {
            // A sync started from InitializationActivity ends here, unless the firmware branch
            // above was taken. The dialog closes and the host is told to show its
            // end-of-initialization step, whatever the APK flag says.
            dismiss();
            bus.post(new ShowEndInitializationEvent());
        } else if (synchronizationCompleteEvent.isApkUpdateAvailable()) {
            Log.v(TAG, "onAPKUpdateEvent()");
            Log.v(TAG, "Opening File Name (" + Constants.ApplicationFileName + ")");
            // Any other accepted update reaches this branch, including OS and service updates,
            // since their positive button also sets apkUpdateAvailable. The file named by
            // ApplicationFileName in the external Download folder is handed to the installer with
            // the package-archive MIME type, and the dialog stays open.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Download/" + Constants.ApplicationFileName)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Log.v(TAG, "onSynchronizationCompleteEvent()");
            // A plain completion, which includes the "not now" choice, shows the done image and a
            // single "got it" button.
            synchronizationStateImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            syncProgressState.setVisibility(View.GONE);
            viewBottomDivided.setVisibility(View.GONE);
            btnNegative.setVisibility(View.GONE);
            syncProgressHeader.setText(R.string.sync_complete);
            layoutSyncButton.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(R.string.got_it);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SyncStarterActivity.skipErrorcode decides the next step. A value of 0 clears
                    // screen-on and moves to LoginActivity; any other value closes the dialog,
                    // resets the code to 0 and posts StartDiagnosticEvent.
                    if (SyncStarterActivity.skipErrorcode == 0) {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        dismiss();
                        getActivity().finish();
                    } else {
                        dismiss();
                        SyncStarterActivity.skipErrorcode = 0;
                        bus.post(new StartDiagnosticEvent());
                    }
                }
            });
        }
    }

    @Subscribe
    public void onSynchronizationErrorEvent(SynchronizationErrorEvent synchronizationErrorEvent) {
        Log.v(TAG, "onSynchronizationErrorEvent(" + synchronizationErrorEvent + ")");
        // Any error ends the sync: screen-on is cleared, addLMComplete is set, and the pending
        // assign-level request is dropped, so the next onStart starts a fresh sync.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SparkApplication.addLMComplete = true;
        synchronizationService.isAssignLevelRequested = false;
        //Show Erase DB Dialog
        if (synchronizationErrorEvent.getErrorMessageCode() == 637) {
            // Error 637, whose message is the erase-data warning, needs confirmation. Continue
            // opens the second, detailed erase dialog; cancel closes this dialog and leaves for
            // LoginActivity.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.reset_critical_warning_title)
                    .setMessage(getErrorMessage(synchronizationErrorEvent.getErrorMessageCode()))
                    .setPositiveButton(R.string.dialog_continue, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showDataEraseDialog();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dismiss();
                            SparkApplication.dbCleanComplete = true;
                            // A currentSelection of 0 schedules USB sync to be re-enabled and
                            // disconnects USB, and 1 disconnects Bluetooth. Other values, such as
                            // 2, skip any disconnect.
                            if (SparkApplication.currentSelection == 0) {
                                synchronizationService.scheduleUSBSynchronizeEnable();
                                synchronizationService.getUsbConnectionService().disconnectUSB();
                            } else if (SparkApplication.currentSelection == 1) {
                                synchronizationService.disconnectBT();
                            }
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }).create().show();
        } else {
            // Every other code shows its message with one "got it" button. The header defaults to
            // the connection-error text, and only codes 638 and 650 replace it.
            syncProgressHeader.setText(R.string.connection_error);
            progressBar.setVisibility(View.GONE);
            Log.v(TAG, "onSynchronizationErrorEvent(" + synchronizationErrorEvent.getErrorMessageCode() + ")");
            if (synchronizationErrorEvent.getErrorMessageCode() == 638) {
                syncProgressHeader.setText(R.string.error_device_not_db_header);
            } else if (synchronizationErrorEvent.getErrorMessageCode() == 650) {
                // Code 650 sets EnableAssignLocation back to true, undoing the false written in
                // onStart; it writes through the static sharedPrefs assigned there.
                sharedPrefs.edit().putBoolean("EnableAssignLocation", true).apply();
                syncProgressHeader.setText(R.string.assign_to_level_1);
            }
            syncProgressState.setVisibility(View.VISIBLE);
            syncProgressState.setText(getErrorMessage(synchronizationErrorEvent.getErrorMessageCode()));
            layoutSyncButton.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(R.string.got_it);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches close the dialog, and a nonzero skipErrorcode also starts
                    // diagnostics; here skipErrorcode is left unchanged.
                    if (SyncStarterActivity.skipErrorcode == 0) {
                        dismiss();
                    } else {
                        dismiss();
                        bus.post(new StartDiagnosticEvent());
                    }
                }
            });
        }
    }

    /**
     * Second confirmation before wiping data. The message combines the last sync time from
     * preferences, the count of unsynced results and the wipe warning, so the user sees what would
     * be lost.
     */
    private void showDataEraseDialog() {
        final SharedPreferences prefsDataErase = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        AlertDialog.Builder alertDialogeldata = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.reset_critical_warning_title)
                .setMessage(getString(R.string.last_sync_text)
                        + " " + prefsDataErase.getString("SyncPerformedLast", "")
                        + "\n\n" + synchronizationService.countUnsyncedResults()
                        + " " + getString(R.string.not_synced_results_message)
                        + "\n\n" + getString(R.string.wipe_data_message))
                .setPositiveButton(R.string.dialog_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            synchronizationService.resetAllTables();
                            // SyncPreference and HostNameSetting are read before
                            // clearSharedPrefrences and written back after it, so the connection
                            // settings survive the wipe while the other preferences are cleared.
                            // Defaults apply if they were never stored.
                            int syncPreferenceIntName = prefsDataErase.getInt("SyncPreference", 0);
                            String hostNamePref = prefsDataErase.getString("HostNameSetting", "");
                            synchronizationService.clearSharedPrefrences();
                            SharedPreferences.Editor mEditor = prefsDataErase.edit();
                            mEditor.putInt("SyncPreference", syncPreferenceIntName);
                            mEditor.putString("HostNameSetting", hostNamePref);
                            mEditor.apply();



                            try {
                                // Deletes each entry directly under the app's internal files
                                // directory. File.delete cannot remove a subdirectory that still
                                // has content, so such folders stay, and any exception is only
                                // logged so the wipe goes on.
                                File dir = getActivity().getFilesDir();
                                if (dir.isDirectory()) {
                                    String[] children = dir.list();
                                    for (int i = 0; i < children.length; i++) {
                                        new File(dir, children[i]).delete();
                                    }
                                }
                            } catch (Exception ex) {
                                Log.v(TAG, "Error in deleting internal images");
                            }
                            try {
                                // Does the same for the images folder under the app's external
                                // files directory.
                                File dir2 = new File(getActivity().getExternalFilesDir(null) + "/images");
                                if (dir2.isDirectory()) {
                                    String[] children2 = dir2.list();
                                    for (String aChildren2 : children2) {
                                        new File(dir2, aChildren2).delete();
                                    }
                                }
                            } catch (Exception ex) {
                                Log.v(TAG, "Error in deleting External images");
                            }


                            //Save App Version Name
                            try {
                                // Writes the running app's version name after preferences were
                                // cleared, so it is present again after the wipe.
                                PackageManager manager = getActivity().getPackageManager();
                                PackageInfo info = manager.getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0);
                                String versionName = info.versionName;
                                prefsDataErase.edit().putString("VersionName", versionName).apply();
                            } catch (PackageManager.NameNotFoundException nameNotFound) {
                                nameNotFound.printStackTrace();
                                Log.e(TAG, nameNotFound.getMessage());
                            }


                            // The route decides which host type to cast to for loadSampleData; the
                            // cast fails if the host is not of that type.
                            if (navigationRouteName.equalsIgnoreCase("InitializationActivity")) {
                                InitializationActivity initializationActivity = (InitializationActivity) getActivity();
                                initializationActivity.loadSampleData();
                            } else {
                                SyncStarterActivity syncStarterActivity = (SyncStarterActivity) getActivity();
                                syncStarterActivity.loadSampleData();
                            }
                            // A currentSelection of 2 closes this dialog and has the host open a
                            // new sync dialog at once. Other values mark dbCleanComplete and ask
                            // the service to send a get-version response.
                            if (SparkApplication.currentSelection == 2) {
                                dismiss();
                                if (navigationRouteName.equalsIgnoreCase("InitializationActivity")) {
                                    ((InitializationActivity) getActivity()).showSynchronizationDialog();
                                } else {
                                    ((SyncStarterActivity) getActivity()).showSynchronizationDialog();
                                }

                            } else {
                                SparkApplication.dbCleanComplete = true;
                                synchronizationService.sendGetVersionResponse();
                            }
                        } catch (SQLException e) {
                            // A database error during the reset shows the support error as a
                            // toast, closes the dialog and skips the remaining steps.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), R.string.error_contact_support, Toast.LENGTH_LONG).show();
                            dismiss();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    // Cancel follows the same path as in the first 637 dialog: close, mark
                    // dbCleanComplete, disconnect the current link and go to LoginActivity.
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                        SparkApplication.dbCleanComplete = true;
                        if (SparkApplication.currentSelection == 0) {
                            synchronizationService.scheduleUSBSynchronizeEnable();
                            synchronizationService.getUsbConnectionService().disconnectUSB();
                        } else if (SparkApplication.currentSelection == 1) {
                            synchronizationService.disconnectBT();
                        }
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
        alertDialogeldata.create().show();
    }


    @Subscribe
    public void onDisplayJSONEvent(DisplayJsonEvent displayJsonEvent) {
        // Puts JSON text posted over the bus into the json_display view as given.
        jsonDisplay.setText(displayJsonEvent.getJson());
    }

    /**
     * Maps a sync stage number to its text. Stage 13 is only requested by
     * onSynchronizationProgress for the generic syncing header, and any unlisted stage falls back
     * to the please-wait text.
     */
    private String getProgressString(final int syncstage) {
        switch (syncstage) {
            case 1:
                return getResources().getString(R.string.progress_connecting);
            case 2:
                return getResources().getString(R.string.progress_connected);
            case 3:
                return getResources().getString(R.string.progress_get_ver);
            case 4:
                return getResources().getString(R.string.progress_uploading);
            case 5:
                return getResources().getString(R.string.progress_downloading);
            case 6:
                return getResources().getString(R.string.progress_finalizing);
            case 7:
                return getResources().getString(R.string.progress_software_upgrades);
            case 8:
                return getResources().getString(R.string.progress_downloading_os);
            case 9:
                return getResources().getString(R.string.progress_downloading_firmware);
            case 10:
                return getResources().getString(R.string.progress_downloading_app);
            case 11:
                return getResources().getString(R.string.progress_usb_not_connected);
            case 12:
                return getResources().getString(R.string.progress_register_LM);
            case 13:
                return getResources().getString(R.string.syncing);
            default:
                return getResources().getString(R.string.please_wait_while_synchronization_completes);
        }
    }

    /**
     * Maps error codes to messages; 638 inserts the service's device serial number into its text.
     * Any unlisted code gets a connectivity hint, which uses the Wi-Fi wording when
     * currentSelection is 2.
     */
    private String getErrorMessage(final int errorCode) {
        switch (errorCode) {
            case 650:
                return getResources().getString(R.string.Error_re_assign_level1);
            case 601:
                return getResources().getString(R.string.error_msg_601_firmware_not_compatible);
            case 602:
                return getResources().getString(R.string.error_msg_602_interface_version_not_supported);
            case 603:
                return getResources().getString(R.string.error_msg_603_device_hardware_not_supported);
            case 604:
                return getResources().getString(R.string.error_msg_604_authentication_detail_incorrect);
            case 605:
                return getResources().getString(R.string.error_msg_605_organization_configuration_not_completed);
            case 606:
                return getResources().getString(R.string.error_msg_606_root_event_not_supported);
            case 607:
                return getResources().getString(R.string.error_msg_607_platform_not_supported);
            case 608:
                return getResources().getString(R.string.error_msg_608_internal_server_error);
            case 609:
                return getResources().getString(R.string.error_msg_609_workflow_id_not_exist);
            case 610:
                return getResources().getString(R.string.error_msg_610_workflow_id_not_authenticated);
            case 611:
                return getResources().getString(R.string.error_msg_611_result_data_incorrect);
            case 612:
                return getResources().getString(R.string.error_msg_612_original_measurement_id_not_provided);
            case 615:
                return getResources().getString(R.string.error_msg_615_input_data_incorrect);
            case 616:
                return getResources().getString(R.string.error_msg_616_device_already_registered);
            case 631:
                return getResources().getString(R.string.error_msg_631_inactive_user_account);
            case 632:
                return getResources().getString(R.string.error_msg_632_locked_user_account);
            case 635:
                return getResources().getString(R.string.error_msg_635_unable_to_connect_with_db);
            case 636:
                return getResources().getString(R.string.error_msg_636_file_not_found);
            case 637:
                return getResources().getString(R.string.error_msg_637_erase_data_warning);
            case 638:
                return getResources().getString(R.string.error_device_not_db_content, synchronizationService.getDeviceSerialNumber());
            case 629:
                return getResources().getString(R.string.error_msg_629_database_id_not_matched);
            case 623:
                return getResources().getString(R.string.error_msg_623_device_not_registered_detailed);
            case 1001:
                return getResources().getString(R.string.error_msg_1001_usb_not_connected);
            case 1002:
                return getResources().getString(R.string.error_msg_1002_sync_manager_not_running);
            case 1003:
                return getResources().getString(R.string.error_msg_1003_cannot_connect);
            default:
                if (SparkApplication.currentSelection == 2) {
                    return getString(R.string.error_check_wifi_connectivity);
                } else {
                    return getResources().getString(R.string.error_check_connectivity);
                }
        }
    }
}
