/*
 * Exercises the home screen's sample-plan list and the run screens behind it, using WorkflowTest's
 * login, openPlan, rows and fragment helpers. Opening a plan with no run goes straight to its
 * first test point, and opening it again once runs exist lists them. The Unplanned entry shows a
 * dialog whose cancel clears the run it created. The second test passes one ATP test and fails the
 * visual test. It then checks the grouped list, the status counters, the status and test-type
 * filters, and that rebuilding the activity does not bring the type filter back.
 */
package com.quaranix.spark.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.dialog.TestMethodsDialog;
import com.quaranix.spark.dialog.UnplannedTestDialog;
import com.quaranix.spark.fragment.home.HomeFragment;
import com.quaranix.spark.fragment.listview.ListViewFragment;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.fragment.testruns.TestRunsFragment;
import com.quaranix.spark.services.TestRunService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picking a sample plan and a run from the home screen, and the run's list of test points. */
public class PlanAndRunTest extends WorkflowTest {
    @Test
    public void plansOpenANewRunTheRunListOrTheUnplannedDialog() throws Exception {
        login(101, 10);
        RecyclerView plans = (RecyclerView) view(HomeFragment.class, R.id.sample_plan_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < plans.getChildCount(); i++)
            names.add(((TextView) plans.getChildAt(i).findViewById(R.id.sample_plan_name)).getText().toString());
        // Unplanned test comes first, ahead of the organisation's plan.
        assertEquals(Arrays.asList("Unplanned test", "North Daily Hygiene"), names);

        openPlan("North Daily Hygiene");
        assertEquals("Slicer blade", text(TestFragment.class, R.id.test_point_name));
        // The new run holds one result per test: two on the slicer blade and one on the conveyor.
        assertEquals(3, results().getResultList().size());
        assertEquals("North Daily Hygiene", ((TextView) main.findViewById(R.id.user)).getText().toString());

        // Five new runs plus the first give six rows. Only positions 0 to 4 fit on screen, so down
        // scrolls to 5 and up returns to 0.
        for (int i = 0; i < 5; i++) click(TestRunsFragment.class, R.id.new_test_run);
        click(main.findViewById(R.id.home));
        openPlan("North Daily Hygiene");
        RecyclerView runs = (RecyclerView) view(TestRunsFragment.class, R.id.list_view);
        LinearLayoutManager rows = (LinearLayoutManager) runs.getLayoutManager();
        assertEquals(6, runs.getAdapter().getItemCount());
        assertEquals(4, rows.findLastVisibleItemPosition());
        click(TestRunsFragment.class, R.id.down);
        assertEquals(5, rows.findLastVisibleItemPosition());
        click(TestRunsFragment.class, R.id.up);
        assertEquals(0, rows.findFirstVisibleItemPosition());
        click(runs.getChildAt(0));
        assertEquals(Arrays.asList("Slicer blade Surface ATP UNRUN", "Slicer blade Visual inspection UNRUN",
                "Packing conveyor Surface ATP UNRUN"), rows());

        click(main.findViewById(R.id.home));
        openPlan("Unplanned test");
        UnplannedTestDialog dialog = fragment(UnplannedTestDialog.class);
        assertNotNull(dialog);
        // Opening the unplanned entry already sets a current run, and the negative button clears
        // it again.
        assertNotNull(get(TestRunService.class).getCurrentTestRun(null));
        click(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(get(TestRunService.class).getCurrentTestRun(null));
    }

    @Test
    public void runListGroupsCountsFiltersAndOpensItsTests() throws Exception {
        // A single reading of 120 makes the ATP test pass; the visual test is failed by hand with
        // the fail button.
        System.setProperty("spark.readings", "120");
        login(101, 10);
        openPlan("North Daily Hygiene");
        startTest();
        click(TestFragment.class, R.id.right);
        click(TestFragment.class, R.id.fail);
        click(main.findViewById(R.id.swapper));
        ExpandableListView list = (ExpandableListView) view(ListViewFragment.class, R.id.test_run_list_view);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(Arrays.asList("Slicer blade Surface ATP PASS", "Slicer blade Visual inspection FAIL",
                "Packing conveyor Surface ATP UNRUN"), rows());
        assertEquals("3 1 0 1", text(ListViewFragment.class, R.id.unrun) + " " + text(ListViewFragment.class, R.id.pass)
                + " " + text(ListViewFragment.class, R.id.caution) + " " + text(ListViewFragment.class, R.id.fail));

        // Each status button narrows the rows to that status. Unrun is tapped last, and the later
        // two-row result shows that this brings back every status before the type filter is tried.
        click(ListViewFragment.class, R.id.pass);
        assertEquals(Arrays.asList("Slicer blade Surface ATP PASS"), rows());
        click(ListViewFragment.class, R.id.fail);
        assertEquals(Arrays.asList("Slicer blade Visual inspection FAIL"), rows());
        click(ListViewFragment.class, R.id.unrun);

        click(ListViewFragment.class, R.id.test_types);
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[Surface ATP, Visual inspection]", Arrays.toString(shadowOf(types).getItems()));
        // Clicking item 1 and confirming drops Visual inspection, leaving the two ATP rows.
        types.getListView().performItemClick(null, 1, 1);
        click(types.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("Slicer blade Surface ATP PASS", "Packing conveyor Surface ATP UNRUN"), rows());

        // With both groups expanded, flat position 3 is the conveyor's ATP row after group 0, its
        // child and group 1. Opening it shows that test's start screen.
        list.performItemClick(null, 3, 0);
        settle();
        assertEquals("Packing conveyor", text(TestFragment.class, R.id.test_point_name));
        assertEquals(main.getString(R.string.start), text(TestFragment.class, R.id.start_test_text));

        // the device turned while the test-type filter is up: the rebuilt screen comes up without it
        click(ListViewFragment.class, R.id.test_types);
        // screen is WorkflowTest's controller, and main is reassigned to the rebuilt instance
        // before the dialog lookup.
        main = screen.recreate().get();
        settle();
        assertNull(fragment(TestMethodsDialog.class));
    }
}
