/*
 * Drives the hidden developer menu and the hardware test screen through Robolectric and checks
 * each action by what it visibly leaves behind: a typed fake reading, wiped preferences, a
 * web-service setup followed by a full sync, and the activities the menu starts. The first test
 * runs one shown menu dialog through its buttons in order, so the setup step comes before the full
 * sync that connects to it. The second test presses the hardware screen's buttons while the
 * luminometer is bound, then disconnects its service connection and checks that the same presses
 * record nothing.
 */
package com.quaranix.spark.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.ServiceConnection;
import android.widget.TextView;

import com.quaranix.spark.BuildConfig;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.StartupActivity;
import com.quaranix.spark.activity.TestHardwareActivity;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.host.WebService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.workflow.WorkflowTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The developer menu (closed in this build, so opened directly) and the hardware test screen. */
public class DeveloperMenuTest extends WorkflowTest {
    /**
     * Reads the next intent the activity started and gives its target class name; each call
     * consumes one intent, so two navigation buttons pressed in a row are checked by two calls.
     */
    static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void developerMenuActionsWork() throws Exception {
        // Logs in through the shared workflow helper so that the main screen and its user button
        // exist.
        login(101, 10);
        // Ten presses on the user button would open the menu in a build that enables it; the
        // assertion below holds only when the flag is off and no menu fragment appeared.
        for (int i = 0; i < 10; i++) main.findViewById(R.id.user).performClick();
        assertTrue(!BuildConfig.DEVELOPER_MENU_ENABLED && fragment(HiddenDeveloperDialog.class) == null);

        // With the menu closed in this build, the dialog is created and shown directly on the main
        // screen's fragment manager.
        HiddenDeveloperDialog menu = HiddenDeveloperDialog.newInstance();
        menu.show(main.getSupportFragmentManager(), null);
        idle();
        // This one dialog instance is used for every action below.
        Dialog dialog = menu.getDialog();
        ((TextView) dialog.findViewById(R.id.test_result_values)).setText("4000,15");
        // With the field set to 4000,15, the test on the plan shows 4000 RLU and stores 4000 as
        // the current result's value, so the first number becomes the reading.
        openPlan("North Daily Hygiene");
        startTest();
        assertEquals("4000 RLU", text(TestFragment.class, R.id.test_value));
        assertEquals(4000f, results().getCurrentResult().getValue(), 0);

        // OrganizationName is present before the reset, so its absence afterwards shows that the
        // preferences were cleared.
        SharedPreferences prefs = main.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        assertTrue(prefs.contains("OrganizationName"));
        // Reset asks for confirmation first, and pressing the positive button of the latest alert
        // runs it.
        dialog.findViewById(R.id.reset_db).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs.getAll().isEmpty());

        // The local web service is started before setup so that its two ports can be typed into
        // the setup dialog.
        WebService webService = WebService.start();
        dialog.findViewById(R.id.web_service_setup).performClick();
        idle();
        // The setup opens as a WebServiceSetupDialog fragment tagged with the web_service_setup
        // string.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.web_service_setup)) instanceof WebServiceSetupDialog);
        AlertDialog setup = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) setup.findViewById(R.id.host_name)).setText("127.0.0.1");
        ((TextView) setup.findViewById(R.id.common_services_port_number)).setText(Integer.toString(webService.commonPort));
        ((TextView) setup.findViewById(R.id.device_services_port_number)).setText(Integer.toString(webService.devicePort));
        // OK saves the host and ports that the full sync below connects to.
        setup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Set to 2 before the sync is started, just as WebServiceSetupTest.sync does.
        SparkApplication.currentSelection = 2;
        dialog.findViewById(R.id.perform_full_sync).performClick();
        // The sync ends asynchronously, so the test idles until the completion toast appears and
        // only then counts the four users.
        idleUntil(() -> "Full sync completed!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, get(UserService.class).countUsers());

        // Each navigation button starts an activity whose intent started() consumes.
        dialog.findViewById(R.id.go_to_startup_activity).performClick();
        assertEquals(StartupActivity.class.getName(), started(main));
        dialog.findViewById(R.id.go_to_hw_activity).performClick();
        assertEquals(TestHardwareActivity.class.getName(), started(main));
    }

    @Test
    public void hardwareTestScreenShowsTheLuminometersReplies() {
        // The hardware screen is built on its own and idled so that the firmware reply is shown
        // before any check.
        TestHardwareActivity hardware = Robolectric.buildActivity(TestHardwareActivity.class).setup().get();
        idle();
        assertEquals("Success:2.1.0", ((TextView) hardware.findViewById(R.id.fw)).getText().toString());
        // Presses the a and g tones, the audio test, audio stop, diagnostic and sample buttons
        // once each, in this order.
        for (int id : new int[]{R.id.a, R.id.g, R.id.test_audio, R.id.stop_audio, R.id.start_diagnostic, R.id.start_sample}) {
            hardware.findViewById(id).performClick();
        }
        // The record holds only audio calls: a gives setAudio 440 10, g 784 10, the audio test
        // 1500 50, then stopAudio; diagnostic and sample answers appear in the text views instead.
        assertEquals("[setAudio 440 10, setAudio 784 10, setAudio 1500 50, stopAudio]", luminometer.calls.toString());
        TextView diagnostic = hardware.findViewById(R.id.diagnostic_results);
        TextView sample = hardware.findViewById(R.id.sample_results);
        // Diagnostic and sample replies arrive asynchronously, so both views are awaited before
        // they are read.
        idleUntil(() -> sample.getText().length() > 0 && diagnostic.getText().length() > 0);
        assertEquals("Success:0", diagnostic.getText().toString());
        assertEquals("Success:120", sample.getText().toString());

        // The luminometer's service gone: every button does nothing until it is back.
        for (ServiceConnection link : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            // Only the connections whose class is nested in TestHardwareActivity are disconnected,
            // which leaves other bound services alone.
            if (link.getClass().getEnclosingClass() == TestHardwareActivity.class) link.onServiceDisconnected(null);
        }
        // Clearing the record first lets the final check catch any call that the disconnected
        // screen still makes.
        luminometer.calls.clear();
        for (int id : new int[]{R.id.a, R.id.test_audio, R.id.stop_audio, R.id.start_diagnostic, R.id.start_sample}) {
            hardware.findViewById(id).performClick();
        }
        // Both result views must end up empty and the record must stay empty.
        idleUntil(() -> sample.getText().length() == 0 && diagnostic.getText().length() == 0);
        assertTrue(luminometer.calls.isEmpty());
    }
}
