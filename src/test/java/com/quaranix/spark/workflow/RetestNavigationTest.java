/*
 * Checks the retest offer and the arrows that step through a plan's points and methods on the test
 * screen. The first test ages a result to 13 and then 11 hours and reopens it through
 * WorkflowService.viewResult. The retest offer appears only at 11 hours; Start then makes an unrun
 * copy while the stored original keeps PASS. The second test checks that a reopened run lists the
 * retest's FAIL where the first result stood. The third steps right past an unplanned point Sink
 * and gets a new point "Sink 1".
 */
package com.quaranix.spark.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.quaranix.spark.R;
import com.quaranix.spark.dialog.UnplannedTestDialog;
import com.quaranix.spark.fragment.swapper.RightSwapperFragment;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.fragment.testruns.TestRunsFragment;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.services.WorkflowService;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.Arrays;

/** Retest within 12 hours, moving left and right between points, and the next unplanned point. */
public class RetestNavigationTest extends WorkflowTest {
    @Test
    public void retestWithinTwelveHoursCopiesTheResultAndArrowsWalkThePoints() throws Exception {
        System.setProperty("spark.readings", "120");
        login(101, 10);
        openPlan("North Daily Hygiene");
        startTest();
        Result first = results().getCurrentResult();
        // 13 hours is outside the 12 hour window, so the start layout stays hidden.
        first.setDateTime(DateTime.now().minusHours(13));
        get(WorkflowService.class).viewResult(first.get_id());
        assertFalse(shown(TestFragment.class, R.id.start_test_layout));
        // 11 hours is inside the window, so the button offers Retest.
        first.setDateTime(DateTime.now().minusHours(11));
        get(WorkflowService.class).viewResult(first.get_id());
        assertEquals(main.getString(R.string.retest), text(TestFragment.class, R.id.start_test_text));

        // Start on a retest offer makes the copy instead of taking a reading, which is why the
        // label reads Start again.
        click(TestFragment.class, R.id.start_test);
        Result copy = results().getCurrentResult();
        assertTrue(copy.isRetest());
        assertEquals(ResultStatus.UNRUN, copy.getResultStatus());
        // The copy keeps the original's measurement id, which ties the two results together.
        assertEquals(first.getOriginalMeasurementId(), copy.getOriginalMeasurementId());
        assertEquals(main.getString(R.string.start), text(TestFragment.class, R.id.start_test_text));
        // The first stored row is the original, and it still holds PASS.
        assertEquals(ResultStatus.PASS, results().getResultDao().queryForAll().get(0).getResultStatus());

        // Right steps through methods before points: Surface ATP, then Visual inspection on the
        // slicer blade, then the packing conveyor, where there is no right arrow.
        assertEquals("Slicer blade", text(TestFragment.class, R.id.right_text));
        click(TestFragment.class, R.id.right);
        assertEquals("Visual inspection", text(TestFragment.class, R.id.test_type_top));
        click(TestFragment.class, R.id.right);
        assertEquals("Packing conveyor", text(TestFragment.class, R.id.test_point_name));
        assertFalse(shown(TestFragment.class, R.id.right));
        click(TestFragment.class, R.id.left);
        click(TestFragment.class, R.id.left);
        assertEquals("Surface ATP", text(TestFragment.class, R.id.test_type_top));
        // On the first point and method, the left label names the list view instead of a point.
        assertEquals(main.getString(R.string.list_view), text(TestFragment.class, R.id.left_text));
        click(TestFragment.class, R.id.left);
        // A left tap from the first item moves the swapper's pager to page 1.
        assertEquals(1, ((ViewPager) view(RightSwapperFragment.class, R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aReopenedRunShowsTheRetestInPlaceOfTheResultItReplaced() throws Exception {
        // 120 goes to the first test and 2600 to the retest, which fails.
        System.setProperty("spark.readings", "120,2600");
        login(101, 10);
        openPlan("North Daily Hygiene");
        startTest();
        // Makes the retest copy; the next startTest takes its reading.
        click(TestFragment.class, R.id.start_test);
        startTest();
        assertEquals("FAIL", text(TestFragment.class, R.id.test_result));
        click(main.findViewById(R.id.home));
        openPlan("North Daily Hygiene");
        click(((RecyclerView) view(TestRunsFragment.class, R.id.list_view)).getChildAt(0));
        // The slicer blade's Surface ATP row shows the retest's FAIL, not the first 120 result;
        // the other two rows were never tested.
        assertEquals(Arrays.asList("Slicer blade Surface ATP FAIL", "Slicer blade Visual inspection UNRUN",
                "Packing conveyor Surface ATP UNRUN"), rows());
    }

    @Test
    public void rightPastTheLastUnplannedPointCreatesTheNextOne() throws Exception {
        System.setProperty("spark.readings", "120");
        login(101, 10);
        openPlan("Unplanned test");
        AlertDialog dialog = (AlertDialog) fragment(UnplannedTestDialog.class).getDialog();
        ((EditText) dialog.findViewById(R.id.edit_unplanned_test_point)).setText("Sink");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        startTest();
        assertEquals("120 RLU", text(TestFragment.class, R.id.test_value));
        // After the last unplanned point, the right label offers a new one.
        assertEquals(main.getString(R.string._new_), text(TestFragment.class, R.id.right_text));
        click(TestFragment.class, R.id.right);
        assertEquals("Sink 1", text(TestFragment.class, R.id.test_point_name));
        // The generated point is stored at once as an UNRUN result, found by its name.
        assertEquals(ResultStatus.UNRUN, results().getResultDao().queryForEq("testPointName", "Sink 1").get(0).getResultStatus());
        assertEquals("Sink", text(TestFragment.class, R.id.left_text));
        click(TestFragment.class, R.id.left);
        assertEquals("Sink", text(TestFragment.class, R.id.test_point_name));
    }
}
