/*
 * Lets the user set screen brightness with a seek bar whose value is written straight to system
 * settings, switching brightness to manual mode on every change. The activity injects the bus in
 * onActivityCreated. onStart registers this fragment on the bus and launches a LockoutTask on it.
 * onLockoutPeriodElapsed closes the dialog when the matching event arrives. onStop unregisters and
 * cancels that task, so events posted while the fragment is stopped do not reach it.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.event.LockoutPeriodElapsedEvent;
import com.quaranix.spark.tasks.LockoutTask;
import com.quaranix.spark.util.DialogIconHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * This dialog provides a seek bar that adjusts the brightness of the screen.
 *
 * <p>When lockout elapsed event is received, the dialog is dismissed.</p>
 *
 */
public class BrightnessDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "BrightnessDialog";

	@Inject
	Bus bus;

	private LockoutTask lockoutTask;
	
	/**
	 * Takes no arguments, so the dialog has no state to restore.
	 */
	public static BrightnessDialog newInstance() {

		return new BrightnessDialog();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");
		((BaseActivity) getActivity()).inject(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "onStart()");
		bus.register(this);
		// Every onStart launches another LockoutTask, and onStop cancels it.
		// Off the serial executor, so its 120 s wait holds up no other task of the app.
		lockoutTask = new LockoutTask(bus);
		lockoutTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v(TAG, "onStop()");
		bus.unregister(this);
		if (lockoutTask != null) {
			lockoutTask.cancel(true);
			lockoutTask = null;
		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.v(TAG, "onCreateDialog(" + savedInstanceState + ")");

		// Initialize AlertDialog builder
		ContextThemeWrapper context = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_brightness, null);

		// Fetch reference to the seek bar
		SeekBar seekbar = (SeekBar) ButterKnife.findById(view, R.id.seekbar);
		// The fragment itself is the listener. Only onProgressChanged does any work.
		seekbar.setOnSeekBarChangeListener(this);

		builder.setView(view).setIcon(DialogIconHelper
				.resizeDrawable(R.drawable.icon_settings, getResources(), 24, 24)).setTitle(R.string.brightness_dialog_title).setMessage(R.string.brightness_dialog_message);

		return builder.create();
	}

	@Subscribe
	public void onLockoutPeriodElapsed(LockoutPeriodElapsedEvent event) {
		Log.v(TAG, "onLockoutPeriodElapsed(" + event + ")");

		// Dismissing stops the fragment, and onStop then unregisters it from the bus.
		dismiss();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		ContentResolver contentResolver = getActivity().getContentResolver();

		// Set seekbar to manual mode and stop the automatic brightness adjustment
		Settings.System.putInt(contentResolver,
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

		// Set the system brightness
		Settings.System.putInt(contentResolver,
				Settings.System.SCREEN_BRIGHTNESS,
				progress);
	}

	/**
	 * Touch start and stop need no handling, because each change is applied as it happens.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
