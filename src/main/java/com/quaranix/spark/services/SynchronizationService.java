/*
 * Runs the device's data exchange with a sync server over one of three transports, chosen by
 * SparkApplication.currentSelection. On WiFi this class drives the REST calls itself. On Bluetooth
 * and USB it mostly answers JSON messages from a sync manager; each message ends with a #END#
 * marker and is handled by processDataBT_USB. In both cases unsynced test runs go up, and the
 * downloaded data is written to the local database inside an ORMLite transaction: locations,
 * users, test methods, sample plans, test points and their mappings. Progress, completion and
 * errors reach the UI only as Otto bus events posted on the main thread. State between successive
 * messages is held in instance fields such as the receive buffer, step counter and assign-level
 * flags, and in static flags on SparkApplication and Constants.
 */
package com.quaranix.spark.services;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.deserializer.DateDeserializer;
import com.quaranix.spark.event.ContinueSyncEvent;
import com.quaranix.spark.event.FileDownloadCompleteEvent;
import com.quaranix.spark.event.SynchronizationCompleteEvent;
import com.quaranix.spark.event.SynchronizationErrorEvent;
import com.quaranix.spark.event.SynchronizationProgressEvent;
import com.quaranix.spark.model.AllowedComment;
import com.quaranix.spark.model.Comment;
import com.quaranix.spark.model.DownloadFileInfomation;
import com.quaranix.spark.model.LocationStatus;
import com.quaranix.spark.model.LocationUserMapping;
import com.quaranix.spark.model.Permission;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.model.SamplePlanTestPointMapping;
import com.quaranix.spark.model.SamplePlanUserMapping;
import com.quaranix.spark.model.SoftwareInformationModel;
import com.quaranix.spark.model.SoftwareUpgradeInformation;
import com.quaranix.spark.model.SyncType;
import com.quaranix.spark.model.TestPoint;
import com.quaranix.spark.model.TestPointCustomParameterMapping;
import com.quaranix.spark.model.TestPointTestMethodMapping;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.TestType;
import com.quaranix.spark.model.ThresholdType;
import com.quaranix.spark.model.User;
import com.quaranix.spark.model.rest.CollectSamplePlanResultRequest;
import com.quaranix.spark.model.rest.DeviceTestPointImageRequest;
import com.quaranix.spark.model.rest.MasterMessageDetails;
import com.quaranix.spark.model.rest.MessageDetails;
import com.quaranix.spark.model.rest.TestPointImageInfo;
import com.quaranix.spark.model.rest.UpdateAPKInfoWifiSync.APKInfoWifiSyncRequest;
import com.quaranix.spark.model.rest.UpdateAPKInfoWifiSync.APKInfoWifiSyncResponse;
import com.quaranix.spark.model.rest.addtestresult.AddTestResultRequest;
import com.quaranix.spark.model.rest.addtestresult.AddTestResultRequestBluetooth;
import com.quaranix.spark.model.rest.addtestresult.AddTestResultResponse;
import com.quaranix.spark.model.rest.addtestresult.CollectSamplePlanResultBT_USB;
import com.quaranix.spark.model.rest.addtestresult.CustomParameterDatum;
import com.quaranix.spark.model.rest.addtestresult.TestResultData;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataRequest;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataRequestBT_USB;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataResponse;
import com.quaranix.spark.model.rest.applicationdata.CapaComment;
import com.quaranix.spark.model.rest.applicationdata.Location;
import com.quaranix.spark.model.rest.applicationdata.OrganizationConfiguration;
import com.quaranix.spark.model.rest.applicationdata.TestMethod;
import com.quaranix.spark.model.rest.applicationdata.UserDetail;
import com.quaranix.spark.model.rest.authenticateuser.AuthenticateUserRequest;
import com.quaranix.spark.model.rest.authenticateuser.UserInformation;
import com.quaranix.spark.model.rest.completetestresultsynchronization.CompleteTestResultSynchronizationRequest;
import com.quaranix.spark.model.rest.establishconnection.EstablishConnectionRequest;
import com.quaranix.spark.model.rest.establishconnection.EstablishConnectionResponse;
import com.quaranix.spark.model.rest.establishconnection.InterfaceInfo;
import com.quaranix.spark.model.rest.establishconnection.PlatformInfo;
import com.quaranix.spark.model.rest.establishconnection.ProductInfo;
import com.quaranix.spark.model.rest.getversion.DevVersionInfo;
import com.quaranix.spark.model.rest.getversion.GetVersionRequest;
import com.quaranix.spark.model.rest.getversion.GetVersionResponse;
import com.quaranix.spark.model.rest.masterdata.CustomParameter;
import com.quaranix.spark.model.rest.masterdata.GetOrganizationMasterDataRequest;
import com.quaranix.spark.model.rest.masterdata.GetOrganizationMasterDataResponse;
import com.quaranix.spark.model.rest.masterdata.GetTestPointImageDataRequest;
import com.quaranix.spark.model.rest.masterdata.GetTestPointImageDataResponse;
import com.quaranix.spark.model.rest.masterdata.MasterDataRequestBT_USB;
import com.quaranix.spark.model.rest.masterdata.SamplePlan;
import com.quaranix.spark.model.rest.masterdata.TestInfo;
import com.quaranix.spark.model.rest.masterdata.TestPointInfo;
import com.quaranix.spark.model.rest.resultsummary.ResultSetInformation;
import com.quaranix.spark.model.rest.resultsummary.RetrieveResultSummaryResponse;
import com.quaranix.spark.model.rest.resultsummary.SamplePlanInformation;
import com.quaranix.spark.model.rest.updatedevicesyncdetail.UpdateDeviceSyncDetailRequest;
import com.quaranix.spark.services.rest.SparkRestService;
import com.quaranix.spark.settings.Constants;
import com.quaranix.spark.settings.TrustType;
import com.quaranix.spark.util.AppDebuggable;
import com.quaranix.spark.util.SynchronizationAlarm;
import com.quaranix.spark.util.TimeZoneHelper;
import com.quaranix.spark.util.USBEnableAlarm;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.apache.commons.lang3.ArrayUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

/**
 * Service that manages synchronization with the cloud.
 */
public class SynchronizationService {

    /**
     * Tag used for logging/debugging/etc.
     */
    private static final String TAG = "SynchronizationService";

    /**
     * Total number of steps to update for synchronization progress.
     */
    private static final int TOTAL_STEPS = 8;

    /**
     * Context that enables access to application resources (like strings).
     */
    private Context context;

    /**
     * Spark rest service used for requests.
     */
    private SparkRestService sparkRestService;

    /**
     * The Spark service.
     */
    private ISparkHardwareService sparkHardwareService;

    /**
     * User service.
     */
    private UserService userService;

    /**
     * Location service.
     */
    private LocationService locationService;

    /**
     * Test method service.
     */
    private TestMethodService testMethodService;

    /**
     * Sample plan service.
     */
    private SamplePlanService samplePlanService;

    /**
     * Test point service.
     */
    private TestPointService testPointService;

    /**
     * Result service.
     */
    private ResultService resultService;

    /**
     * Comment service.
     */
    private CommentService commentService;

    /**
     * Test run service.
     */
    private TestRunService testRunService;

    /**
     * Test point test method mapping service.
     */
    private TestPointTestMethodMappingService testPointTestMethodMappingService;

    /**
     * Test point custom parameter mapping service.
     */
    private TestPointCustomParameterMappingService testPointCustomParameterMappingService;

    /**
     * Sample plan test point mapping service.
     */
    private SamplePlanTestPointMappingService samplePlanTestPointMappingService;

    /**
     * Sample plan user mapping service.
     */
    private SamplePlanUserMappingService samplePlanUserMappingService;

    /**
     * Test point shuffle queue entry service.
     */
    private TestPointShuffleQueueEntryService testPointShuffleQueueEntryService;

    /**
     * Event bus for broadcasting events.
     */
    private Bus bus;

    /**
     * Handler.
     */
    private Handler handler;

    /**
     * Synchronization alarm.
     */
    private SynchronizationAlarm synchronizationAlarm;

    /**
     * Alarm that re-enables USB synchronization.
     */
    private USBEnableAlarm usbEnableAlarm;

    /**
     * Bluetooth adapter taken from the application object each time a Bluetooth sync starts.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Bluetooth link owned by the application object and fetched again on each Bluetooth sync.
     * sendDataViaBT writes through it, so a Bluetooth sync must have run before any reply is sent
     * over Bluetooth; disconnectBT checks it for null before stopping it.
     */
    private BluetoothConnectionService mBTConnectionService;

    /**
     * Service which manages and communicates with the serial ports.
     */
    private USBConnectionService usbConnectionService;

    /**
     * Database id from the most recent GetVersionRequest. syncViaBluetooth and
     * sendGetVersionResponse validate it again each time they build a version reply, so a rejected
     * id blocks those replies too.
     */
    private String syncDatabseId = "";

    /**
     * Application data parsed from the last GetApplicationDataResponse. It is kept until a later
     * GetMasterDataResponse commits it together with the master data. It is not cleared after the
     * commit, so a later commit reuses it if no new application data has arrived since.
     */
    private ApplicationDataRequestBT_USB m_ApplicationDataResponse = null;
    /**
     * Step counter for Bluetooth and USB progress events. synchronize resets it to 0, and each
     * progress event post-increments it, so the first event carries 0 and every later one carries
     * the next number.
     */
    private int bt_steps = 0;
    /**
     * True for USB and Bluetooth syncs and false for WiFi. storeMasterData uses it together with
     * currentSelection to choose between link keep-alives and the WiFi server ping during long
     * writes.
     */
    private boolean isUSBBTSync = true;

    /**
     * Set once the first CheckTestPointImageRequireRequest in a session has been answered with the
     * full list of test points that have images; later requests of that type then get an empty
     * list. It is cleared whenever a new version exchange starts.
     */
    private boolean m_bImageRequestComplete = false;
    /**
     * Master data parsed from the latest GetMasterDataResponse and handed straight to
     * commitTransactionBT_USB.
     */
    private MasterDataRequestBT_USB m_OrganizationMasterDataResponse = null;
    /**
     * Accumulates incoming Bluetooth or USB chunks until the #END# marker arrives. After each
     * complete message, processDataBT_USB replaces it with a fresh builder.
     */
    private StringBuilder responseBuffer;
    /**
     * Set when a Disconnect message is handled and cleared by the next GetVersionRequest. It is
     * public so that other classes can read it.
     */
    public boolean m_DisconnectCommandCalled = false;
    /**
     * Handler supplied through setHandlerInstance and passed on to each USBConnectionService that
     * syncViaUSB creates.
     */
    private Handler m_Handler;
    /**
     * True from an AddLuminometerRequest until the next GetMasterDataResponse or
     * sendSkipSyncViaUSBBT. While it is set, RetrieveResultSummaryRequest and Disconnect post
     * ContinueSyncEvent.
     */
    public boolean isAssignLevelRequested = false;
    /**
     * Name of the screen that started the sync. When it equals InitializationActivity, ignoring
     * case, SoftwareUpgradeRequest marks every upgrade component unavailable.
     */
    public String syncStartedFrom = "";
    /**
     * Set when the WiFi server returns no locations, so that synchronizationError posts error code
     * 650 instead of the generic error. synchronize resets it at the start of every run.
     */
    private boolean isErrorAssignLevel1 = false;
    /**
     * Service that manages User access to location mappings.
     */
    private LocationUserMappingService locationUserMappingService;
    /**
     * Counts sendKeepAlive calls; a keep-alive goes out only when the count is a multiple of nine.
     * It is reset to 0 when a Disconnect message is handled.
     */
    private int keepAliveCount;
    /**
     * Counts wiFiPortKeepAlive calls; the server is pinged only when the count is a multiple of
     * nine. The WiFi sync resets it before storing master data and again at the end.
     */
    private int wifiKeepAliveCount;

    /**
     * Stores the injected services and registers this object on the event bus so its subscriber
     * methods receive events. It also creates a handler on the main looper for
     * postEventToMainThread and arms the daily sync alarm right away, so every new instance
     * re-arms the next automatic sync.
     */
    @Inject
    public SynchronizationService(Context context, SparkRestService sparkRestService, ISparkHardwareService sparkHardwareService,
                                  UserService userService, LocationService locationService,
                                  TestMethodService testMethodService, SamplePlanService samplePlanService,
                                  TestPointService testPointService, ResultService resultService,
                                  CommentService commentService, TestRunService testRunService,
                                  TestPointTestMethodMappingService testPointTestMethodMappingService,
                                  TestPointCustomParameterMappingService testPointCustomParameterMappingService,
                                  SamplePlanTestPointMappingService samplePlanTestPointMappingService,
                                  SamplePlanUserMappingService samplePlanUserMappingService,
                                  TestPointShuffleQueueEntryService testPointShuffleQueueEntryService,
                                  Bus bus, LocationUserMappingService locationUserMappingService) {
        this.context = context;
        this.sparkRestService = sparkRestService;
        this.sparkHardwareService=sparkHardwareService;
        this.userService = userService;
        this.locationService = locationService;
        this.testMethodService = testMethodService;
        this.samplePlanService = samplePlanService;
        this.testPointService = testPointService;
        this.resultService = resultService;
        this.commentService = commentService;
        this.testRunService = testRunService;
        this.testPointTestMethodMappingService = testPointTestMethodMappingService;
        this.testPointCustomParameterMappingService = testPointCustomParameterMappingService;
        this.samplePlanTestPointMappingService = samplePlanTestPointMappingService;
        this.samplePlanUserMappingService = samplePlanUserMappingService;
        this.testPointShuffleQueueEntryService = testPointShuffleQueueEntryService;
        this.bus = bus;
        this.bus.register(this);
        this.handler = new Handler(context.getMainLooper());
        synchronizationAlarm = new SynchronizationAlarm();
        usbEnableAlarm = new USBEnableAlarm();
        this.locationUserMappingService = locationUserMappingService;
        scheduleSynchronization();
    }

    /**
     * Must be called before a USB sync starts, because syncViaUSB passes the handler held at that
     * moment to the new USBConnectionService.
     */
    public void setHandlerInstance(Handler Handler){
        m_Handler = Handler;
    }

    /**
     * Schedules the next synchronization event.
     */
    public void scheduleSynchronization() {
        Log.v(TAG, "scheduleSynchronization()");
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "SparkPreferences", Context.MODE_PRIVATE);
        // The sync time comes from SparkPreferences and defaults to 20:00 when no hour or minute
        // is stored.
        int hourOfDay = sharedPreferences.getInt("HourOfDayForSync", 20);
        int minuteOfHour = sharedPreferences.getInt("MinuteOfDayForSync", 0);
        DateTime scheduledTime, now;
        // Now is taken in the device's current default time zone, so the stored hour is read as
        // local wall-clock time.
        now = DateTime.now((DateTimeZone.forTimeZone(Calendar.getInstance().getTimeZone())));

        // Only the hour and minute are replaced; seconds and milliseconds keep the values they
        // have in now.
        scheduledTime = now.withHourOfDay(hourOfDay).withMinuteOfHour(minuteOfHour);

        Log.v(TAG, "scheduleSynchronizationIsBeforeNow() " + scheduledTime.isBefore(now));

        // A time that has already passed today rolls over to tomorrow. With 20:00 stored and now
        // at 21:30, the alarm is set for 20:00 the next day; at 19:00 it stays today.
        if (scheduledTime.isBefore(now)) {
            scheduledTime = scheduledTime.plusDays(1);
        }
        // Any open USB link is closed each time the alarm is re-armed.
        if (usbConnectionService != null)
            usbConnectionService.disconnectUSB();
        // The alarm takes an epoch-millisecond time, so the zone used above affects only which
        // hour is chosen, not how the alarm fires.
        synchronizationAlarm.setAlarm(context, scheduledTime.getMillis());
    }

    /**
     * Posts an event on the main thread.
     *
     * @param event Event
     */
    public void postEventToMainThread(final Object event) {
        // The 50 ms pause runs on the caller's thread and spaces out successive events before each
        // is queued.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Posting through the main-looper handler makes bus subscribers run on the UI thread even
        // when the caller is a background task.
        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
    }

    /**
     * Performs synchronization with server (or reschedules synchronization for later).
     */
    public void synchronize() throws SQLException {
        // The work runs in an AsyncTask, so network, database and link traffic stay off the
        // calling thread. The method returns before the sync finishes and reports only through bus
        // events.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Log.v(TAG, "Synchronizing!");
                // Per-run state is reset before a transport is chosen, so progress numbering and
                // the level-one error flag never carry over from a previous run.
                bt_steps = 0;
                isUSBBTSync = true;
                isErrorAssignLevel1 = false;
                // currentSelection picks the transport: 0 is USB, 1 Bluetooth, 2 WiFi and 3 none.
                // Any other value does nothing.
                if (SparkApplication.currentSelection == 3) {
                    Log.v(TAG, "No Sync Method Selected!");
                } else if (SparkApplication.currentSelection == 0) {
                    Log.v(TAG, "Synchronizing Via USB!");
                    syncViaUSB();
                } else if (SparkApplication.currentSelection == 1) {
                    Log.v(TAG, "Synchronizing Via Bluetooth!");
                    syncViaBluetooth();
                } else if (SparkApplication.currentSelection == 2) {
                    Log.v(TAG, "Synchronizing Via WiFi!");
                    // Only WiFi clears isUSBBTSync, which later makes storeMasterData ping the
                    // server instead of writing to a serial link.
                    isUSBBTSync = false;
                    syncViaWifi();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Starts a Bluetooth sync by reading the application's adapter and connection service and,
     * when the link is connected, sending the version reply that opens the exchange. The rest of
     * the session is driven by processDataBT_USB as messages arrive.
     */
    private void syncViaBluetooth() {
        Log.v(TAG, "syncViaBluetooth()");
        try {
            SparkApplication ctx = SparkApplication.getInstance();
            // Progress code 2 is posted before the link state is checked.
            postEventToMainThread(new SynchronizationProgressEvent(0, TOTAL_STEPS, 2));
            mBluetoothAdapter = ctx.getmBluetoothAdapter();
            mBTConnectionService = ctx.getmConnectionService();
            // State 0: no connection.
            if(mBTConnectionService.getState() == 0) {
                // The bare exception routes the no-connection case through synchronizationError,
                // which posts the generic error event.
                throw new Exception();
            }
            // State 3: connected.
            if(mBTConnectionService.getState() == 3){
                // The reply is built from the database id of the last GetVersionRequest. A
                // rejected id yields null: error 637 has then already been posted, and the receive
                // buffer is reset instead of sending. In any state other than 0 or 3, nothing is
                // sent and no error is posted.
                final String GetVerinfo = getVersionResponseBT_USB(syncDatabseId);
                if (GetVerinfo != null)
                    sendDataViaBT(GetVerinfo);
                else
                    responseBuffer = new StringBuilder();
            }


        } catch (Exception e) {
            synchronizationError(e);
        }
    }

    /**
     * Starts a USB sync. It posts progress code 11 when usbConnected is false or 1 when it is
     * true, then creates a new USBConnectionService; further traffic arrives through
     * processDataBT_USB.
     */
    private void syncViaUSB() {
        Log.v(TAG, "syncViaUSB()");
        if (!SparkApplication.usbConnected) {
            postEventToMainThread(new SynchronizationProgressEvent(0, TOTAL_STEPS, 11));
        } else {
            postEventToMainThread(new SynchronizationProgressEvent(0, TOTAL_STEPS, 1));
        }
        // The new service replaces any previous one. getUsbConnectionService,
        // scheduleSynchronization and every USB reply branch use whichever instance was created
        // last.
        usbConnectionService = new USBConnectionService(context, bus, m_Handler);
    }

    /**
     * Runs the whole WiFi sync in order. It checks the database id, then connects and
     * authenticates. Inside one transaction it uploads test runs, prunes old ones, downloads and
     * stores application and master data, fetches images and reports the sync back to the server.
     */
    private void syncViaWifi() {
        try {
            // The database id reported by the server must pass validateAndStoreDatabaseId;
            // otherwise error 637 is posted and nothing else runs.
            String databaseId = sparkRestService.GetDatabaseId();
            if (!sparkRestService.validateAndStoreDatabaseId(databaseId)) {
                SynchronizationErrorEvent synchronizationErrorEvent = new SynchronizationErrorEvent();
                synchronizationErrorEvent.setErrorMessageCode(637);
                postEventToMainThread(synchronizationErrorEvent);
                return;
            } else {

                // Progress step 1 is posted here and again at the start of the transaction.
                postEventToMainThread(new SynchronizationProgressEvent(1, TOTAL_STEPS, 0));
                // Each server exchange starts with establishconnection. The destination it returns
                // becomes the source of every later request in that exchange.
                EstablishConnectionResponse establishConnectionResponse = sparkRestService.establishconnection(createEstablishConnectionRequest());
                AuthenticateUserRequest authenticateUserRequest = createAuthenticateUserRequest(establishConnectionResponse.getDestination());

                // The sync continues only on a 200 status from AuthenticateUser. Any other code
                // posts an error built from the Authentication failed exception.
                if (sparkRestService.AuthenticateUser(authenticateUserRequest).getStatusCode() == 200) {
                Log.v(TAG, "authentication success");

                    SparkSQLiteOpenHelper sparkSQLiteOpenHelper = null;
                    try {
                        sparkSQLiteOpenHelper = new SparkSQLiteOpenHelper(context, bus);
                        final SparkSQLiteOpenHelper finalSparkSQLiteOpenHelper = sparkSQLiteOpenHelper;

                        // callInTransaction commits only if the callable returns normally. An
                        // exception anywhere inside, including one from a REST call, rolls the
                        // transaction back and is handled by synchronizationError below.
                        // SharedPreferences writes made inside the callable are not part of the
                        // transaction.
                        TransactionManager.callInTransaction(sparkSQLiteOpenHelper.getConnectionSource(),
                                new Callable<Object>() {
                                    @Override
                                    public Object call() throws Exception {

                                        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences",
                                                Context.MODE_PRIVATE);
                                        // EnableAssignLocation is cleared at the start of every
                                        // WiFi sync and set again only when the server returns no
                                        // locations.
                                        sharedPreferences.edit().putBoolean("EnableAssignLocation", false).apply();
                                        String getOrgName = sharedPreferences.getString("OrganizationName", "");
                                        // Device and application version information is sent only
                                        // when an earlier sync has already stored an organization
                                        // name.
                                        if (getOrgName.length() > 0) {
                                            updateAPKInfoWifiData(finalSparkSQLiteOpenHelper);
                                        }
                                        postEventToMainThread(new SynchronizationProgressEvent(1, TOTAL_STEPS, 0));

                                        // Uploads go first, so unsynced runs reach the server
                                        // before old runs are pruned and data is replaced. The
                                        // pruning that follows uses the storage period saved by
                                        // the previous sync, because storeApplicationData writes
                                        // the new one later.
                                        synchronizeEligibleTestRuns(finalSparkSQLiteOpenHelper);
                                        postEventToMainThread(new SynchronizationProgressEvent(2, TOTAL_STEPS, 5));
                                        //After uploading all the eligible test runs, we are now going to delete past-due test runs
                                        deleteEligibleTestRuns(finalSparkSQLiteOpenHelper);
                                        // Mapping tables are created before any store step writes
                                        // mappings into them.
                                        finalSparkSQLiteOpenHelper.createAllMappingTables();
                                        postEventToMainThread(new SynchronizationProgressEvent(3, TOTAL_STEPS, 5));
                                        // Re-establish the connection between the upload and download operations.
                                        EstablishConnectionResponse syncConnectionResponse = sparkRestService.establishconnection(createEstablishConnectionRequest());
                                        postEventToMainThread(new SynchronizationProgressEvent(4, TOTAL_STEPS, 5));
                                        // A second connection is made after the upload phase, and
                                        // its destination is used for this authentication and for
                                        // both the application and master data requests.
                                        sparkRestService.AuthenticateUser(createAuthenticateUserRequest(syncConnectionResponse.getDestination()));
                                        postEventToMainThread(new SynchronizationProgressEvent(5, TOTAL_STEPS, 5));
                                        ApplicationDataResponse applicationDataResponse = getApplicationData(syncConnectionResponse
                                                .getDestination());
                                        // An empty location list means no level-one location is
                                        // assigned to the device. In that case the flag makes the
                                        // error handler post 650, EnableAssignLocation is set, and
                                        // the thrown exception rolls back the transaction.
                                        if (applicationDataResponse.getLocations().size() > 0) {
                                            postEventToMainThread(new SynchronizationProgressEvent(6, TOTAL_STEPS, 5));
                                            // Master data is fetched before the application data
                                            // is stored but stored after it, because
                                            // storeMasterData looks up the users and locations
                                            // that storeApplicationData writes.
                                            GetOrganizationMasterDataResponse getOrganizationMasterDataResponse = getMasterData(syncConnectionResponse
                                                    .getDestination(), finalSparkSQLiteOpenHelper);
                                            postEventToMainThread(new SynchronizationProgressEvent(7, TOTAL_STEPS, 5));
                                            // The default user with id 1 is appended before
                                            // storing, so storeApplicationData caches it and can
                                            // map it to every location.
                                            addDefaultUserToSyncData(applicationDataResponse);
                                            storeApplicationData(applicationDataResponse, finalSparkSQLiteOpenHelper);
                                            postEventToMainThread(new SynchronizationProgressEvent(8, TOTAL_STEPS, 5));
                                            // Resetting the ping counter makes the first
                                            // keep-alive during storeMasterData ping the server
                                            // straight away.
                                            wifiKeepAliveCount = 0;
                                            storeMasterData(getOrganizationMasterDataResponse, finalSparkSQLiteOpenHelper);
                                            postEventToMainThread(new SynchronizationProgressEvent(9, TOTAL_STEPS, 5));
                                        } else {
                                            isErrorAssignLevel1 = true;
                                            sharedPreferences.edit().putBoolean("EnableAssignLocation", true).apply();
                                            throw new Exception(String.valueOf(650));
                                        }
                                        // A third connection serves the image downloads and the
                                        // final sync report.
                                        syncConnectionResponse = sparkRestService.establishconnection(createEstablishConnectionRequest());
                                        sparkRestService.AuthenticateUser(createAuthenticateUserRequest(syncConnectionResponse.getDestination()));
                                        // The image is requested for every cached test point, one
                                        // request per point, whether or not the point has an
                                        // image.
                                        Iterator<TestPoint> testPointIterator = testPointService.getTestPointIterator(finalSparkSQLiteOpenHelper);
                                        while (testPointIterator.hasNext()) {
                                            TestPoint testPoint = testPointIterator.next();
                                            GetTestPointImageDataResponse getTestPointImageDataResponse = getTestPointImage(testPoint.getId(),
                                                    testPoint.getVersion(), syncConnectionResponse.getDestination());
                                            // The file name is built from id and version; id 12
                                            // with version 3 gives test_point_image_12_3.jpg, so
                                            // each new version writes a separate file.
                                            String imageFileName = String.format("test_point_image_%d_%d.jpg", testPoint.getId(), testPoint.getVersion());

                                            File file = new File(context.getExternalFilesDir(null) + "/images", imageFileName);
                                            // Image bytes arrive as a list of boxed Bytes and are
                                            // unboxed into a byte array before writing. Null image
                                            // data deletes any stored file for that id and
                                            // version.
                                            if (getTestPointImageDataResponse.getImageData() != null) {
                                                byte[] data = ArrayUtils.toPrimitive(getTestPointImageDataResponse.getImageData().toArray(
                                                        new Byte[getTestPointImageDataResponse.getImageData().size()]));
                                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                                try {
                                                    fileOutputStream.write(data);
                                                } finally {
                                                    fileOutputStream.close();
                                                }
                                            } else {
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                        }
                                        // The sync is reported to the server only after all data
                                        // is stored, with currentSelection sent as the sync mode.
                                        UpdateDeviceSyncDetailRequest updateDeviceSyncDetailRequest = createUpdateDeviceSyncDetailRequest(syncConnectionResponse
                                                .getDestination());
                                        sparkRestService.UpdateDeviceSyncDetail(updateDeviceSyncDetailRequest);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        // A successful sync marks the sync as performed and
                                        // records today's date; synchronizationError sets the same
                                        // flag back to false.
                                        editor.putBoolean("SyncPerformedPreviouslySetting", true);
                                        editor.apply();
                                        saveLastSynchonizationTimeInPrefernces();
                                        wifiKeepAliveCount=0;
                                        // The completion event is posted before the transaction
                                        // commits, since the callable has not yet returned.
                                        postEventToMainThread(new SynchronizationCompleteEvent());

                                        return null;
                                    }
                                });

                    } catch (Exception ex) {
                        synchronizationError(ex);
                    }

                    // The helper is closed whether the transaction committed or failed.
                    if (sparkSQLiteOpenHelper != null) {
                        sparkSQLiteOpenHelper.close();
                        sparkSQLiteOpenHelper = null;
                    }
                } else {
                    synchronizationError(new Exception("Authentication failed"));
                }

            }
        } catch (Exception e) {
            // Errors outside the transaction, such as those from the database id or first
            // authentication calls, also reach synchronizationError.
            synchronizationError(e);
        }
    }

    // Returns USBConnectionService
    public USBConnectionService getUsbConnectionService() {
        Log.v(TAG, "getUsbConnectionService()");
        // Returns null until a USB sync has created the service.
        return usbConnectionService;
    }

    /**
     * Creates an establish connection request object.
     *
     * @return Establish connection request object
     */
    private EstablishConnectionRequest createEstablishConnectionRequest() {
        // Builds the handshake that opens each server exchange. It combines fixed routing and
        // interface version strings with the WiFi MAC address, the serial number from the hardware
        // service, the host name stored by storeWiFiConfigAndDatabaseId, and the current time as
        // the connection time.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String deviceAddress = wm.getConnectionInfo().getMacAddress();
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        // The host name is empty until a GetVersionRequest carrying one has been stored.
        String wifiHostName = sharedPreferences.getString("HostNameSetting", "");
        EstablishConnectionRequest establishConnectionRequest = new EstablishConnectionRequest();
        InterfaceInfo interfaceInfo = new InterfaceInfo();
        MessageDetails messageDetails = new MessageDetails();
        PlatformInfo platformInfo = new PlatformInfo();
        ProductInfo productInfo = new ProductInfo();
        messageDetails.setDestination("SPARK_WEBAPP");
        messageDetails.setSessionType("SPARK");//java.lang.String|null
        messageDetails.setSource("SPARK_INSTRUMENT");//java.lang.String|null
        messageDetails.setType("EstablishConnection");//java.lang.String|null
        interfaceInfo.setBuild("0000");
        interfaceInfo.setMajor("0001");
        interfaceInfo.setMinor("0000");
        interfaceInfo.setRelease("0000");
        productInfo.setMacId(deviceAddress);
        productInfo.setModelNo("Luminometer");
        productInfo.setPlatformCategory("FSD_INSTRUMENT");
        productInfo.setSerialNo(getDeviceSerialNumber());
        // The connection time is the ISO 8601 text of the current time in the default zone.
        platformInfo.setConnectionTime(new DateTime().toString());
        platformInfo.setHostName(wifiHostName);
        platformInfo.setProductInfo(productInfo);
        platformInfo.setRootEvent("FSD");
        establishConnectionRequest.setInterfaceInfo(interfaceInfo);
        establishConnectionRequest.setMessageDetails(messageDetails);
        establishConnectionRequest.setPlatformInfo(platformInfo);

        return establishConnectionRequest;
    }

    /*
    * Creates an AuthenticateUserRequest Request Object.
    * @param  destinationID
    * @return AuthenticateUserRequest object
    * */
    private AuthenticateUserRequest createAuthenticateUserRequest(String destinationID) {
        // Authentication identifies the device rather than a person: the user name is the hardware
        // serial number and the source is the destination returned by establishconnection.
        AuthenticateUserRequest authenticateUserRequest = new AuthenticateUserRequest();
        MessageDetails messageDetails = new MessageDetails();
        UserInformation userInformation = new UserInformation();
        messageDetails.setDestination("WebApp");
        messageDetails.setSessionType("SPARK");//java.lang.String|null
        messageDetails.setSource(destinationID);//java.lang.String|null
        messageDetails.setType("Authentication");
        userInformation.setRequestType(2);
        userInformation.setUserName(getDeviceSerialNumber());
        // The language sent is the two-letter code of the device's default locale.
        authenticateUserRequest.setLanguage(Locale.getDefault().getLanguage());
        authenticateUserRequest.setMessageDetails(messageDetails);
        authenticateUserRequest.setUserInformation(userInformation);
        return authenticateUserRequest;
    }

    /*
    * Creates an update device sync detail request object.
    * @param destinationID
    * @return UpdateDeviceSyncDetailRequest object
    * */
    private UpdateDeviceSyncDetailRequest createUpdateDeviceSyncDetailRequest(String destinationID) {
        UpdateDeviceSyncDetailRequest updateDevicesyncDetailRequest = new UpdateDeviceSyncDetailRequest();
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setDestination("WebApp");
        messageDetails.setSessionType("SPARK");//java.lang.String|null
        messageDetails.setSource(destinationID);//java.lang.String|null
        messageDetails.setType("UpdateDeviceSyncDetail");
        updateDevicesyncDetailRequest.setLanguage(Locale.getDefault().getLanguage());
        updateDevicesyncDetailRequest.setMessageDetails(messageDetails);
        updateDevicesyncDetailRequest.setSyncManagerIdentifier("");
        // The sync mode sent is currentSelection, which is 2 on the WiFi path, the only caller.
        updateDevicesyncDetailRequest.setSyncMode(SparkApplication.currentSelection);
        return updateDevicesyncDetailRequest;
    }

    /*
    * @param id,version,destinationID
    * @return GetTestPointImageDataResponse
    * */
    private GetTestPointImageDataResponse getTestPointImage(long id, long version, String destinationID) {
        // Requests the image for one test point version; the caller treats null image data as no
        // image.
        GetTestPointImageDataRequest request = new GetTestPointImageDataRequest();
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setDestination("WebApp");
        messageDetails.setSessionType("SPARK");//java.lang.String|null
        messageDetails.setSource(destinationID);//java.lang.String|null
        messageDetails.setType("GetTestPointImage");
        TestPointInfo testPointInfo = new TestPointInfo();
        testPointInfo.setTestPointId(id);
        testPointInfo.setTestPointVersion(version);
        request.setMessageDetails(messageDetails);
        request.setTestPointInfo(testPointInfo);
        GetTestPointImageDataResponse response = sparkRestService.GetTestPointImageData(request);
        return response;
    }

    /*
    * @param sparkSQLiteOpenHelper
    * @return APKInfoWifiSyncResponse
    * */
    private APKInfoWifiSyncResponse updateAPKInfoWifiData(SparkSQLiteOpenHelper sparkSQLiteOpenHelper) {
        // Opens its own connection and authentication, independent of the ones made in
        // syncViaWifi.
        EstablishConnectionResponse establishConnectionResponse = sparkRestService.establishconnection(createEstablishConnectionRequest());
        sparkRestService.AuthenticateUser(createAuthenticateUserRequest(establishConnectionResponse.getDestination()));
        APKInfoWifiSyncRequest request = new APKInfoWifiSyncRequest();
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setDestination("WebApp");
        messageDetails.setSessionType("SPARK");//java.lang.String|null
        messageDetails.setSource(establishConnectionResponse.getDestination());//java.lang.String|null
        messageDetails.setType("APKInfoWifi");
        DevVersionInfo devVersionInfo = new DevVersionInfo();
        // Software versions are fixed strings here. The full version name appends .26 to the
        // application version, giving 1.4.0.26.
        String currentApplicationversion = "1.4.0";
        devVersionInfo.setPlatformModelNo("SPARK");
        devVersionInfo.setStrInstSerialNumber(getDeviceSerialNumber());
        devVersionInfo.setStrSoftwareVersionNumber(String.format("%s", currentApplicationversion));
        // The hardware revision sent is the companion service's version name, worked out by
        // getSparkServiceVersionNumber.
        devVersionInfo.setStrInstHardwareRevision(getSparkServiceVersionNumber());
        String DigitalSignature = "12345";
        devVersionInfo.setStrDigitalSignature(DigitalSignature);

        String version_number = "2.0.1";
        devVersionInfo.setStrFPGARevision(version_number);
        String bootCode_number = "1.0.0";
        devVersionInfo.setStrBootCode(bootCode_number);
        devVersionInfo.setWifiMacAddress(getWifiMacAddress());
        devVersionInfo.setStrLMFullVersionName(String.format("%s", currentApplicationversion + ".26"));
        // The device's Olson zone id is translated to the server's zone name through
        // TimeZoneHelper; an unmapped id sends an empty name.
        String timeZoneCode=new TimeZoneHelper().getDotNetTimeZoneFromOlsonTimeZoneMap().get(TimeZone.getDefault().getID());
        if(timeZoneCode!=null){
            devVersionInfo.setTimeZoneName(timeZoneCode);
        }else{
            devVersionInfo.setTimeZoneName("");
        }

        try {
            // The hardware service replies in the form Success:<value>. The text after the colon
            // is used only when the prefix is Success; otherwise the field is left unset. A
            // RemoteException sets the field to empty text.
            String fwResult =   sparkHardwareService.getFW();
            String[] fwResVal = fwResult.split(":");
            if(fwResVal[0].equals("Success")){
                devVersionInfo.setStrFirmware(fwResVal[1]);
            }
        } catch (RemoteException  e) {
            devVersionInfo.setStrFirmware("");
        }

        try {
            String OSResult =   sparkHardwareService.getOSBuild();
            String[] OSResultVal = OSResult.split(":");
            if(OSResultVal[0].equals("Success")){
                // Newlines are stripped from the OS build text before it is sent.
                devVersionInfo.setStrOS(OSResultVal[1].replace("\n",""));
            }
        } catch (RemoteException  e) {
            devVersionInfo.setStrOS("");
        }

        // Tells the server whether the local database is clear, as userService reports it.
        boolean isDBClear=userService.isDBClear(sparkSQLiteOpenHelper);
        devVersionInfo.setDBClear(isDBClear);
        String language = Locale.getDefault().getLanguage();
        request.setMessageDetail(messageDetails);
        request.setApkVersionInfo(devVersionInfo);
        request.setLanguage(language);
        APKInfoWifiSyncResponse response = sparkRestService.UpdateAPKInfoWifiSync(request);
        return response;
    }

    /*
    * @param Destination ID
    * @return ApplicationDataResponse
    * */
    private ApplicationDataResponse getApplicationData(String destinationID) {
        // Always asks for full rather than incremental application data, in the device's language.
        ApplicationDataRequest applicationDataRequest = new ApplicationDataRequest();
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setDestination("WebApp");
        messageDetails.setSessionType("SPARK");//java.lang.String|null
        messageDetails.setSource(destinationID);//java.lang.String|null
        messageDetails.setType("ApplicationData");
        applicationDataRequest.setMessageDetails(messageDetails);
        String language = Locale.getDefault().getLanguage();
        applicationDataRequest.setLanguage(language);
        applicationDataRequest.setRequireIncrementalData(false);
        ApplicationDataResponse applicationDataResponse = sparkRestService.GetApplicationData(applicationDataRequest);
        return applicationDataResponse;
    }

    /*
    * @param Destination ID
    * @return GetOrganizationMasterDataResponse
    * */
    private GetOrganizationMasterDataResponse getMasterData(String destinationID, SparkSQLiteOpenHelper sparkSQLiteOpenHelper) {
        GetOrganizationMasterDataRequest masterDataRequest = new GetOrganizationMasterDataRequest();
        MasterMessageDetails messageDetails = new MasterMessageDetails();
        messageDetails.setDestination("WebApp");
        messageDetails.setSessionType("SPARK");//java.lang.String|null
        messageDetails.setSource(destinationID);//java.lang.String|null
        messageDetails.setType("GetMasterData");
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        // ApkUpgraded is a one-shot flag. When it is set, it forces DBClear to true and is then
        // cleared, so only the first master data request after an upgrade reports a clear database
        // whatever the local state.
        boolean isApkUpgradated = sharedPreferences.getBoolean("ApkUpgraded",false);
        if (isApkUpgradated) {
            messageDetails.setDBClear(true);
            sharedPreferences.edit().putBoolean("ApkUpgraded", false).apply();
        } else {
            boolean isDBClear = userService.isDBClear(sparkSQLiteOpenHelper);
            messageDetails.setDBClear(isDBClear);
        }
        String language = Locale.getDefault().getLanguage();
        masterDataRequest.setLanguage(language);
        masterDataRequest.setMessageDetails(messageDetails);
        GetOrganizationMasterDataResponse masterDataResponse = sparkRestService.GetOrganizationMasterData(masterDataRequest);
        return masterDataResponse;
    }

    /**
     * Handles an error during synchronization by notifying the user.
     *
     * @param e Exception that detailed the error
     */
    private void synchronizationError(Throwable e) {
        // Turns a failure into an error event. A RetrofitError that is the cause takes precedence
        // over the exception itself, and the error response body is searched for a known server
        // message.
        Log.e(TAG, "Error during synchronization.", e);
        String json = "";
        RetrofitError retrofitError = null;

        if (e instanceof RetrofitError) {
            retrofitError = (RetrofitError) e;
        }
        if (e.getCause() instanceof RetrofitError) {
            retrofitError = (RetrofitError) e.getCause();
        }

        try {
            if (retrofitError != null) {
                // Reading the body assumes a TypedByteArray. A missing response or body throws
                // NullPointerException, which is ignored, so json stays empty and the generic path
                // is taken.
                json = new String(((TypedByteArray) (retrofitError).getResponse().getBody()).getBytes());
                Log.e(TAG, "Error json: " + json);
            }

        } catch (NullPointerException npe) {
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Every failure clears SyncPerformedPreviouslySetting, whatever its cause.
        editor.putBoolean("SyncPerformedPreviouslySetting", false);
        editor.apply();
        // Error codes are chosen in priority order: an unknown serial number posts 638, then the
        // level-one assignment case posts 650, and anything else posts a default error event.
        if (json.contains("Provided device serial number not exist.")) {
            Log.v(TAG, "authentication fails");
            postEventToMainThread(new SynchronizationErrorEvent(638));
        } else if (isErrorAssignLevel1) {
            Log.v(TAG, "Error to Re-assign Level1");
            postEventToMainThread(new SynchronizationErrorEvent(650));
        } else
            postEventToMainThread(new SynchronizationErrorEvent());
    }

    /**
     * Stores settings received from the application data response.
     *
     * @param applicationDataResponse Response containing the application data
     * @param sparkSQLiteOpenHelper   Open transaction to storage device
     */
    private void storeApplicationData(final ApplicationDataResponse applicationDataResponse,
                                      final SparkSQLiteOpenHelper sparkSQLiteOpenHelper) throws SQLException {
        // Rewrites organization settings, allowed comments, locations, users with their location
        // mappings, and test methods from downloaded application data. Both callers run it inside
        // a transaction and before storeMasterData.
        OrganizationConfiguration config = applicationDataResponse.getOrganizationConfiguration();
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The organization's storage period is saved first; the location loop below may override
        // it.
        editor.putInt("ResultStoragePeriodInDaysSettings", config.getMobileDataStoragePeriod());
        editor.putString("DateTimeFormatSetting", config.getDateFormat());
        editor.putBoolean("SecureLoginEnabledSetting", config.isRequirePasswordForDevice());
        // The sync type is an index into the SyncType constants, so a value outside their range
        // throws ArrayIndexOutOfBoundsException and fails the sync.
        editor.putString("SyncTypeSetting", SyncType.values()[config.getSyncType()].name());
        editor.putString("TimeZoneSetting", config.getTimezoneName());
        // IsThresholdChanged starts as true on every sync and is cleared below if any test method
        // has test type 0 and threshold type 0.
        editor.putBoolean("IsThresholdChanged", true);
        editor.putString("OrganizationName", config.getOrganizationName());
        // SetLocationPreference starts as false and is set by the location loop when any location
        // has a country.
        editor.putBoolean("SetLocationPreference", false);
        String timeFormat;
        // The time format follows the device's 24-hour setting, so 13:05 is shown as 13:05 or as
        // 1:05 PM.
        if (DateFormat.is24HourFormat(context)) {
            timeFormat = "H:mm";
        } else {
            timeFormat = "h:mm a";
        }
        editor.putString("TimeFormat", timeFormat);
        editor.apply();

        TimeZoneHelper androidTimeZone = new TimeZoneHelper();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        String timezoneName = config.getTimezoneName();
        // The system time zone is changed only when the organization's zone name maps to an
        // Android zone id.
        String timezone = androidTimeZone.getAndroidTimeZoneFromDotNetTimeZoneMap().get(timezoneName);
        if (timezone != null) {
            alarmManager.setTimeZone(timezone);
        }

        // Now, we're going to reset the Level 1 Location -> User expectation
        sparkSQLiteOpenHelper.resetUserLocationTables();

        // A comment assigned to N level-one locations becomes N allowed-comment rows, one per
        // location. An unassigned comment becomes a single row with no location.
        for (CapaComment comment : applicationDataResponse.getCapaComments()) {
            if(comment.getAssignedLevelOneLocation().size()>0){
                for (Long levelOneLocationId : comment.getAssignedLevelOneLocation()) {
                    AllowedComment allowedComment = new AllowedComment();
                    allowedComment.setComment_id(comment.getCommentId());
                    allowedComment.setComment(comment.getCommentText());
                    allowedComment.setLocation_id(levelOneLocationId);
                    commentService.createOrUpdateAllowedComment(allowedComment, sparkSQLiteOpenHelper);
                }
            } else {
                AllowedComment allowedComment = new AllowedComment();
                allowedComment.setComment_id(comment.getCommentId());
                allowedComment.setComment(comment.getCommentText());
                commentService.createOrUpdateAllowedComment(allowedComment, sparkSQLiteOpenHelper);
            }
        }

        for (Location location : applicationDataResponse.getLocations()) {
            com.quaranix.spark.model.Location cacheLocation = new com.quaranix.spark.model.Location();
            cacheLocation.set_id(location.getLocationId());
            cacheLocation.setLocationName(location.getLocationName());
            cacheLocation.setLocationDescription(location.getLocationDescription());
            cacheLocation.setLocationVersion(location.getLocationVersion());
            cacheLocation.setLocationParentId(location.getParentLocationId());
            // Status 1 is Active and 2 is Inactive; any other value leaves the status unset on the
            // new object.
            switch (location.getLocationStatus()) {
                case 1:
                    cacheLocation.setLocationStatus(LocationStatus.Active);
                    break;
                case 2:
                    cacheLocation.setLocationStatus(LocationStatus.Inactive);
                    break;
                default:
                    break;
            }
            String locationCountry = location.getCountry();
            // Locations that have a country carry their own regional settings. The first such
            // location sets SetLocationPreference and forces the storage period to 30 days,
            // overriding the organization value saved above. Applying the same editor again
            // commits those keys at once.
            if (locationCountry != null && locationCountry.length() > 0) {
                editor.putBoolean("SetLocationPreference", true).apply();
                editor.putInt("ResultStoragePeriodInDaysSettings", 30).apply();
                cacheLocation.setLocationCountry(locationCountry);
                cacheLocation.setLocationDateFormat(location.getDateFormat());
                cacheLocation.setLocationMobileDataStoragePeriod(location.getMobileDataStoragePeriod());
                cacheLocation.setLocationSecureLoginEnable(location.isRequirePasswordForDevice());
                cacheLocation.setMilitaryTime(location.isMilitaryTime());
                cacheLocation.setLocationNumberFormat(location.getNumberFormat());
            }
            // apply updates the in-memory preferences immediately, so this check sees
            // SetLocationPreference as soon as an earlier location has set it. In that mode the
            // zone key is the trimmed country, a dash and the trimmed zone name; US with Pacific
            // Standard Time gives US-Pacific Standard Time. A missing key stores an empty zone.
            if (sharedPreferences.getBoolean("SetLocationPreference", false) && location.getCountry() != null) {
                if (androidTimeZone.getAndroidTimeZoneFromDotNetCountryMappedTimeZoneMap().containsKey(location.getCountry().trim() + "-" + location.getLocationTimeZone().trim())) {
                    String timezone1 = androidTimeZone.getAndroidTimeZoneFromDotNetCountryMappedTimeZoneMap().get(location.getCountry().trim() + "-" + location.getLocationTimeZone().trim());
                    if (timezone1 != null) {
                        cacheLocation.setLocationTimeZone(timezone1);
                    }
                } else {
                    cacheLocation.setLocationTimeZone("");
                }
            } else {
                // Otherwise only the zone name is mapped, and an unknown name also stores an empty
                // zone.
                if (androidTimeZone.getAndroidTimeZoneFromDotNetTimeZoneMap().containsKey(location.getLocationTimeZone())) {
                    String timezone1 = androidTimeZone.getAndroidTimeZoneFromDotNetTimeZoneMap().get(location.getLocationTimeZone());
                    if (timezone1 != null) {
                        cacheLocation.setLocationTimeZone(timezone1);
                    }
                } else {
                    cacheLocation.setLocationTimeZone("");
                }
            }
            // Locations are written before users, because the user loop maps users only to
            // locations that are already cached.
            locationService.createOrUpdateLocation(cacheLocation, sparkSQLiteOpenHelper);
        }
        // Keep each user's login count, then delete all users before caching them again.
        Map<Long, Long> loginCounts = new HashMap<>();
        // Login counts survive the wipe of all users. A user with id 7 and 12 logins keeps 12
        // after being recreated, while a new id starts at 0.
        for (User user : userService.getAllUsers(sparkSQLiteOpenHelper)) {
            loginCounts.put(user.get_id(), user.getLoginCount());
        }
        userService.deleteAllUser(sparkSQLiteOpenHelper);
        // Cache users and assigned locations.
        for (UserDetail userDetail : applicationDataResponse.getUserDetails()) {
            User cacheUser = new User();
            // The display name is first name, a space, then last name.
            cacheUser.setName(userDetail.getFirstName() + " " + userDetail.getLastName());
            cacheUser.set_id(userDetail.getUserId());
            // The PIN is zero-padded to four digits, so 42 becomes 0042.
            cacheUser.setPasscode(String.format("%04d", userDetail.getUserPin()));
            cacheUser.setLanguage(userDetail.getLanguage());
            // Only status 1 marks a user as active.
            cacheUser.setActive(userDetail.getStatus() == 1);
            cacheUser.setLoginCount(loginCounts.containsKey(userDetail.getUserId()) ? loginCounts.get(userDetail.getUserId()) : 0);
            // Permission codes map 1 to Edit and 3 to View; anything else, including 2, gives
            // NoAccess. The comment permission uses the same mapping.
            switch (userDetail.getLuminometerReset()) {
                case 1:
                    cacheUser.setResetPermission(Permission.Edit);
                    break;
                case 3:
                    cacheUser.setResetPermission(Permission.View);
                    break;
                default:
                    cacheUser.setResetPermission(Permission.NoAccess);
            }
            switch (userDetail.getCommentsPermission()) {
                case 1:
                    cacheUser.setCommentsPermission(Permission.Edit);
                    break;
                case 3:
                    cacheUser.setCommentsPermission(Permission.View);
                    break;
                default:
                    cacheUser.setCommentsPermission(Permission.NoAccess);
            }
            userService.createOrUpdateUser(cacheUser, sparkSQLiteOpenHelper);
            // Assigned level-one location ids that match no cached location are skipped.
            for (Long levelOneLocationId : userDetail.getAssignedLevelOneLocation()) {
                com.quaranix.spark.model.Location location = locationService.getLocation(levelOneLocationId, sparkSQLiteOpenHelper);
                if (location != null) {
                    LocationUserMapping locationUserMapping = new LocationUserMapping();
                    locationUserMapping.setLocation(location);
                    locationUserMapping.setUser(cacheUser);
                    locationUserMappingService.createLocationUserMapping(locationUserMapping, sparkSQLiteOpenHelper);
                }
            }
        }
        // When an organization name is present, user id 1 is mapped to every cached location. On
        // the WiFi path that user is the default one added by addDefaultUserToSyncData.
        if (config.getOrganizationName() != null && config.getOrganizationName().length() > 0) {
            List<com.quaranix.spark.model.Location> locationsList = locationService.getAllLocation(sparkSQLiteOpenHelper);
            for (com.quaranix.spark.model.Location loc : locationsList) {
                LocationUserMapping locationUserMapping = new LocationUserMapping();
                locationUserMapping.setLocation(loc);
                locationUserMapping.setUser(userService.getUserForId(Long.parseLong("1"), sparkSQLiteOpenHelper));
                locationUserMappingService.createLocationUserMapping(locationUserMapping, sparkSQLiteOpenHelper);
            }
        }
        // Cache test methods.
        for (TestMethod testMethod : applicationDataResponse.getTestTypes()) {
            // A single method with test type 0 and threshold type 0 is enough to clear
            // IsThresholdChanged.
            if (testMethod.getTestType() == 0 && testMethod.getThresholdType() == 0) {
                sharedPreferences = context.getSharedPreferences("SparkPreferences",
                        Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("IsThresholdChanged", false).apply();
            }
            com.quaranix.spark.model.TestMethod cacheTestMethod = new com.quaranix.spark.model.TestMethod();
            cacheTestMethod.set_id(testMethod.getTestMethodId());
            cacheTestMethod.setName(testMethod.getTestMethodName());
            cacheTestMethod.setUnits(testMethod.getUnitName());
            cacheTestMethod.setUnitsId(testMethod.getUnitId());
            // Threshold and test types are indices into their enum constants, and a threshold type
            // of -999 is replaced by index 1.
            cacheTestMethod.setThresholdType(ThresholdType.values()[(testMethod.getThresholdType() != -999) ? testMethod.getThresholdType() : 1]);
            cacheTestMethod.setTestType(TestType.values()[testMethod.getTestType()]);
            cacheTestMethod.setTestMethodOrder(testMethod.getOrder());
            testMethodService.createOrUpdateTestMethod(cacheTestMethod, sparkSQLiteOpenHelper);
            // Existing test point mappings are updated for each method right after it is stored.
            testPointTestMethodMappingService.updateTestPointTestMethodMapping(cacheTestMethod, sparkSQLiteOpenHelper);
        }
    }

    /**
     * Caches mobile data from the given master data response.
     *
     * @param getOrganizationMasterDataResponse The mobile data
     * @param sparkSQLiteOpenHelper             Active transaction to the backing store
     */
    private void storeMasterData(GetOrganizationMasterDataResponse getOrganizationMasterDataResponse,
                                 SparkSQLiteOpenHelper sparkSQLiteOpenHelper) throws SQLException {

        // The sample-plan block is skipped when the response or its plan list is null or empty.
        // The legacy-result pass and the unplanned-plan mapping below still run in that case.
        if (getOrganizationMasterDataResponse != null && getOrganizationMasterDataResponse.getSamplePlans() != null &&
                getOrganizationMasterDataResponse.getSamplePlans().size() > 0) {
            for (SamplePlan samplePlan : getOrganizationMasterDataResponse.getSamplePlans()) {
                com.quaranix.spark.model.SamplePlan cacheSamplePlan = new com.quaranix.spark.model.SamplePlan();
                cacheSamplePlan.setId(samplePlan.getTestPlanId());
                // Plan id 1 is treated as the unplanned-test plan.
                cacheSamplePlan.setUnplannedTest(samplePlan.getTestPlanId() == 1);
                cacheSamplePlan.setName(samplePlan.getTestPlanName());
                cacheSamplePlan.setVersion(samplePlan.getTestPlanVersion());
                cacheSamplePlan.setDatabaseId(samplePlan.getDatabaseId());
                cacheSamplePlan.setLocationId(samplePlan.getTestPlanLocationId());
                cacheSamplePlan.setTestPointCount(samplePlan.getTestPointCount());
                cacheSamplePlan.setDisallowRandomTestPointRepetition(samplePlan.isRandomPointNoRepeat());
                cacheSamplePlan.setTotalRandomPoints(samplePlan.getTotalRandomPoints());
                // Only plan status 1 marks a plan as active.
                cacheSamplePlan.setActive(samplePlan.getTestPlanStatus() == 1);
                samplePlanService.createOrUpdateSamplePlan(cacheSamplePlan, sparkSQLiteOpenHelper);
                // Random-point settings are captured here for the shuffle-queue decisions made for
                // each test point below.
                final long totalRandomPoints = samplePlan.getTotalRandomPoints();
                final boolean allowRandomTestPointRepetition = samplePlan.isRandomPointNoRepeat();
                // If the random point total is 0, the plan's entries in the TestPointShuffleQueue are removed.
                if (totalRandomPoints == 0) {
                    // A random-point total of 0 clears the plan's whole shuffle queue before its
                    // points are processed.
                    testPointShuffleQueueEntryService.deleteTestPointShuffleQueueEntryBySamplePlanId(samplePlan.getTestPlanId(),
                            sparkSQLiteOpenHelper);
                }

                // The plan's user and test point mappings are deleted and rebuilt from the
                // response, so assignments removed on the server disappear locally.
                samplePlanUserMappingService.deleteSamplePlantUserMapping(cacheSamplePlan.getId(), sparkSQLiteOpenHelper);
                samplePlanTestPointMappingService.deleteSamplePlanTestPointMapping(cacheSamplePlan.getId(), sparkSQLiteOpenHelper);
                for (Long userId : samplePlan.getAssignedUsers()) {
                    SamplePlanUserMapping samplePlanUserMapping = new SamplePlanUserMapping();
                    samplePlanUserMapping.setName(cacheSamplePlan.getName());
                    samplePlanUserMapping.setSamplePlan(cacheSamplePlan);
                    samplePlanUserMapping.setUser(userService.getUserForId(userId, sparkSQLiteOpenHelper));
                    samplePlanUserMapping.setUnplannedTest(cacheSamplePlan.isUnplannedTest());
                    samplePlanUserMapping.setSamplePlanActive(cacheSamplePlan.isActive());
                    samplePlanUserMapping.setTestPointCount(cacheSamplePlan.getTestPointCount());
                    samplePlanUserMapping.setAssignedPlants(samplePlan.getAssignedPlants());
                    samplePlanUserMappingService.createSamplePlanUserMapping(samplePlanUserMapping, sparkSQLiteOpenHelper);
                }
                for (com.quaranix.spark.model.rest.masterdata.TestPoint testPoint : samplePlan.getTestPoints()) {
                    // The test point's location is looked up among cached locations, which
                    // storeApplicationData must have written first.
                    com.quaranix.spark.model.Location testPointLocation = locationService.getLocation(testPoint.getTestPointLocationId(),
                            sparkSQLiteOpenHelper);
                    TestPoint cacheTestPoint = new TestPoint();
                    cacheTestPoint.setId(testPoint.getTestPointId());
                    cacheTestPoint.setLocation(testPointLocation);
                    cacheTestPoint.setName(testPoint.getTestPointName());
                    cacheTestPoint.setNotes(testPoint.getTestPointDescription());
                    cacheTestPoint.setVersion(testPoint.getTestPointVersion());
                    cacheTestPoint.setImageUpdatedTime(testPoint.getImageUpdatedTime());
                    testPointService.createOrUpdateTestPoint(cacheTestPoint, sparkSQLiteOpenHelper);

                    com.quaranix.spark.model.Location customLocation = new com.quaranix.spark.model.Location();
                    customLocation = testPointLocation;
                    // Walks up at most four parent links to find the top location, stopping at a
                    // location whose parent id is 0. Location 40 with parent 30, whose own parent
                    // is 0, resolves to 30; a deeper chain stops after four hops.
                    if (customLocation.getLocationParentId() != 0) {
                        customLocation = locationService.getLocation(customLocation.getLocationParentId(), sparkSQLiteOpenHelper);
                        if (customLocation.getLocationParentId() != 0) {
                            customLocation = locationService.getLocation(customLocation.getLocationParentId(), sparkSQLiteOpenHelper);
                            if (customLocation.getLocationParentId() != 0) {
                                customLocation = locationService.getLocation(customLocation.getLocationParentId(), sparkSQLiteOpenHelper);
                                if (customLocation.getLocationParentId() != 0) {
                                    customLocation = locationService.getLocation(customLocation.getLocationParentId(), sparkSQLiteOpenHelper);
                                }
                            }
                        }
                    }
                    SamplePlanTestPointMapping samplePlanTestPointMapping = new SamplePlanTestPointMapping();
                    samplePlanTestPointMapping.setRandom(testPoint.isIsRandom());
                    samplePlanTestPointMapping.setOrder(testPoint.getOrder());
                    samplePlanTestPointMapping.setSamplePlan(cacheSamplePlan);
                    samplePlanTestPointMapping.setTestPoint(cacheTestPoint);
                    samplePlanTestPointMapping.setLevel1Location(customLocation);
                    samplePlanTestPointMappingService.createSamplePlanTestPointMapping(samplePlanTestPointMapping,
                            sparkSQLiteOpenHelper);
                    // The shuffle queue is kept using the plan's isRandomPointNoRepeat value, held
                    // in allowRandomTestPointRepetition. A random point with that value false gets
                    // an entry if none exists. A non-random point with a positive total and that
                    // value false has its entry deleted. Every other case leaves the queue
                    // unchanged.
                    if(testPoint.isIsRandom() && !allowRandomTestPointRepetition) {
                        testPointShuffleQueueEntryService.notExistsInsertNewTestPointShuffleQueueEntry(samplePlanTestPointMapping,
                                sparkSQLiteOpenHelper);
                    }
                    else if ((totalRandomPoints <= 0) || allowRandomTestPointRepetition || testPoint.isIsRandom())
                    { //we don't care about a change in total points or if this is a random test point
                    }
                    else { // RandomPointTotal changed -- delete entry in TestPointShuffleQueue -- will be recreated
                        testPointShuffleQueueEntryService.deleteTestPointShuffleQueueEntry(samplePlanTestPointMapping,
                                sparkSQLiteOpenHelper);
                    }
                    // Keeps the transport alive during long writes: USB or Bluetooth sends a
                    // keep-alive and WiFi pings the server, each only on every ninth call.
                    if(SparkApplication.currentSelection!=2 && isUSBBTSync)
                        sendKeepAlive();
                    else
                        wiFiPortKeepAlive();
                    // The point's test method mappings are deleted and then rebuilt from its test
                    // list.
                    testPointTestMethodMappingService.deleteTestPointTestMethodMapping(cacheTestPoint.getId(), sparkSQLiteOpenHelper);
                    for (TestInfo testInfo : testPoint.getTestInfo()) {
                        com.quaranix.spark.model.TestMethod testMethod = testMethodService.getTestMethod(testInfo.getTestMethodId(), sparkSQLiteOpenHelper);
                        TestPointTestMethodMapping existingMapping = testPointTestMethodMappingService.findTestPointTestMethodMapping(cacheTestPoint, testMethod, sparkSQLiteOpenHelper);
                        if (existingMapping == null)  //If already exists, do not override TPTPMM related upper and lower bounds.
                        {
                            TestPointTestMethodMapping testPointTestMethodMapping = new TestPointTestMethodMapping();
                            // The pass threshold is stored as the lower bound and the fail
                            // threshold as the upper bound. The threshold type is an index into
                            // ThresholdType.
                            testPointTestMethodMapping.setLowerBound(testInfo.getPassThreshold());
                            testPointTestMethodMapping.setUpperBound(testInfo.getFailThreshold());
                            testPointTestMethodMapping.setPassThresholdMax(testInfo.getPassThresholdMax());
                            testPointTestMethodMapping.setFailThresholdMin(testInfo.getFailThresholdMin());
                            testPointTestMethodMapping.setTestMethod(testMethod);
                            testPointTestMethodMapping.setTestPoint(cacheTestPoint);
                            testPointTestMethodMapping.setOrder(testInfo.getOrder());
                            testPointTestMethodMapping.setThresholdType(ThresholdType.values()[testInfo.getThresholdType()]);
                            testPointTestMethodMappingService.createOrUpdate(testPointTestMethodMapping, sparkSQLiteOpenHelper);
                        }
                    }
                    // Custom parameter mappings are also replaced in full for each test point.
                    testPointCustomParameterMappingService.deleteTestPointCustomParameterMapping(cacheTestPoint.getId(), sparkSQLiteOpenHelper);
                    for (CustomParameter customParameter : testPoint.getCustomParameters()) {
                        TestPointCustomParameterMapping testPointCustomParameterMapping = new TestPointCustomParameterMapping();
                        testPointCustomParameterMapping.setCategoryId(customParameter.getCategoryId());
                        testPointCustomParameterMapping.setParameterId(customParameter.getParameterId());
                        testPointCustomParameterMapping.setTestPoint(cacheTestPoint);
                        testPointCustomParameterMappingService.createOrUpdate(testPointCustomParameterMapping, sparkSQLiteOpenHelper);
                    }
                }
            }
        }
        // Match legacy result locations to the hierarchical locations.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences",
                Context.MODE_PRIVATE);
        // Legacy results are reassigned only once an organization name is stored, which
        // storeApplicationData does earlier in the same sync.
        String getOrgName = sharedPreferences.getString("OrganizationName", "");
        List<com.quaranix.spark.model.Result> resultList;
        if (getOrgName.length() > 0) {
            // Results without a location id are matched by location name and then moved to the top
            // ancestor found by the same four-hop walk. Names with no cached location are skipped.
            resultList = resultService.getAllNullLocationIdResults(sparkSQLiteOpenHelper);
            if (resultList != null && resultList.size() > 0) {
                for (com.quaranix.spark.model.Result result : resultList) {
                    String locationName = result.getLocationName();
                    com.quaranix.spark.model.Location location = locationService.getLocationByName(locationName, sparkSQLiteOpenHelper);
                    if (location != null) {
                        com.quaranix.spark.model.Location customLocation = new com.quaranix.spark.model.Location();
                        customLocation = location;
                        if (customLocation.getLocationParentId() != 0) {
                            customLocation = locationService.getLocation(customLocation.getLocationParentId(), sparkSQLiteOpenHelper);
                            if (customLocation.getLocationParentId() != 0) {
                                customLocation = locationService.getLocation(customLocation.getLocationParentId(), sparkSQLiteOpenHelper);
                                if (customLocation.getLocationParentId() != 0) {
                                    customLocation = locationService.getLocation(customLocation.getLocationParentId(), sparkSQLiteOpenHelper);
                                    if (customLocation.getLocationParentId() != 0) {
                                        customLocation = locationService.getLocation(customLocation.getLocationParentId(), sparkSQLiteOpenHelper);
                                    }
                                }
                            }
                        }
                        // Updating the Results Here
                        if(SparkApplication.currentSelection!=2 && isUSBBTSync)
                            sendKeepAlive();
                        else
                            wiFiPortKeepAlive();
                        resultService.updateLowerVersionResultLocation(customLocation, result, sparkSQLiteOpenHelper);
                    }
                }
            }
            // Unplanned results without a location take the location of their user's location
            // mapping; users without one are skipped.
            resultList = resultService.getAllNullUnplannedLocationIdResults(sparkSQLiteOpenHelper);
            if (resultList != null && resultList.size() > 0) {
                for (com.quaranix.spark.model.Result result : resultList) {
                    LocationUserMapping cacheLocationUserMapping = locationUserMappingService.getLocationUserMappingBasedOnUserId(result.getUser(),
                            sparkSQLiteOpenHelper);
                    if (cacheLocationUserMapping != null) {
                        if(SparkApplication.currentSelection!=2 && isUSBBTSync)
                            sendKeepAlive();
                        else
                            wiFiPortKeepAlive();
                        resultService.updateLowerVersionResultLocation(cacheLocationUserMapping.getLocation(), result,
                                sparkSQLiteOpenHelper);
                    }
                }
            }
        }
        // Map every user to the unplanned test sample plan.
        com.quaranix.spark.model.SamplePlan unplannedTestSamplePlan = samplePlanService.getSamplePlan(1L, sparkSQLiteOpenHelper);
        // Plan 1 must exist locally, because its id is read for every user.
        List<com.quaranix.spark.model.User> userList = userService.getAllUsers(sparkSQLiteOpenHelper);
        for (com.quaranix.spark.model.User user : userList) {
            SamplePlanUserMapping samplePlanUserMapping = samplePlanUserMappingService.getSamplePlanUserMappingUsingUserIdAndSamplePlanId(user.get_id(),
                    unplannedTestSamplePlan.getId(), sparkSQLiteOpenHelper);
            SamplePlanUserMapping cacheSamplePlanUserMapping = new SamplePlanUserMapping();
            // The id of an existing mapping for this user and plan is carried over onto the new
            // object before it is written.
            if (samplePlanUserMapping != null) {
                cacheSamplePlanUserMapping.set_id(samplePlanUserMapping.get_id());
            }
            cacheSamplePlanUserMapping.setName(unplannedTestSamplePlan.getName());
            cacheSamplePlanUserMapping.setSamplePlan(unplannedTestSamplePlan);
            cacheSamplePlanUserMapping.setUnplannedTest(unplannedTestSamplePlan.isUnplannedTest());
            cacheSamplePlanUserMapping.setSamplePlanActive(unplannedTestSamplePlan.isActive());
            cacheSamplePlanUserMapping.setUser(user);
            samplePlanUserMappingService.createSamplePlanUserMapping(cacheSamplePlanUserMapping, sparkSQLiteOpenHelper);
        }
    }

    /**
     * Synchronizes eligible test runs with the cloud.
     *
     * @param sparkSQLiteOpenHelper Open transaction to the backing store
     */
    private void synchronizeEligibleTestRuns(final SparkSQLiteOpenHelper sparkSQLiteOpenHelper) throws SQLException {
        // Only runs that are registered and not yet synced are uploaded, and each is marked synced
        // right after its upload. A failed upload throws out of the caller's transaction, which
        // then rolls back.
        Iterator<TestRun> testRunIterator = testRunService.getAllTestRuns(sparkSQLiteOpenHelper).iterator();
        while (testRunIterator.hasNext()) {
            TestRun testRun = testRunIterator.next();
            if (!testRun.isSynced() && testRun.isRegistered()) {
                uploadTestRun(testRun, sparkSQLiteOpenHelper);
                testRunService.markTestRunAsSynchronized(testRun, sparkSQLiteOpenHelper);
            }
        }
    }

    /**
     * Deletes any past-due test runs.
     *
     * @param sparkSQLiteOpenHelper Open transaction to the backing store
     */
    private void deleteEligibleTestRuns(final SparkSQLiteOpenHelper sparkSQLiteOpenHelper) throws SQLException {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences",
                Context.MODE_PRIVATE);
        // The storage period defaults to 3 days when none has been saved.
        final int ResultStoragePeriodInDays = sharedPreferences.getInt("ResultStoragePeriodInDaysSettings", 3);
        Iterator<TestRun> testRunIterator = testRunService.getAllTestRuns(sparkSQLiteOpenHelper).iterator();
        while (testRunIterator.hasNext()) {
            TestRun testRun = testRunIterator.next();
            // Only synced runs older than the period are deleted, with their results removed
            // first. With 30 days, a run dated 31 days ago is removed and one dated 29 days ago is
            // kept.
            if (testRun.isSynced() && testRun.getDateTime().isBefore(new DateTime().minusDays(ResultStoragePeriodInDays))) {
                resultService.deleteAllResultsAssociatedWithTestRun(testRun, sparkSQLiteOpenHelper);
                testRunService.delete(testRun, sparkSQLiteOpenHelper);
            }
        }
    }

    /**
     * Uploads a test run with the cloud.
     *
     * @param testRun               Test run
     * @param sparkSQLiteOpenHelper Open transaction to the backing store
     */
    private void uploadTestRun(TestRun testRun, SparkSQLiteOpenHelper sparkSQLiteOpenHelper) throws SQLException {

        // Each run gets its own connection and authentication. The request chain is seeded with a
        // local response holding result id 0 and the new destination. Each AddTestResult call then
        // takes its source and result id from the response before it.
        EstablishConnectionResponse establishConnectionResponse = sparkRestService.establishconnection(createEstablishConnectionRequest());
        AuthenticateUserRequest authenticateUserRequest = createAuthenticateUserRequest(establishConnectionResponse.getDestination());
        sparkRestService.AuthenticateUser(authenticateUserRequest);
        AddTestResultResponse addTestResultResponse = new AddTestResultResponse();
        addTestResultResponse.setResultId(0);
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setDestination(establishConnectionResponse.getDestination());
        addTestResultResponse.setMessageDetails(messageDetails);
        Iterator<Result> resultIterator = resultService.getResultIteratorOverTestRun(testRun, sparkSQLiteOpenHelper);
        while (resultIterator.hasNext()) {
            Result result = resultIterator.next();
            // UNRUN results are never sent.
            if (result.getResultStatus() == ResultStatus.UNRUN) continue;
            addTestResultResponse = addTestResult(addTestResultResponse, result, testRun, sparkSQLiteOpenHelper);
        }
        MessageDetails messageDetails1 = new MessageDetails();
        // The completion message takes its source from the last response, or from the seed
        // destination when every result was UNRUN.
        messageDetails1.setSource(addTestResultResponse.getMessageDetails().getDestination());
        messageDetails1.setDestination("WebApp");
        messageDetails1.setSessionType("SPARK");
        messageDetails1.setType("CompleteTestResultSynchronization");
        CompleteTestResultSynchronizationRequest completeTestResultSynchronizationRequest = new CompleteTestResultSynchronizationRequest();
        // The completion request tells the server whether the run belongs to the unplanned plan;
        // its result id is always 0.
        completeTestResultSynchronizationRequest.setIsAdhoc(testRun.getSamplePlan().isUnplannedTest());
        completeTestResultSynchronizationRequest.setLanguage(Locale.getDefault().getLanguage());
        completeTestResultSynchronizationRequest.setMessageDetails(messageDetails1);
        completeTestResultSynchronizationRequest.setResultId(0L);
        sparkRestService.CompleteTestResultSynchronization(completeTestResultSynchronizationRequest);
    }

    /**
     * Builds and sends one AddTestResult request for a result, routed from the previous response's
     * destination. Any failure while building is logged and rethrown unchecked, so the surrounding
     * transaction rolls back.
     */
    private AddTestResultResponse addTestResult(AddTestResultResponse addTestResultResponse, Result result, TestRun testRun, SparkSQLiteOpenHelper sparkSQLiteOpenHelper) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        AddTestResultRequest addTestResultRequest = new AddTestResultRequest();
        try {
            MessageDetails messageDetails = new MessageDetails();
            messageDetails.setDestination("WebApp");
            messageDetails.setSessionType("SPARK");//java.lang.String|null
            messageDetails.setSource(addTestResultResponse.getMessageDetails().getDestination());//java.lang.String|null
            messageDetails.setType("AddTestResult");
            addTestResultRequest.setMessageDetails(messageDetails);
            addTestResultRequest.setLanguage(Locale.getDefault().getLanguage());
            Dao<TestPointCustomParameterMapping, Long> testPointCustomParameterMappingDao = sparkSQLiteOpenHelper.getDao(TestPointCustomParameterMapping.class);
            com.quaranix.spark.model.SamplePlan samplePlan = result.getSamplePlan();
            TestResultData testResultData = new TestResultData();
            String comment = "";
            // Comments are joined with commas and the trailing comma is dropped, so comments a and
            // b give a,b and no comments give empty text.
            Iterator commentDao = commentService.getCommentDao(sparkSQLiteOpenHelper, result).iterator();
            while (commentDao.hasNext()) {
                comment += ((Comment) commentDao.next()).getComment() + ",";
            }
            addTestResultRequest.setCommentText(comment.length() > 0 ? comment.substring(0, comment.length() - 1) : comment);
            testResultData.setTestPointName(result.getTestPointName());
            testResultData.setMeasurementId(result.getMeasurementId());
            testResultData.setOriginalMeasurementId(result.getOriginalMeasurementId());
            // Status codes sent are PASS 1, CAUTION 2 and FAIL 3; any other status leaves the
            // result field unset.
            switch (result.getResultStatus()) {
                case PASS:
                    testResultData.setResult(1L);
                    break;
                case CAUTION:
                    testResultData.setResult(2L);
                    break;
                case FAIL:
                    testResultData.setResult(3L);
                    break;
                default:
                    break;
            }
            testResultData.setResultValue(result.getValue());
            // The result date is ISO 8601 text in UTC.
            testResultData.setResultDate(result.getDateTime().toDateTime(DateTimeZone.UTC).toString());
            DateTimeFormatter dateTimeFormatter;
            if (result.getAndroidTimeZoneName() != null && result.getAndroidTimeZoneName().length() > 0) {
                // The capture time is printed as wall-clock time in the result's own Android zone.
                // The Z in the pattern is a literal character, not an offset.
                dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(
                        DateTimeZone.forTimeZone(TimeZone.getTimeZone(result.getAndroidTimeZoneName())));
                String formattedTime = dateTimeFormatter.print(result.getDateTime());
                if (formattedTime != null && formattedTime.length() > 0) {
                    testResultData.setCapturedLMResultDate(formattedTime);
                }
            }

            testResultData.setTimeZoneName(result.getTimeZoneName());
            // Taker and opener ids come from the result's user and the run's user, which may
            // differ.
            testResultData.setResultTakenBy(result.getUser().get_id());
            testResultData.setRetest(result.isRetest() ? 1 : 0);
            testResultData.setPassThreshold(result.getLowerBound());
            testResultData.setFailThreshold(result.getUpperBound());
            testResultData.setPassThresholdMax(result.getPassThresholdMax());
            testResultData.setFailThresholdMin(result.getFailThresholdMin());
            testResultData.setIs3MSwab(result.isMMMSwab());
            testResultData.setTestPlanName(testRun.getSamplePlan().getName());
            testResultData.setTestPlanId(testRun.getSamplePlan().getId());
            testResultData.setTestPlanVersion(testRun.getSamplePlanVersion());
            testResultData.setDatabaseId(samplePlan.getDatabaseId());
            // Plan location id and version are always sent as 1.
            testResultData.setPlanLocationId(1L);
            testResultData.setPlanLocationVersion(1L);
            testResultData.setOpenedBy(testRun.getUser().get_id());
            testResultData.setOpenedDate(testRun.getDateTime().toDateTime(DateTimeZone.UTC).toString());
            testResultData.setSerialNo(getDeviceSerialNumber());
            testResultData.setTestId(result.getTestMethod().get_id());
            testResultData.setUnitId(result.getTestMethod().getUnitsId());
            testResultData.setThresholdType(result.getThresholdType().ordinal());
            // The zone short code is sent only when SetLocationPreference is on.
            if (sharedPreferences.getBoolean("SetLocationPreference", false)) {
                testResultData.setTimeZoneShortCode(result.getTimeZoneShortCode());
            }
            // Unplanned results send no custom parameters and identify the place by the result's
            // location name. The level-one location id is added only when one is set and
            // SetLocationPreference is on.
            if (samplePlan.isUnplannedTest()) {
                addTestResultRequest.setCustomParameterData(new ArrayList<CustomParameterDatum>());
                testResultData.setResultId(addTestResultResponse.getResultId());
                testResultData.setIsAdhoc(1);
                testResultData.setTestPointLocationName(result.getLocationName());
                if (result.getLevel1Location() != null && sharedPreferences.getBoolean("SetLocationPreference", false)) {
                    testResultData.setTestPointLocationId(result.getLevel1Location().get_id());
                }
            } else {
                List<CustomParameterDatum> customParameterDataList = new ArrayList<CustomParameterDatum>();
                // Planned results send every custom parameter mapped to the test point, found
                // through the testPoint_id column. They also send the test point's id and version
                // and its location's name, parent, id and version.
                for (TestPointCustomParameterMapping customParameterMapping : testPointCustomParameterMappingDao.queryForEq("testPoint_id", result.getTestPoint())) {
                    CustomParameterDatum customParameterDatum = new CustomParameterDatum();
                    customParameterDatum.setParameterId(customParameterMapping.getParameterId());
                    customParameterDatum.setCategoryId(customParameterMapping.getCategoryId());
                    customParameterDataList.add(customParameterDatum);
                }
                addTestResultRequest.setCustomParameterData(customParameterDataList);
                testResultData.setResultId(addTestResultResponse.getResultId());
                testResultData.setIsAdhoc(0);
                testResultData.setTestPointId(result.getTestPoint().getId());
                testResultData.setTestPointVersion(result.getTestPointVersion());
                testResultData.setTestPointLocationName(result.getTestPoint().getLocation().getLocationName());
                testResultData.setTestPointLocationParentId(result.getTestPoint().getLocation().getLocationParentId());
                testResultData.setTestPointLocationId(result.getTestPoint().getLocation().get_id());
                testResultData.setTestPointLocationVersion(result.getTestPoint().getLocation().getLocationVersion());
            }
            addTestResultRequest.setTestResultData(testResultData);

        } catch (Exception e) {
            Log.e("Error", e.toString());
            throw new RuntimeException(e);
        }

        // The REST call sits outside the try, so its errors propagate unchanged.
        return sparkRestService.AddTestResult(addTestResultRequest);
    }


    /*
    * Generate retriveResultSummary JSON data
    * @param null
    * @return String
    * */
    private String getRetrieveResultSummaryResponseBT_USB() throws SQLException {
        // Summarizes unsynced, registered runs as JSON for the sync manager. The summary holds
        // total result sets, total measurements, one plan entry per counted result and one
        // result-set entry per run with results.
        RetrieveResultSummaryResponse retrieveResultSummaryResponse = new RetrieveResultSummaryResponse();
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setType("RetrieveResultSummaryResponse");
        messageDetails.setSource("SPARK_INSTRUMENT");
        messageDetails.setDestination("SPARK_SM");
        messageDetails.setStatusCode(200);
        ArrayList<SamplePlanInformation> arraySPResultsData = new ArrayList<SamplePlanInformation>();
        List<ResultSetInformation> listresultSetData = new ArrayList<ResultSetInformation>();
        int totalmeasurementCount = 0;
        int totalresultSetCount = 0;

        int validMeasurements = 0;
        resultService.CheckUnplannedTestSampleIsValid();
        // Passing null leaves the choice of database helper to the service.
        final List<TestRun> allTests = testRunService.getAllTestRuns(null);
        for (int i = 0; i < allTests.size(); i++) {
            TestRun testRun = allTests.get(i);
            // validMeasurements counts the non-UNRUN results of this run only. A run with 5
            // results, 2 of them UNRUN, adds 3 to the total and gets a result set with count 3.
            if (!testRun.isSynced() && testRun.isRegistered()) {
                validMeasurements = 0;
                Iterator<Result> resultIterator = resultService.getResultIteratorOverTestRun(testRun, null);
                while (resultIterator.hasNext()) {
                    Result result = resultIterator.next();
                    if (result.getResultStatus() == ResultStatus.UNRUN) continue;
                    else {
                        validMeasurements++;
                        totalmeasurementCount++;
                        SamplePlanInformation samplePlanInformation = new SamplePlanInformation();
                        samplePlanInformation.setSPId((int) testRun.getSamplePlan().getId());
                        samplePlanInformation.setSPName(testRun.getSamplePlan().getName());
                        // One plan entry is added per counted result, so a plan with three results
                        // appears three times in the list sent.
                        arraySPResultsData.add(samplePlanInformation);
                    }

                }
                // A run with no counted results is marked synced instead, so it drops out of later
                // summaries and counts.
                if (validMeasurements > 0) {
                    totalresultSetCount++;
                    ResultSetInformation resultSetInformation = new ResultSetInformation();
                    resultSetInformation.setResultSetId(testRun.getId());
                    resultSetInformation.setMeasurementCount(validMeasurements);
                    resultSetInformation.setSPId((int) testRun.getSamplePlan().getId());
                    // The date uses the /Date(millis)/ form, so 1500000000000 ms gives
                    // /Date(1500000000000)/.
                    String getDate = "/Date(" + testRun.getDateTime().getMillis() + ")/";
                    resultSetInformation.setResultSetDate(getDate);//Set only Milliseconds
                    listresultSetData.add(resultSetInformation);
                } else if (validMeasurements == 0)
                    testRunService.markTestRunAsSynchronized(testRun, null);
            } else {
                validMeasurements = 0;
            }
        }
        Set<SamplePlanInformation> removeSPInformation = new TreeSet<SamplePlanInformation>(new Comparator<SamplePlanInformation>() {
            @Override
            public int compare(SamplePlanInformation o1, SamplePlanInformation o2) {
                if (o1.getSPId() == o2.getSPId()) {
                    Log.v(TAG, "MATCHING PLANS : " + o1.getSPName());
                    return 0;
                } else {
                    Log.v(TAG, "NON-MATCHING PLAN : " + o1.getSPName());
                    return 1;
                }
            }
        });
        removeSPInformation.addAll(arraySPResultsData);

        retrieveResultSummaryResponse.setMessageDetails(messageDetails);
        retrieveResultSummaryResponse.setTotalResultSets(totalresultSetCount);
        retrieveResultSummaryResponse.setTotalMeasurementCount(totalmeasurementCount);
        retrieveResultSummaryResponse.setSpResultsData(arraySPResultsData);
        retrieveResultSummaryResponse.setResultSetData(listresultSetData);
        Log.v(TAG, "TEST COUNT : " + validMeasurements);
        return new Gson().toJson(retrieveResultSummaryResponse);

    }

    /**
     * Builds one result entry for the Bluetooth or USB upload with the same fields as
     * addTestResult, except that the zone short code is always included. It opens and closes its
     * own database helper on every call and sends nothing itself.
     */
    private CollectSamplePlanResultBT_USB addTestResultBT_USB(AddTestResultResponse addTestResultResponse, Result result, TestRun testRun) throws SQLException {
        CollectSamplePlanResultBT_USB addTestResultRequest = new CollectSamplePlanResultBT_USB();
        SparkSQLiteOpenHelper sparkSQLiteOpenHelper = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        try {
            sparkSQLiteOpenHelper = new SparkSQLiteOpenHelper(context, bus);
            Dao<TestPointCustomParameterMapping, Long> testPointCustomParameterMappingDao = sparkSQLiteOpenHelper.getDao(TestPointCustomParameterMapping.class);
            com.quaranix.spark.model.SamplePlan samplePlan = result.getSamplePlan();
            TestResultData testResultData = new TestResultData();
            String comment = "";
            Iterator commentDao = commentService.getCommentDao(sparkSQLiteOpenHelper, result).iterator();
            while (commentDao.hasNext()) {
                comment += ((Comment) commentDao.next()).getComment() + ",";
            }
            addTestResultRequest.setCommentText(comment.length() > 0 ? comment.substring(0, comment.length() - 1) : comment);
            testResultData.setTestPointName(result.getTestPointName());
            testResultData.setMeasurementId(result.getMeasurementId());
            testResultData.setOriginalMeasurementId(result.getOriginalMeasurementId());
            switch (result.getResultStatus()) {
                case PASS:
                    testResultData.setResult(1L);
                    break;
                case CAUTION:
                    testResultData.setResult(2L);
                    break;
                case FAIL:
                    testResultData.setResult(3L);
                    break;
                default:
                    break;
            }
            testResultData.setResultValue(result.getValue());
            testResultData.setResultDate(result.getDateTime().toDateTime(DateTimeZone.UTC).toString());
            DateTimeFormatter dateTimeFormatter;
            if (result.getAndroidTimeZoneName() != null && result.getAndroidTimeZoneName().length() > 0) {
                dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(
                        DateTimeZone.forTimeZone(TimeZone.getTimeZone(result.getAndroidTimeZoneName())));
                String formattedTime = dateTimeFormatter.print(result.getDateTime());
                if (formattedTime != null && formattedTime.length() > 0) {
                    testResultData.setCapturedLMResultDate(formattedTime);
                }
            }
            testResultData.setTimeZoneName(result.getTimeZoneName());
            testResultData.setTimeZoneShortCode(result.getTimeZoneShortCode());
            testResultData.setResultTakenBy(result.getUser().get_id());
            testResultData.setRetest(result.isRetest() ? 1 : 0);
            testResultData.setPassThreshold(result.getLowerBound());
            testResultData.setFailThreshold(result.getUpperBound());
            testResultData.setPassThresholdMax(result.getPassThresholdMax());
            testResultData.setFailThresholdMin(result.getFailThresholdMin());
            testResultData.setIs3MSwab(result.isMMMSwab());
            testResultData.setTestPlanName(testRun.getSamplePlan().getName());
            testResultData.setTestPlanId(testRun.getSamplePlan().getId());
            testResultData.setTestPlanVersion(testRun.getSamplePlanVersion());
            testResultData.setDatabaseId(samplePlan.getDatabaseId());
            testResultData.setPlanLocationId(1L);
            testResultData.setPlanLocationVersion(1L);
            testResultData.setOpenedBy(testRun.getUser().get_id());
            testResultData.setOpenedDate(testRun.getDateTime().toDateTime(DateTimeZone.UTC).toString());
            testResultData.setSerialNo(getDeviceSerialNumber());
            testResultData.setTestId(result.getTestMethod().get_id());
            testResultData.setUnitId(result.getTestMethod().getUnitsId());
            testResultData.setThresholdType(result.getThresholdType().ordinal());
            if (samplePlan.isUnplannedTest()) {
                addTestResultRequest.setCustomParameterData(new ArrayList<CustomParameterDatum>());
                testResultData.setResultId(addTestResultResponse.getResultId());
                testResultData.setIsAdhoc(1);
                testResultData.setTestPointLocationName(result.getLocationName());
                if (result.getLevel1Location() != null && sharedPreferences.getBoolean("SetLocationPreference", false)) {
                    testResultData.setTestPointLocationId(result.getLevel1Location().get_id());
                }
            } else {
                List<CustomParameterDatum> customParameterDataList = new ArrayList<CustomParameterDatum>();
                for (TestPointCustomParameterMapping customParameterMapping : testPointCustomParameterMappingDao.queryForEq("testPoint_id", result.getTestPoint())) {
                    CustomParameterDatum customParameterDatum = new CustomParameterDatum();
                    customParameterDatum.setParameterId(customParameterMapping.getParameterId());
                    customParameterDatum.setCategoryId(customParameterMapping.getCategoryId());
                    customParameterDataList.add(customParameterDatum);
                }
                addTestResultRequest.setCustomParameterData(customParameterDataList);
                testResultData.setResultId(addTestResultResponse.getResultId());
                testResultData.setIsAdhoc(0);
                testResultData.setTestPointId(result.getTestPoint().getId());
                testResultData.setTestPointVersion(result.getTestPointVersion());
                testResultData.setTestPointLocationName(result.getTestPoint().getLocation().getLocationName());
                testResultData.setTestPointLocationId(result.getTestPoint().getLocation().get_id());
                testResultData.setTestPointLocationParentId(result.getTestPoint().getLocation().getLocationParentId());
                testResultData.setTestPointLocationVersion(result.getTestPoint().getLocation().getLocationVersion());
            }
            addTestResultRequest.setTestResultData(testResultData);

        } catch (Exception e) {
            Log.e("Error", e.toString());
            // The helper is closed on the failure path before rethrowing and on the success path
            // before returning.
            if (sparkSQLiteOpenHelper != null) {
                sparkSQLiteOpenHelper.close();
            }
            throw new RuntimeException(e);
        }
        if (sparkSQLiteOpenHelper != null) {
            sparkSQLiteOpenHelper.close();
            sparkSQLiteOpenHelper = null;
        }
        return addTestResultRequest;
    }

    /**
     * Bundles every non-UNRUN result of the run into one AddTestResult message and sends it over
     * the current transport. All entries share the seed response, so each carries result id 0.
     */
    private void uploadTestRunViaBT_USB(TestRun testRun) throws SQLException {

        AddTestResultResponse addTestResultResponse = new AddTestResultResponse();
        addTestResultResponse.setResultId(0);

        AddTestResultRequestBluetooth addTestResultRequest = new AddTestResultRequestBluetooth();
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setSessionType(null);//java.lang.String|null
        messageDetails.setErrorMessage(null);//java.lang.String|null
        messageDetails.setSource("SPARK_INSTRUMENT");//java.lang.String|null
        // Routing here names the sync manager rather than the web application used on WiFi.
        messageDetails.setDestination("SYNC_MANAGER");//java.lang.String|null
        messageDetails.setStatusCode(200);//int
        messageDetails.setType("AddTestResult");//java.lang.String|null
        addTestResultRequest.setMessageDetail(messageDetails);
        ArrayList<CollectSamplePlanResultBT_USB> array = new ArrayList<CollectSamplePlanResultBT_USB>();
        Iterator<Result> resultIterator = resultService.getResultIteratorOverTestRun(testRun, null);
        while (resultIterator.hasNext()) {
            Result result = resultIterator.next();
            if (result.getResultStatus() == ResultStatus.UNRUN) continue;
            array.add(addTestResultBT_USB(addTestResultResponse, result, testRun));
        }
        addTestResultRequest.setResults(array);
        // Selections other than 0 and 1 build the message but send nothing.
        if (SparkApplication.currentSelection == 1) {
            final  String addTestResultJSON = new Gson().toJson(addTestResultRequest);
            sendDataViaBT(addTestResultJSON);
        }
        else if (SparkApplication.currentSelection == 0)
            usbConnectionService.sendDataViaUSB(new Gson().toJson(addTestResultRequest));
    }

    /**
     * String parameter to be sent using BT
     */
    private void sendDataViaBT(String sendString) {

        // Every outgoing message ends with #END#, the same marker processDataBT_USB waits for on
        // input, and is written as UTF-8 bytes.
        sendString += "#END#";

        if (sendString.length() > 0) {
            try {


                byte[] send = sendString.getBytes("UTF-8");
                mBTConnectionService.write(send);
            } catch (UnsupportedEncodingException enc) {
                enc.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no Bluetooth sync has fetched the connection service yet.
     */
    public void disconnectBT() {
        if (mBTConnectionService != null)
            mBTConnectionService.stop();
    }

    /**
     * Builds the GetVersionResponse JSON that describes this device, after validating the database
     * id received from the sync manager.
     */
    private String getVersionResponseBT_USB(String sourceID) {
        GetVersionResponse getVersionResponse = new GetVersionResponse();
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setType("GetVersionResponse");
        messageDetails.setSource("SPARK_INSTRUMENT");
        messageDetails.setDestination("SPARK_SM");
        // A rejected id posts error 637, starts the keep-alive loop that waits for
        // dbCleanComplete, and returns null, so every caller must check for null before sending.
        if (!sparkRestService.validateAndStoreDatabaseId(sourceID)) {
            postEventToMainThread(new SynchronizationErrorEvent(637));
            startKeepAliveTask();
            return null;
        }
        messageDetails.setStatusCode(200);
        // The version fields are filled the same way as in updateAPKInfoWifiData.
        DevVersionInfo devVersionInfo = new DevVersionInfo();
        String currentApplicationversion = "1.4.0";
        devVersionInfo.setPlatformModelNo("SPARK");
        devVersionInfo.setStrInstSerialNumber(getDeviceSerialNumber());
        devVersionInfo.setStrSoftwareVersionNumber(String.format("%s", currentApplicationversion));
        devVersionInfo.setStrInstHardwareRevision(getSparkServiceVersionNumber());
        String DigitalSignature = "12345";
        devVersionInfo.setStrDigitalSignature(DigitalSignature);

        String version_number = "2.0.1";
        devVersionInfo.setStrFPGARevision(version_number);
        String bootCode_number = "1.0.0";
        devVersionInfo.setStrBootCode(bootCode_number);
        devVersionInfo.setWifiMacAddress(getWifiMacAddress());
        devVersionInfo.setStrLMFullVersionName(String.format("%s", currentApplicationversion + ".26"));
        String timeZoneCode=new TimeZoneHelper().getDotNetTimeZoneFromOlsonTimeZoneMap().get(TimeZone.getDefault().getID());
        if(timeZoneCode!=null){
            devVersionInfo.setTimeZoneName(timeZoneCode);
        }else{
            devVersionInfo.setTimeZoneName("");
        }

        try {
            String fwResult =   sparkHardwareService.getFW();
            String[] fwResVal = fwResult.split(":");
            if(fwResVal[0].equals("Success")){
                devVersionInfo.setStrFirmware(fwResVal[1]);
            }

        } catch (RemoteException  e) {
            devVersionInfo.setStrFirmware("");
        }

        try {
            String OSResult =   sparkHardwareService.getOSBuild();
            String[] OSResultVal = OSResult.split(":");
            if(OSResultVal[0].equals("Success")) {
                devVersionInfo.setStrOS(OSResultVal[1].replace("\n",""));
            }
        } catch (RemoteException  e) {
            devVersionInfo.setStrOS("");
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        // Same one-shot ApkUpgraded handling as getMasterData: a pending upgrade reports DBClear
        // true once and clears the flag.
        boolean isApkUpgradated = sharedPreferences.getBoolean("ApkUpgraded",false);
        if (isApkUpgradated) {
            devVersionInfo.setDBClear(true);
            sharedPreferences.edit().putBoolean("ApkUpgraded", false).apply();
        } else {
            boolean isDBClear = userService.isDBClear(null);
            devVersionInfo.setDBClear(isDBClear);
        }



        getVersionResponse.setMessageDetails(messageDetails);
        getVersionResponse.setDevVerInfo(devVersionInfo);

        String GetVerinfo = new Gson().toJson(getVersionResponse);
        return GetVerinfo;
    }

    /**
     * Wraps the list of test points that have images in a DeviceTestPointImageRequest. The image
     * count is cast to short, which holds values up to 32767.
     */
    private String getTestPointImageInfoBT_USB(List<TestPointImageInfo> info) {


        DeviceTestPointImageRequest deviceTestPointImageRequest = new DeviceTestPointImageRequest();
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setStatusCode(200);
        messageDetails.setType("DeviceTestPointImageRequest");
        messageDetails.setSource("SPARK_INSTRUMENT");
        messageDetails.setDestination("SPARK_SM");

        deviceTestPointImageRequest.setMessageDetail(messageDetails);
        deviceTestPointImageRequest.setTestPointDetail(info);

        deviceTestPointImageRequest.setImageCount((short) info.size());


        Log.v(TAG, "getTestPointImageInfoBT_USB() = " + deviceTestPointImageRequest.toString());

        String str_TestPointImageInfo = new Gson().toJson(deviceTestPointImageRequest);
        return str_TestPointImageInfo;
    }

    /**
     * Receives every chunk read from the Bluetooth or USB link. Chunks are buffered until the
     * combined text contains #END#, and the text before the first marker is one message. That
     * message is dispatched by the first Type substring it contains, and each branch replies over
     * the same transport and posts progress or error events.
     */
    public void processDataBT_USB(String newData) throws SQLException {

        // The check runs on the buffer plus the new chunk before appending, so a marker split
        // across two chunks is found once the second chunk arrives.
        if ((responseBuffer == null ? newData : responseBuffer + newData).contains("#END#")) {
            // Now we've got the whole message crammed in our StringBuilder; go ahead and process.
            if (responseBuffer != null) {
                responseBuffer.append(newData);
            } else {
                responseBuffer = new StringBuilder(newData);
            }
            // Only the text before the first #END# is processed. Because the buffer is replaced
            // afterwards, bytes after the marker in the same chunk are dropped; a chunk ending
            // }#END#{Ty loses {Ty.
            final String receivedMessage = responseBuffer.substring(0, responseBuffer.indexOf("#END#"));
            // Matching is a plain substring search on "Type":"<name>" with no spaces, and the
            // first matching branch wins.
            if (receivedMessage.contains("\"Type\":\"GetVersionRequest\"")) // STEP 1
            {
                // A new version request starts a new session, so the disconnect flag is cleared.
                m_DisconnectCommandCalled = false;
                GetVersionRequest req = new Gson().fromJson(receivedMessage, GetVersionRequest.class);
                // The database id is remembered so that later version replies can validate it
                // again.
                syncDatabseId = req.getDatabaseId();

                // WiFi settings are stored only when both ports are present, with trust setting 1
                // (TrustAll) and no key store path. Both ports must be numeric text.
                if ((req.getCommonServicePort() != null) && (req.getDeviceServicePort() != null)) {
                    storeWiFiConfigAndDatabaseId(1, "", req.getHostName(), Integer.parseInt(req.getCommonServicePort()),
                            Integer.parseInt(req.getDeviceServicePort()), req.getDatabaseId());
                }

                // Over USB the version reply is sent here; over Bluetooth it was already sent by
                // syncViaBluetooth.
                if(SparkApplication.currentSelection == 0){
                    // Send GetVersionJSON Response
                    String GetVerinfo = getVersionResponseBT_USB(req.getDatabaseId());
                    if (GetVerinfo != null)
                        usbConnectionService.sendDataViaUSB(GetVerinfo);
                    else {
                        // A null response means the database ID is incorrect - reset the
                        // response buffer and return (start from scratch).
                        responseBuffer = new StringBuilder();
                        return;
                    }
                    // Progress is posted only after a successful USB reply; the null case returns
                    // before it.
                    postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 0));
                }
                // A new session re-enables the full image list for the next
                // CheckTestPointImageRequireRequest.
                m_bImageRequestComplete = false;


            } else if (receivedMessage.contains("\"Type\":\"RetrieveResultSummaryRequest\"")) {
                // If an add-luminometer wait is pending, the UI is told to continue. Setting
                // addLMComplete ends the keep-alive waiting loop.
                if(isAssignLevelRequested){
                    postEventToMainThread(new ContinueSyncEvent());
                }
                SparkApplication.addLMComplete=true;
                if (SparkApplication.currentSelection == 1) {
                    sendDataViaBT(getRetrieveResultSummaryResponseBT_USB());

                } else if (SparkApplication.currentSelection == 0)
                    usbConnectionService.sendDataViaUSB(getRetrieveResultSummaryResponseBT_USB());

                postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 4));
            } else if (receivedMessage.contains("\"Type\":\"GetMasterDataResponse\"")) {
                // Master data ends any pending add-luminometer wait.
                isAssignLevelRequested = false;
                // Dates in the master data are parsed with DateDeserializer.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Date.class,
                                new DateDeserializer()).create();
                try {
                    m_OrganizationMasterDataResponse = gson.fromJson(receivedMessage, MasterDataRequestBT_USB.class);

                    // The acknowledgement is sent before the commit, so the sync manager gets its
                    // reply even if storing then fails. commitTransactionBT_USB posts its own
                    // error event on failure.
                    if (SparkApplication.currentSelection == 1) {
                        sendDataViaBT(getMasterDataResponseBT_USB(false));

                    } else if (SparkApplication.currentSelection == 0)
                        usbConnectionService.sendDataViaUSB(getMasterDataResponseBT_USB(false));
                    // The commit uses the application data kept from the earlier
                    // GetApplicationDataResponse. If none has arrived since the service was
                    // created, it is null and only master data is stored.
                    commitTransactionBT_USB(m_OrganizationMasterDataResponse, m_ApplicationDataResponse);
                    postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 5));
                } catch (JsonParseException e) {
                    // A parse failure replies with status 400 and commits nothing.
                    Log.e(TAG, e.getMessage());
                    e.printStackTrace();
                    if (SparkApplication.currentSelection == 1)
                        sendDataViaBT(getMasterDataResponseBT_USB(true));

                    else if (SparkApplication.currentSelection == 0)
                        usbConnectionService.sendDataViaUSB(getMasterDataResponseBT_USB(true));

                }
            } else if (receivedMessage.contains("\"Type\":\"GetApplicationDataResponse\"")) {
                Gson gson = new Gson();
                try {
                    // Application data is only parsed and kept here; it is stored later together
                    // with the master data.
                    m_ApplicationDataResponse = gson.fromJson(receivedMessage, ApplicationDataRequestBT_USB.class);
                    // No locations means the device has no level-one location assigned. Error 650
                    // is then posted and the link is closed; a USB close also disables USB sync
                    // for two minutes.
                    if (m_ApplicationDataResponse.getApplicationData().getLocations().size() > 0) {
                        if (SparkApplication.currentSelection == 1) {
                            sendDataViaBT(getApplicationDataResponseBT_USB(false));
                        } else if (SparkApplication.currentSelection == 0)
                            usbConnectionService.sendDataViaUSB(getApplicationDataResponseBT_USB(false));
                        postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 5));
                    } else {
                        postEventToMainThread(new SynchronizationErrorEvent(650));
                        if (SparkApplication.currentSelection == 1) {
                            disconnectBT();
                        } else if (SparkApplication.currentSelection == 0) {
                            usbConnectionService.disconnectUSB();
                            scheduleUSBSynchronizeEnable();
                        }
                    }
                } catch (JsonParseException e) {
                    // A parse failure replies with status 400.
                    if (SparkApplication.currentSelection == 1)
                        sendDataViaBT(getApplicationDataResponseBT_USB(true));

                    else if (SparkApplication.currentSelection == 0)
                        usbConnectionService.sendDataViaUSB(getApplicationDataResponseBT_USB(true));

                }
            } else if (receivedMessage.contains("\"Type\":\"CheckTestPointImageRequireRequest\"")) {
                // The first request in a session lists the cached test points that have an image
                // update time. A database error is logged, and whatever list was gathered is still
                // sent.
                if (!m_bImageRequestComplete) {
                    List<TestPointImageInfo> listTestPointImageInfo = new ArrayList<TestPointImageInfo>();
                    SparkSQLiteOpenHelper sparkSQLiteOpenHelper = null;
                    try {
                        sparkSQLiteOpenHelper = new SparkSQLiteOpenHelper(context, bus);
                        Iterator<TestPoint> testPointIterator = testPointService.getTestPointIterator(sparkSQLiteOpenHelper);
                        while (testPointIterator.hasNext()) {
                            TestPoint testPoint = testPointIterator.next();
                            TestPointImageInfo tInfo = new TestPointImageInfo();
                            tInfo.setTestPointId(testPoint.getId());
                            tInfo.setTestPointVersion(testPoint.getVersion());
                            if (testPoint.getImageUpdatedTime() != null)
                                listTestPointImageInfo.add(tInfo);
                        }
                    } catch (Exception e) {
                        Log.e("Error", e.toString());
                    }

                    if (sparkSQLiteOpenHelper != null) {
                        sparkSQLiteOpenHelper.close();
                        sparkSQLiteOpenHelper = null;
                    }

                    if (SparkApplication.currentSelection == 1)
                        sendDataViaBT(getTestPointImageInfoBT_USB(listTestPointImageInfo));
                    else if (SparkApplication.currentSelection == 0)
                        usbConnectionService.sendDataViaUSB(getTestPointImageInfoBT_USB(listTestPointImageInfo));
                    // Later requests of this type in the same session take the empty-list branch.
                    m_bImageRequestComplete = true;
                } else {
                    // Repeat requests get an empty list and advance progress.
                    if (SparkApplication.currentSelection == 1)
                        sendDataViaBT(getTestPointImageInfoBT_USB(new ArrayList<TestPointImageInfo>()));

                    else if (SparkApplication.currentSelection == 0)
                        usbConnectionService.sendDataViaUSB(getTestPointImageInfoBT_USB(new ArrayList<TestPointImageInfo>()));
                    postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 5));
                }
            } else if (receivedMessage.contains("\"Type\":\"SetImageRequest\"")) {
                // Writes or deletes the image file for the given id and version, as the WiFi path
                // does. It then answers SetImageResponse with status 200, or 400 on an I/O failure
                // or missing data.
                GetTestPointImageDataResponse getTestPointImageDataResponse = new Gson().fromJson(receivedMessage, GetTestPointImageDataResponse.class);
                MessageDetails messageDetails = new MessageDetails();
                messageDetails.setType("SetImageResponse");
                messageDetails.setDestination("SPARK_SM");
                messageDetails.setSource("SPARK_INSTRUMENT");
                String imageFileName = String.format("test_point_image_%d_%d.jpg", getTestPointImageDataResponse.getTestPointId(), getTestPointImageDataResponse.getTestPointVersion());

                try {
                    // file not exists is ok here as well
                    File file = new File(context.getExternalFilesDir(null) + "/images", imageFileName);
                    if (getTestPointImageDataResponse.getImageData() != null) {
                        byte[] data = ArrayUtils.toPrimitive(getTestPointImageDataResponse.getImageData().toArray(
                                new Byte[getTestPointImageDataResponse.getImageData().size()]));
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            fileOutputStream.write(data);
                        } finally {
                            fileOutputStream.close();
                        }

                    } else {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    messageDetails.setStatusCode(200);
                } catch (IOException ex) {
                    ThrowableExtension.printStackTrace(ex);
                    messageDetails.setStatusCode(400);
                } catch (NullPointerException nex) {
                    messageDetails.setStatusCode(400);
                    ThrowableExtension.printStackTrace(nex);
                }

                if (SparkApplication.currentSelection == 1)
                    sendDataViaBT(new Gson().toJson(messageDetails));
                else if (SparkApplication.currentSelection == 0)
                    usbConnectionService.sendDataViaUSB(new Gson().toJson(messageDetails));
                postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 5));
            } else if (receivedMessage.contains("\"Type\":\"CollectSamplePlanResultRequest\"")) {
                try {
                    // The sync manager asks for one run at a time, and the run is uploaded only if
                    // its plan id matches the request. Any failure sends the plain text Sync
                    // Error.. instead of JSON.
                    synchronizeEligibleTestRunsBT_USB(new Gson().fromJson(receivedMessage, CollectSamplePlanResultRequest.class));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    if (SparkApplication.currentSelection == 1)
                        sendDataViaBT("Sync Error.. ");
                    else if (SparkApplication.currentSelection == 0)
                        usbConnectionService.sendDataViaUSB("Sync Error.. ");
                }
                postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 5));
            } else if (receivedMessage.contains("\"Type\":\"MarkResultUploaded\"")) {
                try {
                    CollectSamplePlanResultRequest uploadedResult = new Gson().fromJson(receivedMessage, CollectSamplePlanResultRequest.class);
                    // The run is marked synced only when the sync manager reports status 200.
                    if (uploadedResult.getMessageDetail().getStatusCode() == 200) {
                        markUploadedTestRunsBT_USB(uploadedResult.getResultSetId());
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    if (SparkApplication.currentSelection == 1)
                        sendDataViaBT("Sync Error.. ");
                    else if (SparkApplication.currentSelection == 0)
                        usbConnectionService.sendDataViaUSB("Sync Error.. ");
                }
            } else if (receivedMessage.contains("\"Type\":\"CheckCurrentSoftwareRequest\"")) {
                // Replies with the versions currently installed on the device.
                if (SparkApplication.currentSelection == 1)
                    sendDataViaBT(getSoftwareUpgradeInformationBT_USB());
                else if (SparkApplication.currentSelection == 0)
                    usbConnectionService.sendDataViaUSB(getSoftwareUpgradeInformationBT_USB());
            } else if (receivedMessage.contains("\"Type\":\"SoftwareUpgradeRequest\"")) {
                final SoftwareInformationModel softwareInformationModel = new Gson().fromJson(receivedMessage, SoftwareInformationModel.class);

                File downloadFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
                // File names that resolve outside the Download folder mark that component
                // unavailable; empty or missing names pass this check.
                if (!isWithinFolder(downloadFolder, softwareInformationModel.getApplicationFileName())) {
                    softwareInformationModel.setApplicationVersionAvailable(false);
                }
                if (!isWithinFolder(downloadFolder, softwareInformationModel.getFirmwareFileName())) {
                    softwareInformationModel.setFirmwareVersionAvailable(false);
                }
                if (!isWithinFolder(downloadFolder, softwareInformationModel.getOSFileName())) {
                    softwareInformationModel.setOSVersionAvaialble(false);
                }
                if (!isWithinFolder(downloadFolder, softwareInformationModel.getSparkServiceFileName())) {
                    softwareInformationModel.setSparkServiceVersionAvailable(false);
                }

                File fApp = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", softwareInformationModel.getApplicationFileName());
                File fFW = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", softwareInformationModel.getFirmwareFileName());
                File fOS = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", softwareInformationModel.getOSFileName());
                File fSP = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", softwareInformationModel.getSparkServiceFileName());

                if (softwareInformationModel.getApplicationVersionNumber().length() > 0) {
                    int devAPKVersionCode = convertAPKVersionToInt("1.4.0.26".trim());
                    int receivedApkVersionCode = convertAPKVersionToInt(softwareInformationModel.getApplicationVersionNumber().trim());
                    if (devAPKVersionCode > receivedApkVersionCode) {
                        softwareInformationModel.setApplicationFileName("");
                        softwareInformationModel.setApplicationVersionNumber("");
                        softwareInformationModel.setApplicationVersionAvailable(false);
                    }
                }
                // Syncs started from the initialization screen never download upgrades.
                if(syncStartedFrom.equalsIgnoreCase("InitializationActivity")){
                    softwareInformationModel.setApplicationVersionAvailable(false);
                    softwareInformationModel.setFirmwareVersionAvailable(false);
                    softwareInformationModel.setOSVersionAvaialble(false);
                    softwareInformationModel.setSparkServiceVersionAvailable(false);
                }

                // At most one file is requested per message. The order is application, firmware,
                // OS, then service, taking the first available component whose file is not yet in
                // Download. downloadedFileType records 1, 3, 2 or 4 for them, and bFileReceiveMode
                // switches the link to file reception.
                if ((softwareInformationModel.isApplicationVersionAvailable() == true) && (!softwareInformationModel.getApplicationFileName().equalsIgnoreCase("")) && (!fApp.exists())) {
                    postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 10));

                    Constants.fileNameTransfer = softwareInformationModel.getApplicationFileName();
                    Constants.ApplicationFileName= softwareInformationModel.getApplicationFileName();
                    Constants.bFileReceiveMode = true;
                    Constants.downloadedFileType = 1;
                    if (SparkApplication.currentSelection == 1) {
                        sendDataViaBT(getDownloadFileInformationBT_USB(softwareInformationModel.getApplicationFileName()));
                    } else if (SparkApplication.currentSelection == 0) {
                        usbConnectionService.sendDataViaUSB(getDownloadFileInformationBT_USB(softwareInformationModel.getApplicationFileName()));
                    }
                } else if (softwareInformationModel.isFirmwareVersionAvailable() == true && (!softwareInformationModel.getFirmwareFileName().equalsIgnoreCase("")) && (!fFW.exists())) {
                    postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 9));
                    Constants.fileNameTransfer = softwareInformationModel.getFirmwareFileName();
                    Constants.ApplicationFileName = softwareInformationModel.getFirmwareFileName();
                    Constants.bFileReceiveMode = true;
                    Constants.downloadedFileType = 3;
                    if (SparkApplication.currentSelection == 1) {
                        sendDataViaBT(getDownloadFileInformationBT_USB(softwareInformationModel.getFirmwareFileName()));
                    } else if (SparkApplication.currentSelection == 0) {
                        usbConnectionService.sendDataViaUSB(getDownloadFileInformationBT_USB(softwareInformationModel.getFirmwareFileName()));
                    }
                } else if (softwareInformationModel.isOSVersionAvaialble() == true && (!softwareInformationModel.getOSFileName().equalsIgnoreCase("")) && (!fOS.exists())) {
                    postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 8));
                    Constants.fileNameTransfer = softwareInformationModel.getOSFileName();
                    Constants.ApplicationFileName = softwareInformationModel.getOSFileName();
                    Constants.bFileReceiveMode = true;
                    Constants.downloadedFileType = 2;
                    if (SparkApplication.currentSelection == 1) {
                        sendDataViaBT(getDownloadFileInformationBT_USB(softwareInformationModel.getOSFileName()));
                    } else if (SparkApplication.currentSelection == 0) {
                        usbConnectionService.sendDataViaUSB(getDownloadFileInformationBT_USB(softwareInformationModel.getOSFileName()));
                    }
                } else if (softwareInformationModel.isSparkServiceVersionAvailable() == true && (!softwareInformationModel.getSparkServiceFileName().equalsIgnoreCase("")) && (!fSP.exists())) {
                    Constants.fileNameTransfer = softwareInformationModel.getSparkServiceFileName();
                    Constants.ApplicationFileName = softwareInformationModel.getSparkServiceFileName();
                    Constants.bFileReceiveMode = true;
                    Constants.downloadedFileType = 4;
                    if (SparkApplication.currentSelection == 1) {
                        sendDataViaBT(getDownloadFileInformationBT_USB(softwareInformationModel.getSparkServiceFileName()));
                    } else if (SparkApplication.currentSelection == 0) {
                        usbConnectionService.sendDataViaUSB(getDownloadFileInformationBT_USB(softwareInformationModel.getSparkServiceFileName()));
                    }
                } else if (((softwareInformationModel.isApplicationVersionAvailable() == true) && (!softwareInformationModel.getApplicationFileName().equalsIgnoreCase("")))
                        || ((softwareInformationModel.isFirmwareVersionAvailable() == true) && (!softwareInformationModel.getFirmwareFileName().equalsIgnoreCase(""))) || ((softwareInformationModel.isOSVersionAvaialble() == true) && (!softwareInformationModel.getOSFileName().equalsIgnoreCase("")))
                        || ((softwareInformationModel.isSparkServiceVersionAvailable() == true) && (!softwareInformationModel.getSparkServiceFileName().equalsIgnoreCase("")))) {

                    // This branch runs when every available component is already downloaded. The
                    // reply names no file, the first such component is recorded as the pending
                    // type, and newFileDownloaded is set so that a later USB Disconnect posts
                    // FileDownloadCompleteEvent.
                    if (softwareInformationModel.isApplicationVersionAvailable() == true) {
                        postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 10));
                        Constants.fileNameTransfer = softwareInformationModel.getApplicationFileName();
                        Constants.ApplicationFileName= softwareInformationModel.getApplicationFileName();
                        Constants.downloadedFileType = 1;
                        if (SparkApplication.currentSelection == 1) {
                            sendDataViaBT(getDownloadFileInformationBT_USB(""));
                        } else if (SparkApplication.currentSelection == 0) {
                            usbConnectionService.sendDataViaUSB(getDownloadFileInformationBT_USB(""));
                        }
                    } else if (softwareInformationModel.isFirmwareVersionAvailable() == true) {
                        postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 9));
                        Constants.fileNameTransfer = softwareInformationModel.getFirmwareFileName();
                        Constants.ApplicationFileName= softwareInformationModel.getFirmwareFileName();
                        Constants.downloadedFileType = 3;
                        if (SparkApplication.currentSelection == 1) {
                            sendDataViaBT(getDownloadFileInformationBT_USB(""));
                        } else if (SparkApplication.currentSelection == 0) {
                            usbConnectionService.sendDataViaUSB(getDownloadFileInformationBT_USB(""));
                        }
                    } else if (softwareInformationModel.isOSVersionAvaialble() == true) {
                        postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 8));
                        Constants.fileNameTransfer = softwareInformationModel.getOSFileName();
                        Constants.ApplicationFileName= softwareInformationModel.getOSFileName();
                        Constants.downloadedFileType = 2;
                        if (SparkApplication.currentSelection == 1) {
                            sendDataViaBT(getDownloadFileInformationBT_USB(""));
                        } else if (SparkApplication.currentSelection == 0) {
                            usbConnectionService.sendDataViaUSB(getDownloadFileInformationBT_USB(""));
                        }
                    } else if (softwareInformationModel.isSparkServiceVersionAvailable() == true) {
                        Constants.fileNameTransfer = softwareInformationModel.getSparkServiceFileName();
                        Constants.ApplicationFileName= softwareInformationModel.getSparkServiceFileName();
                        Constants.downloadedFileType = 4;
                        if (SparkApplication.currentSelection == 1) {
                            sendDataViaBT(getDownloadFileInformationBT_USB(""));
                        } else if (SparkApplication.currentSelection == 0) {
                            usbConnectionService.sendDataViaUSB(getDownloadFileInformationBT_USB(""));
                        }
                    }
                    Constants.newFileDownloaded = true;
                } else {
                    // Nothing to download, so the reply names no file.
                    if (SparkApplication.currentSelection == 1) {
                        sendDataViaBT(getDownloadFileInformationBT_USB(""));
                    } else if (SparkApplication.currentSelection == 0) {
                        usbConnectionService.sendDataViaUSB(getDownloadFileInformationBT_USB(""));
                    }
                }
                // Progress code 7 is posted after every upgrade reply, in addition to any
                // component-specific code posted above.
                postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 7));
            } else if (receivedMessage.contains("\"Type\":\"CONNECTED\"")) {
                // Over USB the handshake is acknowledged with the plain text APP_CONNECTED; over
                // Bluetooth nothing is sent.
                postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 2));
                MessageDetails msgdt = new MessageDetails();
                msgdt.setType("APP_CONNECTED");
                msgdt.setStatusCode(200);
                msgdt.setSource("SPARK_INSTRUMENT");
                msgdt.setDestination("SPARK_SM");
                if (SparkApplication.currentSelection == 0)
                    usbConnectionService.sendDataViaUSB("APP_CONNECTED");
            } else if (receivedMessage.contains("\"Type\":\"Disconnect\"")) {

                // Disconnect closes the session. A pending add-luminometer wait posts
                // ContinueSyncEvent and then error 623. Otherwise status 200 posts completion, or
                // FileDownloadCompleteEvent on USB after a new file was downloaded, and any other
                // status is posted as the error code.
                postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 6));
                final MessageDetails messageDetails = new Gson().fromJson(receivedMessage, MessageDetails.class);
                m_DisconnectCommandCalled = true;
                // Setting addLMComplete also ends any keep-alive waiting loop still running.
                SparkApplication.addLMComplete = true;
                if(isAssignLevelRequested){
                    // ContinueSyncEvent is posted directly on the main thread, and the error
                    // follows it through postEventToMainThread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bus.post(new ContinueSyncEvent());
                            postEventToMainThread(new SynchronizationErrorEvent(623));
                        }
                    });
                } else if (messageDetails.getStatusCode() == 200) {
                    if(SparkApplication.currentSelection == 1 || !Constants.newFileDownloaded) {
                        postEventToMainThread(new SynchronizationCompleteEvent());
                    } else if(SparkApplication.currentSelection == 0) {
                        postEventToMainThread(new FileDownloadCompleteEvent());
                    }
                } else {
                    postEventToMainThread(new SynchronizationErrorEvent(messageDetails.getStatusCode()));
                }
                // The link is closed for every outcome, and a USB close also blocks USB sync for
                // two minutes.
                if (SparkApplication.currentSelection == 1) {
                    disconnectBT();
                } else if (SparkApplication.currentSelection == 0) {
                    usbConnectionService.disconnectUSB();
                    scheduleUSBSynchronizeEnable();
                }
                Log.v(TAG, "Disconnect");
                // The keep-alive counter restarts for the next session.
                keepAliveCount = 0;
            }
            else if(receivedMessage.contains("\"Type\":\"AddLuminometerRequest\"")){
                // Starts the add-luminometer wait. addLMComplete is cleared, and a background loop
                // keeps the link alive until RetrieveResultSummaryRequest, Disconnect or
                // sendSkipSyncViaUSBBT sets it.
                isAssignLevelRequested = true;
                postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 12));
                SparkApplication.addLMComplete = false;
                if (SparkApplication.currentSelection == 1) {
                    sendDataViaBT(getAddLuminometerResponse());
                } else if (SparkApplication.currentSelection == 0)
                    usbConnectionService.sendDataViaUSB(getAddLuminometerResponse());
                startKeepAliveWaitingTask();
            }

            else {
                // Unknown message: report the error and disconnect
                if (SparkApplication.currentSelection == 1) {
                    // Unknown messages get a 400 reply and a disconnect only over Bluetooth; error
                    // code 0 is posted on every transport.
                    sendDataViaBT(getApplicationDataResponseBT_USB(true));
                    disconnectBT();
                }
                postEventToMainThread(new SynchronizationErrorEvent(0));
            }
            // The buffer is emptied and replaced after every complete message.
            responseBuffer.setLength(0);
            responseBuffer = new StringBuilder();
        } else {
            // Incomplete data is kept, and each partial chunk advances the shared keep-alive
            // counter, which sends on multiples of nine.
            if (responseBuffer == null) {
                responseBuffer = new StringBuilder();
            }
            responseBuffer.append(newData);
            sendKeepAlive();
        }
    }

    /**
     * Checks that a file name received from the link stays inside the folder after canonical
     * resolution, so download.apk passes and ../x.apk fails. An I/O error while resolving counts
     * as outside. Null or empty names return true, since there is no file to check.
     */
    private static boolean isWithinFolder(File folder, String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return true;
        }
        try {
            String basePath = folder.getCanonicalPath();
            String targetPath = new File(folder, fileName).getCanonicalPath();
            // The separator suffix stops a sibling folder such as Download2 from matching the
            // Download prefix.
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private String getAddLuminometerResponse() {
        // {"Type":"AddLuminometerResponse","Destination":"SPARK_SM","Source":"SPARK_INSTRUMENT","StatusCode":200}
        MessageDetails messageDetails = new MessageDetails();
        // Fixed acknowledgement sent in reply to AddLuminometerRequest.
        messageDetails.setDestination("SPARK_SM");
        messageDetails.setSource("SPARK_INSTRUMENT");
        messageDetails.setStatusCode(200);
        messageDetails.setType("AddLuminometerResponse");
        return new Gson().toJson(messageDetails);
    }

    /**
     * Acknowledges master data with status 200, or with 400 when errorJSON is true.
     */
    private String getMasterDataResponseBT_USB(boolean errorJSON) {
        Log.v(TAG, "getMasterDataResponseBT_USB(" + errorJSON + ")");
        MessageDetails messageDetails = new MessageDetails();

        messageDetails.setType("MasterDataResponse");

        if (errorJSON == false)
            messageDetails.setStatusCode(200);
        else
            messageDetails.setStatusCode(400);
        messageDetails.setSource("SPARK_INSTRUMENT");
        messageDetails.setDestination("SPARK_SM");
        return new Gson().toJson(messageDetails);
    }

    /*
       *Proc: getDownloadFileInformationBT_USB
       *Description Builds the software upgrade response naming the file to download.
       *DownloadFileInfomation
       */
    private String getDownloadFileInformationBT_USB(String fileName) {
        // An empty file name tells the sync manager that nothing is to be downloaded.
        Log.v(TAG, "getDownloadFileInformationBT_USB(" + fileName + ")");
        DownloadFileInfomation downloadFileInfomation = new DownloadFileInfomation();
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setType("SoftwareUpgradeResponse");
        messageDetails.setStatusCode(200);
        messageDetails.setSource("SPARK_INSTRUMENT");
        messageDetails.setDestination("SPARK_SM");
        downloadFileInfomation.setMessageDetail(messageDetails);
        downloadFileInfomation.setFileName(fileName);
        return new Gson().toJson(downloadFileInfomation);
    }

    /**
     * Reports installed versions: the application from this package's versionName, firmware from
     * the hardware service, the OS from another package's versionName, and the service version.
     * Failed lookups fall back to empty text, except a non-Success firmware reply, which leaves
     * that field unset.
     */
    private String getSoftwareUpgradeInformationBT_USB() {

        Log.v(TAG, "getSoftwareUpgradeInformationBT_USB()");
        SoftwareUpgradeInformation softwareUpgradeInformation = new SoftwareUpgradeInformation();
        //get response to fill data
        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setType("CheckCurrentSoftwareResponse");
        messageDetails.setStatusCode(200);
        messageDetails.setSource("SPARK_INSTRUMENT");
        messageDetails.setDestination("SPARK_SM");

        softwareUpgradeInformation.setMessageDetail(messageDetails);
        String currentApplicationversion = "";
        String currentFirmwareversion = "";
        //fill application version
        try {
            currentApplicationversion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        softwareUpgradeInformation.setCurrentApplicationversion(currentApplicationversion);

        //fill firmware version
        try {
            String fwResult =   sparkHardwareService.getFW();
            String[] fwResVal = fwResult.split(":");
            if(fwResVal[0].equals("Success")){
                currentFirmwareversion = fwResVal[1];
                softwareUpgradeInformation.setCurrentFirmwareVersion(currentFirmwareversion);
            }
        } catch (RemoteException  e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            softwareUpgradeInformation.setCurrentFirmwareVersion("");
        }

        // fill OS version
        try {
            softwareUpgradeInformation.setCurrentOSVersion(context.getPackageManager()
                            .getPackageInfo("com.quaranix.healthcare.spark", 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
            softwareUpgradeInformation.setCurrentOSVersion("");
        }

        softwareUpgradeInformation.setCurrentSparkServiceVersion(getSparkServiceVersionNumber());
        return new Gson().toJson(softwareUpgradeInformation);
    }

    /**
     * Acknowledges application data with status 200, or with 400 when errorJSON is true.
     */
    private String getApplicationDataResponseBT_USB(boolean errorJSON) {
        Log.v(TAG, "getApplicationDataResponseBT_USB(" + errorJSON + ")");

        MessageDetails messageDetails = new MessageDetails();
        messageDetails.setType("ApplicationDataResponse");
        if (errorJSON == false)
            messageDetails.setStatusCode(200);
        else
            messageDetails.setStatusCode(400);
        messageDetails.setSource("SPARK_INSTRUMENT");
        messageDetails.setDestination("SPARK_SM");
        return new Gson().toJson(messageDetails);
    }

    /**
     * Stores data received over Bluetooth or USB in one transaction: prune old synced runs, create
     * mapping tables, store application data, then master data, then record the sync date. A null
     * argument skips its step. Any failure rolls the transaction back, is logged and posts a
     * generic error event; the helper is closed either way.
     */
    public void commitTransactionBT_USB(final MasterDataRequestBT_USB getOrganizationMasterDataResponse, final ApplicationDataRequestBT_USB applicationDataResponse) {
        Log.v(TAG, "commitTransactionBT_USB()");
        SparkSQLiteOpenHelper sparkSQLiteOpenHelper = null;
        try {
            sparkSQLiteOpenHelper = new SparkSQLiteOpenHelper(context, bus);
            final SparkSQLiteOpenHelper finalSparkSQLiteOpenHelper = sparkSQLiteOpenHelper;
            TransactionManager.callInTransaction(sparkSQLiteOpenHelper.getConnectionSource(), new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    deleteEligibleTestRuns(finalSparkSQLiteOpenHelper);
                    finalSparkSQLiteOpenHelper.createAllMappingTables();
                    if (applicationDataResponse != null)
                        storeApplicationData(applicationDataResponse.getApplicationData(), finalSparkSQLiteOpenHelper);
                    if (getOrganizationMasterDataResponse != null)
                        storeMasterData(getOrganizationMasterDataResponse.getMasterData(), finalSparkSQLiteOpenHelper);
                    saveLastSynchonizationTimeInPrefernces();
                    return null;
                }
            });
        } catch (Exception e) {
            Log.e("Error", e.toString());
            postEventToMainThread(new SynchronizationErrorEvent());
        }
        if (sparkSQLiteOpenHelper != null) {
            sparkSQLiteOpenHelper.close();
            sparkSQLiteOpenHelper = null;
        }
    }

    /**
     * Adds the default user to the sync data.
     *
     * @param applicationDataResponse Sync data.
     */
    private void addDefaultUserToSyncData(ApplicationDataResponse applicationDataResponse) {
        // Appends a built-in active user with id 1 and PIN 1234 to the downloaded user list before
        // it is stored. The list is changed in place, so the response object itself changes.
        Log.v(TAG, "addDefaultUserToSyncData()");
        UserDetail defaultUser = new UserDetail();
        defaultUser.setFirstName("Default");
        defaultUser.setLastName("User");
        defaultUser.setLanguage("en-us");
        defaultUser.setStatus(1);
        defaultUser.setUserId(1L);
        defaultUser.setUserName("default@example.com");
        defaultUser.setUserPin(1234L);
        List<UserDetail> userDetails = applicationDataResponse.getUserDetails();
        userDetails.add(defaultUser);
        applicationDataResponse.setUserDetails(userDetails);
    }

    /**
     * Stores WiFi configuration settings and sync management id.
     *
     * @param trustSetting TrustType entity ordinal.
     * @param sslFilePath  Path and file name for the SSL key store file.
     * @param hostName     Host name or IP address.
     * @param ServerPortNumber   Common Services port number.
     * @param deviceServicePortNumber Device Service port number.
     * @param databaseId            Sync manager id.
     */
    private void storeWiFiConfigAndDatabaseId(int trustSetting, String sslFilePath, String hostName, int ServerPortNumber, int deviceServicePortNumber,
                                              String databaseId) {
        // Trust settings 1, 2 and 3 map to TrustAll, SpecifyCA and StandardCA; other values leave
        // the stored setting as it is. Empty path and host name are not written, while both ports
        // always are. The database id is written only when none is stored yet, so the first id
        // kept wins.
        Log.v(TAG, "storeWiFiConfig(" + hostName + ")");
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (trustSetting) {
            case 1:
                editor.putInt("TrustSetting", TrustType.TrustAll.ordinal());
                break;
            case 2:
                editor.putInt("TrustSetting", TrustType.SpecifyCA.ordinal());
                break;
            case 3:
                editor.putInt("TrustSetting", TrustType.StandardCA.ordinal());
                break;
            default:
                break;
        }
        if (!sslFilePath.equalsIgnoreCase("")) {
            editor.putString("KeyStoreFilePathSetting", sslFilePath);
        }
        if (!hostName.equalsIgnoreCase("")) {
            editor.putString("HostNameSetting", hostName);
        }
        editor.putInt("CommonServicesPortNumberSetting", ServerPortNumber);
        editor.putInt("DeviceServicesPortNumberSetting", deviceServicePortNumber);
        if (sharedPreferences.getString("SynchronizationServerDatabaseId", "").isEmpty())
            editor.putString("SynchronizationServerDatabaseId", databaseId);
        editor.apply();

    }

    /**
     * Clears the saved WiFi configuration settings and sync management id.
     */
    public void clearSharedPrefrences() {
        // Removes every key in SparkPreferences, not only the WiFi settings, including the sync
        // schedule, organization and location settings.
        Log.v(TAG, "clearSharedPrefrences()");
        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    private void markUploadedTestRunsBT_USB(long resultSetId) throws SQLException {
        // Marks the run with the given id as synced once the sync manager confirms its upload.
        TestRun syncTestRun = testRunService.getTestRunForID(resultSetId);
        testRunService.markTestRunAsSynchronized(syncTestRun, null);
    }

    private void synchronizeEligibleTestRunsBT_USB(final CollectSamplePlanResultRequest collect) throws SQLException {
        Log.v(TAG, "synchronizeEligibleTestRunsBT_USB(" + collect.getSPId());

        // A request whose plan id differs from the run's plan is ignored, and no reply is sent.
        TestRun testRun = testRunService.getTestRunForID(collect.getResultSetId());

        if (testRun.getSamplePlan().getId() == collect.getSPId()) {
            uploadTestRunViaBT_USB(testRun);
        }
    }

    /**
     * Retrieves and stores the device serial number. New devices will not have accessible serial numbers.
     *
     * @return Device serial number
     */
    public String getDeviceSerialNumber() {
        // Reads the serial from the hardware service's Success:<serial> reply and trims it. A
        // missing serial falls back to a fixed value in debuggable builds and to the raw reply
        // text otherwise. A RemoteException gives the fixed value in debuggable builds and empty
        // text otherwise.
        Log.v(TAG, "getDeviceSerialNumber()");
        String lastReceivedSerialNumber = "";
        String deviceSerialNumber;
        try {
            String combindedData = sparkHardwareService.getOpticsSerialNumber();
            String[] serialDataSet = combindedData.split(":");
            if(serialDataSet[0].equals("Success")){
                lastReceivedSerialNumber = serialDataSet[1].trim();
            }
            if (lastReceivedSerialNumber.equals("")) {
                if (AppDebuggable.isAppDebuggable(context)) {
                    lastReceivedSerialNumber = "HK7845";
                } else {
                    lastReceivedSerialNumber = combindedData;
                }
            }
            deviceSerialNumber = lastReceivedSerialNumber;
            return deviceSerialNumber;
        } catch (RemoteException e) {
            Log.e(TAG, "Device Name Error " + e.getMessage());
            if (AppDebuggable.isAppDebuggable(context)) {
                lastReceivedSerialNumber = "HK7845";
            }
            deviceSerialNumber = lastReceivedSerialNumber;
            return deviceSerialNumber;
        }
    }

    /**
     * Returns the companion service package's versionName. An empty name gives a fixed value in
     * debuggable builds or empty text otherwise, and a package that is not installed gives 1.0.
     */
    private String getSparkServiceVersionNumber(){
        Log.v(TAG, "getSparkServiceVersionNumber()");
        int versionCode;
        String versionName;
        PackageInfo packageInfo;

        try {
             packageInfo = context.getPackageManager().getPackageInfo("com.quaranix.healthcare.sparkservice", 0);
             versionCode = packageInfo.versionCode;
             versionName = packageInfo.versionName;
            if (versionName.equals(""))
                if (AppDebuggable.isAppDebuggable(context))
                    return "HK7845";
                else
                     return "";
            else
                return versionName;

        } catch (PackageManager.NameNotFoundException e) {
            return "1.0";
        }
    }

    private String getWifiMacAddress() {
        Log.v(TAG, "getWifiMacAddress()");
        // Returns empty text when no WiFi system service is available.
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager!=null?wifiManager.getConnectionInfo().getMacAddress():"";
    }

    /**
     * Sends Constants.KEEPALIVE on the current transport only when the counter is a multiple of
     * nine, so calls 0, 9, 18 and so on send. The counter is advanced on every call.
     */
    private void sendKeepAlive() {
        Log.v(TAG, "sendKeepAlive()");

        int k = keepAliveCount;

        if(k % 9 ==0 ){
            if (SparkApplication.currentSelection == 1)
                sendDataViaBT(Constants.KEEPALIVE);
            else if (SparkApplication.currentSelection == 0)
                usbConnectionService.sendDataViaUSB(Constants.KEEPALIVE);
        }
        keepAliveCount++;
}
    /**
     * On every ninth call, with the counter at 0, 9, 18 and so on, calls GetDatabaseId on the
     * server as a ping during long WiFi writes.
     */
    private void wiFiPortKeepAlive(){
        if(wifiKeepAliveCount % 9 ==0 ){
            Log.v(TAG, "WiFiPortKeepAlive()");
            String databaseId = sparkRestService.GetDatabaseId();

        }
        wifiKeepAliveCount++;

    }
    public void scheduleUSBSynchronizeEnable() {
        Log.v(TAG, "scheduleUSBSynchronizeEnable()");
        // Disables sync through SparkApplication and sets an alarm for two minutes from now, in
        // the device's zone.
        SparkApplication.disableSyncronize = true;
        DateTime scheduledTime;
        scheduledTime = DateTime.now((DateTimeZone.forTimeZone(Calendar.getInstance().getTimeZone())))
                .plusMinutes(2);
        usbEnableAlarm.setAlarm(context, scheduledTime.getMillis());
    }

    /**
     * Opens a helper, resets every table and closes it; errors are only logged.
     */
    public void resetAllTables(){
        Log.v(TAG, "resetAllTables()");
        SparkSQLiteOpenHelper sparkSQLiteOpenHelper = null;
        try {
            sparkSQLiteOpenHelper = new SparkSQLiteOpenHelper(context, bus);
            sparkSQLiteOpenHelper.resetAllTables();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
        if (sparkSQLiteOpenHelper != null) {
            sparkSQLiteOpenHelper.close();
            sparkSQLiteOpenHelper = null;
        }
    }

    private void saveLastSynchonizationTimeInPrefernces() {
        // Stores today's date as month, day and four-digit year separated by slashes, in the
        // default zone.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate;
        Date date = new Date();
        formattedDate = simpleDateFormat.format(date);

        SharedPreferences sharedPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SyncPerformedLast", formattedDate);
        editor.apply();
    }

    /**
     * Keeps the link alive in a background loop until SparkApplication.dbCleanComplete becomes
     * true. The flag is then cleared on the main thread, so the next wait starts fresh.
     */
    private void startKeepAliveTask( ) {
        AsyncTask keepAliveTask;
         keepAliveTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Log.v(TAG, "KEEP_ALIVE!");
                while (!SparkApplication.dbCleanComplete)
                   sendKeepAlive();
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                SparkApplication.dbCleanComplete=false;
            }
        };
        keepAliveTask.execute();
    }

    /**
     * Keeps the link alive in a background loop until SparkApplication.addLMComplete becomes true.
     * The flag is then cleared on the main thread.
     */
    private void startKeepAliveWaitingTask( ) {
        AsyncTask keepAliveWaitingTask;
        keepAliveWaitingTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                while (!SparkApplication.addLMComplete)
                    sendKeepAlive();
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                SparkApplication.addLMComplete=false;
            }
        };
        keepAliveWaitingTask.execute();
    }

    /**
     * Counts non-UNRUN results in registered, unsynced runs, the same set the result summary
     * reports, but without marking empty runs synced. A database error returns 0.
     */
    public int countUnsyncedResults() {
        int validMeasurements = 0;
        try {
            final List<TestRun> allTests = testRunService.getAllTestRuns(null);
            for (int i = 0; i < allTests.size(); i++) {
                TestRun testRun = allTests.get(i);
                if (!testRun.isSynced() && testRun.isRegistered()) {
                    Iterator<Result> resultIterator = resultService.getResultIteratorOverTestRun(testRun, null);


                    while (resultIterator.hasNext()) {
                        Result result = resultIterator.next();
                        if (result.getResultStatus() == ResultStatus.UNRUN) continue;
                        else {
                            validMeasurements++;
                        }

                    }
                }
            }
        } catch(SQLException ex) {
            ThrowableExtension.printStackTrace(ex);
            Log.v(TAG, ex.getMessage());
            return 0;
        }
        return validMeasurements;
    }


    /**
     * Sends the version reply again for the stored database id and re-enables the full image list;
     * progress is posted only on USB.
     */
    public void sendGetVersionResponse() {
        this.m_bImageRequestComplete = false;
        if (SparkApplication.currentSelection == 1)
            sendDataViaBT(getVersionResponseBT_USB(syncDatabseId));
        else if (SparkApplication.currentSelection == 0) {
            usbConnectionService.sendDataViaUSB(getVersionResponseBT_USB(syncDatabseId));
            postEventToMainThread(new SynchronizationProgressEvent(bt_steps++, Constants.BLUETOOTH_TOTAL_STEPS, 0));
        }

    }
    private int convertAPKVersionToInt(String rawApkVersion) {
        String[] apkVersionCodes = rawApkVersion.split("\\.");
        int apkVersionCodeValue =0;
        int loopCounter=0;
        for(int codeToConvert = apkVersionCodes.length-1;codeToConvert>=0;--codeToConvert){
            int placeValue = (int)Math.pow(100,loopCounter);
            apkVersionCodeValue+=Integer.valueOf(apkVersionCodes[codeToConvert])*placeValue;
            ++loopCounter;
        }
        return apkVersionCodeValue;
    }

    /**
     * Abandons a pending add-luminometer wait. Clearing the flag and setting addLMComplete ends
     * the keep-alive loop, and then the current link is closed.
     */
    public void sendSkipSyncViaUSBBT() {
        isAssignLevelRequested = false;
        SparkApplication.addLMComplete = true;
        if (SparkApplication.currentSelection == 0) {
            usbConnectionService.disconnectUSB();
        }else if(SparkApplication.currentSelection == 1){
            disconnectBT();
        }
    }
}
