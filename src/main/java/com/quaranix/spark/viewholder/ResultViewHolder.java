/*
 * RecyclerView holder for one result row. The constructor hands the row view to the base class,
 * then ButterKnife fills the twelve view fields from it.
 */
package com.quaranix.spark.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;

public class ResultViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.sample_plan_name)
    public TextView samplePlanName;
    @InjectView(R.id.location_name)
    public TextView locationName;
    @InjectView(R.id.value)
    public TextView value;
    /**
     * unrun, pass, caution and fail are typed only as View, so the layout may use any view class
     * for them without a cast failing.
     */
    @InjectView(R.id.unrun)
    public View unrun;
    @InjectView(R.id.pass)
    public View pass;
    @InjectView(R.id.caution)
    public View caution;
    @InjectView(R.id.fail)
    public View fail;
    @InjectView(R.id.test_point_name)
    public TextView testPointName;
    @InjectView(R.id.test_type)
    public TextView testType;
    @InjectView(R.id.date_time)
    public TextView dateTime;
    @InjectView(R.id.technician)
    public TextView technician;
    @InjectView(R.id.image_retest)
    public ImageView retestIndicator;

    public ResultViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
