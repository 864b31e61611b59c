/*
 * Runs the start screen shown before sign-in. It shows a clock that refreshes every five seconds
 * and runs a diagnostic dialog unless told to skip it. On sync it picks a channel from the stored
 * "SyncPreference" value: straight to login, Bluetooth, or an immediate synchronization dialog.
 * Dialog outcomes come back as Otto bus events to the @Subscribe methods, which open the next
 * dialog, retry diagnostics or reboot the device. Raw link packets reach mHandler, which logs them
 * by channel and passes received data to SynchronizationService. A USB state broadcast keeps
 * SparkApplication.usbConnected and currentSelection in step with the same preference mapping.
 */
package com.quaranix.spark.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.dialog.BluetoothDialog;
import com.quaranix.spark.dialog.DiagnosticDialog;
import com.quaranix.spark.dialog.SynchronizationDialog;
import com.quaranix.spark.event.BluetoothDialogDismiss;
import com.quaranix.spark.event.ContinueSyncEvent;
import com.quaranix.spark.event.DiagnosticContinueEvent;
import com.quaranix.spark.event.DiagnosticRetryEvent;
import com.quaranix.spark.event.ListActivityClicked;
import com.quaranix.spark.event.ShowAssignLevelEvent;
import com.quaranix.spark.event.StartDiagnosticEvent;
import com.quaranix.spark.event.SynchronizationErrorEvent;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataRequestBT_USB;
import com.quaranix.spark.model.rest.masterdata.MasterDataRequestBT_USB;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.rest.SparkRestService;
import com.quaranix.spark.settings.Constants;
import com.quaranix.spark.util.LocaleHelper;
import com.quaranix.spark.util.PackageUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class SyncStarterActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.inject in onCreate, so these view fields stay null until then.
     */
    @InjectView(R.id.layout_datetimeview) LinearLayout layoutDateTimeView;
    @InjectView(R.id.layout_sync_starter_assign_level) LinearLayout layoutAssignLevel;
    @InjectView(R.id.text_time) TextView textTime;
    @InjectView(R.id.text_day) TextView textDay;
    @InjectView(R.id.text_date) TextView textDate;
    @InjectView(R.id.btn_signin) Button btnSignIn;
    @InjectView(R.id.btn_sync) Button btnSync;
    @InjectView(R.id.btn_sync_starter_next) Button btnAssignNext;
    @InjectView(R.id.layout_timer_display) RelativeLayout timerLayout;
    @InjectView(R.id.reset_confirmation) TextView tvResetConfirmation;

    /**
     * Injected together with the four services; onCreate and onResume register this activity on
     * it, and onDestroy unregisters it.
     */
    @Inject Bus bus;
    /**
     * Set to this activity in onCreate; mHandler shows its toasts only while this is non-null.
     */
    private Context context;
    /**
     * Holds the last dialog built by customAlertDialog so that its Got it button can dismiss it.
     */
    private Dialog dialog;
    /**
     * Opened in onCreate from "SparkPreferences" in private mode; supplies the ResetAllResults,
     * EnableAssignLocation and SyncPreference values.
     */
    private SharedPreferences sharedPreferences;

    private static final String TAG = "InitializationActivity";
    public static int skipErrorcode;

    DiagnosticDialog diagnosticDialog;
    SynchronizationDialog synchronizationDialog = null;

    /**
     * Counts DiagnosticRetryEvents over the activity's life; it is never reset, so the third retry
     * reboots the device.
     */
    private int diagnosticRetryCount = 0;
    /**
     * Seeded from the "no_diagnostic" intent extra; 0 means the diagnostic dialog opens in
     * onCreate, and any other value skips it.
     */
    private int noDiagnostic = 0;
    BluetoothDialog bluetoothDialog;

    @Inject ISparkHardwareService sparkHardwareService;
    @Inject SynchronizationService synchronizationService;
    @Inject SparkRestService sparkRestService;
    @Inject UserService userService;

    Runnable runnable;
    /**
     * Created on the UI thread, so the clock runnable posted in onResume runs there and may touch
     * views.
     */
    Handler handler = new Handler();
    /**
     * Clock refresh period in milliseconds, so loadData runs every five seconds while the activity
     * is resumed.
     */
    int delay = 5000;

    /**
     * Because super is not called, the framework saves no view or fragment state, and a recreated
     * activity starts from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, getResources().getString(R.string.log_oncreate, savedInstanceState));

        setContentView(R.layout.activity_sync_starter);
        getActionBar().hide();
        context = this;

        // Registers before the views are bound; handlers that touch views rely on events arriving
        // only after onCreate returns.
        bus.register(this);

        // Must run before the ResetAllResults branch below, which uses timerLayout and
        // tvResetConfirmation.
        ButterKnife.inject(this);

        // Missing extra defaults to 0, meaning the diagnostic is shown.
        noDiagnostic = getIntent().getIntExtra("no_diagnostic", 0);
        sharedPreferences = getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        // Routes the synchronization link's messages (packets, device name, toasts) to this
        // activity's mHandler.
        synchronizationService.setHandlerInstance(mHandler);

        // After a reset of all results, the diagnostic is skipped and a confirmation banner is
        // shown. The banner closes itself after 6000 ms through onCloseClick, which clears the
        // flag, so the banner appears only once per reset.
        if (sharedPreferences.getBoolean("ResetAllResults", false)) {
            noDiagnostic = 1;
            timerLayout.setVisibility(View.VISIBLE);
            tvResetConfirmation.setText(getString(R.string.all_results_deleted));
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCloseClick();
                }
            }, 6_000);
        }

        // Runs only when neither the intent extra nor the reset flag set noDiagnostic.
        if (noDiagnostic == 0)
            showDiagnosticDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume()");

        // USB_STATE is a sticky broadcast, so registering here also delivers the current cable
        // state to mUsbReceiver.
        attachBroadcastReceiver();
        layoutDateTimeView.setVisibility(View.VISIBLE);
        // Fills the clock at once instead of leaving it blank for the first five-second period.
        loadData();

        // Refresh the date and time display periodically
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                handler.postDelayed(this, delay);
            }
        }, delay);

        // A Bluetooth device dialog still open when the activity resumes gets its list refreshed.
        if (getApplicationContext() != null && bluetoothDialog != null)
            bluetoothDialog.refreshListview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause()");

        // A null token removes every pending callback and message on this handler, which stops the
        // clock loop until the next onResume.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()");

        bus.unregister(this);
        handler.removeCallbacksAndMessages(null);
        // Dismisses any synchronization dialog still showing so that it does not outlive the
        // activity.
        if (synchronizationDialog != null)
            synchronizationDialog.dismiss();

        // Unregisters the receiver and clears the field, so this block never unregisters twice.
        if (mUsbReceiver != null) {
            unregisterReceiver(mUsbReceiver);
            mUsbReceiver = null;
        }
    }

    @OnClick(R.id.btn_signin)
    public void onClickSignin() {
        // With EnableAssignLocation set, sign-in is blocked and an alert explains that a level
        // must be assigned first.
        if (!sharedPreferences.getBoolean("EnableAssignLocation", false)) {
            intentToLoginActivity();
        }
        else {
            customAlertDialog(getResources().getString(R.string.assign_to_level_1), getResources().getString(R.string.Error_re_assign_level1));
        }
    }

    @OnClick(R.id.btn_sync)
    public void onClickSync() {
        // Runs the same channel selection as the diagnostic Continue event.
        initiateStartupSequence();
    }

    /**
     * Wired to the close button and also called by the six-second timer in onCreate. Clearing the
     * flag keeps the banner from coming back on the next launch.
     */
    @OnClick(R.id.button_close)
    public void onCloseClick() {
        sharedPreferences.edit().putBoolean("ResetAllResults", false).apply();
        timerLayout.setVisibility(View.GONE);
    }

    /**
     * Formats with Locale.US so that the English day and month names can be mapped by LocaleHelper
     * to localized strings.
     */
    private void loadData() {
        DateFormat formatTime = new SimpleDateFormat("hh:mmaa", Locale.US);
        DateFormat formatDay = new SimpleDateFormat("EEEE", Locale.US);

        DateFormat formatDate = new SimpleDateFormat("MMMMM", Locale.US);
        DateFormat formatDate2 = new SimpleDateFormat("dd, yyyy", Locale.US);

        // "hh:mmaa" yields a twelve-hour time such as "09:05PM", which is lowercased here to
        // "09:05pm".
        textTime.setText(formatTime.format(new Date()).replace("AM", "am").replace("PM", "pm"));

        // The English weekday, for example "Monday", is turned into a string resource, and a comma
        // is appended.
        String day = getString(LocaleHelper.getDayResourceId(formatDay.format(new Date()))).concat(",");
        textDay.setText(day);

        // The full English month name ("MMMMM") is localized, then joined with a space to the day
        // of month and four-digit year from "dd, yyyy".
        textDate.setText(LocaleHelper.getMonthResourceId(this, formatDate.format(new Date())).concat(" ").concat(formatDate2.format(new Date())));
    }

    /**
     * Uses show(), which commits normally; the retry path below adds the dialog with
     * commitAllowingStateLoss instead.
     */
    private void showDiagnosticDialog() {
        Log.v(TAG, "showDiagnosticDialogFromSyncStarterActivity");
        diagnosticDialog = DiagnosticDialog.newInstance("SyncStarterActivity");
        FragmentManager fm = getSupportFragmentManager();
        diagnosticDialog.show(fm, getString(R.string.diagnostic_dialog_title));
    }

    /**
     * The dialog is stored so that onDestroy can dismiss it. commitAllowingStateLoss lets this
     * succeed when it is reached from a bus event or handler message after state has been saved.
     */
    public void showSynchronizationDialog() {
        Log.v(TAG, "showSynchronizationDialog");
        synchronizationDialog = SynchronizationDialog.newInstance("SyncStarterActivity");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(synchronizationDialog, getString(R.string.synchronization_dialog_title));
        ft.commitAllowingStateLoss();
    }

    @Subscribe
    public void onStartDiagnosticEvent(StartDiagnosticEvent event) {
        Log.v(TAG, "startDiagnosticEvent()");
        showDiagnosticDialog();
    }

    @Subscribe
    public void onDiagnosticContinueEvent(DiagnosticContinueEvent event) {
        Log.v(TAG, "onDiagnosticContinueEvent(" + event + ")");

        noDiagnostic = 1;
        initiateStartupSequence();
    }

    @Subscribe
    public void onDiagnosticRetryEvent(DiagnosticRetryEvent event) {
        Log.v(TAG, "onDiagnosticRetryEvent(" + event + ")");

        // Trace: the first and second retries reopen the diagnostic dialog, and the third reaches
        // the reboot branch.
        diagnosticRetryCount++;
        if(diagnosticRetryCount < 3) {
            // When the hardware service package is installed, the shared serviceNotFound flag is
            // cleared before the diagnostic runs again.
            if (PackageUtil.packageExists(this, "com.quaranix.healthcare.sparkservice")) {
                SparkApplication.serviceNotFound = false;
            }

            diagnosticDialog = DiagnosticDialog.newInstance("SyncStarterActivity");
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(diagnosticDialog, getString(R.string.diagnostic_dialog_title));
            ft.commitAllowingStateLoss();
        } else {
            // The reboot is requested through the hardware service; the activity finishes whether
            // or not the remote call throws.
            try {
                sparkHardwareService.reboot();
            } catch(RemoteException e){
                Log.e(TAG, "Could not reboot device...");
            }
            finish();
        }
    }

    @Subscribe
    public void onShowAssignLevelEvent(ShowAssignLevelEvent event) {
        Log.v(TAG, "showAssignLevelEvent");
        // Swaps the clock panel for the level-assignment panel. Next starts disabled and dimmed to
        // half opacity until something else enables it.
        layoutDateTimeView.setVisibility(View.GONE);
        layoutAssignLevel.setVisibility(View.VISIBLE);

        btnAssignNext.setAlpha(0.5f);
        btnAssignNext.setEnabled(false);
    }

    @Subscribe
    public void onContinueSyncEvent(ContinueSyncEvent event) {
        Log.v(TAG, "continueSyncEvent");
        // Restores the clock panel hidden by onShowAssignLevelEvent before opening the
        // synchronization dialog.
        layoutDateTimeView.setVisibility(View.VISIBLE);
        layoutAssignLevel.setVisibility(View.GONE);
        showSynchronizationDialog();
    }

    // Picks the sync channel from the stored preference and starts synchronization
    private void initiateStartupSequence() {
        Log.v(TAG, "initiateStartupSequence()");

        // When the global ADB setting is off (read with default 0), the hardware service is asked
        // to turn it on. A RemoteException is only printed, so the sequence goes on.
        if(Settings.Global.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 0) {
            try {
                sparkHardwareService.enableDisableADB(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Mapping: 3 goes to login; 1 or 2 without USB selects Bluetooth or 2; 0, or any value
        // while USB is connected, selects 0. Example: preference 1 with usbConnected true selects
        // 0 and opens the sync dialog. Values other than 0 to 3 without USB leave currentSelection
        // unchanged.
        int syncPreference = sharedPreferences.getInt("SyncPreference", 0);
        if (syncPreference == 3) {
            intentToLoginActivity();
            return;
        }
        else if (syncPreference != 0 && !SparkApplication.usbConnected) {
            if (syncPreference == 2) {
                SparkApplication.currentSelection = 2;
            }
            else if (syncPreference == 1) {
                // The Bluetooth path opens no sync dialog here; it waits for ListActivityClicked
                // after a device connects.
                connectionViaBT();
                SparkApplication.currentSelection = 1;
            }
        }
        else {
            SparkApplication.currentSelection = 0;
        }
        Log.v(TAG, "currentSelection " + SparkApplication.currentSelection);
        Log.v(TAG, "usbConnected " + SparkApplication.usbConnected);


        // Only selections 0 and 2 start synchronization immediately.
        if(SparkApplication.currentSelection == 0 || SparkApplication.currentSelection == 2) {
            showSynchronizationDialog();
        }
    }

    private void intentToLoginActivity() {
        Log.v(TAG, "intentToLoginActivity");
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        // Finishing removes this screen from the back stack, so Back from login does not return
        // here.
        finish();
    }

    private void connectionViaBT() {
        BluetoothAdapter m_bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If Bluetooth is off, the user is asked to enable it with request code 3, which
        // onActivityResult answers. Otherwise the device dialog opens once; the null check
        // prevents a second copy.
        if (!m_bluetoothAdapter.isEnabled()) {
            Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(bluetoothIntent, 3);
        } else {
            if (bluetoothDialog == null) {
                // Initialize Bluetooth Dialog
                bluetoothDialog = BluetoothDialog.newInstance(mHandler, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bluetoothDialog.dismiss();
                        bluetoothDialog = null;
                    }
                });
                bluetoothDialog.show(getSupportFragmentManager(), getResources().getString(R.string.bluetooth_dialog));
            }
        }
    }

    @Subscribe
    public void onBluetoothDialogDismiss(BluetoothDialogDismiss event) {
        // Guarded because the close button or onListItemClicked may already have cleared the
        // dialog.
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
            bluetoothDialog = null;
        }
    }

    @Subscribe
    public void onListItemClicked(ListActivityClicked event) {
        Log.v(TAG, "onListItemClicked(" + event + ")");
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
            bluetoothDialog = null;
        }

        showSynchronizationDialog();
    }

    // BT Handler instance
    @SuppressLint("HandlerLeak")
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.MESSAGE_STATE_CHANGE:
                    // Connection state changes need no handling here
                    switch (msg.arg1) {
                        default:
                            break;
                    }
                    break;
                case Constants.MESSAGE_WRITE:
                    byte[] writeBuf = (byte[]) msg.obj;
                    // The whole write buffer is decoded with the platform default charset.
                    String mWriteMessage = new String(writeBuf);

                    // Selection 1 is logged as Bluetooth and 0 as USB; other selections are not
                    // logged.
                    if (SparkApplication.currentSelection == 1)
                        LocaleHelper.writeFileLogs("BT_packet_send " + mWriteMessage);
                    else if (SparkApplication.currentSelection == 0)
                        LocaleHelper.writeFileLogs("Usb_packet_send " + mWriteMessage);
                    break;
                case Constants.MESSAGE_READ:
                    byte[] readBuf = (byte[]) msg.obj;
                    // Only the first arg1 bytes are decoded, because arg1 carries the count of
                    // valid bytes in the read buffer.
                    String mReadMessage = new String(readBuf, 0, msg.arg1);

                    if (SparkApplication.currentSelection == 1)
                        LocaleHelper.writeFileLogs("BT_packet_recv " + mReadMessage);
                    else if (SparkApplication.currentSelection == 0)
                        LocaleHelper.writeFileLogs("Usb_packet_received " + mReadMessage);

                    try {
                        // Each received chunk goes to the sync service; an SQLException is printed
                        // and reported as a synchronization error.
                        synchronizationService.processDataBT_USB(mReadMessage);
                    }
                    catch (SQLException e) {
                        e.printStackTrace();
                        synchronizationService.postEventToMainThread(new SynchronizationErrorEvent());
                    }
                    break;
                case Constants.MESSAGE_DEVICE_NAME:
                    String connectedDeviceName = msg.getData().getString("device_name");
                    if (null != context)
                        Toast.makeText(context, getResources().getString(R.string.connected_to) + connectedDeviceName, Toast.LENGTH_SHORT).show();

                    // The progress dialog is a static field of BluetoothDialog and is dismissed
                    // directly here.
                    BluetoothDialog.m_progressDialog.dismiss();
                    // Goes through the bus so that onListItemClicked swaps the device dialog for
                    // the sync dialog.
                    bus.post(new ListActivityClicked());
                    break;
                case Constants.MESSAGE_TOAST:
                    if (null != context)
                        Toast.makeText(context, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    break;
                case Constants.MESSAGE_CONNECTION_LOST:
                    // When this side asked to disconnect, no error event and no toast are raised.
                    if(!synchronizationService.m_DisconnectCommandCalled) {
                        synchronizationService.postEventToMainThread(new SynchronizationErrorEvent());
                        if (null != context)
                            Toast.makeText(context, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case Constants.MESSAGE_FAILED_TO_CONNECT:
                    BluetoothDialog.m_progressDialog.dismiss();

                    if (null != context)
                        Toast.makeText(context, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 matches the enable request in connectionViaBT.
        switch (requestCode) {
            case 3:
                // Once the user has enabled Bluetooth, the device dialog opens just as it would
                // have if Bluetooth were already on.
                if (resultCode == RESULT_OK) {
                    // Initialize Bluetooth Dialog
                    bluetoothDialog = BluetoothDialog.newInstance(mHandler, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bluetoothDialog.dismiss();
                            bluetoothDialog = null;
                        }
                    });
                    bluetoothDialog.show(getSupportFragmentManager(), getResources().getString(R.string.bluetooth_dialog));
                } else {
                    // On refusal only a toast is shown; the screen stays and no dialog opens.
                    Toast.makeText(getApplicationContext(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void attachBroadcastReceiver() {
        IntentFilter synchronizationCompleteFilter = new IntentFilter();
        // Listens only for the USB state broadcast, whose "connected" extra drives usbConnected.
        synchronizationCompleteFilter.addAction("android.hardware.usb.action.USB_STATE");
        registerReceiver(mUsbReceiver, synchronizationCompleteFilter);
    }

    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // A missing "connected" extra reads as false, so the cable counts as disconnected.
            boolean usbState = extras.getBoolean("connected");

            if (!usbState)
                SparkApplication.usbConnected = false;
            else
                SparkApplication.usbConnected = true;

            // Uses the same mapping as initiateStartupSequence, except that preference 3 only
            // records selection 3 and opens or navigates nothing.
            int syncPreference = sharedPreferences.getInt("SyncPreference", 0);
            if (syncPreference == 3) {
                SparkApplication.currentSelection = 3;
                return;
            }
            else if (syncPreference != 0 && !SparkApplication.usbConnected) {
                if (syncPreference == 2) {
                    SparkApplication.currentSelection = 2;
                }
                else if (syncPreference == 1) {
                    SparkApplication.currentSelection = 1;
                }
            }
            else {
                SparkApplication.currentSelection = 0;
            }
        }
    };

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void loadSampleData() throws SQLException {
        // Builds an application data message whose organization timezone is the device's default
        // timezone ID. It contains four test types and a single user.
        String json = "{" +
                "\"ApplicationData\":{" +
                "\"CapaCommentCount\":0," +
                "\"CapaComments\":[" +
                "]," +
                "\"CategoryCount\":0," +
                "\"CustomCategories\":[" +
                "]," +
                "\"CustomParameters\":[" +
                "]," +
                "\"LocationCount\":0," +
                "\"Locations\":[" +
                "]," +
                "\"MessageDetail\":{" +
                "\"Destination\":\"8a31cffd-7426-42ed-b22e-05aba24d1976\"," +
                "\"ErrorMessage\":\"\"," +
                "\"SessionType\":\"SPARK\"," +
                "\"Source\":\"SPARK_WEBAPP\"," +
                "\"StatusCode\":200," +
                "\"Type\":\"GetApplicationDataResponse\"" +
                "}," +
                "\"OrganizationConfiguration\":{" +
                "\"DateFormat\":\"MM\\/dd\\/yyyy\"," +
                "\"MobileDataStoragePeriod\":7," +
                "\"RequirePasswordForDevice\":false," +
                "\"SyncType\":1," +
                "\"TimezoneName\":\"" + TimeZone.getDefault().getID() + "\"" +
                "}," +
                "\"ParameterCount\":0," +
                "\"TestTypeCount\":4," +
                "\"TestTypes\":[" +
                "{" +
                "\"FailThreshold\":0," +
                "\"IsApplicable\":true," +
                "\"PassThreshold\":0," +
                "\"TestMethodId\":1," +
                "\"TestMethodName\":\"UXL100 (Surface ATP)\"," +
                "\"TestType\":0," +
                "\"ThresholdType\":0," +
                "\"UnitId\":1," +
                "\"UnitName\":\"RLU\"" +
                "}," +
                "{" +
                "\"FailThreshold\":0," +
                "\"IsApplicable\":true," +
                "\"PassThreshold\":0," +
                "\"TestMethodId\":2," +
                "\"TestMethodName\":\"AQF100 (Water-Free ATP)\"," +
                "\"TestType\":0," +
                "\"ThresholdType\":0," +
                "\"UnitId\":1," +
                "\"UnitName\":\"RLU\"" +
                "}," +
                "{" +
                "\"FailThreshold\":0," +
                "\"IsApplicable\":true," +
                "\"PassThreshold\":0," +
                "\"TestMethodId\":3," +
                "\"TestMethodName\":\"AQT200 (Water Plus - Total ATP)\"," +
                "\"TestType\":0," +
                "\"ThresholdType\":0," +
                "\"UnitId\":1," +
                "\"UnitName\":\"RLU\"" +
                "}," +
                "{" +
                "\"FailThreshold\":0," +
                "\"IsApplicable\":true," +
                "\"PassThreshold\":0," +
                "\"TestMethodId\":4," +
                "\"TestMethodName\":\"Visual inspection\"," +
                "\"TestType\":1," +
                "\"ThresholdType\":1," +
                "\"UnitId\":1," +
                "\"UnitName\":\"---\"" +
                "}" +
                "]," +
                "\"UserCount\":1," +
                "\"UserDetails\":[" +
                "{" +
                "\"FirstName\":\"Default\"," +
                "\"Language\":\"en-us\"," +
                "\"LastName\":\"User\"," +
                "\"Status\":1," +
                "\"UserId\":1," +
                "\"UserName\":\"default@example.com\"," +
                "\"UserPin\":1234," +
                "\"UserRole\":3" +
                "}" +
                "]" +
                "}," +
                "\"MessageDetail\":{" +
                "\"Destination\":\"SPARK_INSTRUMENT\"," +
                "\"ErrorMessage\":null," +
                "\"SessionType\":null," +
                "\"Source\":\"SPARK_SM\"," +
                "\"StatusCode\":0," +
                "\"Type\":\"ApplicationDataRequest\"" +
                "}" +
                "}";
        // The JSON is kept here because json is reused for the master data message below.
        String appDataString = json;
        Log.v(TAG, "App DATA :: " + appDataString);

        // Master data holds one sample plan with no test points and no assigned users.
        json = "{" +
                "\"MasterData\":{" +
                "\"MessageDetail\":{" +
                "\"Destination\":\"8a31cffd-7426-42ed-b22e-05aba24d1976\"," +
                "\"ErrorMessage\":\"\"," +
                "\"SessionType\":\"SPARK\"," +
                "\"Source\":\"SPARK_WEBAPP\"," +
                "\"StatusCode\":200," +
                "\"Type\":\"GetMasterDataResponse\"" +
                "}," +
                "\"SamplePlanCount\":1," +
                "\"SamplePlans\":[" +
                "{" +
                "\"AssignedUsers\":[" +
                "]," +
                "\"DatabaseId\":\"\"," +
                "\"RandomPointNoRepeat\":true," +
                "\"TestPlanId\":1," +
                "\"TestPlanLocationId\":0," +
                "\"TestPlanName\":\"Unplanned Testing\"," +
                "\"TestPlanStatus\":1," +
                "\"TestPlanVersion\":1," +
                "\"TestPointCount\":0," +
                "\"TestPoints\":[" +
                "]," +
                "\"TotalRandomPoints\":0" +
                "}" +
                "]" +
                "}," +
                "\"MessageDetail\":{" +
                "\"Destination\":\"SPARK_INSTRUMENT\"," +
                "\"ErrorMessage\":null," +
                "\"SessionType\":null," +
                "\"Source\":\"SPARK_SM\"," +
                "\"StatusCode\":0," +
                "\"Type\":\"MasterDataRequest\"" +
                "}" +
                "}";
        String masterDataString = json;
        Gson gson = new Gson();
        // Both messages are parsed with Gson into the request classes that the Bluetooth and USB
        // sync path uses.
        MasterDataRequestBT_USB masterdata = gson.fromJson(masterDataString, MasterDataRequestBT_USB.class);

        ApplicationDataRequestBT_USB appData = gson.fromJson(appDataString, ApplicationDataRequestBT_USB.class);
        // Application and master data are handed over together in one commit call; any
        // SQLException propagates to the caller.
        synchronizationService.commitTransactionBT_USB(masterdata, appData);
    }

    private void customAlertDialog(String title, String message) {
        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(SyncStarterActivity.this);
        // The inflated layout gives no parent, so the dialog view takes its layout parameters from
        // the AlertDialog window.
        View gotScanLayout = getLayoutInflater().inflate(R.layout.dialog_test_error, null);
        dialogBuilder.setView(gotScanLayout);

        TextView tvTitle;
        tvTitle = (TextView) gotScanLayout.findViewById(R.id.text_LM_test_error_title);
        TextView tvMessage;
        tvMessage = (TextView) gotScanLayout.findViewById(R.id.text_LM_test_error_message);

        tvTitle.setText(title);
        tvMessage.setText(message);

        // Stored in the field so that the Got it listener can dismiss this instance.
        dialog = dialogBuilder.create();
        dialog.show();

        // The Got it button is made visible and wired after show(), since the layout view is
        // already attached to the dialog.
        Button btnGotIt = (Button)gotScanLayout.findViewById(R.id.btn_positive_got_it);
        btnGotIt.setVisibility(View.VISIBLE);
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
