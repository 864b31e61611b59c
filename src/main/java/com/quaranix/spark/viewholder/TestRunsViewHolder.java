/*
 * Holds one test run row's date text and four image views, which ButterKnife fills from the row
 * view when the holder is created.
 */
package com.quaranix.spark.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;

public class TestRunsViewHolder {
    @InjectView(R.id.date_time)
    public TextView dateTime;
    @InjectView(R.id.unchecked)
    public ImageView unchecked;
    @InjectView(R.id.checked)
    public ImageView checked;
    @InjectView(R.id.sync)
    public ImageView sync;
    @InjectView(R.id.laptop)
    public ImageView laptop;

    public TestRunsViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
