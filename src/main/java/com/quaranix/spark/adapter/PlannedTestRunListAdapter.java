/*
 * Shows Result rows from an ORMLite cursor as test points. newView inflates the list item and
 * stores a TestPointViewHolder in its tag. bindView reuses that holder to set the test point name
 * and show the one icon that matches the result status.
 */
package com.quaranix.spark.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.android.extras.OrmliteCursorAdapter;
import com.j256.ormlite.stmt.PreparedQuery;
import com.quaranix.spark.R;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.viewholder.TestPointViewHolder;

public class PlannedTestRunListAdapter extends OrmliteCursorAdapter<Result> {

    public PlannedTestRunListAdapter(Context context, Cursor c, PreparedQuery<Result> preparedQuery) {
        super(context, c, preparedQuery);
    }

    @Override
    public void bindView(View view, Context context, Result item) {
        TestPointViewHolder holder = (TestPointViewHolder) view.getTag();

        holder.testPointName.setText(item.getTestPointName());
        // Icons are cleared before one is shown, since a recycled row may still show an earlier
        // status; a status outside these four leaves none visible.
        holder.hideAllIcons();

        if (item.getResultStatus() == ResultStatus.UNRUN) {
            holder.unrun.setVisibility(View.VISIBLE);
        } else if (item.getResultStatus() == ResultStatus.PASS) {
            holder.pass.setVisibility(View.VISIBLE);
        } else if (item.getResultStatus() == ResultStatus.CAUTION) {
            holder.caution.setVisibility(View.VISIBLE);
        } else if (item.getResultStatus() == ResultStatus.FAIL) {
            holder.fail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // attachToRoot is false because the list adds the row to itself later.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.test_point_listitem, viewGroup, false);
        view.setTag(new TestPointViewHolder(view));
        return view;
    }
}
