/*
 * Walks the first-run wizard screen by screen by pressing its Next button, and checks the
 * preferences, time zone and started activities each choice leaves behind. The wifi path opens the
 * wifi settings, lets the time zone be changed, tests a wrong host and then a right one against a
 * local web service, syncs, and ends on the start screen with IsAppFirstRun cleared. The USB path
 * sets a zone and skips the sync, which stores SyncPreference 0. The default time zone is saved
 * with each test instance and restored afterwards, since both tests change it.
 */
package com.quaranix.spark.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.InitializationActivity;
import com.quaranix.spark.activity.StartupActivity;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.host.WebService;
import com.quaranix.spark.services.UserService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.TimeZone;

/** The first-run wizard from Get started on the welcome screen. */
public class InitializationTest extends AppTest {
    /**
     * Captured when the test instance is created, before either test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static SharedPreferences prefs() {
        return SparkApplication.getInstance().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
    }

    /** Opens the wizard as Get started on the first start's welcome screen does. */
    static ActivityController<InitializationActivity> getStarted() {
        // StartupActivity is built and idled so that its welcome screen shows the Get started
        // button.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle();
        startup.findViewById(R.id.btn_get_started).performClick();
        Intent wizard = shadowOf(startup).getNextStartedActivity();
        assertEquals(InitializationActivity.class.getName(), wizard.getComponent().getClassName());
        // The wizard is built from the very intent that Get started sent, so any extras in it
        // reach the wizard.
        return Robolectric.buildActivity(InitializationActivity.class, wizard).setup();
    }

    static void next(InitializationActivity wizard) {
        wizard.findViewById(R.id.btn_initial_next).performClick();
        // Idling lets the next wizard screen settle before anything is checked.
        idle();
    }

    static String text(InitializationActivity wizard, int id) {
        return ((TextView) wizard.findViewById(id)).getText().toString();
    }

    /** Types a country of the countries array and picks its first zone. */
    static void countryAndZone(InitializationActivity wizard, String country) {
        ((TextView) wizard.findViewById(R.id.edit_country)).setText(country);
        // Next after the country shows that country's zone list, whose first row is picked before
        // moving on.
        next(wizard);
        clickFirstRow(wizard.findViewById(R.id.lv_time_zone));
        next(wizard);
    }

    static void clickFirstRow(RecyclerView list) {
        // A RecyclerView creates no rows until it is measured and laid out, so a 480 by 800 layout
        // is forced before its first child is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
    }

    @Test
    public void wifiSetupTestsTheHostSyncsAndEndsOnTheStartScreen() throws Exception {
        WebService webService = WebService.start();
        ActivityController<InitializationActivity> controller = getStarted();
        InitializationActivity wizard = controller.get();
        next(wizard);
        wizard.findViewById(R.id.usr_opt_wifi).performClick();
        // Choosing wifi stores SyncPreference 2 at once, before Next is pressed.
        assertEquals(2, prefs().getInt("SyncPreference", -1));
        next(wizard);
        // Next asks for the system wifi settings; pausing and resuming the wizard stands for
        // coming back from them, after which the current default zone is shown.
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(wizard).getNextStartedActivity().getAction());
        controller.pause().resume();
        assertEquals(zone.getDisplayName(), text(wizard, R.id.text_device_timezone));

        wizard.findViewById(R.id.btn_edit_timezone).performClick();
        // The first zone for Netherlands, Europe/Amsterdam, becomes the default zone.
        countryAndZone(wizard, "Netherlands");
        assertEquals("Europe/Amsterdam", TimeZone.getDefault().getID());

        ((TextView) wizard.findViewById(R.id.edit_hostname)).setText("127.0.0.2");
        next(wizard);
        idleUntil(() -> text(wizard, R.id.text_without_step_progress_header).equals(wizard.getString(R.string.wifi_connection_error)));
        assertEquals("", prefs().getString("HostNameSetting", null));
        // Next from the error screen goes back to host entry for another try.
        next(wizard);
        ((TextView) wizard.findViewById(R.id.edit_hostname)).setText("127.0.0.1");
        next(wizard);
        idleUntil(() -> text(wizard, R.id.text_without_step_progress_header).equals(wizard.getString(R.string.wifi_connection_good)));
        assertEquals("127.0.0.1", prefs().getString("HostNameSetting", null));
        assertFalse(webService.received("GetDatabaseId").isEmpty());

        next(wizard);
        // Answering yes and pressing Next starts the sync, which is awaited until the ready header
        // shows with four users stored.
        wizard.findViewById(R.id.radio_btn_yes).performClick();
        next(wizard);
        idleUntil(() -> text(wizard, R.id.text_without_step_progress_header).equals(wizard.getString(R.string.ready_use_header)));
        assertEquals(4, get(UserService.class).countUsers());
        next(wizard);
        // The last Next clears IsAppFirstRun, starts the start screen and finishes the wizard.
        assertFalse(prefs().getBoolean("IsAppFirstRun", true));
        assertEquals(SyncStarterActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void usbSetupSetsTheChosenZoneAndSkipLeavesTheSyncForLater() {
        InitializationActivity wizard = getStarted().get();
        next(wizard);
        wizard.findViewById(R.id.usr_opt_usb).performClick();
        next(wizard);
        countryAndZone(wizard, "Algeria");
        // The first zone for Algeria, Africa/Algiers, becomes the default, and the Next button
        // then reads connect.
        assertEquals("Africa/Algiers", TimeZone.getDefault().getID());
        assertEquals(wizard.getString(R.string.connect), text(wizard, R.id.btn_initial_next));

        // Skip shows its own header; Next from it stores SyncPreference 0 and starts the start
        // screen.
        wizard.findViewById(R.id.text_skip).performClick();
        assertEquals(wizard.getString(R.string.initialization_skip_text_header), text(wizard, R.id.text_without_step_progress_header));
        next(wizard);
        assertEquals(0, prefs().getInt("SyncPreference", -1));
        assertEquals(SyncStarterActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }
}
