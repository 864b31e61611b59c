/*
 * Binds comment rows from an ORMLite cursor to a comment list item. newView inflates the layout
 * and stores a CommentViewHolder in its tag, and bindView reuses that holder to fill the row. Each
 * row shows the linked result's status, value and colour, the time and user, and the comment text.
 * The number format depends on a SharedPreferences flag that is read on every bind.
 */
package com.quaranix.spark.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.android.extras.OrmliteCursorAdapter;
import com.j256.ormlite.stmt.PreparedQuery;
import com.quaranix.spark.R;
import com.quaranix.spark.model.Comment;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ThresholdType;
import com.quaranix.spark.util.LocaleHelper;
import com.quaranix.spark.viewholder.CommentViewHolder;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CommentsListAdapter extends OrmliteCursorAdapter<Comment> {
    private DateTimeFormatter dateTimeFormatter;

    public CommentsListAdapter(Context context, Cursor c, PreparedQuery<Comment> preparedQuery, String forPattern) {
        super(context, c, preparedQuery);
        // forPattern is a Joda-Time pattern, compiled once here and reused for every row's date.
        this.dateTimeFormatter = DateTimeFormat.forPattern(forPattern);

    }

    @Override
    public void bindView(View view, Context context, Comment item) {
        CommentViewHolder holder = (CommentViewHolder) view.getTag();
        SharedPreferences sp = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        Result result = item.getResult();

        // Status text always appears, while value and units are appended only for thresholds other
        // than pass/fail, giving "<status> <value> <units>".
        String displayValue = context.getString(result.getResultStatus().getStringResId());
        if (result.getTestMethod().getThresholdType() != ThresholdType.PassFail) {
            // With the location preference on, the value is formatted by the number format stored
            // on the result's level-one location, cast to int; otherwise Java's default
            // double-to-string text is used.
            if (sp.getBoolean("SetLocationPreference", false)) {
                displayValue += " " + LocaleHelper.getDesiredNumberFormat(result.getValue(), (int) result.getLevel1Location().getLocationNumberFormat());
            } else {
                displayValue += " " + result.getValue();
            }
            displayValue += " " + result.getTestMethod().getUnits();
        }
        holder.testResult.setText(displayValue);
        // Statuses not listed here leave the text colour the row view already had.
        switch (result.getResultStatus()) {

            case UNRUN:
                holder.testResult.setTextColor(context.getResources().getColor(R.color.gray));
                break;

            case PASS:
                holder.testResult.setTextColor(context.getResources().getColor(R.color.green));
                break;

            case CAUTION:
                holder.testResult.setTextColor(context.getResources().getColor(R.color.yellow));
                break;

            case FAIL:
                holder.testResult.setTextColor(context.getResources().getColor(R.color.red));
                break;
        }

        String dateTime = dateTimeFormatter.print(result.getDateTime());
        holder.dateTimeTechnician.setText(String.format("%s %s", dateTime, result.getUser().getName()));
        holder.comment.setText(item.getComment());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the list twice.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comment_listitem, viewGroup, false);
        view.setTag(new CommentViewHolder(view));
        return view;
    }
}
