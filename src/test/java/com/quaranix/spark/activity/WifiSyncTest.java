package com.quaranix.spark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;
import com.quaranix.spark.host.Host;
import com.quaranix.spark.host.WebService;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.User;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/** Wi-Fi sync with the organisation's web service (the WebService stand-in), from its three starts. */
public class WifiSyncTest extends AppTest {
    /**
     * The server of the current test; received(name) lists the request bodies it got under that
     * name, and organisation is the data it serves.
     */
    private WebService server;

    @Before
    public void startServer() throws Exception {
        Host.usbConnected(false);
        server = WebService.start();
        server.reset();
        prefs().edit().putInt("SyncPreference", 2).putString("VersionName", "1.4.0.26").putString("HostNameSetting", "127.0.0.1")
                .putInt("CommonServicesPortNumberSetting", server.commonPort)
                .putInt("DeviceServicesPortNumberSetting", server.devicePort).commit();
    }

    @After
    public void clearSerial() {
        // The serial is a JVM-wide system property, so it is cleared after every test, keeping
        // SPK9999 from reaching later tests.
        System.clearProperty("spark.serial");
    }

    @Test
    public void syncsFromTheStartScreenSettingsAndTheDailyAlarm() throws Exception {
        SyncStarterActivity start = startScreen();
        start.findViewById(R.id.btn_sync).performClick();
        assertEquals("Sync complete", syncHeader(start));
        SparkSQLiteOpenHelper helper = new SparkSQLiteOpenHelper(start, start.bus);
        User alice = get(UserService.class).getUserForId(101L, helper);
        // The string joins name, passcode, reset permission and comments permission, so Alice must
        // get Edit for reset and View for comments.
        assertEquals("Alice Moreau 1111 Edit View", alice + " " + alice.getPasscode() + " "
                + alice.getResetPermission() + " " + alice.getCommentsPermission());
        // User 103's passcode must keep its leading zero, so it is stored as text, not as a
        // number.
        assertEquals("0303", get(UserService.class).getUserForId(103L, helper).getPasscode());
        assertEquals(76, new File(start.getExternalFilesDir(null), "images/test_point_image_1001_2.jpg").length());
        // The first device-detail report must carry syncMode 2, matching the stored
        // SyncPreference.
        assertEquals(2, server.received("UpdateDeviceSyncDetail").get(0).get("syncMode").getAsInt());

        // Alice takes two ATP readings on plan 2 (its visual test stays unrun), then syncs from Settings.
        TestRun run = takeReadings(alice, helper);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.swapper).performClick();
        idle();
        main.findViewById(R.id.settings_syncronize).performClick();
        // The sync screen is built from the intent MainActivity started when Settings' sync entry
        // was clicked.
        start = Robolectric.buildActivity(SyncStarterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        start.findViewById(R.id.btn_sync).performClick();
        assertEquals("Sync complete", syncHeader(start));
        List<JsonObject> uploaded = server.received("AddTestResult");
        assertEquals(2, uploaded.size());
        // Each upload reads value, status and test point: 120.0 passing (1) at point 1001, then
        // 600.0 failing (3) at point 1002.
        assertEquals("120.0 1 1001 600.0 3 1002", values(uploaded.get(0)) + " " + values(uploaded.get(1)));
        assertEquals(1, server.received("CompleteTestResultSynchronization").size());
        assertTrue(get(TestRunService.class).getTestRunForID(run.getId()).isSynced());

        // The daily alarm syncs again; nothing is uploaded twice.
        shadowOf((AlarmManager) start.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // Three device-detail reports mean one each from the start screen, Settings and the alarm.
        // The count of two uploads shows the already synced run was not sent again.
        idleUntil(() -> server.received("UpdateDeviceSyncDetail").size() == 3);
        assertEquals(2, server.received("AddTestResult").size());
        helper.close();
    }

    @Test
    public void locationsWithAndWithoutACountrySyncTogether() throws Exception {
        // Only the first location gets a Country, so locations with and without one arrive in the
        // same sync.
        server.organisation.getAsJsonObject("ApplicationData").getAsJsonArray("Locations").get(0).getAsJsonObject().addProperty("Country", "US");
        SyncStarterActivity start = startScreen();
        start.findViewById(R.id.btn_sync).performClick();
        assertEquals("Sync complete", syncHeader(start));
        assertTrue(prefs().getBoolean("SetLocationPreference", false));
    }

    @Test
    public void refusalsShowTheirCodes() throws Exception {
        SyncStarterActivity start = startScreen();
        // The property is set before the click, so this sync reports the unknown serial.
        System.setProperty("spark.serial", "SPK9999"); // 638: a serial the organisation doesn't know
        start.findViewById(R.id.btn_sync).performClick();
        assertEquals("Device not in database", syncHeader(start));

        System.clearProperty("spark.serial"); // 650: the organisation has no level-1 location
        // An empty Locations array leaves no level-1 location, and the sync must also set
        // EnableAssignLocation.
        server.organisation.getAsJsonObject("ApplicationData").add("Locations", new JsonArray());
        start.findViewById(R.id.btn_sync).performClick();
        assertEquals("Assign to level 1", syncHeader(start));
        assertTrue(prefs().getBoolean("EnableAssignLocation", false));

        // The server is reset first, then given a different DatabaseId for the mismatch case.
        server.reset(); // 637: the device was first bound to another database
        server.organisation.addProperty("DatabaseId", "another-db");
        start.findViewById(R.id.btn_sync).performClick();
        String wipe = start.getString(R.string.error_msg_637_erase_data_warning);
        idleUntil(() -> wipe.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Waits until the latest alert shows the erase warning. No establishconnection request may
        // have reached the server, so the sync stops before connecting.
        assertEquals(0, server.received("establishconnection").size());
    }

    /** The app's start with Wi-Fi chosen: the start screen after its self-test. */
    private SyncStarterActivity startScreen() {
        // Setting this preference skips the welcome, so StartupActivity opens the sync screen
        // directly.
        prefs().edit().putBoolean("WelcomeScreenDoNotShowAgain", true).commit();
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle();
        SyncStarterActivity start = Robolectric.buildActivity(SyncStarterActivity.class,
                shadowOf(startup).getNextStartedActivity()).setup().get();
        assertEquals("Self-test complete", dialogHeader(start, R.string.diagnostic_dialog_title, R.id.text_diagnostic_header));
        return start;
    }

    private static String values(JsonObject request) {
        JsonObject result = request.getAsJsonObject("Result");
        return result.get("ResultValue") + " " + result.get("Result") + " " + result.get("TestPointId");
    }

    /**
     * Uses the same SparkPreferences file the app reads, so values written here reach the
     * activities.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
    }
}
