/*
 * Covers the reset part of Settings: deleting all results, a factory reset, and the refusal shown
 * to a user without reset access. Each test opens Settings as a named user through SettingsTest,
 * opens Reset, and then steps through the reset screen's dialogs by pressing each one's positive
 * button with confirm(). Database state is read through a fresh SparkSQLiteOpenHelper from db(),
 * and the luminometer's recorded calls show whether a reboot was asked for.
 */
package com.quaranix.spark.settings;

import static com.quaranix.spark.settings.SettingsTest.openSettings;
import static com.quaranix.spark.settings.SettingsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.MainActivity;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.model.DeleteResultHistory;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Settings › Reset. */
public class ResetTest extends AppTest {
    static SparkSQLiteOpenHelper db() {
        // Makes a new helper on the application each call; the tests use it to load sample plan 2
        // and to read DAOs.
        return new SparkSQLiteOpenHelper(SparkApplication.getInstance(), null);
    }

    /** A new run of North Daily Hygiene with one passed result, stamped as a test stamps it, not yet synced. */
    static void takeOneResult() throws Exception {
        get(TestRunService.class).persistNewTestRunForTestPointsInSamplePlan(get(SamplePlanService.class).getSamplePlan(2L, db()),
                get(UserService.class).getLoggedInUser(), get(LocationService.class).getLoggedInLocation());
        ResultService results = get(ResultService.class);
        // The first result in the list gets value 120 and PASS before stamping, which leaves
        // exactly one passed result.
        Result result = results.getResultList().get(0);
        result.setValue(120);
        result.setResultStatus(ResultStatus.PASS);
        results.stampResult(result);
    }

    static MainActivity openReset(String name) throws Exception {
        MainActivity main = openSettings(name);
        main.findViewById(R.id.settings_reset).performClick();
        idle();
        return main;
    }

    /** Presses the positive button of the reset screen's current dialog and returns the next one. */
    static Dialog confirm(Dialog dialog) {
        // Every reset dialog uses the same btn_positive id, so chaining confirm() walks from one
        // dialog to the next.
        dialog.findViewById(R.id.btn_positive).performClick();
        idle();
        // After idling, the latest dialog is whichever one the press opened, or the one already
        // shown if nothing new appeared.
        return ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        // Every reset dialog puts its title in text_LM_test_error_title.
        return ((TextView) dialog.findViewById(R.id.text_LM_test_error_title)).getText().toString();
    }

    @Test
    public void deleteAllResultsWarnsOfUnsyncedResultsKeepsHistoryAndRestarts() throws Exception {
        // Alice Moreau may reset, unlike Chen Wei in the last test.
        MainActivity main = openReset("Alice Moreau");
        takeOneResult();
        // A newer run with nothing tested yet leaves the earlier unsynced result counted.
        get(TestRunService.class).persistNewTestRunForTestPointsInSamplePlan(get(SamplePlanService.class).getSamplePlan(2L, db()),
                get(UserService.class).getLoggedInUser(), get(LocationService.class).getLoggedInLocation());
        main.findViewById(R.id.settings_delete_all_result).performClick();
        idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.results_not_synced), title(warning));
        // The unsynced-results warning comes first; confirming it leads to the delete
        // confirmation, and confirming that deletes.
        Dialog delete = confirm(warning);
        assertEquals(main.getString(R.string.delete_all_results), title(delete));
        confirm(delete);

        // All results and test runs are gone, while a DeleteResultHistory row records the action
        // and the user.
        assertEquals(0, db().getDao(Result.class).countOf());
        assertEquals(0, db().getDao(TestRun.class).countOf());
        DeleteResultHistory history = db().getDao(DeleteResultHistory.class).queryForAll().get(0);
        assertEquals("DeleteAllResults", history.getResetPerformedAction());
        assertEquals("Alice Moreau", history.getResetPerformedUserName());
        // ResetAllResults is set and the app restarts through the start screen, which finishes the
        // settings screen.
        assertTrue(prefs().getBoolean("ResetAllResults", false));
        assertEquals(SyncStarterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void factoryResetClearsDataPreferencesAndFilesThenReboots() throws Exception {
        MainActivity main = openReset("Alice Moreau");
        File file = new File(main.getFilesDir(), "note.txt");
        // One file in the files directory and one image in the external images folder check that
        // both places are emptied.
        File image = new File(main.getExternalFilesDir(null), "images/test_point_image_1001_1.jpg");
        assertTrue(file.createNewFile() && image.createNewFile());
        main.findViewById(R.id.settings_factory_reset).performClick();
        idle();
        Dialog reset = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.reset_to_factory_settings), title(reset));
        // Two confirmations are needed before the factory reset runs.
        confirm(confirm(reset));

        // Users and preferences are cleared, ResetToDefault is set, both files are deleted, and
        // the only luminometer call is a reboot.
        assertEquals(0, get(UserService.class).countUsers());
        assertFalse(prefs().contains("OrganizationName"));
        assertTrue(prefs().getBoolean("ResetToDefault", false));
        assertFalse(file.exists() || image.exists());
        assertEquals("[reboot]", luminometer.calls.toString());
    }

    @Test
    public void userWhoseResetPermissionIsNoAccessIsTurnedAwayAndGoesBackToSettings() throws Exception {
        // Chen Wei's reset permission is no access, so factory reset opens only a refusal, and
        // nothing is deleted or rebooted.
        MainActivity main = openReset("Chen Wei");
        main.findViewById(R.id.settings_factory_reset).performClick();
        idle();
        Dialog noAccess = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.permission_no_access), title(noAccess));
        assertEquals(4, get(UserService.class).countUsers());
        assertTrue(luminometer.calls.isEmpty());

        noAccess.findViewById(R.id.btn_positive_got_it).performClick();
        ((View) main.findViewById(R.id.settings_factory_reset).getParent()).findViewById(R.id.left).performClick();
        idle();
        // Back on Settings, Reset can be opened again and shows the factory reset row.
        assertTrue(main.findViewById(R.id.settings_reset).isShown());
        main.findViewById(R.id.settings_reset).performClick();
        idle();
        assertTrue(main.findViewById(R.id.settings_factory_reset).isShown());
    }
}
