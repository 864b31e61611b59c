/*
 * Finds the test run row's date text and four images on the source and stores them on the holder;
 * reset drops all five.
 */
package com.quaranix.spark.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class TestRunsViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, TestRunsViewHolder target, Object source) {
        target.dateTime = (TextView) finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
        // checked and unchecked are cast to ImageView here, unlike the test point row where the
        // same ids are plain View, so this layout needs ImageViews at both ids.
        target.unchecked = (ImageView) finder.findRequiredView(source, R.id.unchecked, "field 'unchecked'");
        target.checked = (ImageView) finder.findRequiredView(source, R.id.checked, "field 'checked'");
        target.sync = (ImageView) finder.findRequiredView(source, R.id.sync, "field 'sync'");
        target.laptop = (ImageView) finder.findRequiredView(source, R.id.laptop, "field 'laptop'");
    }

    public static void reset(TestRunsViewHolder target) {
        target.dateTime = null;
        target.unchecked = null;
        target.checked = null;
        target.sync = null;
        target.laptop = null;
    }
}
