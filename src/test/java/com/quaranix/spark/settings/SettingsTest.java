/*
 * Drives a Robolectric MainActivity through its Settings panel with a logged-in user and checks
 * what each row changes: shared preferences, system settings, the alarm manager, dialogs and
 * started activities. openSettings must run first, because it stores the organisation, picks the
 * user and location, and leaves the built controller in the static screen field so the test can
 * recreate the activity while a dialog is up. The click helper runs the looper after each click,
 * so posted work is finished before assertions read state. A second test drives the time-zone
 * wizard of SettingsConfiguration on its own and restores the default zone afterwards.
 */
package com.quaranix.spark.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.activity.MainActivity;
import com.quaranix.spark.activity.SettingsConfiguration;
import com.quaranix.spark.activity.StartupActivity;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.host.WebService;
import com.quaranix.spark.model.User;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.UserService;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/** Each row of Settings in MainActivity with a logged-in user. */
public class SettingsTest extends AppTest {
    /** Starts the app, stores the organisation, logs the named user in at North Plant as LoginActivity does, opens Settings. */
    static MainActivity openSettings(String name) throws Exception {
        // Only onCreate of StartupActivity runs here, and it runs ahead of storeOrganisation and
        // the service lookups below.
        Robolectric.buildActivity(StartupActivity.class).create();
        storeOrganisation();
        UserService users = get(UserService.class);
        // Every active user whose name matches exactly is logged in. If none matches, this loop
        // sets no user. The login count goes up by one and RecentLoginID is stored for each match.
        for (User user : users.getAllActiveUsers()) {
            if (user.getName().equals(name)) {
                users.setLoggedInUser(user);
                users.updateLoginCount(user.get_id(), user.getLoginCount() + 1);
                prefs().edit().putLong("RecentLoginID", user.get_id()).apply();
            }
        }
        LocationService locations = get(LocationService.class);
        // North Plant must be a location of the stored organisation, and the time-zone warning
        // later in the test expects this name.
        locations.setLoggedInLocation(locations.getLocationByName("North Plant", new SparkSQLiteOpenHelper(SparkApplication.getInstance(), null)));
        // setup() takes the activity through create, start and resume. The controller is kept in
        // screen so a test can call recreate() on it later.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Clicking the swapper view opens the Settings panel, and idle() lets its posted work run.
        main.findViewById(R.id.swapper).performClick();
        idle();
        return main;
    }

    /**
     * Shared with the test methods so they can rebuild the same MainActivity. Each openSettings
     * call overwrites it.
     */
    static ActivityController<MainActivity> screen;

    /**
     * This is the preference file the clicked rows write to, so assertions read back what each row
     * stored.
     */
    static SharedPreferences prefs() {
        return SparkApplication.getInstance().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Each click is followed by idle(), so dialogs and handlers posted by the click exist before
     * the caller looks for them.
     */
    static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void everySettingsRowDoesWhatItSays() throws Exception {
        MainActivity main = openSettings("Alice Moreau");

        click(main, R.id.settings_connections);
        // Tapping the wifi option stores 2 under SyncPreference. The row label becomes the
        // connection label, a dash and the option name.
        ShadowDialog.getLatestDialog().findViewById(R.id.usr_opt_wifi).performClick();
        assertEquals(2, prefs().getInt("SyncPreference", 0));
        assertEquals(main.getString(R.string.settings_connection) + " - " + main.getString(R.string.user_option_wifi),
                ((TextView) main.findViewById(R.id.settings_connections)).getText().toString());

        click(main, R.id.settings_sync_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set to 06:30 and confirmed, which stores the hour and schedules the next
        // alarm. Read in the default zone, that trigger must fall at minute 6 * 60 + 30 = 390 of
        // the day.
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(6, prefs().getInt("HourOfDayForSync", 0));
        DateTime alarm = new DateTime(shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().getTriggerAtMs(), DateTimeZone.forTimeZone(TimeZone.getDefault()));
        assertEquals(6 * 60 + 30, alarm.getMinuteOfDay());

        click(main, R.id.settings_sleep);
        Dialog sleep = ShadowDialog.getLatestDialog();
        sleep.findViewById(R.id.sleep_duration_10).performClick();
        sleep.findViewById(R.id.btn_positive).performClick();
        idle();
        assertEquals(10, prefs().getInt("SleepDuration", 0));
        // A 10-minute sleep becomes SCREEN_OFF_TIMEOUT in milliseconds: 10 * 60 * 1000 = 600000.
        assertEquals(600000, Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(main.getString(R.string.sleep, 10), ((TextView) main.findViewById(R.id.settings_sleep)).getText().toString());

        // the device turned while the dialog is up: the rebuilt dialog still takes the choice
        click(main, R.id.settings_sleep);
        // main is reassigned because recreate() destroys the old instance, and later clicks must
        // reach the new one.
        main = screen.recreate().get();
        idle();
        sleep = ShadowDialog.getLatestDialog();
        sleep.findViewById(R.id.sleep_duration_30).performClick();
        sleep.findViewById(R.id.btn_positive).performClick();
        idle();
        assertEquals(30, prefs().getInt("SleepDuration", 0));

        click(main, R.id.settings_brightness);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar)).setProgress(80);
        // Moving the seekbar writes SCREEN_BRIGHTNESS at once, with no confirm button, and the
        // value 80 is passed through unchanged.
        assertEquals(80, Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        click(main, R.id.settings_about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("2.1.0", text(about, R.id.omc_fw_text));
        assertEquals("SPARK-OS 4.4", text(about, R.id.cleantrace_os_text));
        assertEquals("SPK1001", text(about, R.id.optics_sn));
        assertEquals("1.0.0", text(about, R.id.boot_firmware_rev));
        about.dismiss();

        click(main, R.id.settings_restart);
        click(main, R.id.settings_enable_debug);
        // The inherited luminometer double records each call. The string shows reboot, then
        // enableDisableADB with true, in that order.
        assertEquals("[reboot, enableDisableADB true]", luminometer.calls.toString());

        // web-service wizard: test the host, say a luminometer was added, back to MainActivity
        WebService webService = WebService.start();
        // Both port preferences are set before the wizard opens, so its host check reaches the
        // locally started WebService at 127.0.0.1.
        prefs().edit().putInt("CommonServicesPortNumberSetting", webService.commonPort)
                .putInt("DeviceServicesPortNumberSetting", webService.devicePort).apply();
        click(main, R.id.settings_web_service);
        Intent wizard = shadowOf(main).getNextStartedActivity();
        // settingsParamsID 1 opens the web-service wizard; the time-zone row below passes 0.
        assertEquals(1, wizard.getIntExtra("settingsParamsID", -1));
        SettingsConfiguration config = Robolectric.buildActivity(SettingsConfiguration.class, wizard).setup().get();
        ((TextView) config.findViewById(R.id.edit_hostname)).setText("127.0.0.1");
        config.findViewById(R.id.btn_setting_config).performClick();
        // idleUntil keeps running queued work until the end header shows the good-connection text.
        // Only then is HostNameSetting expected to hold the typed host.
        idleUntil(() -> ((TextView) config.findViewById(R.id.text_settings_end_view_header)).getText().toString()
                .equals(config.getString(R.string.wifi_connection_good)));
        assertEquals("127.0.0.1", prefs().getString("HostNameSetting", ""));
        // These four taps step past the result, answer yes to a luminometer having been added, and
        // reach the end. There the wizard starts MainActivity and finishes itself.
        config.findViewById(R.id.btn_setting_config).performClick();
        config.findViewById(R.id.radio_btn_yes).performClick();
        config.findViewById(R.id.btn_setting_config).performClick();
        config.findViewById(R.id.btn_setting_config).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        assertTrue(config.isFinishing());

        // time-zone wizard: locations are mapped to users, so the zone may not change
        click(main, R.id.settings_time_zone);
        Intent zone = shadowOf(main).getNextStartedActivity();
        assertEquals(0, zone.getIntExtra("settingsParamsID", -1));
        SettingsConfiguration zoneConfig = Robolectric.buildActivity(SettingsConfiguration.class, zone).setup().get();
        // A single tap on the first step raises the warning dialog, whose message names the
        // organisation and the location.
        zoneConfig.findViewById(R.id.btn_setting_config).performClick();
        idle();
        assertEquals(zoneConfig.getString(R.string.time_zone_warning, "Riverside Foods", "North Plant"),
                text(ShadowDialog.getLatestDialog(), R.id.text_LM_test_error_message));

        // synchronize: warned while USB sync is disabled, else the start screen without the self-test
        SparkApplication.disableSyncronize = true;
        click(main, R.id.settings_syncronize);
        assertEquals(main.getString(R.string.warning_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        SparkApplication.disableSyncronize = false;
        click(main, R.id.settings_syncronize);
        Intent sync = shadowOf(main).getNextStartedActivity();
        assertEquals(SyncStarterActivity.class.getName(), sync.getComponent().getClassName());
        assertEquals(1, sync.getIntExtra("no_diagnostic", 0));

        click(main, R.id.settings_log_out);
        assertNull(get(UserService.class).getLoggedInUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeZoneWizardSetsTheChosenZoneWhenNoLocationIsMapped() {
        // The wizard changes the JVM default zone. The finally block restores the original even
        // when an assertion fails, so later tests are not left on Amsterdam time.
        TimeZone zone = TimeZone.getDefault();
        try {
            SettingsConfiguration config = Robolectric.buildActivity(SettingsConfiguration.class,
                    new Intent().putExtra("settingsParamsID", 0)).setup().get();
            // The first tap leaves the start step. With Netherlands typed, the first row of the
            // zone list is expected to be Europe/Amsterdam, and the last tap applies it.
            config.findViewById(R.id.btn_setting_config).performClick();
            ((TextView) config.findViewById(R.id.edit_country)).setText("Netherlands");
            config.findViewById(R.id.btn_setting_config).performClick();
            InitializationTest.clickFirstRow(config.findViewById(R.id.lv_time_zone));
            config.findViewById(R.id.btn_setting_config).performClick();
            assertEquals("Europe/Amsterdam", TimeZone.getDefault().getID());
            assertEquals(MainActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
