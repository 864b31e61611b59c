/*
 * Runs a first-run setup wizard that walks the user through steps 1 to 6 and connects a device by
 * USB, Bluetooth or Wi-Fi. initializeStepId and the text on the Next button together decide which
 * page shows and what the next press does. The mode chosen in step 2 is saved as SyncPreference,
 * and many pages branch on it. The Wi-Fi path leaves for the system Wi-Fi screen and is re-checked
 * in onResume, then tests the saved hostname with an AsyncTask. Otto bus events and a main-thread
 * Handler carry device and sync results back into the pages. The wizard ends by clearing
 * IsAppFirstRun and opening SyncStarterActivity.
 */
package com.quaranix.spark.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.adapter.RecyclerViewTimeZoneListAdapter;
import com.quaranix.spark.dialog.BluetoothDialog;
import com.quaranix.spark.dialog.SynchronizationDialog;
import com.quaranix.spark.event.BluetoothDialogDismiss;
import com.quaranix.spark.event.ContinueSyncEvent;
import com.quaranix.spark.event.ListActivityClicked;
import com.quaranix.spark.event.ShowAssignLevelEvent;
import com.quaranix.spark.event.ShowEndInitializationEvent;
import com.quaranix.spark.event.SynchronizationErrorEvent;
import com.quaranix.spark.model.TimeZoneModel;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataRequestBT_USB;
import com.quaranix.spark.model.rest.masterdata.MasterDataRequestBT_USB;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.SparkServiceConnection;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.rest.SparkRestService;
import com.quaranix.spark.settings.Constants;
import com.quaranix.spark.settings.TrustType;
import com.quaranix.spark.util.CountryBasedTimeZoneHelper;
import com.quaranix.spark.util.ItemClickListener;
import com.quaranix.spark.util.LocaleHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class InitializationActivity extends BaseActivity {
    private static final String TAG = "InitializationActivity";

    /**
     * layoutInitialization holds the stepped wizard and layoutWithoutStepProgress the full-screen
     * message page; setNonStepProgressView and the Wi-Fi step 6 swap between the two.
     */
    @InjectView(R.id.layout_initialization)
    RelativeLayout layoutInitialization;
    @InjectView(R.id.layout_without_step_progress)
    RelativeLayout layoutWithoutStepProgress;
    @InjectView(R.id.image_initialize_back)
    ImageView btnBack;
    @InjectView(R.id.btn_initial_next)
    Button btnNext;
    @InjectView(R.id.btn_edit_timezone)
    Button btnEditTimeZone;
    @InjectView(R.id.text_skip)
    TextView textSkip;
    @InjectView(R.id.text_download_direction)
    TextView textDownloadDirection;
    @InjectView(R.id.text_device_timezone)
    TextView textWifiTimezone;
    @InjectView(R.id.text_device_timezone_offset)
    TextView textWifiTimezoneOffset;
    /**
     * Prefilled from the stored HostNameSetting in onCreate; the length of its text controls
     * whether Next is enabled on the Wi-Fi test page.
     */
    @InjectView(R.id.edit_hostname)
    EditText editHostname;
    @InjectView(R.id.text_find_hostname)
    TextView textFindHostname;
    @InjectView(R.id.text_without_step_progress_header)
    TextView textWithoutStepProgressHeader;
    @InjectView(R.id.text_without_step_progress_message)
    TextView textWithoutStepProgressMessage;
    @InjectView(R.id.image_status)
    ImageView imageResponseStatus;

    /**
     * layoutStep1 to layoutStep5 match steps 1 to 5 and layoutAssignLevel is step 6 for USB and
     * Bluetooth. The Wi-Fi path uses layoutConfirmTimezone, layoutTestConnection and
     * layoutAddLuminometer for steps 4, 5 and 6.
     */
    @InjectView(R.id.layout_step1)
    LinearLayout layoutStep1;
    @InjectView(R.id.layout_step2)
    LinearLayout layoutStep2;
    @InjectView(R.id.layout_step3)
    LinearLayout layoutStep3;
    @InjectView(R.id.layout_step4)
    LinearLayout layoutStep4;
    @InjectView(R.id.layout_step5)
    LinearLayout layoutStep5;
    @InjectView(R.id.layout_assign_level)
    LinearLayout layoutAssignLevel;
    @InjectView(R.id.layout_confirm_timezone)
    LinearLayout layoutConfirmTimezone;
    @InjectView(R.id.layout_test_connection)
    LinearLayout layoutTestConnection;
    @InjectView(R.id.layout_add_luminometer)
    LinearLayout layoutAddLuminometer;

    /**
     * Marker N turns cyan when step N is entered and back to gray when the user goes back from
     * step N; for example, going back to step 3 grays stepProgress4.
     */
    @InjectView(R.id.view_initial_step1)
    View stepProgress1;
    @InjectView(R.id.view_initial_step2)
    View stepProgress2;
    @InjectView(R.id.view_initial_step3)
    View stepProgress3;
    @InjectView(R.id.view_initial_step4)
    View stepProgress4;
    @InjectView(R.id.view_initial_step5)
    View stepProgress5;
    @InjectView(R.id.view_initial_step6)
    View stepProgress6;

    @InjectView(R.id.edit_country)
    AutoCompleteTextView editCountry;
    /**
     * Its listener stores the sync mode, and steps 2 keeps Next disabled until one of its buttons
     * is checked.
     */
    @InjectView(R.id.connection_mode_radio_group)
    RadioGroup connectionModeRadioGroup;
    @InjectView(R.id.add_luminometer_radio_group)
    RadioGroup addLuminometerRadioGroup;
    @InjectView(R.id.lv_time_zone)
    RecyclerView lvTimeZone;
    // Spark Service injected with Dagger
    @Inject
    ISparkHardwareService sparkHardwareService;
    // Synchronization service injected with Dagger
    @Inject
    SynchronizationService synchronizationService;
    @Inject
    SparkRestService sparkRestService;
    @Inject
    Bus bus;
    /**
     * Passed to bindService in onCreate and to unbindService in onDestroy, so the two calls share
     * this one object.
     */
    @Inject
    SparkServiceConnection sparkServiceConnection;

    //Bluetooth dialog instance
    BluetoothDialog bluetoothDialog;
    /**
     * The object used to keep track of the context
     */
    private Context context;

    /**
     * Current wizard page, from 1 to 6. onNext advances only while it is at most 5, and onPrevious
     * leaves the activity when it is 1.
     */
    private int initializeStepId = 1;
    /**
     * Sync mode read back from SyncPreference: 0 USB, 1 Bluetooth, 2 Wi-Fi. It stays 0 until a
     * mode is picked, so the USB branches run by default.
     */
    private int selectedMode;

    /**
     * Set when the system Wi-Fi screen is opened from step 3, so onResume re-checks Wi-Fi on
     * return; steps 2 and 5 clear it.
     */
    private boolean isWiFiInilizationSelected = false;
    /**
     * Set when a time zone is picked or confirmed, so the next generic Next press applies it;
     * setConfirmedTimeZone clears it.
     */
    private boolean isTimezoneConfirmed = false;
    /**
     * Set by Edit time zone so that steps 3 and 4 show the country and list pages even in Wi-Fi
     * mode; entering step 2 or Wi-Fi step 5 clears it.
     */
    private boolean isEditTimezone = false;
    /**
     * True only while the Yes button of the add-luminometer group is checked. In Wi-Fi mode, a
     * Connect press without it shows the add-luminometer message instead of starting sync.
     */
    private boolean isWiFiAddedLuminometer = false;

    /**
     * Time zone ID to apply, taken either from the picked list row or from the device default on
     * the Wi-Fi confirm page.
     */
    private String sConfirmedTimeZoneID = "";
    /**
     * Hostname stored before this screen opened; it is written back to preferences when the
     * connection test fails.
     */
    private String defaultHostname = "";
    private String[] countriesList;//Array used to bind to country edittext

    private SharedPreferences sharedPreferences;//SharedPreferences to use to store data in device memory

    /**
     * Kept so onDestroy can dismiss the dialog if one was shown.
     */
    SynchronizationDialog synchronizationDialog = null;

    /**
     * Next is enabled only while the country text exactly matches an entry of countriesList, so a
     * partial or differently-cased entry keeps it disabled.
     */
    TextWatcher countryTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //this space is intentionally left blank
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //enable Next only when the text matches a known country
            List<String> countries = Arrays.asList(countriesList);
            // Arrays.asList wraps the array as a list, and contains compares with String.equals,
            // so the match is case-sensitive.
            if (countries.contains(charSequence.toString())) {
                setBtnEnableState(btnNext, true);
            } else {
                setBtnEnableState(btnNext, false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //this space is intentionally left blank
        }
    };

    /**
     * Next is enabled once the hostname has at least two characters: "ab" enables it and "a"
     * disables it. setText in onCreate also fires this watcher.
     */
    TextWatcher hostnameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //this space is intentionally left blank
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() >= 2) {
                setBtnEnableState(btnNext, true);
            } else {
                setBtnEnableState(btnNext, false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //this space is intentionally left blank
        }
    };

    /**
     * This handler processes the messages sent from child threads
     */
    @SuppressLint("HandlerLeak")
    public final Handler mHandler = new Handler() {
        // Created with the no-argument Handler constructor during activity construction, so
        // handleMessage runs on the main looper and may touch views and show toasts.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case Constants.MESSAGE_STATE_CHANGE:
                    // state changes need no handling here
                    switch (msg.arg1) {
                        default:
                            break;
                    }
                    break;

                case Constants.MESSAGE_WRITE:
                    // construct a string from the sent buffer
                    byte[] writeBuf = (byte[]) msg.obj;
                    // Decodes with the platform default charset. The log prefix follows
                    // currentSelection: 1 logs as Bluetooth, 0 as USB, and any other value logs
                    // nothing.
                    String writeMessage = new String(writeBuf);
                    if (SparkApplication.currentSelection == 1) {
                        LocaleHelper.writeFileLogs("BT_packet_send " + writeMessage);
                    } else if (SparkApplication.currentSelection == 0) {
                        LocaleHelper.writeFileLogs("Usb_packet_send " + writeMessage);
                    }
                    break;
                case Constants.MESSAGE_READ:
                    byte[] readBuf = (byte[]) msg.obj;
                    // construct a string from the valid bytes in the buffer
                    String readMessage = new String(readBuf, 0, msg.arg1);
                    if (SparkApplication.currentSelection == 1) {
                        LocaleHelper.writeFileLogs("BT_packet_recv " + readMessage);
                    } else if (SparkApplication.currentSelection == 0) {
                        LocaleHelper.writeFileLogs("Usb_packet_received " + readMessage);
                    }
                    try {
                        // Every packet read is passed to the synchronization service. A database
                        // failure is turned into a SynchronizationErrorEvent instead of escaping
                        // the handler.
                        synchronizationService.processDataBT_USB(readMessage);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        synchronizationService.postEventToMainThread(new SynchronizationErrorEvent());
                    }
                    break;
                case Constants.MESSAGE_DEVICE_NAME:
                    // show the connected device's name
                    String mConnectedDeviceName = msg.getData().getString("device_name");
                    if (null != context) {
                        Toast.makeText(context, getResources().getString(R.string.connected_to) + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    }
                    // m_progressDialog is a static field on BluetoothDialog. The
                    // ListActivityClicked post that follows reaches onListItemClicked, which
                    // closes the picker and opens the sync dialog.
                    BluetoothDialog.m_progressDialog.dismiss();
                    bus.post(new ListActivityClicked());

                    break;
                case Constants.MESSAGE_TOAST:
                    if (null != context) {
                        Toast.makeText(context, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case Constants.MESSAGE_CONNECTION_LOST:
                    //if processing was not cancelled by user then stop the synchronization service and show error
                    if (!synchronizationService.m_DisconnectCommandCalled) {
                        synchronizationService.postEventToMainThread(new SynchronizationErrorEvent());
                        if (null != context) {
                            Toast.makeText(context, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case Constants.MESSAGE_FAILED_TO_CONNECT:
                    // Closes the connecting progress dialog before the failure text is shown.
                    BluetoothDialog.m_progressDialog.dismiss();
                    if (null != context) {
                        Toast.makeText(context, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The body is empty and super is not called, so nothing is written into the bundle, the
     * framework's view state included.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Sets up the initialization screens
     *
     * @param savedInstanceState this is the saved instance bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, getResources().getString(R.string.log_oncreate, savedInstanceState));

        setContentView(R.layout.activity_initialization);
        getActionBar().hide();

        // context is set before the handler is handed out, and every toast in handleMessage checks
        // it for null.
        context = this;
        bus.register(this);
        // Binds the views from the layout set just above. Every later view access in this class
        // depends on this call having run.
        ButterKnife.inject(this);

        sharedPreferences = this.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);

        synchronizationService.setHandlerInstance(mHandler);

        Intent serviceIntent = new Intent();
        // Binds the service by explicit package and class name. BIND_AUTO_CREATE creates the
        // service if it is not running, and sparkServiceConnection receives the connection.
        serviceIntent.setClassName("com.quaranix.healthcare.sparkservice", "com.quaranix.healthcare.sparkservice.SparkService");
        bindService(serviceIntent, sparkServiceConnection, BIND_AUTO_CREATE);

        textDownloadDirection.setMovementMethod(new ScrollingMovementMethod());//Let messages in textview scroll
        textWithoutStepProgressMessage.setMovementMethod(new ScrollingMovementMethod());//Same goes for this textview

        editCountry.addTextChangedListener(countryTextWatcher);
        editHostname.addTextChangedListener(hostnameTextWatcher);

        // setText fires hostnameTextWatcher, so Next briefly reflects the stored hostname's length
        // until the last line of onCreate enables it.
        defaultHostname = sharedPreferences.getString("HostNameSetting", "");
        editHostname.setText(defaultHostname);

        countriesList = getResources().getStringArray(R.array.countries);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, countriesList);
        // Country suggestions appear only after three characters have been typed.
        editCountry.setThreshold(3);//suggestions start from the third character
        editCountry.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView

        connectionModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                setBtnEnableState(btnNext, true);
                // Picking a mode clears the Wi-Fi-settings flag, so a stale value cannot trigger
                // the re-check in onResume.
                isWiFiInilizationSelected = false;
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // 0 = USB, 1 = Bluetooth, 2 = Wi-Fi
                switch (i) {
                    case R.id.usr_opt_wifi:
                        edit.putInt("SyncPreference", 2);
                        SparkApplication.currentSelection = 2;
                        break;
                    case R.id.usr_opt_bluetooth:
                        edit.putInt("SyncPreference", 1);
                        SparkApplication.currentSelection = 1;
                        break;
                    // Any id other than the Wi-Fi and Bluetooth buttons, the USB button included,
                    // stores 0.
                    default:
                        edit.putInt("SyncPreference", 0);
                        SparkApplication.currentSelection = 0;
                        break;
                }
                edit.apply();
                // apply() updates the in-memory preferences at once, so this read returns the
                // value just put.
                selectedMode = sharedPreferences.getInt("SyncPreference", -1);
            }
        });

        addLuminometerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setBtnEnableState(btnNext, true);
                // Only the Yes button counts; checking any other button in the group clears the
                // flag.
                isWiFiAddedLuminometer = checkedId == R.id.radio_btn_yes;
            }
        });
        // Next starts enabled on step 1, which overrides whatever the hostname watcher set when
        // the field was prefilled.
        setBtnEnableState(btnNext, true);
    }

    /**
     * Re-checks the Wi-Fi setup when returning from the Wi-Fi settings and refreshes the Bluetooth device list
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs only after the Wi-Fi screen was opened from step 3 in Wi-Fi mode; isWiFiSetupDone
        // then moves to step 4 or back to step 2.
        if (selectedMode == 2 && isWiFiInilizationSelected) {
            isWiFiSetupDone();
        }

        if (null != getApplicationContext()) {
            // Refreshes the list of an open Bluetooth dialog on every resume.
            if (bluetoothDialog != null) {
                bluetoothDialog.refreshListview();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These undo the bus.register and bindService calls from onCreate and must stay paired
        // with them.
        bus.unregister(this);
        unbindService(sparkServiceConnection);
        if (synchronizationDialog != null) {
            synchronizationDialog.dismiss();
        }
    }

    @OnClick(R.id.image_initialize_back)
    public void onPrevious() {
        // From step 2 upward this goes back one page. On step 1 it opens StartupActivity with
        // no_diagnostic set to 1 and finishes this activity.
        if (initializeStepId > 1) {
            --initializeStepId;
            Log.v("onPrevious", initializeStepId + "");
            setPreviousInitializeActive(initializeStepId);
        } else {
            Intent startupActivity = new Intent(this, StartupActivity.class);
            startupActivity.putExtra("no_diagnostic", 1);
            startActivity(startupActivity);
            finish();
        }
    }

    @OnClick(R.id.btn_initial_next)
    public void onNext() {
        // The Next label tells onNext which page is showing, so each branch compares it
        // case-insensitively with a string resource. The order of the checks matters: Got it means
        // "back to step 5" in Wi-Fi mode but "finish the wizard" in the later branch.
        if (selectedMode == 2 && btnNext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.connect)) && !isWiFiAddedLuminometer) {
            // A Wi-Fi Connect press without Yes chosen shows the add-luminometer message with a
            // Done button instead of starting sync.
            setNonStepProgressView(getString(R.string.wifi_add_luminometer_header), getString(R.string.wifi_add_luminometer_message),
                    getString(R.string.abc_action_mode_done), false, 0);
        } else if (selectedMode == 2 && (btnNext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.try_again)) ||
                btnNext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.got_it)) || btnNext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.abc_action_mode_done)))) {
            layoutWithoutStepProgress.setVisibility(View.GONE);
            layoutInitialization.setVisibility(View.VISIBLE);
            // Done returns to the add-luminometer page (step 6); Try again and Got it return to
            // the test-connection page (step 5).
            if (btnNext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.abc_action_mode_done))) {
                initializeStepId = 6;
            } else {
                initializeStepId = 5;
            }
            setNextInitializeActive(initializeStepId);
        } else if (btnNext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.test_connection))) {
            // The typed hostname is saved before the test so the rebuilt REST service uses it; the
            // task writes back the old hostname if the test fails.
            setWiFiConfig(editHostname.getText().toString().trim());
            new wifiTestConnectionTask().execute();
        } else if (btnNext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.connect))) {
            // Reached for Connect in USB or Bluetooth mode, or in Wi-Fi mode once Yes was chosen.
            initiateStartupSequence();
        } else if (btnNext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.lets_go)) ||
                btnNext.getText().toString().equalsIgnoreCase(getResources().getString(R.string.got_it))) {
            // Let's go after the end message, or Got it outside Wi-Fi mode, closes the wizard.
            intentToSyncStarterActivity();
        } else {
            // A picked time zone is applied as the page is left, before the step advances.
            if (isTimezoneConfirmed) {
                setConfirmedTimeZone();
            }
            // Advances one step while at most 5, so step 5 goes to 6 and a press on step 6 does
            // nothing here; for example, step 3 becomes 4 and shows the time zone list.
            if (initializeStepId <= 5) {
                initializeStepId = ++initializeStepId;
                Log.e("onNext", initializeStepId + "");
                setNextInitializeActive(initializeStepId);
            }
        }
    }

    @OnClick(R.id.btn_edit_timezone)
    public void onEditTimeZone() {
        // Jumps back to the country page (step 3) with the field emptied, which also disables Next
        // through the watcher. The flag lets steps 3 and 4 use the country-and-list pages even in
        // Wi-Fi mode.
        isEditTimezone = true;
        editCountry.setText("");
        initializeStepId = 3;
        // reset value of this step-progress view to show edit working
        stepProgress4.setBackgroundColor(getResources().getColor(R.color.dashes_gray));
        layoutConfirmTimezone.setVisibility(View.GONE);
        setNextInitializeActive(initializeStepId);
    }

    @OnClick(R.id.text_skip)
    public void onSkip() {
        //Check if assign Level is requested
        if (synchronizationService.isAssignLevelRequested) {
            synchronizationService.sendSkipSyncViaUSBBT();
        }
        // The skip message ends in Got it, which finishes the wizard outside Wi-Fi mode and
        // returns to step 5 in Wi-Fi mode.
        setNonStepProgressView(getResources().getString(R.string.initialization_skip_text_header),
                getResources().getString(R.string.initialization_skip_text_message), getResources().getString(R.string.got_it), false, 0);
    }

    @OnClick(R.id.text_find_hostname)
    public void onClickFindHostname() {
        setNonStepProgressView(getResources().getString(R.string.how_find_hostname),
                getResources().getString(R.string.how_find_hostname_content), getResources().getString(R.string.got_it), false, 0);
    }

    /**
     * This method controls the initialization steps as step is active
     *
     * @param id id of activity to be active
     */
    private void setNextInitializeActive(int id) {
        // Maps a step number to the page shown when moving forward; ids outside 2 to 6 do nothing.
        switch (id) {
            case 2:
                // Entering step 2 ends any time zone edit. Next waits for a mode to be picked, and
                // -1 means no button is checked.
                isEditTimezone = false;
                stepProgress2.setBackgroundColor(getResources().getColor(R.color.Button_cyan));
                layoutStep1.setVisibility(View.GONE);
                layoutStep2.setVisibility(View.VISIBLE);
                if (connectionModeRadioGroup.getCheckedRadioButtonId() == -1) {
                    setBtnEnableState(btnNext, false);
                } else {
                    setBtnEnableState(btnNext, true);
                }
                break;
            case 3:
                setInitializeStep3View();
                break;
            case 4:
                setInitializeStep4View();
                break;
            case 5:
                setInitializeStep5View();
                break;
            case 6:
                setInitializeStep6View();
                break;
            default://this case is intentionally left blank
        }
    }

    /**
     * This method controls the initialization steps as pressed back
     *
     * @param id id of activity to be reloaded
     */
    private void setPreviousInitializeActive(int id) {
        // Counterpart of setNextInitializeActive for going back to the given step; onPrevious only
        // passes 1 to 5 here.
        switch (id) {
            case 1:
                stepProgress2.setBackgroundColor(getResources().getColor(R.color.dashes_gray));
                layoutStep2.setVisibility(View.GONE);
                layoutStep1.setVisibility(View.VISIBLE);
                setBtnEnableState(btnNext, true);
                break;
            case 2:
                isEditTimezone = false;
                stepProgress3.setBackgroundColor(getResources().getColor(R.color.dashes_gray));
                layoutStep3.setVisibility(View.GONE);
                layoutStep2.setVisibility(View.VISIBLE);
                if (connectionModeRadioGroup.getCheckedRadioButtonId() == -1) {
                    setBtnEnableState(btnNext, false);
                } else {
                    setBtnEnableState(btnNext, true);
                }
                break;
            case 3:
                setPreviousInitializeStep3View();
                break;
            case 4:
                setPreviousInitializeStep4View();
                break;
            case 5:
                setPreviousInitializeStep5View();
                break;
            default://this case is intentionally left blank
        }
    }

    /**
     * Disabled buttons are also drawn at half opacity, so the look always follows the enabled
     * state.
     */
    private void setBtnEnableState(Button btn, boolean isEnabled) {
        if (isEnabled) {
            btn.setAlpha(1.0f);
            btn.setEnabled(true);
        } else {
            btn.setAlpha(0.5f);
            btn.setEnabled(false);
        }
    }

    /**
     * Method to set Layout 3 of initialisation
     */
    private void setInitializeStep3View() {
        //USB or BT selected, or Edit timezone clicked
        if (selectedMode == 0 || isEditTimezone || selectedMode == 1) {
            stepProgress3.setBackgroundColor(getResources().getColor(R.color.Button_cyan));
            layoutStep2.setVisibility(View.GONE);
            layoutStep3.setVisibility(View.VISIBLE);
            // Next is disabled only for an empty field; otherwise the state left by the country
            // watcher stands.
            if (editCountry.getText().toString().length() == 0) {
                setBtnEnableState(btnNext, false);
            }
        } else if (selectedMode == 2) {
            //call wifi settings; the result is checked in onResume
            isWiFiInilizationSelected = true;

            // Leaves the wizard for the system Wi-Fi screen with the step counter still at 3;
            // onResume continues from there.
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));

        }
    }

    /**
     * Step 4 shows a time zone list for the typed country in USB or Bluetooth mode or while
     * editing; in Wi-Fi mode it shows the device's current time zone to confirm.
     */
    private void setInitializeStep4View() {
        stepProgress4.setBackgroundColor(getResources().getColor(R.color.Button_cyan));
        layoutStep3.setVisibility(View.GONE);
        if (selectedMode == 0 || isEditTimezone || selectedMode == 1) {
            layoutStep4.setVisibility(View.VISIBLE);
            // Next stays disabled until a row of the list is clicked.
            setBtnEnableState(btnNext, false);
            getTimeZoneList();
        } else if (selectedMode == 2) {
            // In Wi-Fi mode step 3 was the system settings screen, so its marker is coloured here
            // and the step 2 panel is hidden.
            stepProgress3.setBackgroundColor(getResources().getColor(R.color.Button_cyan));
            layoutStep2.setVisibility(View.GONE);
            layoutConfirmTimezone.setVisibility(View.VISIBLE);
            getConfirmTimezone();
            setBtnEnableState(btnNext, true);
        }
    }

    private void setInitializeStep5View() {
        stepProgress5.setBackgroundColor(getResources().getColor(R.color.Button_cyan));
        layoutStep4.setVisibility(View.GONE);
        layoutConfirmTimezone.setVisibility(View.GONE);

        // Clearing the flag stops onResume from re-running the Wi-Fi check once the wizard is past
        // step 4.
        isWiFiInilizationSelected = false;
        if (selectedMode == 0 || selectedMode == 1) {
            layoutStep5.setVisibility(View.VISIBLE);
            // The Connect label routes the next press to initiateStartupSequence.
            btnNext.setText(getResources().getString(R.string.connect));
            textSkip.setVisibility(View.VISIBLE);
        } else if (selectedMode == 2) {
            isEditTimezone = false;
            layoutTestConnection.setVisibility(View.VISIBLE);
            // The test_connection label routes the next press to the connection test. Next needs a
            // trimmed hostname that is not blank.
            btnNext.setText(R.string.test_connection);
            setBtnEnableState(btnNext, editHostname.getText().toString().trim().length() > 0);
        }
    }

    /**
     * Jumps straight to the step 6 view when the event arrives; initializeStepId itself is not
     * changed.
     */
    @Subscribe
    public void onShowAssignLevelEvent(ShowAssignLevelEvent showAssignLevelEvent) {
        Log.v(TAG, "showAssignLevelEvent");
        setInitializeStep6View();
    }

    /**
     * In USB or Bluetooth mode it shows the assign-level page with Back hidden and Next disabled.
     * In Wi-Fi mode it leaves any message page for the add-luminometer choice and enables Next
     * only once a choice is checked.
     */
    private void setInitializeStep6View() {
        stepProgress6.setBackgroundColor(getResources().getColor(R.color.Button_cyan));
        if (selectedMode == 0 || selectedMode == 1) {
            layoutStep5.setVisibility(View.GONE);
            layoutAssignLevel.setVisibility(View.VISIBLE);
            btnNext.setText(getResources().getString(R.string.next));
            textSkip.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.INVISIBLE);
            setBtnEnableState(btnNext, false);
        } else if (selectedMode == 2) {
            layoutWithoutStepProgress.setVisibility(View.GONE);
            layoutTestConnection.setVisibility(View.GONE);
            layoutInitialization.setVisibility(View.VISIBLE);
            layoutAddLuminometer.setVisibility(View.VISIBLE);
            btnNext.setText(R.string.connect);

            if (addLuminometerRadioGroup.getCheckedRadioButtonId() == -1) {
                setBtnEnableState(btnNext, false);
            } else {
                setBtnEnableState(btnNext, true);
            }
        }
    }

    /**
     * Going back to step 3. Wi-Fi mode skips the country page: while editing it re-enters step 3
     * forward, otherwise it goes back to step 2 and clears the step 3 marker.
     */
    private void setPreviousInitializeStep3View() {
        stepProgress4.setBackgroundColor(getResources().getColor(R.color.dashes_gray));
        // Leaving the list drops any pick, so it is not applied on the next Next press.
        isTimezoneConfirmed = false;
        if (selectedMode == 0 || selectedMode == 1) {
            layoutStep4.setVisibility(View.GONE);
            layoutStep3.setVisibility(View.VISIBLE);
            setBtnEnableState(btnNext, true);
        } else if (selectedMode == 2) {
            layoutConfirmTimezone.setVisibility(View.GONE);
            if (isEditTimezone) {
                layoutStep4.setVisibility(View.GONE);
                initializeStepId = 3;
                setNextInitializeActive(initializeStepId);
            } else {
                stepProgress3.setBackgroundColor(getResources().getColor(R.color.dashes_gray));
                layoutStep4.setVisibility(View.GONE);
                initializeStepId = 2;
                setNextInitializeActive(initializeStepId);
            }
        }
    }

    /**
     * Back to step 4, which is the list page for USB or Bluetooth and the confirm page for Wi-Fi.
     * The label is reset to Next so onNext advances normally.
     */
    private void setPreviousInitializeStep4View() {
        stepProgress5.setBackgroundColor(getResources().getColor(R.color.dashes_gray));
        if (selectedMode == 0 || selectedMode == 1) {
            layoutStep5.setVisibility(View.GONE);
            layoutStep4.setVisibility(View.VISIBLE);
            btnNext.setText(getResources().getString(R.string.next));
            textSkip.setVisibility(View.GONE);
        } else if (selectedMode == 2) {
            layoutStep3.setVisibility(View.GONE);
            stepProgress4.setBackgroundColor(getResources().getColor(R.color.Button_cyan));
            layoutTestConnection.setVisibility(View.GONE);
            layoutConfirmTimezone.setVisibility(View.VISIBLE);
            btnNext.setText(getResources().getString(R.string.next));
            setBtnEnableState(btnNext, true);
        }
    }

    /**
     * Back to step 5. Only Wi-Fi mode changes the view: it returns to the test page, clears the
     * luminometer choice, and enables Next only for hostnames longer than two characters.
     */
    private void setPreviousInitializeStep5View() {
        stepProgress6.setBackgroundColor(getResources().getColor(R.color.dashes_gray));
        if (selectedMode == 0 || selectedMode == 1) {
        } else if (selectedMode == 2) {
            stepProgress5.setBackgroundColor(getResources().getColor(R.color.Button_cyan));
            layoutAddLuminometer.setVisibility(View.GONE);
            layoutTestConnection.setVisibility(View.VISIBLE);
            isWiFiAddedLuminometer = false;
            btnNext.setText(getResources().getString(R.string.test_connection));
            setBtnEnableState(btnNext, editHostname.getText().length() > 2);
        }
    }

    private void getTimeZoneList() {
        // Looks up the time zones for the trimmed country text. An unknown country gives an empty
        // list rather than null, so the adapter always receives a list.
        List<TimeZoneModel> listItems = (List<TimeZoneModel>) new CountryBasedTimeZoneHelper().getCountryBasedTimeZone().get(editCountry.getText().toString().trim());
        if (listItems == null)
            listItems = new ArrayList<>();

        final List<TimeZoneModel> finalListItems = listItems;
        RecyclerViewTimeZoneListAdapter mAdapter = new RecyclerViewTimeZoneListAdapter(InitializationActivity.this, finalListItems);
        lvTimeZone.setLayoutManager(new LinearLayoutManager(InitializationActivity.this));
        lvTimeZone.setAdapter(mAdapter);

        final RecyclerViewTimeZoneListAdapter adapter = mAdapter;
        mAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes finalListItems, the same list the adapter shows; the row
                // becomes the selected one and Next is enabled.
                isTimezoneConfirmed = true;
                sConfirmedTimeZoneID = finalListItems.get(position).getTimeZoneName();
                adapter.setSelectedItem(position);
                adapter.notifyDataSetChanged();
                setBtnEnableState(btnNext, true);
            }
        });
    }

    private void initiateStartupSequence() {
        Log.v(TAG, "initiateStartupSequence()");

        // enable ADB for this step
        int adbsetting = Settings.Global.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        // The hardware service is asked only when ADB is off. A RemoteException is printed and the
        // sync dialog still opens.
        if (adbsetting == 0) {
            try {
                sparkHardwareService.enableDisableADB(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // USB and Bluetooth both map to selection 0 here, and Wi-Fi maps to 2.
        if (selectedMode == 0 || selectedMode == 1) {
            SparkApplication.currentSelection = 0;
        } else if (selectedMode == 2) {
            SparkApplication.currentSelection = 2;
        }
        showSynchronizationDialog();
    }

    /**
     * If the Bluetooth adapter is off, this asks the user to turn it on with request code 3, which
     * onActivityResult handles. Otherwise it opens the device picker unless one is already
     * showing.
     */
    private void connectionViaBT() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //check whether bluetooth is enabled or not. If not enabled, enable the same. If enabled perform connection operation
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 3);
        } else if (bluetoothDialog == null) {
            // The close listener dismisses the picker and drops it, so a later call can create a
            // new one.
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

    /**
     * This method displays the dialog box. Dialog will appear whenever synchronization in progress.
     * <p/>
     * "InitializationActivity" is passed as the caller so that success / failure of the sync
     * can be handled accordingly.
     */
    public void showSynchronizationDialog() {
        Log.v(TAG, "showSynchronizationDialog");

        synchronizationDialog = SynchronizationDialog.newInstance("InitializationActivity");

        FragmentManager fm = getSupportFragmentManager();
        synchronizationDialog.show(fm, getString(R.string.synchronization_dialog_title));
    }

    /**
     * With Wi-Fi off the user goes back to step 2; with Wi-Fi on, or when no WifiManager is
     * returned, the wizard moves to the step 4 confirm page.
     */
    private void isWiFiSetupDone() {
        Log.v(TAG, "isWiFiSetupDone");
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wifiManager && !wifiManager.isWifiEnabled()) {
            Log.v(TAG, "Wi-Fi not enabled");
            initializeStepId = 2;
            setPreviousInitializeActive(initializeStepId);
        } else {
            Log.v(TAG, "Wi-Fi enabled");
            isWiFiInilizationSelected = true;
            initializeStepId = 4;
            setNextInitializeActive(initializeStepId);
        }
    }

    @SuppressLint("DefaultLocale")
    private void getConfirmTimezone() {
        Log.v(TAG, "getConfirmTimezone");
        isTimezoneConfirmed = true;
        final TimeZone timeZone = TimeZone.getDefault();
        textWifiTimezone.setText(timeZone.getDisplayName());
        sConfirmedTimeZoneID = timeZone.getID();
        // The offset is in milliseconds at the current instant, so any daylight saving in effect
        // is included.
        int offset = timeZone.getOffset(GregorianCalendar.getInstance(timeZone).getTimeInMillis());
        String sign = (offset >= 0) ? "+" : "-";

        // Hours and minutes come from the offset. For example, -19800000 ms gives 5 hours and 330
        // % 60 = 30 minutes, shown as GMT-05:30.
        String gmt = String.format("%02d:%02d", Math.abs(offset / (60 * 60 * 1000)), Math.abs((offset / (60 * 1000))) % 60);
        gmt = "GMT" + sign + gmt;
        textWifiTimezoneOffset.setText(gmt);
    }

    /**
     * Sets the picked ID as the system time zone through AlarmManager and clears the flag, so each
     * pick is applied once.
     */
    private void setConfirmedTimeZone() {
        Log.v(TAG, "setConfirmedTimeZone = " + sConfirmedTimeZoneID);
        isTimezoneConfirmed = false;
        final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null)
            alarms.setTimeZone(sConfirmedTimeZoneID);
    }

    /**
     * Swaps the stepped wizard for the full-screen message page. The button text passed in decides
     * what onNext does next, and the status image shows only when requested.
     */
    private void setNonStepProgressView(String header, String message, String button, boolean isImageRequired, int resource) {
        Log.v(TAG, "setNonStepProgressView: " + header);
        layoutInitialization.setVisibility(View.GONE);
        layoutWithoutStepProgress.setVisibility(View.VISIBLE);
        imageResponseStatus.setVisibility(View.GONE);
        if (isImageRequired) {
            imageResponseStatus.setVisibility(View.VISIBLE);
            imageResponseStatus.setImageResource(resource);
        }

        textWithoutStepProgressHeader.setText(header);
        textWithoutStepProgressMessage.setText(message);
        btnNext.setText(button);
        setBtnEnableState(btnNext, true);
    }

    /**
     * Reopens the sync dialog each time the event arrives.
     */
    @Subscribe
    public void onContinueSyncEvent(ContinueSyncEvent continueSyncEvent) {
        Log.v(TAG, "continueSyncEvent");
        showSynchronizationDialog();
    }

    @Subscribe
    public void onShowEndInitializationEvent(ShowEndInitializationEvent showEndInitializationEvent) {
        Log.v(TAG, "showEndInitializationEvent");
        // The Let's go label makes the next press leave the wizard through
        // intentToSyncStarterActivity.
        setNonStepProgressView(getString(R.string.ready_use_header), getString(R.string.ready_use_content),
                getResources().getString(R.string.lets_go), false, 0);
    }

    @Subscribe
    public void onBluetoothDialogDismiss(BluetoothDialogDismiss bluetoothDialogDismiss) {
        // Does nothing when no picker is open.
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
            bluetoothDialog = null;
        }
    }

    @Subscribe
    public void onListItemClicked(ListActivityClicked listActivityClicked) {
        // Posted by the handler once a Bluetooth device connects. It closes the picker and starts
        // sync.
        Log.v(TAG, "onListItemClicked(" + listActivityClicked + ")");
        bluetoothDialog.dismiss();
        bluetoothDialog = null;
        showSynchronizationDialog();//detected device from list. Now proceed for synchronization
    }

    private void intentToSyncStarterActivity() {
        Log.v(TAG, "intentToInitializationActivity");
        // IsAppFirstRun is stored as false before leaving. finish() then removes this activity, so
        // Back does not return to the wizard.
        sharedPreferences.edit().putBoolean("IsAppFirstRun", false).apply();//set app's first run state false

        Intent syncStarterActivityIntent = new Intent(InitializationActivity.this, SyncStarterActivity.class);
        startActivity(syncStarterActivityIntent);
        finish();
    }

    @SuppressLint("StaticFieldLeak")
    private class wifiTestConnectionTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(InitializationActivity.this);
            mProgressDialog.setMessage(getResources().getString(R.string.please_wait_dialog_text));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String dbId = null;
            try {
                // Rebuilds the REST service from the saved settings, then asks for the database
                // ID; any exception becomes the string "error".
                sparkRestService.tryCreateServiceWithCurrentSettings(InitializationActivity.this);
                dbId = sparkRestService.GetDatabaseId();
            } catch (Exception ex) {
                dbId = "error";
            }

            return dbId;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();

            // Null and "error" both count as failure. On success the typed hostname is kept and
            // Next goes on to step 6 through the generic branch of onNext. On failure
            // defaultHostname is written back and Try again returns to step 5.
            if (result != null && !result.equalsIgnoreCase("error")) {
                setWiFiConfig(editHostname.getText().toString().trim());
                setNonStepProgressView(getResources().getString(R.string.wifi_connection_good), "",
                        getResources().getString(R.string.next), true, R.drawable.ic_success);
            } else {
                setWiFiConfig(defaultHostname);
                setNonStepProgressView(getResources().getString(R.string.wifi_connection_error),
                        getResources().getString(R.string.wifi_connection_error_content), getResources().getString(R.string.try_again), true, R.drawable.ic_warning);
            }
        }
    }

    /**
     * Writes the connection settings in one apply(): the TrustAll ordinal, an empty key store
     * path, the hostname and both default port numbers.
     */
    private void setWiFiConfig(String hostname) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("TrustSetting", TrustType.TrustAll.ordinal());
        edit.putString("KeyStoreFilePathSetting", "");
        edit.putString("HostNameSetting", hostname);
        edit.putInt("CommonServicesPortNumberSetting", Constants.DEFAULT_COMMON_SERVICES_PORT_NUMBER);
        edit.putInt("DeviceServicesPortNumberSetting", Constants.DEFAULT_DEVICE_SERVICES_PORT_NUMBER);
        edit.apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 3 is the Bluetooth enable request sent by connectionViaBT.
            case 3:

                if (resultCode == Activity.RESULT_OK) {
                    //Bluetooth is enabled, connection process following
                    bluetoothDialog = BluetoothDialog.newInstance(mHandler, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bluetoothDialog.dismiss();
                            bluetoothDialog = null;
                        }
                    });
                    bluetoothDialog.show(getSupportFragmentManager(), getResources().getString(R.string.bluetooth_dialog));
                } else {
                    // If the user declines, only a toast is shown and the wizard stays on its
                    // current page.
                    Toast.makeText(getApplicationContext(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                }
                break;
            default://this case is intentionally left blank
        }
    }

    /**
     * Parses fixed master data and application data from JSON literals, with the device's current
     * time zone ID inserted into the organization settings. It commits both through
     * commitTransactionBT_USB, and an SQLException is passed on to the caller.
     */
    public void loadSampleData() throws SQLException {
        String appData = "{\"ApplicationData\":{\"CapaCommentCount\":0,\"CapaComments\":[],\"CategoryCount\":0,\"CustomCategories\":[],\"CustomParameters\":[],\"LocationCount\":0,\"Locations\":[],\"MessageDetail\":{\"Destination\":\"8a31cffd-7426-42ed-b22e-05aba24d1976\",\"ErrorMessage\":\"\",\"SessionType\":\"SPARK\",\"Source\":\"SPARK_WEBAPP\",\"StatusCode\":200,\"Type\":\"GetApplicationDataResponse\"},\"OrganizationConfiguration\":{\"DateFormat\":\"MM\\/dd\\/yyyy\",\"MobileDataStoragePeriod\":7,\"RequirePasswordForDevice\":false,\"SyncType\":1,\"TimezoneName\":\"" + java.util.TimeZone.getDefault().getID() + "\"},\"ParameterCount\":0,\"TestTypeCount\":4,\"TestTypes\":[{\"FailThreshold\":0,\"IsApplicable\":true,\"PassThreshold\":0,\"TestMethodId\":1,\"TestMethodName\":\"UXL100 (Surface ATP)\",\"TestType\":0,\"ThresholdType\":0,\"UnitId\":1,\"UnitName\":\"RLU\"},{\"FailThreshold\":0,\"IsApplicable\":true,\"PassThreshold\":0,\"TestMethodId\":2,\"TestMethodName\":\"AQF100 (Water-Free ATP)\",\"TestType\":0,\"ThresholdType\":0,\"UnitId\":1,\"UnitName\":\"RLU\"},{\"FailThreshold\":0,\"IsApplicable\":true,\"PassThreshold\":0,\"TestMethodId\":3,\"TestMethodName\":\"AQT200 (Water Plus - Total ATP)\",\"TestType\":0,\"ThresholdType\":0,\"UnitId\":1,\"UnitName\":\"RLU\"},{\"FailThreshold\":0,\"IsApplicable\":true,\"PassThreshold\":0,\"TestMethodId\":4,\"TestMethodName\":\"Visual inspection\",\"TestType\":1,\"ThresholdType\":1,\"UnitId\":1,\"UnitName\":\"---\"}],\"UserCount\":1,\"UserDetails\":[{\"FirstName\":\"Default\",\"Language\":\"en-us\",\"LastName\":\"User\",\"Status\":1,\"UserId\":1,\"UserName\":\"default@example.com\",\"UserPin\":1234,\"UserRole\":3}]},\"MessageDetail\":{\"Destination\":\"SPARK_INSTRUMENT\",\"ErrorMessage\":null,\"SessionType\":null,\"Source\":\"SPARK_SM\",\"StatusCode\":0,\"Type\":\"ApplicationDataRequest\"}}";
        Log.v(TAG, "App DATA :: " + appData);

        MasterDataRequestBT_USB requestMData =
                new Gson().fromJson("{\"MasterData\":{\"MessageDetail\":{\"Destination\":\"8a31cffd-7426-42ed-b22e-05aba24d1976\",\"ErrorMessage\":\"\",\"SessionType\":\"SPARK\",\"Source\":\"SPARK_WEBAPP\",\"StatusCode\":200,\"Type\":\"GetMasterDataResponse\"},\"SamplePlanCount\":1,\"SamplePlans\":[{\"AssignedUsers\":[],\"DatabaseId\":\"\",\"RandomPointNoRepeat\":true,\"TestPlanId\":1,\"TestPlanLocationId\":0,\"TestPlanName\":\"Unplanned Testing\",\"TestPlanStatus\":1,\"TestPlanVersion\":1,\"TestPointCount\":0,\"TestPoints\":[],\"TotalRandomPoints\":0}]},\"MessageDetail\":{\"Destination\":\"SPARK_INSTRUMENT\",\"ErrorMessage\":null,\"SessionType\":null,\"Source\":\"SPARK_SM\",\"StatusCode\":0,\"Type\":\"MasterDataRequest\"}}"
                        , MasterDataRequestBT_USB.class);
        ApplicationDataRequestBT_USB requestAppData = new Gson().fromJson(appData, ApplicationDataRequestBT_USB.class);

        synchronizationService.commitTransactionBT_USB(requestMData, requestAppData);

    }

    /**
     * This method will register States of USB Via the USB_STATE broadcast
     */
    private void attachBroadcastReceiver() {
        // Registers mUsbReceiver for the USB_STATE broadcast action.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.hardware.usb.action.USB_STATE");
        registerReceiver(mUsbReceiver, filter);
    }

    /**
     * Tracks the USB connection state and updates the current sync selection
     */
    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "connected" extra sets SparkApplication.usbConnected.
            final boolean usbStateAttach = intent.getExtras().getBoolean("connected");
            if (!usbStateAttach) {
                //USB Detached
                SparkApplication.usbConnected = false;
            } else {
                //USB Attached
                SparkApplication.usbConnected = true;
            }

            // Chooses currentSelection from the stored preference, which defaults to 0. A stored 3
            // is kept; otherwise a stored 0 or an attached USB cable forces 0. For example, a
            // stored 2 gives 0 with USB attached and 2 with it detached.
            int value = sharedPreferences.getInt("SyncPreference", 0);
            if (value == 3) {
                SparkApplication.currentSelection = 3;
            } else {
                if (value == 0 || SparkApplication.usbConnected) {
                    SparkApplication.currentSelection = 0;
                } else if (value == 2) {
                    SparkApplication.currentSelection = 2;
                } else if (value == 1) {
                    SparkApplication.currentSelection = 1;
                }
            }
        }
    };

}
