/*
 * Keeps the sample plan row's outer layout and its name text, both bound by ButterKnife when the
 * holder is built from a row view.
 */
package com.quaranix.spark.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;

public class SamplePlanViewHolder {
    @InjectView(R.id.sample_plan_layout)
    public View samplePlanLayout;
    @InjectView(R.id.sample_plan_name)
    public TextView samplePlanName;

    public SamplePlanViewHolder(final View view) {
        ButterKnife.inject(this, view);
    }
}
