/*
 * Login spinner rows: String section headers, which cannot be selected, mixed with User rows.
 * Each row shows the item's toString() in R.id.spinner_title; getItem returns the raw object.
 */
package com.quaranix.spark.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaranix.spark.R;

import java.util.List;

public class UserSpinnerAdapter extends BaseAdapter {
    private final List<Object> items;

    public UserSpinnerAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !(items.get(position) instanceof String);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.user_spinner_item, parent, false);
        TextView title = view.findViewById(R.id.spinner_title);
        title.setText(items.get(position).toString());
        // Headers are drawn bold so they read as section titles.
        title.setTypeface(null, isEnabled(position) ? Typeface.NORMAL : Typeface.BOLD);
        return view;
    }
}
