/*
 * Shows a themed alert dialog with four radio choices for how syncing connects: USB, Bluetooth,
 * Wi-Fi or skip. The choice is stored as the integer "SyncPreference" 0, 1, 2 or 3 in the private
 * "SparkPreferences" file. onCreateDialog inflates the layout, fills the radio fields, checks the
 * stored choice, and then attaches a listener that writes each new choice back, copies it to
 * SparkApplication.currentSelection and relabels the caller's text view. The positive button only
 * forwards its click to the listener passed in. The Bus is injected in onActivityCreated, which
 * must run before onStart registers it; onStop unregisters it.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.util.DialogIconHelper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class UserOptionDialog extends DialogFragment {

    /**
     * Filled by ButterKnife.inject in onCreateDialog from the inflated layout; they stay null
     * before that call.
     */
    @InjectView(R.id.myRadioGroup) RadioGroup myRadioGroup;
    @InjectView(R.id.usr_opt_bluetooth) RadioButton radioButton_bluetooth;
    @InjectView(R.id.usr_opt_wifi) RadioButton radioButton_wifi;
    @InjectView(R.id.usr_opt_usb) RadioButton radioButton_usb;
    @InjectView(R.id.usr_opt_skip) RadioButton radioButton_skip;

    /**
     * Optional; when it is null, the positive button only closes the dialog.
     */
    private DialogInterface.OnClickListener onClickListener;
    /**
     * Receives the "Connection - choice" label; while it is null, radio changes are neither shown
     * nor saved.
     */
    private TextView parentListTextView = null;

    @Inject Bus bus;
    private static final String TAG = "UserOptionDialog";

    /**
     * Set in onCreateDialog and read later by the radio listener, so it is usable only once the
     * dialog has been built.
     */
    private SharedPreferences sharedPreferences;

    public static UserOptionDialog newInstance( TextView parentListTextView ) {
        UserOptionDialog dialog = new UserOptionDialog();
        dialog.parentListTextView = parentListTextView;
        return dialog;
    }

    /**
     * Keeps the listener even when it is null; a null text view leaves the field null, which turns
     * off saving in the radio listener.
     */
    public static UserOptionDialog newInstance(DialogInterface.OnClickListener onClickListenerIn, TextView parentListTextView) {
        UserOptionDialog dialog = new UserOptionDialog();
        dialog.onClickListener = onClickListenerIn;
        if( parentListTextView != null ) {
            dialog.parentListTextView = parentListTextView;
        }

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");

        sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);

        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_user_option, null);
        ButterKnife.inject(this, view);

        // Defaults to 0 when nothing is stored, so a first run shows USB checked; a stored value
        // outside 0 to 3 leaves no button checked.
        int syncOption = sharedPreferences.getInt("SyncPreference",0);

        if (syncOption == 0) {
            myRadioGroup.check(R.id.usr_opt_usb);
        } else if (syncOption == 2) {
            myRadioGroup.check(R.id.usr_opt_wifi);
        } else if (syncOption == 1) {
            myRadioGroup.check(R.id.usr_opt_bluetooth);
        } else if (syncOption == 3) {
            myRadioGroup.check(R.id.usr_opt_skip);
        }

        // Attached only after the initial check above, so restoring the stored choice neither
        // writes it back nor changes the text view.
        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                sharedPreferences.getBoolean("SyncPerformedPreviouslySetting", false);
                    if( parentListTextView != null ) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        // Each case writes the same number to the preference and to
                        // SparkApplication.currentSelection. For example, choosing Wi-Fi stores 2
                        // and labels the row with the connection string, a dash and the Wi-Fi
                        // string; an unknown id falls back to USB, 0.
                        switch (checkedId) {
                            case R.id.usr_opt_bluetooth:
                                // The format is going to be 'Connection - Selected Item'
                                parentListTextView.setText(getString(R.string.settings_connection) + " - " + getString(R.string.user_option_bluetooth));
                                editor.putInt("SyncPreference", 1);
                                SparkApplication.currentSelection = 1;
                                break;
                            case R.id.usr_opt_usb:
                                parentListTextView.setText(getString(R.string.settings_connection) + " - " + getString(R.string.user_option_usb));
                                editor.putInt("SyncPreference", 0);
                                SparkApplication.currentSelection = 0;
                                break;
                            case R.id.usr_opt_wifi:
                                parentListTextView.setText(getString(R.string.settings_connection) + " - " + getString(R.string.user_option_wifi));
                                editor.putInt("SyncPreference", 2);
                                SparkApplication.currentSelection = 2;
                                break;
                            case R.id.usr_opt_skip:
                                parentListTextView.setText(getString(R.string.settings_connection) + " - " + getString(R.string.user_option_skip));
                                editor.putInt("SyncPreference", 3);
                                SparkApplication.currentSelection = 3;
                                break;
                            default:
                                parentListTextView.setText(getString(R.string.settings_connection) + " - " + getString(R.string.user_option_usb));
                                editor.putInt("SyncPreference", 0);
                                SparkApplication.currentSelection = 0;
                                break;
                        }

                        // commit writes synchronously, so the stored value is already updated when
                        // this callback returns.
                        editor.commit();
                    }
            }
        });

        // The icon is the settings drawable resized to 24 by 24 through DialogIconHelper; the
        // title and the positive button share the same string.
        final Dialog dialog = new AlertDialog.Builder(ctw)
                .setView(view)
                .setIcon(DialogIconHelper.resizeDrawable(R.drawable.icon_settings, getResources(), 24, 24))
                .setTitle(R.string.user_option_select).setPositiveButton( R.string.user_option_select, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the platform's dialog and button arguments on unchanged to the
                        // caller's listener.
                        if (onClickListener != null) {
                            onClickListener.onClick(dialog, which);
                        }
                    }
                }).create();

        // Touches outside the dialog are ignored, so it closes only through its button or the back
        // key.
        dialog.setCanceledOnTouchOutside( false );

        return dialog;
    }

    /**
     * The activity must be a BaseActivity; its inject fills bus here, before onStart needs it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, "onActivityCreated(" + savedInstanceState + ")");
        ((BaseActivity) getActivity()).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()");
        // Paired with the unregister in onStop, so the dialog gets bus events only while it is
        // started.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.v(TAG, "onStop()");
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
