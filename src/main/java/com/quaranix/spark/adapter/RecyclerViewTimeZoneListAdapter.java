/*
 * Lists time zones with a name and a GMT offset, and highlights one selected row with an outline
 * drawable. The selection is a single index, where -1 means none. setSelectedItem only stores that
 * index, so the caller must notify the old and new positions for the highlight to move. Clicks go
 * to an optional ItemClickListener, which holders read from the adapter at click time.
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
import com.quaranix.spark.model.TimeZoneModel;
import com.quaranix.spark.util.ItemClickListener;

import java.util.List;

public class RecyclerViewTimeZoneListAdapter extends RecyclerView.Adapter<RecyclerViewTimeZoneListAdapter.TimeZoneListHolder> {

    private Context mContext;
    private List<TimeZoneModel> mListTimeZone;
    private ItemClickListener clickListener;
    /**
     * Compared with the bound position; -1 never matches, so no row is outlined until a selection
     * is set.
     */
    private int selectedItem = -1;

    public class TimeZoneListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.text_time_zone_name)
        TextView timeZoneNameText;

        @InjectView(R.id.text_time_zone_offset)
        TextView timeZoneOffsetText;

        @InjectView(R.id.layout_time_zone)
        RelativeLayout timeZoneLayout;

        private TimeZoneListHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position may be NO_POSITION (-1) during a pending removal and is passed
                // through unchanged.
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }

    public RecyclerViewTimeZoneListAdapter(Context context, List<TimeZoneModel> timeZoneList) {
        this.mContext = context;
        this.mListTimeZone = timeZoneList;
    }

    @NonNull
    @Override
    public TimeZoneListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.timezone_list_item, parent, false);
        return new TimeZoneListHolder(holderView);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeZoneListHolder holder, int position) {
        TimeZoneModel timeZoneModel = mListTimeZone.get(position);

        if (position == selectedItem) {
            // The background is set in both branches so that a recycled holder does not keep
            // another row's outline.
            holder.timeZoneLayout.setBackground(mContext.getResources().getDrawable(R.drawable.cyan_outline_selector));
        }
        else {
            holder.timeZoneLayout.setBackground(null);
        }

        // The name text shows the model's standard time string, and the offset text shows its
        // default GMT offset.
        holder.timeZoneNameText.setText(timeZoneModel.getStandardTime());
        holder.timeZoneOffsetText.setText(timeZoneModel.getGmtDefaultOffset());
    }

    @Override
    public int getItemCount() {
        return mListTimeZone.size();
    }

    /**
     * An index past the end simply matches no row; nothing is redrawn until the caller sends a
     * notify call.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

}
