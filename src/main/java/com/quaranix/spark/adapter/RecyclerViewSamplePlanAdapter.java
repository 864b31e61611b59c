/*
 * Lists sample plan mappings, one row each, and reports row clicks to an optional
 * ItemClickListener. Each row shows the plan name and its test point count, or a localized
 * "unplanned test" label with a blank count. The adapter owns the listener field; each holder is
 * an inner class that reads that field at click time, so a listener set after the rows exist still
 * receives clicks.
 */
package com.quaranix.spark.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;
import com.quaranix.spark.model.SamplePlanUserMapping;
import com.quaranix.spark.util.ItemClickListener;

import java.util.List;

public class RecyclerViewSamplePlanAdapter extends RecyclerView.Adapter<RecyclerViewSamplePlanAdapter.SamplePlanViewHolder> {
    private List<SamplePlanUserMapping> mListSamplePlanUserMapping;
    private Context mContext;
    /**
     * Null until setClickListener is called, and clicks are dropped while it stays null.
     */
    private ItemClickListener clickListener;

    public class SamplePlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.sample_plan_layout)
        RelativeLayout samplePlanLayout;

        @InjectView(R.id.sample_plan_name)
        TextView samplePlanName;

        @InjectView(R.id.sample_plan_testpoint_count)
        TextView samplePlanTestPointCount;


        private SamplePlanViewHolder(View itemView) {
            super(itemView);
            // Fills the three @InjectView fields from itemView; they stay null until this call
            // runs.
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a removal is
                // pending layout, and the listener receives that value as is.
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }

    public RecyclerViewSamplePlanAdapter(Context context, List<SamplePlanUserMapping> list) {
        this.mContext = context;
        this.mListSamplePlanUserMapping = list;
    }

    @NonNull
    @Override
    public SamplePlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_plan_list, parent, false);
        return new SamplePlanViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(@NonNull SamplePlanViewHolder holder, int position) {
        SamplePlanUserMapping plan = mListSamplePlanUserMapping.get(position);

        // The count is set to an empty string so that a recycled holder does not keep the previous
        // plan's count.
        if (plan.isUnplannedTest()) {
            holder.samplePlanName.setText(R.string.unplanned_test);
            holder.samplePlanTestPointCount.setText("");
        }
        else {
            holder.samplePlanName.setText(plan.getName());
            // The prefix is a fixed English literal, not a resource. For example, a count of 7
            // shows "Test point count: 7".
            holder.samplePlanTestPointCount.setText("Test point count: "+String.valueOf(plan.getTestPointCount()));
        }

    }

    @Override
    public int getItemCount() {
        return mListSamplePlanUserMapping.size();
    }

    /**
     * Can be called at any time, because holders look up the listener on each click.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
