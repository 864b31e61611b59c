/*
 * Binds SettingsFragment's views and clicks. inject looks up each required view in the source
 * through the Finder, stores it in the matching field when there is one, and attaches a click
 * listener that calls the fragment's handler. reset clears the stored view fields when the view is
 * torn down. The fields and handlers must stay non-private so this class in the same package can
 * reach them.
 */
package com.quaranix.spark.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class SettingsFragment$$ViewInjector
{
	public static void inject(final ButterKnife.Finder finder, final SettingsFragment target, final Object source)
	{
		// findRequiredView fails when the id is absent from the source, and the text names the
		// field and method for that error message. One view can back both a field and a handler,
		// as it does here.
		View localView = finder.findRequiredView(source, R.id.settings_connections, "field 'connectionsText' and method 'onClickConnections'");
		target.connectionsText = ((TextView)localView);
		// Each listener captures target, so a click always calls the handler on the fragment that
		// was injected.
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickConnections();
			}
		});
		// Same pattern as above: the sleep label is stored and its clicks open the sleep duration
		// dialog.
		localView = finder.findRequiredView(source, R.id.settings_sleep, "field 'sleepDuration' and method 'onClickSleepConfig'");
		target.sleepDuration = ((TextView)localView);
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickSleepConfig();
			}
		});
		// The Wi-Fi label that onResume refreshes is also the button that opens the system Wi-Fi
		// settings.
		localView = finder.findRequiredView(source, R.id.settings_wifi_network, "field 'wifiNetwork' and method 'onClickWiFiNetwork'");
		target.wifiNetwork = ((TextView)localView);
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickWiFiNetwork();
			}
		});
		// layoutReset is only stored and gets no listener.
		target.layoutReset = ((LinearLayout)finder.findRequiredView(source, R.id.layout_reset, "field 'layoutReset'"));
		// From here on, views are used only for clicks and are not kept in any field.
		localView = finder.findRequiredView(source, R.id.settings_sync_time, "method 'onClickSyncTime'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickSyncTime();
			}
		});
		localView = finder.findRequiredView(source, R.id.settings_enable_debug, "method 'onClickEnableDebug'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickEnableDebug();
			}
		});
		localView = finder.findRequiredView(source, R.id.settings_calibration_check, "method 'onClickCalibration'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickCalibration();
			}
		});
		localView = finder.findRequiredView(source, R.id.settings_brightness, "method 'onClickBrightness'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickBrightness();
			}
		});
		localView = finder.findRequiredView(source, R.id.settings_restart, "method 'onClickRestart'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickRestart();
			}
		});
		localView = finder.findRequiredView(source, R.id.settings_export_log_file, "method 'onClickExportLogFile'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickExportLogFile();
			}
		});
		localView = finder.findRequiredView(source, R.id.settings_launch_system_app, "method 'onClickSystemApp'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickSystemApp();
			}
		});
		// The id spelling settings_syncronize and the handler name onClickSynctApp must match
		// their declarations exactly.
		localView = finder.findRequiredView(source, R.id.settings_syncronize, "method 'onClickSynctApp'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickSynctApp();
			}
		});
		localView = finder.findRequiredView(source, R.id.settings_about, "method 'onClickAbout'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickAbout();
			}
		});
		localView = finder.findRequiredView(source, R.id.settings_log_out, "method 'onClickLogOut'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickLogOut();
			}
		});
		localView = finder.findRequiredView(source, R.id.settings_web_service, "method 'onClickWiFiConfig'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickWiFiConfig();
			}
		});
		localView = finder.findRequiredView(source, R.id.settings_time_zone, "method 'onClickTimezoneConfig'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickTimezoneConfig();
			}
		});
		// settings_reset is a separate id from layout_reset; this one is the clickable view routed
		// to onClickReset.
		localView = finder.findRequiredView(source, R.id.settings_reset, "method 'onClickReset'");
		localView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				target.onClickReset();
			}
		});
	}

	public static void reset(final SettingsFragment target)
	{
		// Only the four stored fields are cleared; the listeners set on the views stay attached to
		// them.
		target.connectionsText = null;
		target.sleepDuration = null;
		target.wifiNetwork = null;
		target.layoutReset = null;
	}
}
