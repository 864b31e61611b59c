/*
 * Exercises the luminometer self-test dialog by feeding scripted replies through the
 * spark.diagnostic system property, which the after-hook clears so that one test's script cannot
 * reach the next. Each test opens the screen that runs the self-test, waits in answered() until
 * the dialog's bottom buttons show, and then reads the header, message and two buttons by fixed
 * index. A script is a comma-separated list of replies, for example one success followed by three
 * errors for the Settings check and its retries.
 */
package com.quaranix.spark.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.activity.MainActivity;
import com.quaranix.spark.activity.StartupTest;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.util.UserFacingErrorCodeHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The luminometer self-test on the start screen and from Settings › calibration check. */
public class DiagnosticDialogTest extends AppTest {
    @After
    public void clearAnswers() {
        // Clearing the property keeps a script from leaking into later tests that run in the same
        // JVM.
        System.clearProperty("spark.diagnostic");
    }

    /** Waits for the self-test on screen to answer; gives its header, text, and left and right buttons. */
    private static TextView[] answered() {
        // The latest dialog is taken before the wait, so the self-test dialog must already be
        // shown when this is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View buttons = dialog.findViewById(R.id.layout_dialog_bottom_btn);
        // The bottom buttons become visible only once a reply is shown, which makes them the
        // signal that the self-test has answered.
        idleUntil(() -> buttons.getVisibility() == View.VISIBLE);
        // Index 0 is the header, 1 the message, 2 the left button and 3 the right button; the
        // tests rely on this order.
        return new TextView[]{dialog.findViewById(R.id.text_diagnostic_header), dialog.findViewById(R.id.please_wait_textview),
                dialog.findViewById(R.id.btn_negative), dialog.findViewById(R.id.btn_positive)};
    }

    /** The start screen as the launcher reaches it once the welcome is turned off. */
    private static ActivityController<SyncStarterActivity> startScreen() {
        // Setting WelcomeScreenDoNotShowAgain before the launch skips the welcome, so the launcher
        // leads straight to the start screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("SparkPreferences", 0).edit()
                .putBoolean("WelcomeScreenDoNotShowAgain", true).apply();
        return StartupTest.next(StartupTest.launch(), SyncStarterActivity.class);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void startScreenErrorOffersRetryAndSyncAndTheThirdRetryReboots() {
        // A single Error:8 reply; the loop checks that the same error is back after each of the
        // first two retries.
        System.setProperty("spark.diagnostic", "Error:8");
        SyncStarterActivity start = startScreen().get();
        for (int retry = 1; retry <= 3; retry++) {
            TextView[] views = answered();
            // The header shows the user-facing code that the helper derives from 8.
            assertEquals(UserFacingErrorCodeHelper.getUserFacingErrorCode(start, 8), text(views[0]));
            assertEquals(start.getString(R.string.diagnostic_error_8), text(views[1]));
            assertEquals(start.getString(R.string.retry), text(views[2]));
            assertEquals(start.getString(R.string.dialog_sync), text(views[3]));
            // The start screen keeps the code of the error it shows in its static skipErrorcode.
            assertEquals(8, SyncStarterActivity.skipErrorcode);
            views[2].performClick();
            idle();
            // A reboot is recorded only at the third retry: the check is false after retries one
            // and two and true after three.
            assertEquals(retry == 3, luminometer.calls.contains("reboot"));
        }
        assertTrue(start.isFinishing());
    }

    @Test
    public void continuePastAnErrorKeepsItsCodeAndGoesOnWithTheStartSequence() {
        System.setProperty("spark.diagnostic", "Error:16");
        SyncStarterActivity start = startScreen().get();
        // With sync skipped (SyncPreference 3) the start sequence goes on to the login screen, and no link opens.
        start.getSharedPreferences("SparkPreferences", 0).edit().putInt("SyncPreference", 3).apply();
        TextView[] views = answered();
        assertEquals(start.getString(R.string.diagnostic_error_16), text(views[1]));
        // Pressing the right button carries on past the error: code 16 stays in skipErrorcode, the
        // luminometer records enableDisableADB true, and login starts.
        views[3].performClick();
        idle();
        assertEquals(16, SyncStarterActivity.skipErrorcode);
        assertTrue(luminometer.calls.contains("enableDisableADB true"));
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void replyThatCannotBeParsedShowsTheRestartText() {
        // Error:x9 has no number after the colon, so the dialog falls back to the restart message.
        System.setProperty("spark.diagnostic", "Error:x9");
        SyncStarterActivity start = startScreen().get();
        assertEquals(start.getString(R.string.diagnostic_error_restart), text(answered()[1]));
    }

    @Test
    public void aShownErrorStaysWhenTheStartScreenComesBack() {
        // The first reply is an error; the checks show that coming back to the screen keeps that
        // error and its code on show.
        System.setProperty("spark.diagnostic", "Error:8,Success:0");
        ActivityController<SyncStarterActivity> start = startScreen();
        answered();
        // Stopping and restarting the same controller brings the start screen back without a new
        // launch.
        start.pause().stop();
        start.restart().resume();
        idle();
        // answered() fetches the latest dialog again, and it still carries the error 8 text.
        assertEquals(start.get().getString(R.string.diagnostic_error_8), text(answered()[1]));
        assertEquals(8, SyncStarterActivity.skipErrorcode);
    }

    @Test
    public void calibrationCheckInSettingsTicksThenOffersRetryOnlyAndTheThirdRetryReboots() {
        // One success for the first check, then error 9 for each of the three retries.
        System.setProperty("spark.diagnostic", "Success:0,Error:9,Error:9,Error:9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.swapper).performClick();
        idle();
        main.findViewById(R.id.settings_calibration_check).performClick();
        idle();
        TextView[] views = answered();
        // A success shows diagnostic_complete as the header and got_it on the right button.
        assertEquals(main.getString(R.string.diagnostic_complete), text(views[0]));
        assertEquals(main.getString(R.string.got_it), text(views[3]));
        views[3].performClick();
        idle();

        main.findViewById(R.id.settings_calibration_check).performClick();
        idle();
        for (int retry = 1; retry <= 3; retry++) {
            views = answered();
            assertEquals(main.getString(R.string.diagnostic_error_9), text(views[1]));
            // In Settings the left button is gone, so retry on the right is the only choice,
            // whereas the start screen also offers sync.
            assertEquals(View.GONE, views[2].getVisibility());
            assertEquals(main.getString(R.string.retry), text(views[3]));
            views[3].performClick();
            idle();
            assertEquals(retry == 3, luminometer.calls.contains("reboot"));
        }
        // After the reboot at the third retry, the main screen is finishing.
        assertTrue(main.isFinishing());
    }
}
