package com.quaranix.spark.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.quaranix.spark.AppTest;
import com.quaranix.spark.BuildConfig;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.activity.StartupActivity;
import com.quaranix.spark.activity.TestHardwareActivity;
import com.quaranix.spark.event.TestCompleteEvent;
import com.quaranix.spark.host.WebService;
import com.quaranix.spark.services.SparkHardwareService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.tasks.TestTask;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12, J24: the developer menu (closed in this build, so opened directly) and the hardware test screen. */
public class DeveloperMenuTest extends AppTest {
    /** Keeps the reading of the ATP test task the test starts. */
    static class Reading {
        Integer value;

        @Subscribe public void complete(TestCompleteEvent event) { value = event.getResult().getResultValue(); }
    }

    static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void developerMenuActionsWork() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 10; i++) login.findViewById(R.id.title_header_layout).performClick();
        assertTrue(!BuildConfig.DEVELOPER_MENU_ENABLED && login.getSupportFragmentManager().getFragments().isEmpty());

        HiddenDeveloperDialog menu = HiddenDeveloperDialog.newInstance();
        menu.show(login.getSupportFragmentManager(), null);
        idle();
        Dialog dialog = menu.getDialog();

        ((TextView) dialog.findViewById(R.id.test_result_values)).setText("4000,15");
        SparkHardwareService hardware = new SparkHardwareService();
        hardware.setSparkService(luminometer);
        Reading reading = new Reading();
        menu.bus.register(reading);
        new TestTask(menu.bus, hardware, menu.resultService).execute();
        idleUntil(() -> reading.value != null);
        assertEquals(4000, (int) reading.value);

        SharedPreferences prefs = login.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        prefs.edit().putString("OrganizationName", "Riverside Foods").apply();
        dialog.findViewById(R.id.reset_db).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs.getAll().isEmpty());

        WebService webService = WebService.start();
        dialog.findViewById(R.id.web_service_setup).performClick();
        idle();
        assertTrue(login.getSupportFragmentManager().findFragmentByTag(login.getString(R.string.web_service_setup)) instanceof WebServiceSetupDialog);
        AlertDialog setup = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) setup.findViewById(R.id.host_name)).setText("127.0.0.1");
        ((TextView) setup.findViewById(R.id.common_services_port_number)).setText(Integer.toString(webService.commonPort));
        ((TextView) setup.findViewById(R.id.device_services_port_number)).setText(Integer.toString(webService.devicePort));
        setup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        SparkApplication.currentSelection = 2;
        dialog.findViewById(R.id.perform_full_sync).performClick();
        idleUntil(() -> "Full sync completed!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, get(UserService.class).countUsers());

        dialog.findViewById(R.id.go_to_startup_activity).performClick();
        assertEquals(StartupActivity.class.getName(), started(login));
        dialog.findViewById(R.id.go_to_hw_activity).performClick();
        assertEquals(TestHardwareActivity.class.getName(), started(login));
    }

    @Test
    public void hardwareTestScreenShowsTheLuminometersReplies() {
        TestHardwareActivity hardware = Robolectric.buildActivity(TestHardwareActivity.class).setup().get();
        idle();
        assertEquals("Success:2.1.0", ((TextView) hardware.findViewById(R.id.fw)).getText().toString());
        for (int id : new int[]{R.id.a, R.id.g, R.id.test_audio, R.id.stop_audio, R.id.start_diagnostic, R.id.start_sample}) {
            hardware.findViewById(id).performClick();
        }
        assertEquals("[setAudio 440 10, setAudio 784 10, setAudio 1500 50, stopAudio]", luminometer.calls.toString());
        TextView diagnostic = hardware.findViewById(R.id.diagnostic_results);
        TextView sample = hardware.findViewById(R.id.sample_results);
        idleUntil(() -> sample.getText().length() > 0 && diagnostic.getText().length() > 0);
        assertEquals("Success:0", diagnostic.getText().toString());
        assertEquals("Success:120", sample.getText().toString());
    }
}
