/*
 * Assigns the sample plan holder's three view fields by looking up their IDs in the source through
 * the ButterKnife Finder. findRequiredView throws when an ID is missing, using the field
 * description in its message. reset sets the same fields back to null.
 */
package com.quaranix.spark.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class RecyclerViewSamplePlanAdapter$SamplePlanViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, RecyclerViewSamplePlanAdapter.SamplePlanViewHolder target, Object source) {
        target.samplePlanLayout = (RelativeLayout) finder.findRequiredView(source, R.id.sample_plan_layout, "field 'samplePlanLayout'");
        target.samplePlanName = (TextView) finder.findRequiredView(source, R.id.sample_plan_name, "field 'samplePlanName'");
        target.samplePlanTestPointCount = (TextView) finder.findRequiredView(source, R.id.sample_plan_testpoint_count, "field 'samplePlanTestPointCount'");
    }

    public static void reset(RecyclerViewSamplePlanAdapter.SamplePlanViewHolder target) {
        target.samplePlanLayout = null;
        target.samplePlanName = null;
        target.samplePlanTestPointCount = null;
    }
}
