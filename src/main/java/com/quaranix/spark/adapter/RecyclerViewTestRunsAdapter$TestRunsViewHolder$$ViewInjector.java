/*
 * Assigns the test run holder's date text and its four icon views by looking up their IDs in the
 * source through the ButterKnife Finder. findRequiredView throws when an ID is missing, naming the
 * field in its message. reset sets all five fields back to null.
 */
package com.quaranix.spark.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class RecyclerViewTestRunsAdapter$TestRunsViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, RecyclerViewTestRunsAdapter.TestRunsViewHolder target, Object source) {
        target.dateTime = (TextView) finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
        target.unchecked = (ImageView) finder.findRequiredView(source, R.id.unchecked, "field 'unchecked'");
        target.checked = (ImageView) finder.findRequiredView(source, R.id.checked, "field 'checked'");
        target.sync = (ImageView) finder.findRequiredView(source, R.id.sync, "field 'sync'");
        target.laptop = (ImageView) finder.findRequiredView(source, R.id.laptop, "field 'laptop'");
    }

    public static void reset(RecyclerViewTestRunsAdapter.TestRunsViewHolder target) {
        target.dateTime = null;
        target.unchecked = null;
        target.checked = null;
        target.sync = null;
        target.laptop = null;
    }
}
