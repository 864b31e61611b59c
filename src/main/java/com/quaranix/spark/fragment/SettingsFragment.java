/*
 * Drives a settings screen. It fills in the current sync connection, sleep duration and Wi-Fi name
 * from the "SparkPreferences" store, then sends each button to a dialog, another activity, or a
 * call into the hardware or synchronization service. The injected Bus and services must be set
 * before onCreateView registers the fragment on the bus. The fragment stays registered until
 * onDestroy, so diagnostic retry events reach onDiagnosticRetryEvent. Retries are counted in
 * diagnosticRetryCount: the calibration button resets it and the retry handler advances it until
 * it reboots the device. Several handlers read and write the same preference keys, so the key
 * strings must match across methods.
 */
package com.quaranix.spark.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.activity.SettingsConfiguration;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.dialog.AboutDialog;
import com.quaranix.spark.dialog.BrightnessDialog;
import com.quaranix.spark.dialog.DiagnosticDialog;
import com.quaranix.spark.dialog.SleepDurationDialog;
import com.quaranix.spark.dialog.UserOptionDialog;
import com.quaranix.spark.event.DiagnosticRetryEvent;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.ShowSettingsReset;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.util.PackageUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class SettingsFragment extends BaseFragment {
	private static final String TAG = "SettingsFragment";

	/**
	 * Filled when the host activity injects this fragment; unregistered and set to null in
	 * onDestroy.
	 */
	@Inject Bus bus;
	@Inject UserService userService;
	@Inject ISparkHardwareService sparkHardwareService;
	@Inject SynchronizationService synchronizationService;

	/**
	 * Bound by ButterKnife.inject in onCreateView; the first three of these views also have click
	 * handlers, while layoutReset is only stored.
	 */
	@InjectView(R.id.settings_connections) TextView connectionsText;
	@InjectView(R.id.settings_sleep) TextView sleepDuration;
	@InjectView(R.id.settings_wifi_network) TextView wifiNetwork;
	@InjectView(R.id.layout_reset) LinearLayout layoutReset;

	/**
	 * Reassigned on every connections click, so only the newest dialog is referenced.
	 */
	UserOptionDialog userOptionDialog;
	/**
	 * Counts DiagnosticRetryEvents since the last calibration click; the third event reboots
	 * instead of showing another dialog.
	 */
	private int diagnosticRetryCount = 0;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		Log.i(TAG, "onCreateView(" + inflater + "," + container + "," + savedInstanceState + ")");

		// Views must be bound before the preference values below are written into them, and the
		// activity's inject must run before bus.register uses the injected bus.
		final View view = inflater.inflate(R.layout.fragment_settings, container, false);
		ButterKnife.inject(this, view);
		((BaseActivity)getActivity()).inject(this);
		final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
		// Maps the stored code to a label: 0 USB, 1 Bluetooth, 2 Wi-Fi, 3 skip. A missing key
		// reads as 0, and any other value leaves the layout's own text unchanged.
		final int syncPreferenceValue = sharedPreferences.getInt("SyncPreference", 0);

		if(syncPreferenceValue == 0) {
			connectionsText.setText(getString(R.string.settings_connection) + " - " + getString(R.string.user_option_usb));
		} else if (syncPreferenceValue == 2) {
			connectionsText.setText(getString(R.string.settings_connection) + " - " + getString(R.string.user_option_wifi));
		} else if (syncPreferenceValue == 1) {
			connectionsText.setText(getString(R.string.settings_connection) + " - " + getString(R.string.user_option_bluetooth));
		} else if (syncPreferenceValue == 3) {
			connectionsText.setText(getString(R.string.settings_connection) + " - " + getString(R.string.user_option_skip));
		}
		// Defaults to 5 when nothing was saved, and that number goes through the sleep format
		// string.
		final int sleepDurationInMinutes = sharedPreferences.getInt("SleepDuration", 5);
		sleepDuration.setText(getString(R.string.sleep, sleepDurationInMinutes));

		/**
		 * Set Version Name in Preferences.
		 */

		try {
			// Stored again on every view creation; apply writes in the background, and a failed
			// lookup of the app's own package only logs.
			String strVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			sharedPreferences.edit().putString("VersionName", strVersion).apply();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}

		// Registered here rather than in onResume, so events still arrive while the fragment is
		// paused, up to onDestroy.
		bus.register(this);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on every resume, so coming back from the system Wi-Fi settings shows the
		// network now in use.
		wifiNetwork.setText(getString(R.string.wifi_network, getConnectedWiFiName(getActivity())));
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The null check plus clearing the field make the unregister run at most once per
		// instance.
		if (this.bus != null)
		{
			this.bus.unregister(this);
			this.bus = null;
		}
	}

	@OnClick(R.id.settings_connections)
	protected void onClickConnections() {
		Log.v(TAG, "onClickConnections()");

      // The dialog is handed connectionsText itself rather than a new value.
      userOptionDialog = UserOptionDialog.newInstance(new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
          }
      }, connectionsText);

      userOptionDialog.show(getFragmentManager(), getResources().getString(R.string.select_option));
	}

	@OnClick(R.id.settings_sync_time) protected void onClickSyncTime() {
		Log.v(TAG, "onClickSyncTime()");

		final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
		// Defaults to 20:00 when no sync time has been saved.
		int hourOfDay = sharedPreferences.getInt("HourOfDayForSync", 20);
		int minuteOfDay = sharedPreferences.getInt("MinuteOfDayForSync", 0);

		TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
		new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfDay)  {
				final SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("HourOfDayForSync", hourOfDay);
				editor.putInt("MinuteOfDayForSync", minuteOfDay);
				// commit writes synchronously, so the new time is persisted before
				// scheduleSynchronization runs.
				editor.commit();
				synchronizationService.scheduleSynchronization();
			}
		}, hourOfDay, minuteOfDay, DateFormat.is24HourFormat(getActivity()));

		timePickerDialog.show();
	}

	@OnClick(R.id.settings_enable_debug) protected void onClickEnableDebug() {
		Log.v(TAG, "onClickEnableDebug()");
		try {
			// Only ever enables from this screen; a RemoteException from the service is printed
			// and otherwise ignored.
			sparkHardwareService.enableDisableADB(true);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
	}

	@OnClick(R.id.settings_calibration_check) protected void onClickCalibration() {
		Log.v(TAG, "onClickDiagnosticCheck()");
    	// Reset before showing the dialog, so each calibration run allows two retry dialogs before
    	// the third retry event reboots.
    	diagnosticRetryCount = 0;
		DiagnosticDialog.newInstance(TAG).show(getFragmentManager(), getString(R.string.synchronization_dialog_title));
	}

	@OnClick(R.id.settings_brightness) protected void onClickBrightness() {
		Log.v(TAG, "onClickBrightness()");
		final BrightnessDialog brightnessDialog = BrightnessDialog.newInstance();
		brightnessDialog.show(getFragmentManager(), getString(R.string.brightness_dialog_title));
	}

	@OnClick(R.id.settings_restart) protected void onClickRestart() {
		Log.v(TAG, "onClickRestart()");
		try {
			// On failure this only logs and the screen stays as it is.
			sparkHardwareService.reboot();
		} catch (final RemoteException re) {
			Log.e(TAG, "Could not reboot device...");
		}
	}

	@OnClick(R.id.settings_export_log_file) protected void onClickExportLogFile() {
	}

	@OnClick(R.id.settings_launch_system_app) protected void onClickSystemApp() {
		Log.v(TAG, "onClickSystemApp()");
		try {
			// Any exception from the package lookup or the launch is caught and turned into an
			// ErrorEvent on the bus.
			startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.quaranix.healthcare.spark"));
		} catch (final Exception e) {
			Log.e(TAG, "Could not launch the system app. Is it installed?");
			bus.post(new ErrorEvent(R.string.error_diagnostic_app));
		}
	}

	@OnClick(R.id.settings_syncronize) protected void onClickSynctApp() {
		Log.v(TAG, "onClickSynctApp()");

		// Selection 0 is USB, 2 is WiFi.
		if((SparkApplication.disableSyncronize)&&((SparkApplication.currentSelection == 0) || (SparkApplication.usbConnected))) {
			// Reached when disableSyncronize is set and either USB is selected (0) or usbConnected
			// is true; for example, selection 2 with usbConnected true still lands here. The OK
			// button has no listener, so the dialog only informs.
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.warning_title)
					.setMessage(R.string.warning_message)
					.setPositiveButton(R.string.ok, null)
					.create()
					.show();
		} else {
			final WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Wi-Fi mode with the radio off shows the enable prompt instead of starting sync; a
			// null WifiManager skips this check.
			if (SparkApplication.currentSelection == 2 && wifi != null && !wifi.isWifiEnabled() ) {
				callWiFiEnableDialog();
			} else {
				// no_diagnostic is passed as 1; finishing the host activity takes the settings
				// screen out of the back stack.
				final Intent intent = new Intent(getActivity(), SyncStarterActivity.class);
				intent.putExtra("no_diagnostic", 1);
				startActivity(intent);
				getActivity().finish();
			}
		}
	}

	@OnClick(R.id.settings_about) protected void onClickAbout() {
		Log.v(TAG, "onClickAbout()");
		final AboutDialog aboutDialog = AboutDialog.newInstance();
		aboutDialog.show(getFragmentManager(), null);
	}

	@OnClick(R.id.settings_log_out) protected void onClickLogOut() {
		Log.v(TAG, "onClickLogOut()");
		// Clears the logged-in user before LoginActivity opens; this fragment does not finish its
		// activity.
		userService.setLoggedInUser(null);
		Log.v(TAG, "Starting LoginActivity.");
		startActivity(new Intent(getActivity(), LoginActivity.class));
	}

	@OnClick(R.id.settings_wifi_network) protected void onClickWiFiNetwork() {
		Log.v(TAG, "onClickWiFiNetwork()");
		startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	}

	@OnClick(R.id.settings_web_service) protected void onClickWiFiConfig() {
		Log.v(TAG, "onClickWiFiConfig()");
		final WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Web service setup needs Wi-Fi on, otherwise the same enable prompt is shown.
		if (wifi != null && !wifi.isWifiEnabled()) {
			callWiFiEnableDialog();
		} else {
			// 1 selects the web service page; onClickTimezoneConfig passes 0 for the time zone
			// page.
			intentToSettingConfig(1);
		}
	}

	@OnClick(R.id.settings_time_zone) protected void onClickTimezoneConfig() {
		Log.v(TAG, "onClickTimezoneConfig()");

		intentToSettingConfig(0);
	}

	@OnClick(R.id.settings_sleep) protected void onClickSleepConfig() {
		Log.v(TAG, "onClickSleepConfig()");

		// The dialog receives the label view itself.
		SleepDurationDialog sleepDialog = SleepDurationDialog.newInstance(sleepDuration);
		sleepDialog.show(getFragmentManager(), "");
	}

	@OnClick(R.id.settings_reset) protected void onClickReset() {
		Log.v(TAG, "onClickReset()");

		// Only posts the event; the reset is done by whatever subscribes to ShowSettingsReset.
		bus.post(new ShowSettingsReset());
	}

	private String getConnectedWiFiName(final Context context)
	{
      Log.v(TAG, "getConnectedWiFiName()");
      // "NA" is returned when the manager is null, Wi-Fi is off, the connection info is null, or
      // the supplicant state maps to anything other than CONNECTED or OBTAINING_IPADDR.
      String selectedWiFiName = "NA";
      final WifiManager wiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      if (wiFiManager != null)
      {
         if (wiFiManager.isWifiEnabled())
         {
            final WifiInfo connectedWiFi = wiFiManager.getConnectionInfo();
            if (connectedWiFi != null)
            {
               // OBTAINING_IPADDR counts as connected, so a network still getting an address
               // already shows its name.
               final NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(connectedWiFi.getSupplicantState());

               if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR)
               {
                  // Android reports UTF-8 SSIDs wrapped in double quotes, so "\"Home\"" becomes
                  // Home.
                  selectedWiFiName = connectedWiFi.getSSID().toString().replace("\"", "").trim();
               }
            }
         }
      }
      return selectedWiFiName;
	}

	private void callWiFiEnableDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
	    .setTitle(R.string.wifi_connectivity)
	    .setIcon(R.drawable.icon_warning)
	    .setCancelable(true)
	    .setMessage(R.string.wifi_connection_alert)
	    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(final DialogInterface dialog, final int which) {
	            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
	            startActivity(intent);
	        }
	    })
	    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	dialog.dismiss();
	        }
	      })
	    .create();

        // show must come first, because the title view exists only once the dialog window has been
        // built.
        alertDialog.show();
        // The platform's alertTitle id is looked up at run time by name; despite the variable
        // name, the view found is the title text, and it is recolored gray.
        final int dividerId = alertDialog.getContext().getResources()
                .getIdentifier("alertTitle", "id", "android");
        final TextView divider = (TextView) alertDialog.getWindow()
                .getDecorView().findViewById(dividerId);
        divider.setTextColor(getResources().getColor(R.color.gray));
	}

	/**
	 * <P>Call SettingsConfiguration activity using Intent.</P>
	 *
	 * @param settingsParamsID	ID of settings parameter.
	 */
	private void intentToSettingConfig(final int settingsParamsID) {
		// settingsParamsID picks the page to open; callers here pass 0 for time zone and 1 for web
		// service.
		Intent intent = new Intent(getActivity(), SettingsConfiguration.class);
		intent.putExtra("settingsParamsID", settingsParamsID);
		startActivity(intent);
	}

	@Subscribe
	public void onDiagnosticRetryEvent(final DiagnosticRetryEvent argDiagnosticRetryEvent) 
	{
		Log.v(TAG, "onDiagnosticRetryEvent(" + argDiagnosticRetryEvent + ")");
		diagnosticRetryCount++;
		// Trace: after a calibration click the count is 0, events 1 and 2 each show a new
		// diagnostic dialog, and event 3 goes to the reboot branch.
		if (diagnosticRetryCount < 3) 
		{
			if (PackageUtil.packageExists(getActivity(), "com.quaranix.healthcare.sparkservice")) 
			{
				// Clears the global serviceNotFound flag once the service package is found; this
				// method never sets it to true.
				SparkApplication.serviceNotFound = false;
			}
			final DiagnosticDialog diagnosticDialog = DiagnosticDialog.newInstance(TAG);
			final FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(diagnosticDialog, getString(R.string.diagnostic_dialog_title));
			// commitAllowingStateLoss lets the dialog be added even after the activity has saved
			// its state, where commit would throw.
			fragmentTransaction.commitAllowingStateLoss();
		} 
		else 
		{
			try 
			{
				sparkHardwareService.reboot();
			} 
			catch (final RemoteException re) 
			{
				Log.e(TAG, "Could not reboot device...");
			}
			// The activity is finished even when the reboot call fails.
			getActivity().finish();
		}
	}

}
