/*
 * Lists test runs, showing each run's time in the device zone captured when the adapter was built,
 * with sync and laptop icons for synced runs. Row clicks go to an optional ItemClickListener,
 * which inner holders read from the adapter at click time. Every bind hides all four icons before
 * choosing which to show, so recycled holders start clean.
 */
package com.quaranix.spark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.util.ItemClickListener;

import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RecyclerViewTestRunsAdapter extends RecyclerView.Adapter<RecyclerViewTestRunsAdapter.TestRunsViewHolder> {
    private List<TestRun> mListTestRun;
    private Context mContext;
    private DateTimeFormatter dateTimeFormatter;
    /**
     * Fixed to the device's default zone as it was at construction, so a later change to the
     * device zone shows only in a new adapter.
     */
    private DateTimeFormatter zoneFormatter;
    /**
     * Null until setClickListener is called, and clicks are dropped while it stays null.
     */
    private ItemClickListener clickListener;

    public class TestRunsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @InjectView(R.id.date_time)
        TextView dateTime;

        @InjectView(R.id.unchecked)
        ImageView unchecked;

        @InjectView(R.id.checked)
        ImageView checked;

        @InjectView(R.id.sync)
        ImageView sync;

        @InjectView(R.id.laptop)
        ImageView laptop;

        private TestRunsViewHolder(View itemView) {

            super(itemView);
            // Fills the five @InjectView fields; they stay null until this call runs.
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



    public RecyclerViewTestRunsAdapter(Context context, List<TestRun> list, String dateTimeFormat) {
        this.mContext = context;
        this.mListTestRun = list;

        this.dateTimeFormatter = DateTimeFormat.forPattern(dateTimeFormat);
        this.zoneFormatter = dateTimeFormatter.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));

    }

    @Override
    public TestRunsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_set_listitem, parent, false);
        return new TestRunsViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(TestRunsViewHolder holder, int position) {
        TestRun run = mListTestRun.get(position);
        String dateTimeText = "";

        // unchecked and checked are hidden here and never shown again in this adapter; only sync
        // and laptop can be re-shown below.
        holder.unchecked.setVisibility(View.GONE);
        holder.checked.setVisibility(View.GONE);
        holder.sync.setVisibility(View.GONE);
        holder.laptop.setVisibility(View.GONE);

        dateTimeFormatter.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
        // Uses the zone-bound formatter built in the constructor, not dateTimeFormatter, which
        // carries no zone.
        dateTimeText = zoneFormatter.print(run.getDateTime());

        holder.dateTime.setText(dateTimeText);

        // Both icons appear together for a synced run; an unsynced run leaves all four hidden.
        if (run.isSynced()) {
            holder.sync.setVisibility(View.VISIBLE);
            holder.laptop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mListTestRun.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
