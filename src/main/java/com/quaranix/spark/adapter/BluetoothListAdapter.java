/*
 * Backs a list of Bluetooth devices that mixes two row types: device rows and separator header
 * rows. addItem appends a device only if no row has the same address, ignoring case.
 * addSeparatorItem always appends and records the row's index in mSeparatorsSet, so
 * getItemViewType can choose the header layout. getView inflates a new row each time and, for
 * paired devices, wires the row's button to call the owning BluetoothDialog's unpairDevice with
 * that row's address.
 */
package com.quaranix.spark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.dialog.BluetoothDialog;
import com.quaranix.spark.model.BluetoothDeviceModel;

import java.util.ArrayList;
import java.util.TreeSet;

public class BluetoothListAdapter extends BaseAdapter {

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	/**
	 * Number of distinct row types the list may recycle between; it must stay one above the
	 * highest type value.
	 */
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

	private ArrayList<BluetoothDeviceModel> mData = new ArrayList<BluetoothDeviceModel>();
	private LayoutInflater mInflater;

	/**
	 * Holds positions within mData rather than items, recorded at the moment each separator is
	 * appended.
	 */
	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
	BluetoothDialog refrenceObjectHolder;

	public BluetoothListAdapter(BluetoothDialog ref) {
		refrenceObjectHolder = ref;

		mInflater = (LayoutInflater) refrenceObjectHolder.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The linear scan covers every row, separators included; for example, with "AA:BB" present,
	 * adding "aa:bb" changes nothing and triggers no refresh.
	 */
	public void addItem(final BluetoothDeviceModel item) {
		boolean isExist = false;

		for (int counter = 0; counter < mData.size(); counter++) {
			BluetoothDeviceModel singleDeviceModel = mData.get(counter);
			if (singleDeviceModel.getDeviceAddress().equalsIgnoreCase(
					item.getDeviceAddress())) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			mData.add(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Separators skip the duplicate check; the saved position is the index the item just took, for
	 * example 3 when three rows came before it.
	 */
	public void addSeparatorItem(final BluetoothDeviceModel item) {
		mData.add(item);
		// save separator position
		mSeparatorsSet.add(mData.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public BluetoothDeviceModel getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clearData() {
		mData.clear();
		mSeparatorsSet.clear();
		notifyDataSetChanged();
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Both branches inflate a fresh row and ignore convertView, so no listener or icon from a
		// recycled row carries over.
		int rowType = getItemViewType(position);
		ViewHolder holder = new ViewHolder();
		switch (rowType) {
		case TYPE_ITEM:
			convertView = mInflater.inflate(R.layout.device_name, null);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.unpairBtn = (ImageButton) convertView
					.findViewById(R.id.btn_device_unpair);

			// Only paired devices get a click handler; the click reads mData at the captured
			// position at the moment it is pressed.
			if (mData.get(position).isPaired()) {
				holder.unpairBtn.setImageResource(R.drawable.icon_bt_pair);
				holder.unpairBtn.setFocusable(false);
				holder.unpairBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						refrenceObjectHolder
								.unpairDevice(mData.get(position)
										.getDeviceAddress());
					}
				});
			} else {
				holder.unpairBtn.setImageResource(R.drawable.icon_bt_unpair);
			}
			break;
		case TYPE_SEPARATOR:
			convertView = mInflater.inflate(R.layout.listview_header, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.textSeparator);
			convertView.setEnabled(false);
			break;
		}
		convertView.setTag(holder);
		// A non-empty address shows the name and address on two lines; an empty address shows the
		// name alone.
		if (mData.get(position).getDeviceAddress().length() > 0) {
			holder.textView.setText(mData.get(position).getDeviceName() + "\n"
					+ mData.get(position).getDeviceAddress());
		} else {
			// separator rows have no unpair button
			if (holder.unpairBtn != null) {
				holder.unpairBtn.setVisibility(View.GONE);
			}
			holder.textView.setText(mData.get(position).getDeviceName());
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView textView;
		public ImageButton unpairBtn;
	}
}
