/*
 * Finds the comment row's three views on the source by id and stores them on the holder; reset
 * clears the same fields again.
 */
package com.quaranix.spark.viewholder;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class CommentViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CommentViewHolder target, Object source) {
        // Fields are set in order, so if R.id.comment is missing, the first two fields are already
        // assigned when the lookup fails.
        target.testResult = (TextView) finder.findRequiredView(source, R.id.test_result, "field 'testResult'");
        target.dateTimeTechnician = (TextView) finder.findRequiredView(source, R.id.date_time_technician, "field 'dateTimeTechnician'");
        target.comment = (TextView) finder.findRequiredView(source, R.id.comment, "field 'comment'");
    }

    public static void reset(CommentViewHolder target) {
        target.testResult = null;
        target.dateTimeTechnician = null;
        target.comment = null;
    }
}
