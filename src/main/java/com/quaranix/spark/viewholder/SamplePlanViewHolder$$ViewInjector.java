/*
 * Finds the two sample plan views on the source and assigns them to the holder; reset nulls both.
 */
package com.quaranix.spark.viewholder;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class SamplePlanViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SamplePlanViewHolder target, Object source) {
        // The layout field is a plain View, so only the name needs a cast to TextView.
        target.samplePlanLayout = finder.findRequiredView(source, R.id.sample_plan_layout, "field 'samplePlanLayout'");
        target.samplePlanName = (TextView) finder.findRequiredView(source, R.id.sample_plan_name, "field 'samplePlanName'");
    }

    public static void reset(SamplePlanViewHolder target) {
        target.samplePlanLayout = null;
        target.samplePlanName = null;
    }
}
