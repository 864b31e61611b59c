/*
 * Shows a warning dialog with an alert icon, a custom layout and a continue button whose listener
 * is empty. Pressing continue therefore just closes the dialog through AlertDialog's default
 * button behavior. It extends the platform DialogFragment, not the support one used by the sibling
 * dialogs. The bus is injected in onActivityCreated and registered only between onStart and
 * onStop. onStart also recolors the platform title divider once the dialog window exists.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import butterknife.ButterKnife;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.util.DialogIconHelper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class CapIsOpenDialog extends DialogFragment {

	private static final String TAG = "CapIsOpenDialog";

	@Inject
	Bus bus;

	public static CapIsOpenDialog newInstance() {

		return new CapIsOpenDialog();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");
		((BaseActivity) getActivity()).inject(this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.v(TAG, "onCreateDialog(" + savedInstanceState + ")");

		// Initialize AlertDialog builder
		ContextThemeWrapper context = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setIcon(DialogIconHelper.resizeDrawable(R.drawable.alert, getResources(), 24, 24)).setTitle(R.string.cap_is_open_dialog_title)
				.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_cap_is_open, null)).setPositiveButton(R.string.dialog_continue,
						new DialogInterface.OnClickListener() {
							// Empty: the AlertDialog closes itself after a button listener
							// returns.
							public void onClick(DialogInterface dialog, int id) {
							}
						});

		return builder.create();
	}

	@Override
	public void onStart() {
		super.onStart();

		bus.register(this);

		// Binds annotated views of the hosting activity, not of this dialog.
		ButterKnife.inject(getActivity());

		Resources resources = getResources();

		// Get the dialog divider id.
		int dividerId = resources.getIdentifier("titleDivider",	"id", "android");
		View divider =  getDialog().findViewById(dividerId);

		if (divider != null) {
			divider.setBackgroundColor(resources.getColor(R.color.gray));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		bus.unregister(this);
	}
}
