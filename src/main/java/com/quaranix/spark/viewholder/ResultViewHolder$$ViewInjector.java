/*
 * Binds the result row's twelve views for ResultViewHolder. inject finds each id under the source
 * and casts it to the field's type, while reset sets every field back to null.
 */
package com.quaranix.spark.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class ResultViewHolder$$ViewInjector {
    /**
     * finder decides how source is searched, so the same method serves whatever root ButterKnife
     * passes in. The quoted text names the field in the error raised when an id is absent.
     */
    public static void inject(ButterKnife.Finder finder, ResultViewHolder target, Object source) {
        target.samplePlanName = (TextView) finder.findRequiredView(source, R.id.sample_plan_name, "field 'samplePlanName'");
        target.locationName = (TextView) finder.findRequiredView(source, R.id.location_name, "field 'locationName'");
        target.value = (TextView) finder.findRequiredView(source, R.id.value, "field 'value'");
        // These four need no cast because their fields are declared as plain View.
        target.unrun = finder.findRequiredView(source, R.id.unrun, "field 'unrun'");
        target.pass = finder.findRequiredView(source, R.id.pass, "field 'pass'");
        target.caution = finder.findRequiredView(source, R.id.caution, "field 'caution'");
        target.fail = finder.findRequiredView(source, R.id.fail, "field 'fail'");
        target.testPointName = (TextView) finder.findRequiredView(source, R.id.test_point_name, "field 'testPointName'");
        target.testType = (TextView) finder.findRequiredView(source, R.id.test_type, "field 'testType'");
        target.dateTime = (TextView) finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
        target.technician = (TextView) finder.findRequiredView(source, R.id.technician, "field 'technician'");
        target.retestIndicator = (ImageView) finder.findRequiredView(source, R.id.image_retest, "field 'retestIndicator'");
    }

    /**
     * After reset, the holder's fields are all null, so any later use of them throws
     * NullPointerException until inject runs again.
     */
    public static void reset(ResultViewHolder target) {
        target.samplePlanName = null;
        target.locationName = null;
        target.value = null;
        target.unrun = null;
        target.pass = null;
        target.caution = null;
        target.fail = null;
        target.testPointName = null;
        target.testType = null;
        target.dateTime = null;
        target.technician = null;
        target.retestIndicator = null;
    }
}
