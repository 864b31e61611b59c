/*
 * Shows an in-memory List of Comment objects with the same row content as the cursor-based comment
 * adapter. Each row shows the result's status with an optional value and units, a colour by
 * status, the formatted time with the user's name, and the comment text. When a comment has no
 * result, the shared SparkApplication.currentResult is shown instead. Preferences are loaded once
 * in the constructor, and the location flag is read for each row.
 */
package com.quaranix.spark.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.model.Comment;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.TestType;
import com.quaranix.spark.model.ThresholdType;
import com.quaranix.spark.util.LocaleHelper;
import com.quaranix.spark.viewholder.CommentViewHolder;

import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Adapter of Comment list
 */
public class CommentsListBaseAdapter extends BaseAdapter {
    private List<Comment> mListComment;
    private Context mContext;
    private DateTimeFormatter dateTimeFormatter;
    private SharedPreferences sharedPreferences;

    public CommentsListBaseAdapter(Context context, List<Comment> listComment, String forPattern) {
        mContext = context;
        // The list is held by reference, so changes to it appear after notifyDataSetChanged.
        mListComment = listComment;
        this.dateTimeFormatter = DateTimeFormat.forPattern(forPattern);
        sharedPreferences = mContext.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return mListComment.size();
    }

    @Override
    public Object getItem(int i) {
        return mListComment.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {

            v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comment_listitem, viewGroup, false);
        }
        // A new holder is built on every call, even for a recycled view, and overwrites any
        // earlier tag.
        CommentViewHolder holder = new CommentViewHolder(v);
        v.setTag(holder);

        Comment item = mListComment.get(position);
        Result result = item.getResult();
        // Falls back to the application-wide current result, because the rest of the method needs
        // a non-null result.
        if (result == null)
            result = SparkApplication.currentResult;

        String displayValue = mContext.getString(result.getResultStatus().getStringResId());
        if (result.getTestMethod().getThresholdType() != ThresholdType.PassFail) {
            // ATP values are cast to int and skip locale formatting, so 123.9 shows as 123; other
            // test types follow the location preference.
            if (result.getTestType() == TestType.ATP) {
                displayValue += " " + (int) result.getValue();
                displayValue += " " + result.getTestMethod().getUnits();
            } else {
                if (sharedPreferences.getBoolean("SetLocationPreference", false)) {
                    displayValue += " " + LocaleHelper.getDesiredNumberFormat(result.getValue(), (int) result.getLevel1Location().getLocationNumberFormat());
                } else {
                    displayValue += " " + result.getValue();
                }
                displayValue += " " + result.getTestMethod().getUnits();
            }
        }
        holder.testResult.setText(displayValue);
        switch (result.getResultStatus()) {
            case UNRUN:
                holder.testResult.setTextColor(mContext.getResources().getColor(R.color.gray));
                break;

            case PASS:
                holder.testResult.setTextColor(mContext.getResources().getColor(R.color.green));
                break;

            case CAUTION:
                holder.testResult.setTextColor(mContext.getResources().getColor(R.color.yellow));
                break;

            case FAIL:
                holder.testResult.setTextColor(mContext.getResources().getColor(R.color.red));
                break;
        }

        // The time shown is the result's, not the comment's, joined to the user's name by one
        // space.
        String dateTime = dateTimeFormatter.print(result.getDateTime());
        holder.dateTimeTechnician.setText(String.format("%s %s", dateTime, result.getUser().getName()));
        holder.comment.setText(item.getComment());
        return v;
    }
}
