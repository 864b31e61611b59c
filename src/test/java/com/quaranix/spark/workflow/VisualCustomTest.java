/*
 * Tests the two kinds of test that take no reading: a visual Pass and a typed custom value. The
 * visual Pass stores a PASS result for method id 2, stamped with the logged-in user, and hides the
 * value. A custom 9 on location 20's plan fails, shows as "9.0 C" and is stored as 9. A malformed
 * "-." shows the format error in the dialog and leaves the result unrun. enterValue imitates the
 * keyboard's Done key.
 */
package com.quaranix.spark.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.dialog.ValueEntryDialog;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Visual Pass/Fail, and custom values through ValueEntryDialog. */
public class VisualCustomTest extends WorkflowTest {
    @Test
    public void visualPassStampsTheResult() throws Exception {
        login(101, 10);
        openPlan("North Daily Hygiene");
        // Right from the first point's Surface ATP leads to its Visual inspection.
        click(TestFragment.class, R.id.right);
        assertEquals("Visual inspection", text(TestFragment.class, R.id.test_type_top));
        click(TestFragment.class, R.id.pass);
        assertEquals("PASS", text(TestFragment.class, R.id.test_result));
        assertFalse(shown(TestFragment.class, R.id.test_value));
        // The column testMethod_id 2 picks out the visual inspection's stored result.
        Result stored = results().getResultDao().queryForEq("testMethod_id", 2L).get(0);
        assertEquals(ResultStatus.PASS, stored.getResultStatus());
        assertEquals("Alice Moreau", stored.getUser().getName());
    }

    @Test
    public void customValueIsEvaluatedAndAMalformedOneShowsTheFormatError() throws Exception {
        // Location 20 is where South Weekly Check is listed.
        login(101, 20);
        openPlan("South Weekly Check");
        click(TestFragment.class, R.id.right);
        assertEquals("Surface temperature", text(TestFragment.class, R.id.test_type_top));
        enterValue("9");
        assertEquals("FAIL", text(TestFragment.class, R.id.test_result));
        assertEquals("9.0 C", text(TestFragment.class, R.id.test_value));
        // Delta 0 requires the stored float to be exactly 9.
        assertEquals(9f, results().getResultDao().queryForEq("testMethod_id", 3L).get(0).getValue(), 0);

        // Start again opens a fresh entry for the same point, which the malformed value then fails
        // to fill.
        click(TestFragment.class, R.id.start_test);
        enterValue("-.");
        assertEquals(main.getString(R.string.error_incorrect_format),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_LM_test_error_message)).getText().toString());
        // The bad entry leaves the current result UNRUN.
        assertEquals(ResultStatus.UNRUN, results().getCurrentResult().getResultStatus());
    }

    /** Taps the value field, types the value and presses Done, as the keyboard does. */
    private void enterValue(String value) {
        click(TestFragment.class, R.id.custom_test_result_text_view);
        EditText field = fragment(ValueEntryDialog.class).getDialog().findViewById(R.id.edit_text);
        field.setText(value);
        // Fires the field's editor action as the Done key would, then settles so the dialog's work
        // is done before the asserts.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }
}
