/*
 * Drives the logged-in main screen under Robolectric and checks several things. Tab clicks and
 * events posted on the activity's bus must switch the visible page, the tab highlight and the user
 * bar. Swab-state broadcasts and test start and end events must show and take down their dialogs
 * and keep-screen-on. USB state and the sync re-enable alarm must set static flags on
 * SparkApplication. Every test starts from main(), and shown, highlighted and bar read back the
 * page, tab and bar state that the assertions compare. Each click, post or broadcast is followed
 * by idle() before anything is asserted.
 */
package com.quaranix.spark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.ShowListViewFragmentEvent;
import com.quaranix.spark.event.ShowSettingsReset;
import com.quaranix.spark.event.ShowTestRunsFragmentEvent;
import com.quaranix.spark.event.TestCancelledEvent;
import com.quaranix.spark.event.TestCompleteEvent;
import com.quaranix.spark.event.TestStartEvent;
import com.quaranix.spark.fragment.ResetFragment;
import com.quaranix.spark.fragment.SettingsFragment;
import com.quaranix.spark.fragment.home.HomeFragment;
import com.quaranix.spark.fragment.results.ResultsFragment;
import com.quaranix.spark.fragment.testruns.TestRunsFragment;
import com.quaranix.spark.host.Host;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.util.USBEnableAlarm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, swab and test feedback, and the USB link. */
public class MainScreenTest extends AppTest {
    /** The main screen of the default user, as its login leaves it. */
    private static MainActivity main() throws Exception {
        // The start-up activity runs its full lifecycle and is destroyed first, so its first-start
        // seeding has run and it does not stay alive beside the main screen. User 1 is set as
        // logged in before MainActivity is built, so the bar shows that user's name.
        StartupTest.launch().pause().stop().destroy();
        get(UserService.class).setLoggedInUser(get(UserService.class).getUserForId(1L, null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The page on screen: the main pager's page, or the page inside a swapper. */
    private static Class<?> shown(MainActivity main) {
        // The main pager's current index picks the fragment from main.pages. If that fragment's
        // view holds its own view_pager, the page the user sees is the inner pager's current item
        // instead.
        Fragment page = main.pages.get(main.viewPager.getCurrentItem());
        ViewPager inner = page.getView().findViewById(R.id.view_pager);
        // A page with no inner pager is itself the visible page, as with the home and results
        // pages.
        if (inner == null) return page.getClass();
        PagerAdapter pages = inner.getAdapter();
        // instantiateItem at the inner pager's current index yields the page object at that
        // position, whose class is what the tests compare.
        return pages.instantiateItem(inner, inner.getCurrentItem()).getClass();
    }

    private static boolean highlighted(View tab) {
        // A tab counts as highlighted only when its background is a ColorDrawable of exactly the
        // cyan resource colour. Any other kind of background would throw ClassCastException here
        // rather than read as not highlighted.
        return ((ColorDrawable) tab.getBackground()).getColor() == tab.getResources().getColor(R.color.cyan);
    }

    private static String bar(MainActivity main) {
        // Reads the text of the user bar, which shows the user's name or, on a plan's runs page,
        // the plan's title.
        return ((TextView) main.findViewById(R.id.user)).getText().toString();
    }

    @Test
    public void tabsAndBusEventsSwapThePagesAndTheBar() throws Exception {
        MainActivity main = main();
        assertEquals(HomeFragment.class, shown(main));
        assertTrue(highlighted(main.homeIconLayout));
        assertEquals("Default User", bar(main));

        main.findViewById(R.id.results).performClick();
        idle();
        assertEquals(ResultsFragment.class, shown(main));
        assertTrue(highlighted(main.resultsIconLayout));
        assertFalse(highlighted(main.homeIconLayout));

        // The swapper tab's page sits inside an inner pager, so shown() reports the settings page
        // within it.
        main.findViewById(R.id.swapper).performClick();
        idle();
        assertEquals(SettingsFragment.class, shown(main));
        assertTrue(highlighted(main.swapperIconLayout));

        // A plan's runs: the home tab's page swaps to the runs and the bar shows the plan.
        get(SamplePlanService.class).setCurrentSamplePlanId(1L);
        // Plan 1 is the seeded unplanned plan, so the bar must read the unplanned_test string.
        // Clicking home afterwards must restore both the home page and the user's name.
        main.bus.post(new ShowTestRunsFragmentEvent());
        idle();
        assertEquals(TestRunsFragment.class, shown(main));
        assertEquals(main.getString(R.string.unplanned_test), bar(main));
        main.findViewById(R.id.home).performClick();
        idle();
        assertEquals(HomeFragment.class, shown(main));
        assertEquals("Default User", bar(main));

        // The swapper tab remembers the list view once a run's points were shown, and the reset page.
        main.bus.post(new ShowListViewFragmentEvent());
        idle();
        assertTrue(highlighted(main.swapperIconLayout));
        // The icon is identified by the drawable resource it was created from; after the list-view
        // event this must be icon_list.
        assertEquals(R.drawable.icon_list, shadowOf(main.swapperIcon.getDrawable()).getCreatedFromResId());
        // The reset event is followed straight by the swapper click, with a single idle() after
        // both, and the click must then open ResetFragment rather than settings.
        main.bus.post(new ShowSettingsReset());
        main.findViewById(R.id.swapper).performClick();
        idle();
        assertEquals(ResetFragment.class, shown(main));

        // An error shows its text.
        main.bus.post(new ErrorEvent(R.string.error_contact_support));
        idle();
        // The dialog is the latest one Robolectric recorded, and its message view must carry
        // exactly the string the ErrorEvent held.
        assertEquals(main.getString(R.string.error_contact_support),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_LM_test_error_message)).getText().toString());
    }

    @Test
    public void swabStatesShowTheirAlertsAndTheTestingOverlayComesAndGoes() throws Exception {
        MainActivity main = main();
        // swab state, alert header and text (none for 2 and 3), and whether the swab counts as the supported type after
        int[][] alerts = {{0, R.string.swab_alert, R.string.swab_ok, 1}, {1, R.string.swab_error_header, R.string.swab_not_3m, 0},
                {4, R.string.swab_alert, R.string.swab_in_chamber_too_long, 0}, {2, 0, 0, 1}, {3, 0, 0, 1}};
        // Holds the dialog seen after the previous broadcast. A state with no alert must leave
        // that same object as the latest dialog, and a new alert must hide the earlier one.
        Dialog last = null;
        for (int[] alert : alerts) {
            // Each row's state goes out as the swab broadcast with an int swabState extra. For
            // example, row {1, swab_error_header, swab_not_3m, 0} needs that title and text in a
            // showing dialog and swab3MType false afterwards.
            main.sendBroadcast(new Intent("com.quaranix.spark.action.TAGGENT").putExtra("swabState", alert[0]));
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (alert[1] == 0) {
                assertSame(last, dialog);
            } else {
                assertTrue(dialog.isShowing());
                assertEquals(main.getString(alert[1]), ((TextView) dialog.findViewById(R.id.text_LM_test_error_title)).getText().toString());
                assertEquals(main.getString(alert[2]), ((TextView) dialog.findViewById(R.id.text_LM_test_error_message)).getText().toString());
                if (last != null) assertFalse(last.isShowing());
            }
            last = dialog;
            // After state 4 the flag is false, yet state 2 must turn it true while showing no new
            // dialog, so states 2 and 3 set the flag without an alert.
            assertEquals(alert[3] == 1, SparkApplication.swab3MType);
        }

        // Both endings run in turn, each after a fresh TestStartEvent, so each must take down its
        // own overlay and clear keep-screen-on.
        for (Object end : new Object[]{new TestCompleteEvent(null), new TestCancelledEvent()}) {
            main.bus.post(new TestStartEvent());
            idle();
            // The overlay is captured before the test ends, because main.testingDialog must be
            // null afterwards.
            DialogFragment testing = main.testingDialog;
            assertTrue(testing.getDialog().isShowing());
            testing.getDialog().onBackPressed(); // the overlay stays while the test runs
            idle();
            assertTrue(testing.getDialog().isShowing());
            assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            main.bus.post(end);
            idle();
            // The fragment's dialog and the activity's reference must both be gone, and the next
            // loop pass reads the new overlay from main.testingDialog again.
            assertNull(testing.getDialog());
            assertNull(main.testingDialog);
            assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Test
    public void usbStateBroadcastsSetTheLinkAndTheAlarmReenablesSync() throws Exception {
        main();
        // Each USB state change is given idle() before SparkApplication.usbConnected is read,
        // first for disconnected and then for connected.
        Host.usbConnected(false);
        idle();
        assertFalse(SparkApplication.usbConnected);
        Host.usbConnected(true);
        idle();
        assertTrue(SparkApplication.usbConnected);

        // After a USB sync, sync stays off for two minutes, until the alarm's broadcast.
        long now = System.currentTimeMillis();
        get(SynchronizationService.class).scheduleUSBSynchronizeEnable();
        // Sync is disabled at once by the scheduling call itself, before any idle().
        assertTrue(SparkApplication.disableSyncronize);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The time is taken before scheduling and the difference is divided with integer division.
        // A trigger from 120,000 to 120,999 ms after now passes, and any later trigger fails.
        assertEquals(120, (alarm.getTriggerAtMs() - now) / 1000);
        assertEquals(USBEnableAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The alarm's PendingIntent must target USBEnableAlarm. Sending it and idling runs that
        // receiver, which must clear disableSyncronize.
        alarm.operation.send();
        idle();
        assertFalse(SparkApplication.disableSyncronize);
    }
}
