package com.quaranix.spark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.host.Host;
import com.quaranix.spark.host.SyncManager;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.User;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.USBConnectionService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.settings.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Syncing with the sync manager over USB and Bluetooth from the start screen. */
public class SyncManagerSyncTest extends AppTest {
    private ActivityController<SyncStarterActivity> screen;

    @Before
    public void setUp() throws Exception {
        SparkApplication.mConnectionService = null; // a static: a former test's would serve a finished activity
        try (ServerSocket free = new ServerSocket(0)) { // the device's sync port, clear of other runs on this machine
            Constants.SERVERPORT = free.getLocalPort();
        }
        if (USBConnectionService.getM_ServerSocket() != null) { // a former test's USB sync still waiting for its computer
            USBConnectionService.getM_ServerSocket().close();
        }
    }

    @Test
    public void usbSyncStoresTheOrganisationThenCollectsResults() throws Exception {
        SyncStarterActivity start = pressSync(startScreen(0)); // a new device: nothing synced yet
        SyncManager pc = SyncManager.usb().start();
        assertEquals("Sync complete", syncHeader(start));
        assertNull(pc.error);
        SparkSQLiteOpenHelper helper = new SparkSQLiteOpenHelper(start, start.bus);
        User alice = get(UserService.class).getUserForId(101L, helper);
        assertEquals("Alice Moreau 1111", alice + " " + alice.getPasscode());
        assertEquals(76, new File(start.getExternalFilesDir(null), "images/test_point_image_1001_2.jpg").length());

        TestRun run = takeReadings(alice, helper);
        start = pressSync(startScreen(0));
        pc = SyncManager.usb().start();
        assertEquals("Sync complete", syncHeader(start));
        assertNull(pc.error);
        assertEquals("[120.0 1 1001, 600.0 3 1002]", readings(pc));
        assertEquals(Collections.singletonList(run.getId()), pc.uploaded);
        assertTrue(get(TestRunService.class).getTestRunForID(run.getId()).isSynced());
        helper.close();
    }

    @Test
    public void bluetoothSyncStoresTheOrganisationThenCollectsResults() throws Exception {
        Host.usbConnected(false);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice computer = adapter.getRemoteDevice("00:1A:7D:DA:71:13");
        shadowOf(computer).setName("Sync PC");
        shadowOf(adapter).setBondedDevices(Collections.singleton(computer));
        SyncStarterActivity start = startScreen(1);
        SyncManager pc = syncOverBluetooth(start, computer);
        assertNull(pc.error);
        SparkSQLiteOpenHelper helper = new SparkSQLiteOpenHelper(start, start.bus);
        User alice = get(UserService.class).getUserForId(101L, helper);
        assertEquals("Alice Moreau 1111", alice + " " + alice.getPasscode());

        TestRun run = takeReadings(alice, helper);
        pc = syncOverBluetooth(startScreen(1), computer);
        assertNull(pc.error);
        assertEquals("[120.0 1 1001, 600.0 3 1002]", readings(pc));
        assertEquals(Collections.singletonList(run.getId()), pc.uploaded);
        assertTrue(get(TestRunService.class).getTestRunForID(run.getId()).isSynced());
        assertEquals(76, new File(start.getExternalFilesDir(null), "images/test_point_image_1001_2.jpg").length());
        helper.close();
    }

    /** Sync pressed, the computer picked from the paired devices and connected, through to Sync complete. */
    private static SyncManager syncOverBluetooth(SyncStarterActivity start, BluetoothDevice computer) throws Exception {
        ShadowBluetoothDevice.reset(); // a new RFCOMM socket for this connection
        Dialog devices = ((DialogFragment) pressSync(start).getSupportFragmentManager()
                .findFragmentByTag(start.getString(R.string.bluetooth_dialog))).getDialog();
        ListView list = devices.findViewById(R.id.paired_devices);
        list.performItemClick(list.getChildAt(0), 0, 0);
        devices.findViewById(R.id.button_connect).performClick();
        SyncManager pc = SyncManager.bluetooth(computer).start();
        assertEquals("Sync complete", syncHeader(start));
        return pc;
    }

    @Test
    public void messagesSplitAcrossReadsAreJoinedAndUnknownOnesEndTheSync() throws Exception {
        SyncStarterActivity start = pressSync(startScreen(0));
        SyncManager pc = SyncManager.usb();
        String replies = whileIdling(() -> {
            pc.write("{\"Type\":\"CONN"); // the device keeps the link alive while the rest is on its way
            Thread.sleep(300);
            pc.write("ECTED\"}#END#");
            String first = pc.receive() + " after " + pc.keepAlives + " keep-alive";
            pc.write("{\"Type\":\"CONNECTED\"}#EN"); // the end mark itself split
            Thread.sleep(300);
            pc.write("D#");
            String second = pc.receive();
            pc.write("\r\n{\"Type\":\"CONNECTED\"}#END#"); // a line break ahead of the message
            return first + ", " + second + ", " + pc.receive();
        });
        assertEquals("APP_CONNECTED after 1 keep-alive, APP_CONNECTED, APP_CONNECTED", replies);

        // an upgrade request split across reads: the file that follows it is stored, not read as messages
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs(); // there on a device
        String upgrade = whileIdling(() -> {
            pc.write("{\"MessageDetail\":{\"Type\":\"SoftwareUpgradeRequest\",\"StatusCode\":200},");
            Thread.sleep(300);
            pc.write("\"ApplicationVersionAvailable\":true,\"ApplicationVersionNumber\":\"1.5.0.0\",\"ApplicationFileName\":\"spark.apk\","
                    + "\"FirmwareFileName\":\"\",\"OSFileName\":\"\",\"SparkServiceFileName\":\"\"}#END#");
            String asked = pc.receive();
            pc.write("\u0005\u0000\u0000\u0000spark"); // the file's size, four bytes little-endian, then the file
            return asked + " " + pc.receive();
        });
        assertTrue(upgrade, upgrade.matches(".*\"FileName\":\"spark.apk\".* .*\"FileReceivedResponse\".*\"StatusCode\":200.*"));
        assertEquals(5, new File(download, "spark.apk").length());
        Constants.newFileDownloaded = false;

        pc.write("{\"MessageDetail\":{\"Type\":\"GetTimeRequest\"}}#END#");
        assertEquals("Connection error", syncHeader(start));
        get(SynchronizationService.class).getUsbConnectionService().disconnectUSB(); // the link stays open after the error
    }

    /** Runs the computer's side on its own thread while the app's main looper runs. */
    private static <T> T whileIdling(Callable<T> computer) throws Exception {
        FutureTask<T> task = new FutureTask<>(computer);
        new Thread(task).start();
        idleUntil(task::isDone);
        return task.get();
    }

    /** Value, status (1 pass, 3 fail) and test point of each result the sync manager collected. */
    private static String readings(SyncManager pc) {
        List<String> readings = new ArrayList<>();
        for (JsonObject result : pc.results) {
            JsonObject data = result.getAsJsonObject("Result");
            readings.add(data.get("ResultValue") + " " + data.get("Result") + " " + data.get("TestPointId"));
        }
        return readings.toString();
    }

    /** The app started with the given sync channel: the start screen, its self-test confirmed. */
    private SyncStarterActivity startScreen(int syncPreference) {
        if (screen != null) {
            screen.pause().stop().destroy(); // the former start screen, finished by the Got it of its sync
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE).edit()
                .putInt("SyncPreference", syncPreference).putString("VersionName", "1.4.0.26")
                .putBoolean("WelcomeScreenDoNotShowAgain", true).commit();
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle();
        screen = Robolectric.buildActivity(SyncStarterActivity.class, shadowOf(startup).getNextStartedActivity()).setup();
        assertEquals("Self-test complete", dialogHeader(screen.get(), R.string.diagnostic_dialog_title, R.id.text_diagnostic_header));
        return screen.get();
    }

    private static SyncStarterActivity pressSync(SyncStarterActivity start) {
        start.findViewById(R.id.btn_sync).performClick();
        idle();
        return start;
    }
}
