/*
 * Shows a welcome dialog whose Continue button posts an InitiateStartupEvent on the bus carrying
 * the state of the do-not-show checkbox. A static field keeps the most recent instance, so
 * newInstance can dismiss a previous one before making a new one. onCreateDialog injects the bus,
 * binds the views and builds the themed AlertDialog. onStart registers on the bus and recolors the
 * platform title divider, and onStop unregisters.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.event.InitiateStartupEvent;
import com.quaranix.spark.util.DialogIconHelper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class WelcomeDialog extends DialogFragment {
    private static final String TAG = "WelcomeDialog";
    @InjectView(R.id.welcome_textview)
    TextView welcomeTextView;
    @InjectView(R.id.do_not_show_checkbox)
    CheckBox doNotShowCheckbox;
    @Inject Bus bus;
    private Dialog dialog;
    /**
     * Shared across all instances and pointing at the last dialog made by newInstance; it is reset
     * inside newInstance and when that dialog is destroyed.
     */
    private static WelcomeDialog welcomeDialog;


    public WelcomeDialog() {
    }

    public static WelcomeDialog newInstance() {

        // Dismissing the earlier instance first means at most one dialog from this factory is open
        // at a time.
        if (welcomeDialog != null) {
            if (welcomeDialog.getFragmentManager() != null) {
                welcomeDialog.dismiss();
            }
            welcomeDialog = null;
        }

        welcomeDialog = new WelcomeDialog();
        return welcomeDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");

        // Injection happens here, before the dialog is built, because onStart and the Continue
        // handler both use bus. The activity must be a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.inject(this);

        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);

        View dialogView;

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        dialogView = layoutInflater.inflate(R.layout.dialog_welcome, null);

        ButterKnife.inject(this, dialogView);

        // Lets the welcome text scroll inside its own TextView.
        welcomeTextView.setMovementMethod(new ScrollingMovementMethod());

        // use a Builder
        dialog = new AlertDialog.Builder(contextThemeWrapper)
                .setIcon(DialogIconHelper.resizeDrawable(R.drawable.checked, getResources(), 24, 24))
                .setTitle(R.string.welcome_title)
                .setView(dialogView)
                .setPositiveButton(R.string.dialog_continue,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // The checkbox state is read at the moment Continue is pressed.
                                bus.post(new InitiateStartupEvent(doNotShowCheckbox.isChecked()));

                                // Clears the flag on the hosting activity's window, not the
                                // dialog's, so the screen may turn off again once the dialog is
                                // gone.
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                dismiss();
                            }
                        }
                ).create();

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()");
        bus.register(this);

        // Change the color of the title divider

        Resources resources = getResources();
        // getIdentifier finds the platform's titleDivider id by name. The null check skips the
        // recoloring when no such divider view is found.
        int divierId = resources.getIdentifier("titleDivider", "id", "android");
        View divider = getDialog().findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundColor(resources.getColor(R.color.gray));
        }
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
        if (welcomeDialog == this) {
            welcomeDialog = null;
        }
    }

}
