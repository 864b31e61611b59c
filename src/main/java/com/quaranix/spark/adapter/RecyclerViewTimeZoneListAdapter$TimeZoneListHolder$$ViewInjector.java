/*
 * Assigns the time zone holder's layout and its two text views by looking up their IDs in the
 * source through the ButterKnife Finder. findRequiredView throws when an ID is missing, naming the
 * field in its message. reset sets the three fields back to null.
 */
package com.quaranix.spark.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class RecyclerViewTimeZoneListAdapter$TimeZoneListHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, RecyclerViewTimeZoneListAdapter.TimeZoneListHolder target, Object source) {
        target.timeZoneLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_time_zone, "field 'timeZoneLayout'");
        target.timeZoneNameText = (TextView) finder.findRequiredView(source, R.id.text_time_zone_name, "field 'timeZoneNameText'");
        target.timeZoneOffsetText = (TextView) finder.findRequiredView(source, R.id.text_time_zone_offset, "field 'timeZoneOffsetText'");
    }

    public static void reset(RecyclerViewTimeZoneListAdapter.TimeZoneListHolder target) {
        target.timeZoneLayout = null;
        target.timeZoneNameText = null;
        target.timeZoneOffsetText = null;
    }
}
