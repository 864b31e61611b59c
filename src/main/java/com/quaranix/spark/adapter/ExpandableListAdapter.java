/*
 * Feeds an ExpandableListView with group headers from a list of titles. Under each header it shows
 * Result rows found in a map under that title. Group rows switch an arrow icon with the expanded
 * state, and child rows show a translated test method name and at most one status icon. Every
 * lookup depends on each header title being a key in the map.
 */
package com.quaranix.spark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.util.LocaleHelper;
import com.quaranix.spark.viewholder.TestPointViewHolder;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mListDataHeader; // header titles
    // child results keyed by header title
    private HashMap<String, List<Result>> mListDataChild;

    /**
     * Both collections are kept by reference; the header list sets the group order and the map
     * supplies each group's children.
     */
    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<Result>> listChildData) {
        mContext = context;
        mListDataHeader = listDataHeader;
        mListDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child list is found through the header title; for a group whose title is T, this
        // returns mListDataChild.get(T).size().
        return mListDataChild.get(mListDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same two-step lookup as getChildrenCount: position to title, title to list,
        // then an index into that list.
        return mListDataChild.get(mListDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; because hasStableIds returns false, the list does not
        // rely on them to track rows.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        View view = convertView;
        // Inflates only when no recycled view is offered; the icon and title are always reset, so
        // a recycled header shows the right state.
        if (view == null) {
            view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expandable_header_listitem, parent, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.image_expandable_header);

        if(isExpanded) {
            imageView.setImageResource(R.drawable.ic_expand_less);
        } else {
            imageView.setImageResource(R.drawable.ic_expand_more);
        }

        TextView lblListHeader = (TextView) view.findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Result childText = (Result) getChild(groupPosition, childPosition);
        View view = convertView;
        if (view == null) {
            view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.test_point_listitem, parent, false);
        }
        // The holder is built from the view on each call rather than read from a tag, so the view
        // lookups run on every bind.
        TestPointViewHolder testPoint = new TestPointViewHolder(view);
        String untranslatedTestpointName = childText.getTestMethod().getName();
        // The stored method name serves as a key, which LocaleHelper turns into display text for
        // this context.
        String translatedTestpointName = LocaleHelper.getTestMethodName(mContext, untranslatedTestpointName);
        testPoint.testPointName.setText(translatedTestpointName);
        // Clearing every icon first matters for recycled views; then at most one icon is shown,
        // and any other status leaves all of them hidden.
        testPoint.hideAllIcons();
        if (childText.getResultStatus() == ResultStatus.UNRUN) {
            testPoint.unrun.setVisibility(View.VISIBLE);
        } else if (childText.getResultStatus() == ResultStatus.PASS) {
            testPoint.pass.setVisibility(View.VISIBLE);
        } else if (childText.getResultStatus() == ResultStatus.CAUTION) {
            testPoint.caution.setVisibility(View.VISIBLE);
        } else if (childText.getResultStatus() == ResultStatus.FAIL) {
            testPoint.fail.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }
}
