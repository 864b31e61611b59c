/*
 * Checks StartupActivity's routing and a new user's path from the launcher to the main screen,
 * driving each activity through a Robolectric controller. launch builds a start-up activity. next
 * takes the intent the current activity started, checks its target class and builds that activity
 * from the same intent, following the system's pause, start, stop and destroy order. opened reads
 * the start-up gate's intent alone and returns the target's short class name with its
 * no_diagnostic extra. Preferences written by one launch carry into the next within a test, which
 * the welcome sequence depends on.
 */
package com.quaranix.spark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start-up gate, and a new user's first way from the launcher to the main screen. */
public class StartupTest extends AppTest {
    /** Brings up the activity the current one started, as the system does: the current one pauses, the next
     * comes up, the current one stops, and is destroyed if it finished. */
    public static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        // Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so each
        // call sees the next activity that was started.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        from.pause();
        // The next activity is built from the very intent that was started, so any extras it
        // carries reach it.
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        from.stop();
        // Only a finishing activity is destroyed; one that stays below in the back stack is left
        // stopped, as the system leaves it.
        if (from.get().isFinishing()) from.destroy();
        idle();
        return next;
    }

    public static ActivityController<StartupActivity> launch() {
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        idle();
        return startup;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void newUserGoesFromWelcomeThroughSelfTestAndPinToTheMainScreen() {
        ActivityController<StartupActivity> launched = launch();
        StartupActivity startup = launched.get();
        assertEquals(startup.getString(R.string.welcome_title), text(startup.findViewById(R.id.tv_welcome_header)));
        assertEquals(View.GONE, startup.findViewById(R.id.btn_no_show_again).getVisibility());
        startup.findViewById(R.id.btn_later).performClick();
        idle();
        ActivityController<SyncStarterActivity> started = next(launched, SyncStarterActivity.class);
        SyncStarterActivity start = started.get();
        // The self-test dialog is found by a fragment tag equal to the diagnostic dialog's title
        // string.
        DialogFragment diagnostic = (DialogFragment) start.getSupportFragmentManager()
                .findFragmentByTag(start.getString(R.string.diagnostic_dialog_title));
        View tick = diagnostic.getDialog().findViewById(R.id.image_diagnostic);
        // Waits until the tick image turns visible, which marks the self-test done, before the
        // header and button are read.
        idleUntil(() -> tick.getVisibility() == View.VISIBLE);
        assertEquals(start.getString(R.string.diagnostic_complete), text(diagnostic.getDialog().findViewById(R.id.text_diagnostic_header)));
        TextView gotIt = diagnostic.getDialog().findViewById(R.id.btn_positive);
        assertEquals(start.getString(R.string.got_it), gotIt.getText().toString());
        gotIt.performClick();
        idle();
        // After Got it the dialog fragment must be removed from its manager.
        assertFalse(diagnostic.isAdded());

        // The organisation asks for PINs, as its sync stores it.
        start.getSharedPreferences("SparkPreferences", 0).edit().putBoolean("SecureLoginEnabledSetting", true).apply();
        start.findViewById(R.id.btn_signin).performClick();
        idle();
        ActivityController<LoginActivity> login = next(started, LoginActivity.class);
        assertEquals("Default User", text(login.get().findViewById(R.id.spinner_title)));
        // The buttons named digit1 to digit4 are tapped in order, then enter. The default user's
        // seeded passcode is 1234, and reaching MainActivity shows the entry was accepted.
        for (int id : new int[]{R.id.passcode_digit1, R.id.passcode_digit2, R.id.passcode_digit3, R.id.passcode_digit4, R.id.passcode_enter})
            login.get().findViewById(id).performClick();
        idle();
        MainActivity main = next(login, MainActivity.class).get();
        assertEquals("Default User", text(main.findViewById(R.id.user)));
    }

    /** The activity the start-up gate opened, with no_diagnostic as it passed it; the gate closes. */
    private static String opened(ActivityController<StartupActivity> startup) {
        // idle() comes first, so the click's queued work has started the next activity before its
        // intent is read.
        idle();
        Intent intent = shadowOf(startup.get()).getNextStartedActivity();
        assertTrue(startup.get().isFinishing());
        startup.pause().stop().destroy();
        // The default of -1 tells a missing extra from one passed as 0. For example,
        // ".activity.SyncStarterActivity 0" means the sync screen was opened with no_diagnostic
        // set to 0.
        return intent.getComponent().getShortClassName() + " " + intent.getIntExtra("no_diagnostic", -1);
    }

    @Test
    public void welcomeButtonsGoWhereTheCodeSays() {
        ActivityController<StartupActivity> startup = launch();
        startup.get().findViewById(R.id.btn_get_started).performClick();
        idle();
        assertTrue(startup.get().isFinishing());
        // Get started must finish the gate and open InitializationActivity, which must stay open.
        assertFalse(next(startup, InitializationActivity.class).get().isFinishing());

        // Later marks the first run done, so the second start welcomes back and offers "don't show again".
        startup = launch();
        startup.get().findViewById(R.id.btn_later).performClick();
        assertEquals(".activity.SyncStarterActivity 0", opened(startup));
        startup = launch();
        assertEquals(startup.get().getString(R.string.welcome_again), text(startup.get().findViewById(R.id.tv_welcome_header)));
        startup.get().findViewById(R.id.btn_no_show_again).performClick();
        assertEquals(".activity.SyncStarterActivity 0", opened(startup));

        // From then on the start skips the welcome.
        startup = launch();
        // A hidden Later button shows that the welcome was skipped, and the gate goes straight to
        // the sync screen.
        assertEquals(View.GONE, startup.get().findViewById(R.id.btn_later).getVisibility());
        assertEquals(".activity.SyncStarterActivity 0", opened(startup));
    }

    @Test
    public void appRebootFlagGivesTheRestartPromptThatRebootsTheLuminometer() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("SparkPreferences", 0);
        // The flag is stored before launch, so the start-up activity sees it on creation.
        preferences.edit().putBoolean("AppReboot", true).apply();
        StartupActivity startup = launch().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(startup.getString(R.string.upgrade_title), shadowOf(prompt).getTitle().toString());
        assertEquals(startup.getString(R.string.message_restart), shadowOf(prompt).getMessage().toString());
        assertEquals(View.GONE, startup.findViewById(R.id.btn_later).getVisibility());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button must reach the luminometer's reboot and clear the flag. Reading with
        // a default of true makes a missing key fail just as a true value would.
        assertTrue(luminometer.calls.contains("reboot"));
        assertFalse(preferences.getBoolean("AppReboot", true));
        assertTrue(startup.isFinishing());
    }
}
