/*
 * Lets the user pick a screen sleep time of 5, 10 or 30 minutes in a dialog with its own OK and
 * cancel buttons. onCreateDialog reads the saved SleepDuration from SparkPreferences to check a
 * radio button and tracks changes in selectSleepDuration. On OK it saves the choice, writes it
 * into the caller's TextView, sets the system screen-off timeout and dismisses. The bus is
 * injected in onActivityCreated and is registered only between onStart and onStop.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class SleepDurationDialog extends DialogFragment {
    private static final String TAG = "SleepDurationDialog";

    @Inject
    Bus bus;

    @InjectView(R.id.sleepRadioGroup)
    RadioGroup myRadioGroup;

    @InjectView(R.id.btn_negative)
    Button btnNegative;

    @InjectView(R.id.btn_positive)
    Button btnPositive;


    /**
     * Set only through newInstance; while null, OK updates no text.
     */
    private TextView parentListTextView = null;
    private SharedPreferences sharedPreferences;
    /**
     * Minutes to save on OK; it stays 5 on a new dialog when the stored value is not 5, 10 or 30.
     */
    private int selectSleepDuration = 5;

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
     * Creates a new instance of {@link SleepDurationDialog}.
     *
     * @param intensityListTextView parent TextView which will display selection text
     * @return {@link SleepDurationDialog}
     */
    public static SleepDurationDialog newInstance(TextView intensityListTextView) {
        SleepDurationDialog intensityOptionsDialog = new SleepDurationDialog();
        if (intensityListTextView != null) {
            intensityOptionsDialog.parentListTextView = intensityListTextView;
        }
        return intensityOptionsDialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.v(TAG, "onCreateDialog(" + savedInstanceState + ")");

        // This is the same preferences file that HiddenDeveloperDialog clears.
        sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);

        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_sleep_duration, null);

        // Binds the radio group and buttons, which the code below uses right away.
        ButterKnife.inject(this, view);

        //First set button based on what is stored in Shared Preferences
        int currentSleepDuration = sharedPreferences.getInt("SleepDuration", 5);

        // Any other stored value checks no button and leaves selectSleepDuration unchanged.
        if (currentSleepDuration == 5) {
            myRadioGroup.check(R.id.sleep_duration_5);
            selectSleepDuration = 5;
        } else if (currentSleepDuration == 10) {
            myRadioGroup.check(R.id.sleep_duration_10);
            selectSleepDuration = 10;
        }
        else if (currentSleepDuration == 30) {
            myRadioGroup.check(R.id.sleep_duration_30);
            selectSleepDuration = 30;
        }

        //now check for a checked button and act on that
        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, such as -1 when the check is cleared, maps to 5.
                switch (checkedId) {
                    case R.id.sleep_duration_5:
                        selectSleepDuration = 5;
                        break;
                    case R.id.sleep_duration_10:
                        selectSleepDuration = 10;
                        break;
                    case R.id.sleep_duration_30:
                        selectSleepDuration = 30;
                        break;
                    default:
                        selectSleepDuration = 5;
                        break;
                }
            }
        });

        // The layout carries its own OK and cancel buttons, so the AlertDialog gets none.
        Dialog dialog = new AlertDialog.Builder(contextThemeWrapper).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);

        // Cancel dismisses without saving or touching the system setting.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putInt("SleepDuration", selectSleepDuration);
                // apply writes the preference asynchronously, unlike the commit used when
                // HiddenDeveloperDialog clears the file.
                editor.apply();

                // After saving, the caller's text is refreshed when present, and the minutes are
                // converted to milliseconds for SCREEN_OFF_TIMEOUT: 30 gives 30 × 60 × 1000 =
                // 1,800,000.
                if (parentListTextView != null) {
                    // Fills the sleep string's format argument with the minutes, for example 10.
                    parentListTextView.setText(getString(R.string.sleep, selectSleepDuration));
                }

                // actually change the system setting so that the kiosk wakes and sleeps as directed
                Settings.System.putInt(getActivity().getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT, (selectSleepDuration * 60 * 1000));

                dismiss();
            }
        });

        return dialog;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host must be a BaseActivity for the cast below; the bus is set here so that onStart
        // can register it.
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, "onActivityCreated(" + savedInstanceState + ")");

        ((BaseActivity) getActivity()).inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
