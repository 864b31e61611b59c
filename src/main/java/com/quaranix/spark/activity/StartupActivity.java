/*
 * The startup screen decides, once the hardware service connects, whether to show a restart
 * prompt, show the welcome text, or go straight to the sync starter screen. onCreate seeds
 * preferences, loads a default user and test plan when the user table is empty, drops any USB
 * connection and creates the history tables. While the screen is resumed it listens on the event
 * bus and for USB state broadcasts. Each broadcast binds the external service, or shows the
 * diagnostic dialog if its package is absent, and a SparkServiceConnectedEvent from the bus then
 * drives the welcome logic. Choices persist as flags in the "SparkPreferences" file.
 */
package com.quaranix.spark.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.FragmentManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.dialog.DiagnosticDialog;
import com.quaranix.spark.event.DiagnosticRetryEvent;
import com.quaranix.spark.event.SparkServiceConnectedEvent;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataRequestBT_USB;
import com.quaranix.spark.model.rest.masterdata.MasterDataRequestBT_USB;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.SparkServiceConnection;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.util.PackageUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * StartupActivity shows the welcome screen and hands off to the initialization
 * or sync starter screen.
 */
@SuppressLint("NonConstantResourceId")
public class StartupActivity extends BaseActivity {

    private static final String TAG = "StartupActivity";

    /**
     * View fields are assigned by ButterKnife.inject in onCreate and stay null until that call, so
     * no code may touch them earlier.
     */
    @InjectView(R.id.tv_welcome_header)
    TextView welcomeHeader;

    @InjectView(R.id.welcome_textview)
    TextView welcomeText;

    @InjectView(R.id.btn_later) 
    Button btnLater;

    @InjectView(R.id.btn_get_started) 
    Button btnGetStarted;

    @InjectView(R.id.btn_no_show_again) 
    Button btnNoAgain;

    @InjectView(R.id.reset_confirmation) 
    TextView tvResetConfirmation;

    @InjectView(R.id.layout_timer_default_display)
    RelativeLayout timerLayout;

    /**
     * Dependencies are filled through this class's injection adapter; this class never constructs
     * them itself.
     */
    @Inject
    UserService userService;
    @Inject
    SynchronizationService synchronizationService;
    @Inject
    Bus bus;
    @Inject
    SparkServiceConnection sparkServiceConnection;
    @Inject
    ISparkHardwareService sparkHardwareService;


    /**
     * Holds the most recently shown diagnostic dialog; each new showing replaces the reference.
     */
    DiagnosticDialog diagnosticDialog;

    private SharedPreferences sharedPreferences;

    /**
     * Counts DiagnosticRetryEvents across the life of this activity. Retries 1 and 2 show the
     * dialog again, and retry 3 reboots the device.
     */
    private int diagnosticRetryCount = 0;

    /**
     * Copied from the "no_diagnostic" intent extra, defaulting to 0 when the extra is absent.
     */
    int noDiagnostic = 0;
    /**
     * The last "connected" value seen in a USB state broadcast.
     */
    boolean actionUsbState = false;
    /**
     * When true, a missing service package no longer triggers the diagnostic dialog from the USB
     * receiver.
     */
    boolean initiateStartupSequenceFlag = false;

    /**
     * The USB receiver binds or diagnoses only once this is set, which happens in onCreate.
     */
    private boolean onCreateFlag = false;
    /**
     * The open restart dialog, or null. A repeated connect event checks it so it does not stack a
     * second dialog.
     */
    private Dialog dialogDeviceReboot = null;


    /**
     * Skipping super as well means the framework saves no view or fragment state for this screen.
     */
    @Override protected void onSaveInstanceState(Bundle bundle) {
        // intentionally empty: no instance state is saved
    }

    /**
     * Only setup work is done here; navigation waits until the service connects after onResume.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateFlag = true;
        Log.i(TAG, getResources().getString(R.string.log_oncreate, savedInstanceState));
        setContentView(R.layout.activity_startup);
        getActionBar().hide();
        // This must run before welcomeText is used on the next lines, or the view fields are still
        // null.
        ButterKnife.inject(this);

        Intent intent = getIntent();
        noDiagnostic = intent.getIntExtra("no_diagnostic", 0);

        welcomeText.setMovementMethod(new ScrollingMovementMethod());

        sharedPreferences = this.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);

        // First launch stores SyncPreference = 0. If SyncPreference exists but VersionName does
        // not, the value is forced back to 0 and the in-memory selection is reset too. When both
        // keys exist, the stored value is kept.
        if (!sharedPreferences.contains("SyncPreference")) {
            sharedPreferences.edit().putInt("SyncPreference", 0).apply();
        } else {
            if(!sharedPreferences.contains("VersionName")) {
                sharedPreferences.edit().putInt("SyncPreference", 0).apply();
                SparkApplication.currentSelection = 0;
            }
        }

        // Check if there are any users now...
        try {
            // An empty user table means nothing has synced yet, so the sample data supplies a
            // default user. A SQLException is only printed, and startup continues without that
            // data.
            if (userService.countUsers() == 0) {
            	loadSampleData();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        resetStaticResoucesAndFlags();

        //Create history tables
        createHistoryTables();
    }

    /**
     * The USB receiver's onReceive is what binds the hardware service. USB_STATE is a sticky
     * broadcast, so registering normally delivers the current state at once.
     */
    public void attachBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.hardware.usb.action.USB_STATE");
        registerReceiver(mUsbReceiver, filter);
    }

    /**
     * unregisterReceiver throws if the receiver is not registered. The catch swallows that, so a
     * pause without a matching registration does not crash.
     */
    public void detachBroadcastReceiver() {
        try {
            if (mUsbReceiver != null) {
                unregisterReceiver(mUsbReceiver);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()");
    }

    /**
     * Registration happens on every resume and is undone in onPause. The bus and USB events
     * therefore only reach this screen while it is in the foreground.
     */
    @Override protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume()");
        bus.register(this);
        attachBroadcastReceiver();
    }

    /**
     * unbindService throws when nothing was bound, for example when the service package is missing
     * and no bind happened. That case is only logged.
     */
    @Override protected void onPause() {
        super.onPause();
        bus.unregister(this);
        detachBroadcastReceiver();
        try{
            unbindService(sparkServiceConnection);
        } catch (RuntimeException re) {
            Log.v(TAG, "Service not bound. Is the hardware service installed?");
        }
    }

    /**
     * The checks run in order. A pending AppReboot wins and shows the restart prompt. Otherwise
     * "do not show again" skips to the sync starter. Otherwise the welcome is shown, using the
     * "welcome again" text plus the don't-show-again button when IsAppFirstRun is false.
     */
    @Subscribe public void onServiceConnectedEvent(SparkServiceConnectedEvent event) {
        final boolean appReboot = sharedPreferences.getBoolean("AppReboot", false);
        if (appReboot) {
            if (dialogDeviceReboot == null) {
                onDeviceRebootAlert();
            }
        } else {
            final boolean doNotShowAgain = sharedPreferences.getBoolean("WelcomeScreenDoNotShowAgain", false);
            if (!doNotShowAgain) {
                final boolean isFirstRun = sharedPreferences.getBoolean("IsAppFirstRun", true);
                if (!isFirstRun) {
                    welcomeHeader.setText(getString(R.string.welcome_again));
                    welcomeText.setText(getString(R.string.welcome_text_again));
                    btnNoAgain.setVisibility(View.VISIBLE);
                }
                welcomeHeader.setVisibility(View.VISIBLE);
                welcomeText.setVisibility(View.VISIBLE);
                btnLater.setVisibility(View.VISIBLE);
                btnGetStarted.setVisibility(View.VISIBLE);

                // After a reset to defaults, the notice and its timer are shown and Later is
                // disabled. onCloseClick runs after 6000 ms, or sooner if the close button is
                // pressed.
                final boolean resetDefault = sharedPreferences.getBoolean("ResetToDefault", false);
                if (resetDefault) {
                    timerLayout.setVisibility(View.VISIBLE);
                    btnLater.setEnabled(false);
                    tvResetConfirmation.setText(getString(R.string.lm_set_to_default));
                    // hide the reset notice after 6 secs
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onCloseClick();
                        }
                    }, 6000);
                }
            } else {
                intentToSyncStarterActivity();
            }
        }
    }

    /**
     * Each call increments the counter first. Calls 1 and 2 (count < 3) show a new diagnostic
     * dialog, and call 3 onward reboots and finishes.
     */
    @Subscribe public void onDiagnosticRetryEvent(DiagnosticRetryEvent event) {
        Log.v(TAG, "onDiagnosticRetryEvent(" + event + ")");
        diagnosticRetryCount+=1;
        if (diagnosticRetryCount < 3) {
            // Finding the service package clears the not-found flag set by the USB receiver before
            // the dialog is shown again.
            final boolean packageExists = PackageUtil.packageExists(this, "com.quaranix.healthcare.sparkservice");
            if (packageExists) {
                SparkApplication.serviceNotFound = false;
            }
            diagnosticDialog = DiagnosticDialog.newInstance(TAG);
            FragmentManager manager = getSupportFragmentManager();
            diagnosticDialog.show(manager, getString(R.string.diagnostic_dialog_title));
        } else {
            // reboot
            try {
                // A failed reboot call is only logged; finish() runs either way.
                sparkHardwareService.reboot();
            } catch (RemoteException e) {
                Log.e(TAG, "Could not reboot device...");
            }
            finish();
        }
    }

    /**
     * This is shared by the close button and the 6-second timer. Clearing ResetToDefault stops the
     * notice from appearing on the next connect event, and Later becomes usable again.
     */
    @OnClick(R.id.button_close) public void onCloseClick() {
        btnLater.setEnabled(true);
        sharedPreferences.edit().putBoolean("ResetToDefault", false).apply();
        timerLayout.setVisibility(View.GONE);
    }

    /**
     * The dialog cannot be cancelled and offers only Restart. That button clears AppReboot first,
     * so the next launch does not prompt again, then finishes the activity and asks the hardware
     * service to reboot.
     */
    private void onDeviceRebootAlert() {
        dialogDeviceReboot = new AlertDialog.Builder(this)
                .setTitle(R.string.upgrade_title)
                .setMessage(R.string.message_restart)
                .setCancelable(false)
                .setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        Log.v(TAG, "onClickRestart()");
                        sharedPreferences.edit().putBoolean("AppReboot", false).commit();
                        finish();
                        dialogDeviceReboot = null;
                        // reboot
                        try {
                            sparkHardwareService.reboot();
                        } catch (RemoteException e) {
                            Log.e(TAG, "Could not reboot device...");
                        }
                    }
                })
                .create();
        dialogDeviceReboot.show();
    }

    /**
     * Builds one application-data and one master-data payload as JSON strings, parses each with
     * Gson into the same request types a USB or Bluetooth sync uses, and commits both through the
     * synchronization service.
     */
    public void loadSampleData() throws SQLException {
        // The device's default time zone ID is spliced into
        // OrganizationConfiguration.TimezoneName. Every other field is fixed, including one
        // default user and four test types.
        String applicationDataJson = "{\"ApplicationData\":{\"CapaCommentCount\":0,\"CapaComments\":[],\"CategoryCount\":0,\"CustomCategories\":[],\"CustomParameters\":[],\"LocationCount\":0,\"Locations\":[],\"MessageDetail\":{\"Destination\":\"8a31cffd-7426-42ed-b22e-05aba24d1976\",\"ErrorMessage\":\"\",\"SessionType\":\"SPARK\",\"Source\":\"SPARK_WEBAPP\",\"StatusCode\":200,\"Type\":\"GetApplicationDataResponse\"},\"OrganizationConfiguration\":{\"DateFormat\":\"MM\\/dd\\/yyyy\",\"MobileDataStoragePeriod\":7,\"RequirePasswordForDevice\":false,\"SyncType\":1,\"TimezoneName\":\""+ TimeZone.getDefault().getID() +"\"},\"ParameterCount\":0,\"TestTypeCount\":4,\"TestTypes\":[{\"FailThreshold\":0,\"IsApplicable\":true,\"PassThreshold\":0,\"TestMethodId\":1,\"TestMethodName\":\"UXL100 (Surface ATP)\",\"TestType\":0,\"ThresholdType\":0,\"UnitId\":1,\"UnitName\":\"RLU\"},{\"FailThreshold\":0,\"IsApplicable\":true,\"PassThreshold\":0,\"TestMethodId\":2,\"TestMethodName\":\"AQF100 (Water-Free ATP)\",\"TestType\":0,\"ThresholdType\":0,\"UnitId\":1,\"UnitName\":\"RLU\"},{\"FailThreshold\":0,\"IsApplicable\":true,\"PassThreshold\":0,\"TestMethodId\":3,\"TestMethodName\":\"AQT200 (Water Plus - Total ATP)\",\"TestType\":0,\"ThresholdType\":0,\"UnitId\":1,\"UnitName\":\"RLU\"},{\"FailThreshold\":0,\"IsApplicable\":true,\"PassThreshold\":0,\"TestMethodId\":4,\"TestMethodName\":\"Visual inspection\",\"TestType\":1,\"ThresholdType\":1,\"UnitId\":1,\"UnitName\":\"---\"}],\"UserCount\":1,\"UserDetails\":[{\"FirstName\":\"Default\",\"Language\":\"en-us\",\"LastName\":\"User\",\"Status\":1,\"UserId\":1,\"UserName\":\"default@sample.example\",\"UserPin\":1234,\"UserRole\":3}]},\"MessageDetail\":{\"Destination\":\"SPARK_INSTRUMENT\",\"ErrorMessage\":null,\"SessionType\":null,\"Source\":\"SPARK_SM\",\"StatusCode\":0,\"Type\":\"ApplicationDataRequest\"}}";
        Log.v(TAG, "App DATA :: " + applicationDataJson);
        String masterDataJson = "{\"MasterData\":{\"MessageDetail\":{\"Destination\":\"8a31cffd-7426-42ed-b22e-05aba24d1976\",\"ErrorMessage\":\"\",\"SessionType\":\"SPARK\",\"Source\":\"SPARK_WEBAPP\",\"StatusCode\":200,\"Type\":\"GetMasterDataResponse\"},\"SamplePlanCount\":1,\"SamplePlans\":[{\"AssignedUsers\":[],\"DatabaseId\":\"\",\"RandomPointNoRepeat\":true,\"TestPlanId\":1,\"TestPlanLocationId\":0,\"TestPlanName\":\"Unplanned Testing\",\"TestPlanStatus\":1,\"TestPlanVersion\":1,\"TestPointCount\":0,\"TestPoints\":[],\"TotalRandomPoints\":0}]},\"MessageDetail\":{\"Destination\":\"SPARK_INSTRUMENT\",\"ErrorMessage\":null,\"SessionType\":null,\"Source\":\"SPARK_SM\",\"StatusCode\":0,\"Type\":\"MasterDataRequest\"}}";
        MasterDataRequestBT_USB masterDataRequest = new Gson().fromJson(masterDataJson, MasterDataRequestBT_USB.class);
        ApplicationDataRequestBT_USB applicationDataRequest = new Gson().fromJson(applicationDataJson, ApplicationDataRequestBT_USB.class);
        // Both requests go in a single call, so master data and application data are committed
        // together.
        this.synchronizationService.commitTransactionBT_USB(masterDataRequest, applicationDataRequest);
    }
    /**
     * Resets static flags and disconnects any open USB connection.
     */
    private void resetStaticResoucesAndFlags() {
        SparkApplication.swab3MType = true;
        // The USB connection service may be null; disconnect is only attempted when one exists.
        if(synchronizationService.getUsbConnectionService() != null) {
            synchronizationService.getUsbConnectionService().disconnectUSB();
        }
    }

    /**
     * Get started leaves IsAppFirstRun unchanged.
     */
    @OnClick(R.id.btn_get_started)
    public void onGetStart() {
        intentToInitializationActivity();
    }

    /**
     * Clearing IsAppFirstRun makes the next welcome screen use the "welcome again" text and show
     * the don't-show-again button.
     */
    @OnClick(R.id.btn_later)
    public void onDoLater() {
        Log.v(TAG, "onDoLater");
        sharedPreferences.edit().putBoolean("IsAppFirstRun", false).apply();
        intentToSyncStarterActivity();
    }

    /**
     * Once this flag is set, every later connect event skips the welcome and goes straight to the
     * sync starter.
     */
    @OnClick(R.id.btn_no_show_again)
    public void onClickDontShowAgain() {
        Log.v(TAG, "onClickDontShowAgain");
        sharedPreferences.edit().putBoolean("WelcomeScreenDoNotShowAgain", true).apply();
        intentToSyncStarterActivity();
    }

    /**
     * Shows the same dialog as the retry handler but leaves diagnosticRetryCount unchanged.
     */
    private void showDiagnosticDialog() {
        Log.v(TAG, "showDiagnosticDialog");
        diagnosticDialog = DiagnosticDialog.newInstance(TAG);
        FragmentManager manager = getSupportFragmentManager();
        diagnosticDialog.show(manager, getString(R.string.diagnostic_dialog_title));
    }

    /**
     * finish() removes this screen, so Back from the next screen does not return to the welcome.
     */
    private void intentToInitializationActivity() {
        Log.v(TAG, "intentToInitializationActivity");
        Intent intentToNext = new Intent(this, InitializationActivity.class);
        startActivity(intentToNext);
        finish();
    }

    private void intentToSyncStarterActivity() {
        Log.v(TAG, "intentToSyncStarterActivity");
        Intent intentToNext = new Intent(this, SyncStarterActivity.class);
        // The next screen always receives no_diagnostic = 0.
        intentToNext.putExtra("no_diagnostic", 0);
        startActivity(intentToNext);
        finish();
    }

    /**
     * Runs on every USB_STATE broadcast and updates the application-wide USB flags. It then either
     * binds the service or reports that the service is missing.
     */
    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "connected" extra reads as false, that is, disconnected.
            actionUsbState = intent.getExtras().getBoolean("connected");
            if (!actionUsbState) {
                SparkApplication.usbConnected = false;
            } else {
                SparkApplication.usbConnected = true;
                // A new USB connection also resets the shared current selection to 0.
                SparkApplication.currentSelection = 0;
            }
            if (onCreateFlag) {
                final boolean serviceExists = PackageUtil.packageExists(StartupActivity.this, "com.quaranix.healthcare.sparkservice");
                if (serviceExists) {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setClassName("com.quaranix.healthcare.sparkservice", "com.quaranix.healthcare.sparkservice.SparkService");
                    // BIND_AUTO_CREATE creates the service if it is not running. A bind is
                    // attempted on every broadcast while the package exists.
                    bindService(serviceIntent, sparkServiceConnection, Context.BIND_AUTO_CREATE);
                }else if (!initiateStartupSequenceFlag) {
                    SparkApplication.serviceNotFound = true;
                    showDiagnosticDialog();
                }
            }
        }
    };

    /**
     * Any exception from creating the helper or the tables is logged, not thrown. The helper is
     * closed whenever it was constructed, even if table creation failed.
     */
    private void createHistoryTables() {
        SparkSQLiteOpenHelper helper = null;
        try {
            helper = new SparkSQLiteOpenHelper(this, bus);
            helper.createDeleteHistoryTables();
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        if (helper != null) {
            helper.close();
        }
    }

}
