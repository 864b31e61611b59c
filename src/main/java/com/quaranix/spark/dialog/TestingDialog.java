/*
 * Shows a bare AlertDialog built on custom_dialog_theme, with a transparent window background and
 * no dimming behind it. It extends the platform DialogFragment rather than the support one used by
 * the other dialogs here, and takes no arguments or callbacks.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.quaranix.spark.R;

public class TestingDialog extends DialogFragment
{
    private static final String TAG = "TestingDialog";

    public TestingDialog()
    {

    }

    public static TestingDialog newInstance()
    {
        TestingDialog testingDialog = new TestingDialog();
        return testingDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");

        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                getActivity(), R.style.custom_dialog_theme);

        AlertDialog alertDialog = new AlertDialog.Builder(contextThemeWrapper).create();

        // Removing the window background and the dim flag leaves the screen behind fully visible
        // around the dialog.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
        // A touch outside the window does not close it.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }
}
