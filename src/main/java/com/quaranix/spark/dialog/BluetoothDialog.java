/*
 * Shows a dialog that lists bonded Bluetooth devices and adds unbonded ones as discovery finds
 * them, so the user can pick one and connect through the connection service held on the
 * application object. onCreateDialog inflates the layout, wires the scan, close and connect
 * buttons, and creates the connection service if none exists. It then registers a broadcast
 * receiver for discovery results and fills the list with bonded devices. Tapping a row only stores
 * its address in a field. The connect button reads that field later, so a row must be selected
 * before connecting, and both scan and close clear it. The receiver appends devices to whichever
 * list adapter is current, and refreshListview replaces that adapter.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.adapter.BluetoothListAdapter;
import com.quaranix.spark.event.BluetoothDialogDismiss;
import com.quaranix.spark.model.BluetoothDeviceModel;
import com.quaranix.spark.services.BluetoothConnectionService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.util.DialogIconHelper;
import com.squareup.otto.Bus;

import java.lang.reflect.Method;
import java.util.Set;

import javax.inject.Inject;

/**
 * The hosting BaseActivity injects this fragment in onActivityCreated. Until then bus and
 * synchronizationService are null.
 */
public class BluetoothDialog extends DialogFragment {

	private static final String TAG = "BluetoothDialog";

	/**
	 * Registered in onStart and unregistered in onStop, so the two calls stay balanced across the
	 * fragment's visible lifetime.
	 */
	@Inject
	Bus bus;

	/**
	 * The four view fields are assigned by ButterKnife.inject in onCreateDialog and are null
	 * before that call.
	 */
	@InjectView(R.id.paired_devices)
	ListView pairedListView;

	@InjectView(R.id.button_scan)
	ImageButton scanButton;

	@InjectView(R.id.button_close)
	ImageButton closeButton;

	@InjectView(R.id.button_connect)
	ImageButton connectButton;

	/**
	 * Static and public so code outside this method can dismiss the connecting spinner. Each
	 * connect attempt overwrites it with a new ProgressDialog.
	 */
	public static ProgressDialog m_progressDialog = null;
	/**
	 * Replaced wholesale on every refresh. The broadcast receiver adds discovered devices to
	 * whichever instance is current at that moment.
	 */
	private BluetoothListAdapter pairedDevicesArrayAdapter;
	private BluetoothAdapter mBtAdapter;

	// The Handler handed to the connection service
	private static Handler mHandler;

	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	// Name of the connected device
	private String mConnectedDeviceName = null;
	// String buffer for outgoing messages
	private StringBuffer mOutStringBuffer;

	@Inject
	SynchronizationService synchronizationService;

	/**
	 * Read when the fragment is constructed. The Bluetooth adapter and the connection service are
	 * stored on this shared object, so they outlive any single dialog.
	 */
	SparkApplication application = SparkApplication.getInstance();

	/**
	 * Cleared before each rescan and set by the receiver when it handles the first unbonded device
	 * of that scan.
	 */
	private boolean titleAdded = false;
	/**
	 * When true, refreshListview starts a new discovery after it repopulates the bonded devices.
	 */
	private boolean m_reScan = true;
    /**
     * Address of the selected row. An empty string means nothing is selected, and
     * connectBluetoothDevice branches on its length.
     */
    private String address = "";

	/**
	 * Set only by the two-argument newInstance. The close button forwards its click here, and the
	 * dialog never dismisses itself on close, so the caller decides what closing does.
	 */
	private View.OnClickListener onClickListener;

	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "onStart()");
		bus.register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v(TAG, "onStop()");
		bus.unregister(this);
	}

	/**
	 * Leaves onClickListener null and does not touch the static handler. The close button then
	 * does nothing, and a service created from this instance gets whatever handler was stored
	 * last.
	 */
	public static BluetoothDialog newInstance() {

		return new BluetoothDialog();
	}

	public static BluetoothDialog newInstance(Handler mMainHandler, final View.OnClickListener onClickListener) {

		BluetoothDialog bluetoothDialog = new BluetoothDialog();
		bluetoothDialog.onClickListener = onClickListener;
		// The handler is static, so each call replaces it for every instance. setupConnection
		// passes it to a newly created connection service.
		mHandler = mMainHandler;

		return bluetoothDialog;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");

		// Initialize AlertDialog builder
		ContextThemeWrapper context = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_bluetooth_setup, null);

		// Must run before the listener setup below, because it assigns the button and list fields
		// those calls use.
		ButterKnife.inject(this, view);

		scanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the selection, because the rebuilt list drops the highlighted row.
				address = "";
				refreshListview();
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Drops the selection before handing the click to the caller's listener.
                address = "";
				if (onClickListener != null) {
					onClickListener.onClick(v);
				}
			}
		});

		connectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				connectBluetoothDevice();
			}
		});

		// Get the local Bluetooth adapter
		application.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// If the adapter is null, then Bluetooth is not supported
		if (application.mBluetoothAdapter == null) {
			// Only warns the user; the rest of the setup still runs.
			Toast.makeText(getActivity(), R.string.bluetooth_not_available, Toast.LENGTH_LONG).show();
		}

		// Set up the connection service
		if (application.mConnectionService == null) {
			// The service is created once and kept on the application object. Later dialogs reuse
			// it together with the handler it was first built with.
			setupConnection();
		}

		// Initialize the list adapter for the devices
		pairedDevicesArrayAdapter = new BluetoothListAdapter(this);
		pairedListView.setAdapter(pairedDevicesArrayAdapter);
		// A row tap only records the address. Connecting waits for the connect button.
		pairedListView.setOnItemClickListener(mDeviceClickListener);

		// Register for broadcasts when a device is discovered
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// The same receiver is registered under two filters. The single unregisterReceiver call in
		// onDestroy removes both registrations.
		getActivity().registerReceiver(mReceiver, filter);

		// Register for broadcasts when discovery has finished
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		getActivity().registerReceiver(mReceiver, filter);

		// Get the local Bluetooth adapter
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		// Get a set of currently paired devices
		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

		// If there are paired devices, add each one to the ArrayAdapter
		if (pairedDevices.size() > 0) {

	            for (BluetoothDevice device : pairedDevices) {

	                BluetoothDeviceModel bluetoothDeviceModel = new BluetoothDeviceModel(
	                    device.getName(),
	                    device.getAddress(),
	                    true
	                );

	                pairedDevicesArrayAdapter.addItem(bluetoothDeviceModel);

	            }
	        }
	        else {
	        	// With no bonded devices, a single placeholder row is added instead. It holds the
	        	// none-found text, an empty address and the false flag. refreshListview never adds
	        	// this placeholder.
	        	String noDevices = getResources().getText(R.string.none_found).toString();

				BluetoothDeviceModel bluetoothDeviceModel = new BluetoothDeviceModel(
			        noDevices,
			        "",
			        false
			    );

			    pairedDevicesArrayAdapter.addItem(bluetoothDeviceModel);
	        }

		builder.setView(view).setIcon(DialogIconHelper
				.resizeDrawable(R.drawable.logo_3m_small, getResources(), 32, 32)).setTitle("Clean-Trace");

		final AlertDialog alertDialog = builder.create();
		// Outside touches cannot close the dialog. The back key below also leaves closing to
		// whoever handles the posted event.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Acts only on the release of a back press that was not canceled, so one press
				// posts exactly one BluetoothDialogDismiss. Returning true consumes the key, so
				// the dialog does not cancel itself.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
					synchronizationService.postEventToMainThread(new BluetoothDialogDismiss());
					return true;
				}

				return false;
			}
		});

		return alertDialog;
	}

	/**
	 * Rebuilds the list from bonded devices into a fresh adapter, then restarts discovery so the
	 * receiver re-adds unbonded devices. The scan button calls it directly, and unpairDevice calls
	 * it after a delay.
	 */
	public void refreshListview() {

		pairedDevicesArrayAdapter = new BluetoothListAdapter(this);
		pairedListView.setAdapter(pairedDevicesArrayAdapter);

		// Get a set of currently paired devices
		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

		// If there are paired devices, add each one to the ArrayAdapter
		if (pairedDevices.size() > 0) {

            for (BluetoothDevice device : pairedDevices) {

                BluetoothDeviceModel bluetoothDeviceModel = new BluetoothDeviceModel(
                    device.getName(),
                    device.getAddress(),
                    true
                );

                pairedDevicesArrayAdapter.addItem(bluetoothDeviceModel);

            }
        }

		// Scan again for nearby devices
		if (m_reScan) {
			// Reset so that the receiver treats the next unbonded device as the first one of this
			// scan.
			titleAdded = false;
			doDiscovery();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Injection has to happen before onStart, which uses bus. The fragment lifecycle runs
		// onActivityCreated first.
		Log.v(TAG, "onActivityCreated(" + savedInstanceState + ")");
		((BaseActivity) getActivity()).inject(this);
	}

	@Override
	public void onDestroy() {
		// Releases the receiver that onCreateDialog registered on the same activity.
		super.onDestroy();

		// Unregister broadcast listeners
		getActivity().unregisterReceiver(mReceiver);
	}

	/**
	 * Set up the Bluetooth connection service.
	 */
	private void setupConnection() {

		// Initialize the connection service to perform bluetooth connections
		application.mConnectionService = new BluetoothConnectionService(getActivity(), mHandler);

		// Initialize the buffer for outgoing messages
		mOutStringBuffer = new StringBuffer("");
	}

	/**
	 * Start device discovery with the BluetoothAdapter.
	 */
	private void doDiscovery() {
		// If we're already discovering, stop it
		if (mBtAdapter.isDiscovering()) {
			// An ongoing discovery is canceled and restarted, so each scan press begins a fresh
			// search.
			mBtAdapter.cancelDiscovery();
		}
		// Request discover from BluetoothAdapter
		mBtAdapter.startDiscovery();
	}

   // The on-click listener for all devices in the ListViews
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        // Highlights the tapped row. When the row view is enabled, it also cancels discovery and
        // takes the address from the row text. A disabled row leaves the previous address in
        // place.
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
            // Highlight only the selected row
	        for (int i = 0; i < av.getChildCount(); i++) {
		        // Clears every visible child first so only the tapped row stays highlighted. Rows
		        // scrolled out of view are not children and keep their background.
		        av.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
	        }

	        v.setBackgroundResource(R.drawable.gray_rectangle);

	        if (v.isEnabled()) {
		        // Cancel discovery because it's costly and we're about to connect
		        if (mBtAdapter.isDiscovering()) {
			        mBtAdapter.cancelDiscovery();
		        }

		        // Get the device MAC address, which is the last 17 chars in the View
		        BluetoothListAdapter.ViewHolder viewHolder = (BluetoothListAdapter.ViewHolder)v.getTag();
		        // Relies on the list adapter storing a ViewHolder as each row's tag, with text
		        // that ends in the address.
		        String info = viewHolder.textView.getText().toString();

		        // Text of 17 characters or fewer leaves address unchanged. For example, a
		        // 25-character text gives substring(8), which keeps characters 8 through 24.
		        if (info.length() > 17) {
			        address = info.substring(info.length() - 17);
		        }
	        }
        }
    };

	/**
	 * With a selection, starts the connection and shows a spinner. Without one, no connection is
	 * attempted and 0 is passed to the service's setState.
	 */
	private void connectBluetoothDevice() {

		if (address.length() > 0) {
			// The connect request goes out before the spinner appears. The spinner is kept in the
			// static field so code outside this method can close it.
			connectDevice(address, true);

			// Display progress dialog
			m_progressDialog = new ProgressDialog(getActivity(), getTheme());
			m_progressDialog.setMessage(getResources().getString(R.string.connecting));
			m_progressDialog.setIndeterminate(true);
			m_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Back presses cannot close the spinner. Its cancel button is the only exit defined
			// here, and that button also stops the connection service.
			m_progressDialog.setCancelable(false);
			m_progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
			        new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			                dialog.dismiss();
			                // stop connection service thread
			                application.mConnectionService.stop();
			            }
			        }
			   );
			
			m_progressDialog.show();
		} else {
			application.mConnectionService.setState(0);
		}
	}

	/**
	 * Asks for confirmation. On OK it removes the bond for the given address and refreshes the
	 * list 500 ms later; cancel just closes the prompt.
	 */
	public void unpairDevice(final String address) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.confirm);
		builder.setMessage(R.string.unpair_confirmation);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				BluetoothDevice device = application.mBluetoothAdapter.getRemoteDevice(address);
				try {
					// removeBond is found by reflection. Any failure, including a missing method,
					// is only printed, and the delayed refresh still runs.
					Method m = device.getClass().getMethod("removeBond", (Class[])null);
					m.invoke(device, (Object[])null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The Handler binds to the looper of the thread running this click, which is the
				// UI thread. The list re-read is deferred by 500 ms instead of running in the same
				// click.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						refreshListview();
					}
				}, 500);
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Establish connection with another device
	 *
	 * @param address MAC address of the device
	 * @param secure Socket Security type - Secure (true) , Insecure (false)
	 */
	private void connectDevice(String address, boolean secure) {
		// Get the device MAC address
		String deviceAddress;
		deviceAddress = address;
		// The address comes from the selected row's text, and secure is always true from
		// connectBluetoothDevice.
		BluetoothDevice device = application.mBluetoothAdapter.getRemoteDevice(deviceAddress);
		// Attempt to connect to the device
		application.mConnectionService.connect(device, secure);
	}

	// The BroadcastReceiver that listens for discovered devices and
	// adds the unpaired ones to the list
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Runs on the main thread for each broadcast. Found devices that are already bonded are
		// skipped because refreshListview listed them. Others are appended to the current adapter
		// with the false flag.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				// If it's already paired, skip it, because it's been listed
				// already
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

					if (titleAdded == false) {

						titleAdded = true;
					}

					BluetoothDeviceModel bluetoothDeviceModel = new BluetoothDeviceModel(
						device.getName(),
						device.getAddress(),
						false
					);

	                pairedDevicesArrayAdapter.addItem(bluetoothDeviceModel);

				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			}
		}
	};

}
