/*
 * Tests the dialog that names an unplanned test point and picks its method. Each name change is
 * validated as it is typed. A blank name or one with angle brackets disables OK and shows its
 * error, and a plain name enables OK. Confirming opens the test with the chosen method. The edit
 * icon reopens the dialog filled with the current name and method, and a rename reaches the stored
 * result. Naming a second, generated point "Drain" as well gives the duplicate toast, and that
 * point keeps its name "Drain 1".
 */
package com.quaranix.spark.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.dialog.UnplannedTestDialog;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.TestMethod;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Naming an unplanned test point and its method, and editing it. */
public class UnplannedPointTest extends WorkflowTest {
    @Test
    public void aNamedPointOpensItsTestAndCanBeRenamedButNotDuplicated() throws Exception {
        login(101, 10);
        openPlan("Unplanned test");
        AlertDialog dialog = dialog();
        Spinner methods = dialog.findViewById(R.id.spinner);
        // The spinner holds test methods in this order: Surface ATP at 0, Visual inspection at 1.
        assertEquals("Surface ATP", ((TestMethod) methods.getItemAtPosition(0)).getName());
        assertEquals("Visual inspection", ((TestMethod) methods.getItemAtPosition(1)).getName());
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        name(dialog, "Sink");
        // Clearing the field after typing leaves it blank, which disables OK with the blank error.
        name(dialog, "");
        assertFalse(ok.isEnabled());
        assertEquals(main.getString(R.string.error_testpoint_blank), error(dialog));
        name(dialog, "Sink <2>");
        assertFalse(ok.isEnabled());
        assertEquals(main.getString(R.string.error_invalid_character), error(dialog));
        name(dialog, "Sink");
        assertTrue(ok.isEnabled());
        // Visual inspection is picked, so the test screen opens the pass/fail layout instead of a
        // reading.
        methods.setSelection(1);
        click(ok);
        assertEquals("Sink", text(TestFragment.class, R.id.test_point_name));
        assertEquals("Visual inspection", text(TestFragment.class, R.id.test_type_top));
        assertTrue(shown(TestFragment.class, R.id.pass_fail_layout));

        click(TestFragment.class, R.id.edit_icon);
        dialog = dialog();
        assertEquals("Sink", ((EditText) dialog.findViewById(R.id.edit_unplanned_test_point)).getText().toString());
        // The reopened dialog is filled from the current point: name Sink and method position 1.
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinner)).getSelectedItemPosition());
        name(dialog, "Drain");
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(0);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Drain", text(TestFragment.class, R.id.test_point_name));
        assertEquals("Surface ATP", text(TestFragment.class, R.id.test_type_top));
        // Only one result exists so far, so get(0) is the renamed point.
        assertEquals("Drain", results().getResultDao().queryForAll().get(0).getTestPointName());

        // Right from the only unplanned point creates "Drain 1", which is then given the taken
        // name "Drain".
        click(TestFragment.class, R.id.right);
        click(TestFragment.class, R.id.edit_icon);
        dialog = dialog();
        name(dialog, "Drain");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(main.getString(R.string.error_same_testpoint_testtype), ShadowToast.getTextOfLatestToast());
        assertEquals("Drain 1", text(TestFragment.class, R.id.test_point_name));
    }

    /**
     * Looked up afresh each time, since each edit shows a new dialog.
     */
    private AlertDialog dialog() {
        return (AlertDialog) fragment(UnplannedTestDialog.class).getDialog();
    }

    private static void name(AlertDialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.edit_unplanned_test_point)).setText(name);
    }

    /**
     * The error line below the name field, set by the validation.
     */
    private static String error(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.edit_unplanned_test_point_error)).getText().toString();
    }
}
