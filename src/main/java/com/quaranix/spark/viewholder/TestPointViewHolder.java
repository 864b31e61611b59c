/*
 * Holds a test point row's name text and six indicator views bound by ButterKnife, and can clear
 * all six indicators at once.
 */
package com.quaranix.spark.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;

public class TestPointViewHolder {

    @InjectView(R.id.test_point_name)
    public TextView testPointName;
    @InjectView(R.id.unrun)
    public View unrun;
    @InjectView(R.id.pass)
    public View pass;
    @InjectView(R.id.caution)
    public View caution;
    @InjectView(R.id.fail)
    public View fail;
    @InjectView(R.id.checked)
    public View checked;
    @InjectView(R.id.unchecked)
    public View unchecked;

    public TestPointViewHolder(View view) {
        ButterKnife.inject(this, view);
    }

    /**
     * Sets all six to GONE, which hides them and frees their layout space; showing one indicator
     * right after leaves only that one visible. Throws NullPointerException if the fields were
     * reset.
     */
    public void hideAllIcons() {
        unrun.setVisibility(View.GONE);
        pass.setVisibility(View.GONE);
        caution.setVisibility(View.GONE);
        fail.setVisibility(View.GONE);
        checked.setVisibility(View.GONE);
        unchecked.setVisibility(View.GONE);
    }
}
