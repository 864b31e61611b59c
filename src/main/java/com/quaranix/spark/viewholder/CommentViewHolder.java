/*
 * Holds the three text views of one comment row, which ButterKnife fills from the view passed to
 * the constructor through the matching injector.
 */
package com.quaranix.spark.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;

public class CommentViewHolder {
    @InjectView(R.id.test_result)
    public TextView testResult;
    @InjectView(R.id.date_time_technician)
    public TextView dateTimeTechnician;
    @InjectView(R.id.comment)
    public TextView comment;

    public CommentViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
