/*
 * Gathers the program's shared values in one class of static fields: message and progress codes,
 * key names for stored settings and their defaults, device-selection codes, hardware service
 * names, socket ports, file-transfer flags and numeric status and error codes. Final primitive and
 * String fields with constant values are compile-time constants, so code that reads them gets the
 * value fixed when it was compiled. The non-final statics act as process-wide variables that any
 * class can read or reassign. Nothing here locks them, so their current value depends on whatever
 * code last set them.
 */
package com.quaranix.spark.settings;

import java.net.ServerSocket;
import java.util.ArrayList;

public class Constants {


    /**
     * Message kinds numbered 1 through 7 with no repeats, so a receiver can switch on the value
     * without ambiguity.
     */
    public static final int MESSAGE_STATE_CHANGE   = 1;
    public static final int MESSAGE_READ           = 2;
    public static final int MESSAGE_WRITE          = 3;
    public static final int MESSAGE_DEVICE_NAME    = 4;
    public static final int MESSAGE_TOAST          = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_FAILED_TO_CONNECT = 7;


    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    /**
     * These strings are not final, so any class can replace them at run time and readers see the
     * latest assignment.
     */
    public static String SEND_DATA = "Send";
    public static String RECEIVE_DATA = "";
    public static String CONNECT = "Connect";
    public static String DISCONNECT= "disconnect";
    public static String KEEPALIVE = "KEEP_ALIVE";
    public static String EXCEPTION= "Exception";

    /**
     * The two %d slots take two integers in order: String.format with 2 and 5 gives
     * "test_point_image_2_5.jpg".
     */
    public static final String TEST_POINT_IMAGE_FILE_NAME_FORMAT_STRING = "test_point_image_%d_%d.jpg";
    public static final int    BLUETOOTH_TOTAL_STEPS                    = 9;

    /**
     * Setting key names are matched by their exact text, so editing one of these strings separates
     * it from anything already stored under the old text.
     */
    public static final String SECURE_LOGIN_ENABLED_SETTING = "SecureLoginEnabledSetting";
    public static final String SET_LOCATION_PREFERENCE = "SetLocationPreference";
    public static final String SYNC_PERFORMED_PREVIOUSLY_SETTING = "SyncPerformedPreviouslySetting";
    public static final String RESULT_STORAGE_PERIOD_IN_DAYS_SETTING = "ResultStoragePeriodInDaysSettings";
    public static final String SYNC_TYPE_SETTING = "SyncTypeSetting";
    /**
     * The port-number keys pair with DEFAULT_COMMON_SERVICES_PORT_NUMBER and
     * DEFAULT_DEVICE_SERVICES_PORT_NUMBER below.
     */
    public static final String COMMON_SERVICES_PORT_NUMBER_SETTING = "CommonServicesPortNumberSetting";
    public static final String DEVICE_SERVICES_PORT_NUMBER_SETTING = "DeviceServicesPortNumberSetting";
    public static final String TRUST_SETTING = "TrustSetting";
    public static final String KEYSTORE_FILE_PATH_SETTING = "KeyStoreFilePathSetting";
    public static final String HOST_NAME_SETTING = "HostNameSetting";
    public static final String TIME_FORMAT_SETTING = "TimeFormat";
    public static final String TIME_ZONE_SETTING = "TimeZoneSetting";
    public static final String DATE_TIME_FORMAT_SETTING = "DateTimeFormatSetting";
    public static final String SYNC_PERFORMED_LAST_DATE = "SyncPerformedLast";
    public static final String APK_UPGRADED = "ApkUpgraded";
    public static final String IS_APP_FIRST_RUN = "IsAppFirstRun";
    public static final String ENABLE_ASSIGN_LOCATION = "EnableAssignLocation";
    public static final String APP_REBOOT = "AppReboot";
    public static final String RESET_TO_DEFAULT = "ResetToDefault";
    public static final String WelcomeScreenDoNotShowAgain = "WelcomeScreenDoNotShowAgain";
    public static final String RESET_ALL_RESULTS = "ResetAllResults";
    public static final String HOUR_OF_DAY_FOR_SYNC = "HourOfDayForSync";
    public static final String MINUTE_OF_DAY_FOR_SYNC = "MinuteOfDayForSync";

    public static final String VERSION_NAME = "VersionName";
    public static final String RECENT_LOGIN_ID = "RecentLoginID";
    public static final String Organization_Name = "OrganizationName";
    public static final String SHARED_PREFERENCES = "SparkPreferences";
    public static final String SYNCHRONIZATION_DATABASE_ID = "SynchronizationServerDatabaseId";
    public static final String SLEEP_DURATION = "SleepDuration";
    public static final String SYNC_PREFERRED = "SyncPreference";

    /**
     * Fallback values for the settings above, read when no stored value exists.
     */
    public static final int DEFAULT_DEVICE_SERVICES_PORT_NUMBER = 9004;
    public static final int DEFAULT_COMMON_SERVICES_PORT_NUMBER = 9003;
    public static final String DEFAULT_HOST_NAME = "";
    public static final int DEFAULT_HTTP_CONNECTION_TIMEOUT = 60000;
    public static final int DEFAULT_HTTP_SO_TIMEOUT = 60000;
    public static final TrustType DEFAULT_TRUST_TYPE = TrustType.TrustAll;
    public static final String DEFAULT_KEYSTORE_FILE_PATH = "";
    public static final int DEFAULT_RESULT_STORAGE_PERIOD_IN_DAYS = 3;
    /**
     * Together with DEFAULT_HOUR_OF_DAY_FOR_SYNC these give a default sync time of hour 20, minute
     * 0.
     */
    public static final int DEFAULT_MINUTE_OF_DAY_FOR_SYNC = 0;
    public static final int DEFAULT_HOUR_OF_DAY_FOR_SYNC = 20;
    /**
     * Date-format patterns: "H:mm" prints the hour without padding, so 20:00 prints as "20:00" and
     * 9:05 prints as "9:05".
     */
    public static final String DEFAULT_TIME_FORMAT = "H:mm";
    public static final String DEFAULT_DATE_TIME_FORMAT = "MM/dd/yyyy";

    public static final int ALERT_ICON_SIZE = 24;

    /**
     * Progress stages numbered 1 through 13 in sequence. Each value is unique, so a listener can
     * tell the stages apart.
     */
    public static final int PROGRESS_CONNECTING = 1;
    public static final int PROGRESS_CONNECTED = 2;
    public static final int PROGRESS_GET_VERSION = 3;
    public static final int PROGRESS_UPLOAD = 4;
    public static final int PROGRESS_DOWNLOAD = 5;
    public static final int PROGRESS_FINALIZING = 6;
    public static final int PROGRESS_SOFTWARE_UPDATES = 7;
    public static final int PROGRESS_OS_UPDATE = 8;
    public static final int PROGRESS_FIRMWARE_UPDATE = 9;
    public static final int PROGRESS_APP_UPDATE = 10;
    public static final int PROGRESS_USB_NOT_CONNECTED = 11;
    public static final int PROGRESS_REGISTER_LM = 12;
    public static final int PROGRESS_SYNCING = 13;

    /**
     * The SELECT_ values 0 to 3 form their own group. REQUEST_ENABLE_BT is a separate constant and
     * is not part of that group.
     */
    public static final int SELECT_USB = 0;  //Selected device is USB.
    public static final int SELECT_BLUETOOTH = 1; //Selected device is Bluetooth.
    public static final int SELECT_WIFI = 2; //Selected device is WiFi.
    public static final int SELECT_NONE = 3; //No device selected.
    public static final int REQUEST_ENABLE_BT = 3;

    public static String PREV_SERVERIPADDRESS = "";
    /**
     * Starts as "localhost" and is not final, so whatever code last assigned it decides which
     * address later readers use.
     */
    public static String SERVERIPADDRESS = "localhost";
    /**
     * The class name begins with the package name, so both strings must change together.
     */
    public static final String SPARK_HARDWARE_SERVICE_PACKAGE_NAME = "com.quaranix.healthcare.sparkservice";
    public static final String SPARK_HARDWARE_SERVICE_CLASS_NAME = "com.quaranix.healthcare.sparkservice.SparkService";

    //Placeholder text to be displayed for the Device Name.
    public static final String PLACEHOLDER_DEVICE_NAME = "HK7845";
    /**
     * PASSCODE_CHARS holds exactly PASSCODE_MAX_LENGTH asterisks, so the two lengths stay equal
     * only if both are edited together.
     */
    public static final int PASSCODE_MAX_LENGTH = 8;
    public static final String PASSCODE_CHARS = "********";

    public static final String IS_THRESHOLD_CHANGED = "IsThresholdChanged";

    public static final String SWAB_IN_CHAMBER_ACTION = "com.quaranix.spark.action.TAGGENT";
    //Server socket and ports for socket connections

   public static  ServerSocket m_ServerSocket =null;
    /**
     * Socket ports are not final and can be reassigned at run time.
     */
    public static int SERVERPORT = 35002;
    public  static int TETHERSERVERPORT = 38301;
    public static int SERVERPORTTEST = 35003;
    public static String ApplicationFileName =  "";
    //Code for Indentifying The type of File
    public static int downloadedFileType = 0;
    public static final int Application = 1;
    public static final int OS = 2;
    public static final int Firmware = 3;
    public static final int SparkService = 4;
    /**
     * Both flags start false and stay so until some code sets them.
     */
    public static boolean bFileReceiveMode = false;
    public static boolean newFileDownloaded = false;
    /**
     * Never assigned here, so it stays null until other code creates the list.
     */
    public static ArrayList<String> IpAddr;
    public static String fileNameTransfer = "";

    /**
     * Every code in this block is unique. The 1001–1003 range is kept apart from the 6xx range,
     * and the 6xx values are not listed in numeric order.
     */
    public static final int MobileDeviceErrorCode         = 400;
    public static final int ErrorUSBNotConnected          = 1001;
    public static final int ErrorSyncManagerNotRunning    = 1002;
    public static final int ErrorCannotConnect            = 1003;
    public static final int ErrorFirmwareNotCompatiable   = 601;
    public static final int ErrorInterfaceVersionNotSupported = 602;
    public static final int ErrorDeviceHardwareNotSupported = 603;
    public static final int ErrorAuthenticationDetailIncorrect = 604;
    public static final int ErrorOrganizationConfigurationNotCompleted = 605;
    public static final int ErrorRootEventNotSupported    = 606;
    public static final int ErrorPlatformNotSupported     = 607;
    public static final int ErrorWorkflowIdNotExist       = 609;
    public static final int ErrorWorkflowIdNotAuthenticated = 610;
    public static final int ErrorOriginalMeasurementIdNotProvided = 612;
    public static final int ErrorInputDataIncorrect       = 615;
    public static final int ErrorDeviceAlreadyRegistered  = 616;
    public static final int ErrorResultDataIncorrect      = 611;
    public static final int SuccessStatusCode             = 200;
    public static final int ErrorInternalServerError      = 608;
    public static final int ErrorLuminometerNotInDB       = 638;
    public static final int ErrorUnableToConnectWithDB    = 635;
    public static final int ErrorDeviceNotRegistered      = 623;
    public static final int ErrorDatabaseIdNotMatched     = 629;
    public static final int ErrorFileNotFound             = 636;
    public static final int ErrorDatabaseIDMismatchCode   = 637;
    public static final int ErrorInactiveUserAccount      = 631;
    public static final int ErrorLockedUserAccount        = 632;
    public static final int ErrorAssignLevel1             = 650;


}
