/*
 * Walks one user through three tests and then reads the results history. User 102 logs in at
 * location 10 and tests a planned point with a reading of 400, adding a comment. The same user
 * then tests an unplanned point with 80 and a point on a reopened run with 120. history() binds a
 * fresh view holder for each adapter position and joins its four texts, so each assertion compares
 * plain strings. The default list, the failed filter and the by-plan order are each checked
 * against those three results.
 */
package com.quaranix.spark.workflow;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.dialog.UnplannedTestDialog;
import com.quaranix.spark.fragment.listview.ListViewFragment;
import com.quaranix.spark.fragment.results.ResultsFragment;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.fragment.testruns.TestRunsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The results history, on the path a new user takes: log in, pick a plan, test, comment, then read it. */
public class ResultsHistoryTest extends WorkflowTest {
    @Test
    public void aLoggedInUsersTestsAndCommentShowInTheHistoryByDateFailureAndPlan() throws Exception {
        // Readings go out one per started test in this order, so the slicer blade gets 400, the
        // sink 80 and the packing conveyor 120.
        System.setProperty("spark.readings", "400,80,120");
        login(102, 10);
        assertEquals("Bram Jansen", ((TextView) main.findViewById(R.id.user)).getText().toString());

        openPlan("North Daily Hygiene");
        startTest();
        // Result and value are joined with a space, so the 400 reading reads "FAIL 400 RLU".
        assertEquals("FAIL 400 RLU", text(TestFragment.class, R.id.test_result) + " " + text(TestFragment.class, R.id.test_value));
        click(TestFragment.class, R.id.add_note);
        click(TestFragment.class, R.id.add_comments);
        // The comment picker is the latest dialog shown; picking item 0 and pressing OK stores one
        // comment.
        AlertDialog comments = ShadowAlertDialog.getLatestAlertDialog();
        comments.getListView().performItemClick(null, 0, 0);
        click(comments.getButton(DialogInterface.BUTTON_POSITIVE));
        // Draws the comments list's first row straight from its adapter to read its text, which
        // ends in a newline.
        View comment = ((android.widget.ListView) view(TestFragment.class, R.id.comments)).getAdapter().getView(0, null, null);
        assertEquals("Surface re-cleaned\n", ((TextView) comment.findViewById(R.id.comment)).getText().toString());
        click(main.findViewById(R.id.results));
        assertEquals(Arrays.asList("North Daily Hygiene Slicer blade 400 RLU Bram Jansen"), history());

        click(main.findViewById(R.id.home));
        openPlan("Unplanned test");
        AlertDialog unplanned = (AlertDialog) fragment(UnplannedTestDialog.class).getDialog();
        ((EditText) unplanned.findViewById(R.id.edit_unplanned_test_point)).setText("Sink");
        click(unplanned.getButton(DialogInterface.BUTTON_POSITIVE));
        startTest();
        click(main.findViewById(R.id.home));
        openPlan("North Daily Hygiene");
        // Reopens the plan's first run instead of starting a new one.
        click(((RecyclerView) view(TestRunsFragment.class, R.id.list_view)).getChildAt(0));
        ((ExpandableListView) view(ListViewFragment.class, R.id.test_run_list_view)).performItemClick(null, 4, 0);
        // performItemClick does not go through click(), so the looper is settled here.
        settle();
        startTest();

        click(main.findViewById(R.id.results));
        // The default order is newest first: 120, then 80, then 400.
        assertEquals(Arrays.asList("North Daily Hygiene Packing conveyor 120 RLU Bram Jansen",
                "Unplanned Testing Sink 80 RLU Bram Jansen", "North Daily Hygiene Slicer blade 400 RLU Bram Jansen"), history());
        // The failed filter keeps only the 400 row.
        click(ResultsFragment.class, R.id.failed_tests);
        assertEquals(Arrays.asList("North Daily Hygiene Slicer blade 400 RLU Bram Jansen"), history());
        // Grouped by plan, all three rows return, with the unplanned one first and the two North
        // rows in the order they were tested.
        click(ResultsFragment.class, R.id.by_sample_plan);
        assertEquals(Arrays.asList("Unplanned Testing Sink 80 RLU Bram Jansen",
                "North Daily Hygiene Slicer blade 400 RLU Bram Jansen", "North Daily Hygiene Packing conveyor 120 RLU Bram Jansen"), history());
    }

    /** The rows of the history list as its adapter draws them. */
    @SuppressWarnings("unchecked")
    private List<String> history() {
        RecyclerView list = (RecyclerView) view(ResultsFragment.class, R.id.result_list_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder of view type 0 is made for each position, so rows off screen are read
            // too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            StringBuilder line = new StringBuilder();
            // Fields are joined with single spaces and no leading space, so a multi-word plan or
            // point name can't be split back out of the line.
            for (int id : new int[]{R.id.sample_plan_name, R.id.test_point_name, R.id.value, R.id.technician})
                line.append(line.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            rows.add(line.toString());
        }
        return rows;
    }
}
