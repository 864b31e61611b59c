/*
 * Assigns the test point row's name text and six indicator views from the source, and reset clears
 * all seven.
 */
package com.quaranix.spark.viewholder;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class TestPointViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, TestPointViewHolder target, Object source) {
        target.testPointName = (TextView) finder.findRequiredView(source, R.id.test_point_name, "field 'testPointName'");
        // The six indicators stay plain View, so the layout can use any view class for them; only
        // the name needs a TextView cast.
        target.unrun = finder.findRequiredView(source, R.id.unrun, "field 'unrun'");
        target.pass = finder.findRequiredView(source, R.id.pass, "field 'pass'");
        target.caution = finder.findRequiredView(source, R.id.caution, "field 'caution'");
        target.fail = finder.findRequiredView(source, R.id.fail, "field 'fail'");
        target.checked = finder.findRequiredView(source, R.id.checked, "field 'checked'");
        target.unchecked = finder.findRequiredView(source, R.id.unchecked, "field 'unchecked'");
    }

    /**
     * Once this runs, hideAllIcons on the same holder throws until inject is called again.
     */
    public static void reset(TestPointViewHolder target) {
        target.testPointName = null;
        target.unrun = null;
        target.pass = null;
        target.caution = null;
        target.fail = null;
        target.checked = null;
        target.unchecked = null;
    }
}
