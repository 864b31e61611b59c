/*
 * Test methods for a spinner, shown by name, in list order; getItem returns the TestMethod.
 */
package com.quaranix.spark.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaranix.spark.model.TestMethod;

import java.util.List;

/**
 * Shows a list of test methods in a spinner by their names. The closed spinner and its open
 * drop-down both go through bind, each with its own platform layout, and getItem hands back the
 * TestMethod at that position.
 */
public class CaretSpinnerAdapter extends BaseAdapter {
    private final List<TestMethod> testMethods;

    public CaretSpinnerAdapter(List<TestMethod> testMethods) {
        this.testMethods = testMethods;
    }

    @Override
    public int getCount() {
        return testMethods.size();
    }

    @Override
    public TestMethod getItem(int position) {
        return testMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so after the list is reordered the same id names a
        // different method.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and the cast works because both platform layouts
        // have a TextView at their root.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        view.setText(testMethods.get(position).getName());
        return view;
    }
}
