/*
 * Binds each Result in a list to one result row. Each row shows the sample plan, location and test
 * point names, the localized test method name, a value with units, a timestamp in the result's own
 * time zone with a zone label, and the technician. A single status icon and a matching value
 * colour finish the row. How the value is formatted depends on the threshold type, the test type
 * and two boolean flags in the "SparkPreferences" store, which is read again on every bind. The
 * list is held by reference, and updateList only swaps it, so rows are redrawn only after the
 * caller sends a RecyclerView notify call.
 */
package com.quaranix.spark.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaranix.spark.R;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.TestType;
import com.quaranix.spark.util.LocaleHelper;
import com.quaranix.spark.viewholder.ResultViewHolder;

import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RecyclerViewResultsAdapter extends RecyclerView.Adapter<ResultViewHolder> {
    /**
     * Shared with the caller, not copied, so any change to it shows only on rows bound after a
     * notify call.
     */
    private List<Result> mListResult;
    private Context mContext;
    /**
     * Built once from the pattern. Joda formatters are immutable, so withZone returns a new
     * formatter and leaves this one without a zone.
     */
    private DateTimeFormatter dateTimeFormatter;

    public RecyclerViewResultsAdapter(Context context, List<Result> resultList, String dateFormatPattern) {
        this.mContext = context;
        this.mListResult = resultList;
        // Joda throws IllegalArgumentException here if the pattern cannot be parsed, so a bad
        // pattern fails at construction rather than at bind time.
        this.dateTimeFormatter = DateTimeFormat.forPattern(dateFormatPattern);
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_listitem, parent, false);
        return new ResultViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        // The position must lie in [0, getItemCount()); getSamplePlan and getTestMethod must be
        // non-null, because they are dereferenced below.
        Result result = mListResult.get(position);
        SamplePlan samplePlan = result.getSamplePlan();

        holder.samplePlanName.setText(samplePlan.getName());
        holder.locationName.setText(result.getLocationName());
        holder.testPointName.setText(result.getTestPointName());

        String testMethodName = result.getTestMethod().getName();
        String localizedTestMethodName = LocaleHelper.getTestMethodName(mContext, testMethodName);
        holder.testType.setText(localizedTestMethodName);

        // Both branches set the visibility because holders are recycled, and a shown indicator
        // from an earlier row would otherwise stay.
        if (result.isRetest()) {
            holder.retestIndicator.setVisibility(View.VISIBLE);
        }
        else {
            holder.retestIndicator.setVisibility(View.GONE);
        }

        // Read on each bind, so a change to either preference flag appears on the next bind with
        // no adapter refresh.
        SharedPreferences sp = mContext.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        // The labels are compared with the threshold type's toString, so they must match that
        // string exactly; a null threshold type throws before any case is tried.
        switch(result.getThresholdType().toString())
        {
            case "PassFail":
                // Pass/fail thresholds show the status name in place of a number.
                holder.value.setText(result.getResultStatus().toString());
                break;
            case "NumericBound":
                // Only with IsThresholdChanged set does a numeric bound get ATP truncation or
                // location formatting; otherwise the raw double is shown, so 12.5 prints as
                // "12.5".
                if (sp.getBoolean("IsThresholdChanged", false))
                {
                    if (result.getTestType() == TestType.ATP)
                    {
                        // The (int) cast truncates toward zero, so an ATP value of 12.9 is shown
                        // as "12".
                        holder.value.setText(String.format(mContext.getString(R.string.result_value), String.valueOf((int)result.getValue()), result.getTestMethod().getUnits()));
                    } else {
                        if (sp.getBoolean("SetLocationPreference", false)) {
                            // The number format comes from the level-1 location, cast to int for
                            // LocaleHelper, so that location must be non-null whenever
                            // SetLocationPreference is true.
                            holder.value.setText(String.format(mContext.getString(R.string.result_value), LocaleHelper.getDesiredNumberFormat(result.getValue(), (int) result.getLevel1Location().getLocationNumberFormat()), result.getTestMethod().getUnits()));
                        } else {
                            holder.value.setText(String.format(mContext.getString(R.string.result_value), String.valueOf(result.getValue()), result.getTestMethod().getUnits()));
                        }
                    }
                }
                else
                {
                    holder.value.setText(String.format(mContext.getString(R.string.result_value), String.valueOf(result.getValue()), result.getTestMethod().getUnits()));
                }
                break;
            // Both range types share one path, which never truncates ATP values and looks only at
            // the location preference.
            case "NumericPassRangeBound":
            case "NumericInvertPassRangeBound":
                if (sp.getBoolean("SetLocationPreference", false)) {
                    holder.value.setText(String.format(mContext.getString(R.string.result_value), LocaleHelper.getDesiredNumberFormat(result.getValue(), (int) result.getLevel1Location().getLocationNumberFormat()), result.getTestMethod().getUnits()));
                } else {
                    holder.value.setText(String.format(mContext.getString(R.string.result_value), String.valueOf(result.getValue()), result.getTestMethod().getUnits()));
                }
                break;
            default:
                // Any other threshold type is formatted the same way as a numeric bound when
                // IsThresholdChanged is set.
                if (result.getTestType() == TestType.ATP) {
                    holder.value.setText(String.format(mContext.getString(R.string.result_value), String.valueOf((int)result.getValue()), result.getTestMethod().getUnits()));
                } else {
                    if (sp.getBoolean("SetLocationPreference", false)) {
                        holder.value.setText(String.format(mContext.getString(R.string.result_value), LocaleHelper.getDesiredNumberFormat(result.getValue(), (int) result.getLevel1Location().getLocationNumberFormat()), result.getTestMethod().getUnits()));
                    } else {
                        holder.value.setText(String.format(mContext.getString(R.string.result_value), String.valueOf(result.getValue()), result.getTestMethod().getUnits()));
                    }
                }
                break;
        }

        // When either the timestamp or the user is null, both the date text and the technician
        // text are cleared in this call.
        if (result.getDateTime() != null && result.getUser() != null) {

            if (result.getAndroidTimeZoneName() != null && result.getAndroidTimeZoneName().length() > 0) {
                // java.util.TimeZone resolves an unknown ID to GMT rather than failing, so the
                // formatted time is always produced.
                String dt = dateTimeFormatter.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone(result.getAndroidTimeZoneName()))).print(result.getDateTime());
                //  Use the result's short code if it has one, otherwise take it from the time zone.
                if (result.getTimeZoneShortCode() != null && result.getTimeZoneShortCode().length() > 0) {
                    // A stored short code wins. For example, a formatted "10:05 AM" with code
                    // "EST" becomes "10:05 am EST".
                    holder.dateTime.setText(dt.toLowerCase().concat(" ").concat(result.getTimeZoneShortCode()));
                }
                else {
                    // Joda's forID throws IllegalArgumentException for an ID it does not know. The
                    // name key is taken at the result's time, so the standard or daylight label
                    // matches when the result was recorded.
                    String shortName = DateTimeZone.forID(result.getAndroidTimeZoneName()).getNameKey(result.getDateTime().getMillis());
                    // The sign after "GMT" is swapped, so "GMT+05:00" is shown as "GMT-05:00" and
                    // "GMT-05:00" as "GMT+05:00".
                    if (shortName.startsWith("GMT+")) {
                        shortName = shortName.replace("+", "-");
                    }
                    else if (shortName.startsWith("GMT-")) {
                        shortName = shortName.replace("-", "+");
                    }
                    holder.dateTime.setText(dt.toLowerCase().concat(" ").concat(shortName.toUpperCase()));
                }
            }
            else {
                dateTimeFormatter.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
                // With no stored zone, the device's default zone is used and no zone label is
                // appended.
                String dt = dateTimeFormatter.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault())).print(result.getDateTime());
                holder.dateTime.setText(dt.toLowerCase());
            }

            holder.technician.setText(result.getUser().getName());
        }
        else {
            holder.dateTime.setText("");
            holder.technician.setText("");
        }


        // All four icons are hidden and the value is made visible first, so a recycled holder
        // never keeps an earlier row's icon.
        holder.unrun.setVisibility(View.GONE);
        holder.pass.setVisibility(View.GONE);
        holder.caution.setVisibility(View.GONE);
        holder.fail.setVisibility(View.GONE);
        holder.value.setVisibility(View.VISIBLE);

        // At most one icon is shown. A status outside these four leaves every icon hidden and
        // keeps the value colour from the holder's previous binding.
        if (result.getResultStatus() == ResultStatus.UNRUN) {
            holder.unrun.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the value's layout space, so the row does not shift
            // for unrun results.
            holder.value.setVisibility(View.INVISIBLE);
            holder.value.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else if (result.getResultStatus() == ResultStatus.PASS) {
            holder.pass.setVisibility(View.VISIBLE);
            holder.value.setTextColor(mContext.getResources().getColor(R.color.green));
        } else if (result.getResultStatus() == ResultStatus.CAUTION) {
            holder.caution.setVisibility(View.VISIBLE);
            holder.value.setTextColor(mContext.getResources().getColor(R.color.yellow));
        } else if (result.getResultStatus() == ResultStatus.FAIL) {
            holder.fail.setVisibility(View.VISIBLE);
            holder.value.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return mListResult.size();
    }

    /**
     * Replaces the reference only; the caller must follow with a notify call for visible rows to
     * change.
     */
    public void updateList(List<Result> resultList) {
        mListResult = resultList;
    }
}
