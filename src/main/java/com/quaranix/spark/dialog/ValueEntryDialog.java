/*
 * Shows a single-field dialog for typing a number and posts the text on the Bus when the dialog
 * stops. A static dialog reference makes newInstance refuse to build a second dialog while one is
 * recorded; onStop and the close button clear it. onStart registers the Bus and sets a decimal
 * filter allowing two decimals, or one when the current result's test method is Temperature. It
 * then taps the field after a short delay. Bus and ResultService are injected in
 * onActivityCreated, which must come before onStart.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.event.RequestAppropriateFocusAfterCustomValueEntryEvent;
import com.quaranix.spark.event.ValueEnteredEvent;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.services.ResultService;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class ValueEntryDialog extends DialogFragment {

    /**
     * Shared by all instances: it is non-null from onCreateDialog until onStop or the close
     * button, and newInstance reads it to decide whether to build a dialog.
     */
    private static Dialog dialog;
    private static final String TAG = "ValueEntryDialog";

    @Inject Bus bus;
    @Inject ResultService resultService;

    @InjectView(R.id.edit_text) EditText editText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated(" + savedInstanceState + ")");
        ((BaseActivity) getActivity()).inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");

        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_value_entry, null);
        ButterKnife.inject(this, view);

        dialog = new AlertDialog.Builder(ctw).setView(view).create();
        dialog.setCanceledOnTouchOutside( false );

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.v(TAG, "onStart()");

        bus.register(this);

        Resources res = getResources();
        // The divider is looked up by name in the android package; if no such view exists,
        // findViewById returns null and the colour is left alone.
        int dividerId = res.getIdentifier("titleDivider", "id", "android");
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(res.getColor(R.color.gray));
        }

        AlertDialog alertDialog = (AlertDialog) getDialog();
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);


        // A failed query is only printed, which leaves currentResult null and selects the
        // two-decimal filter.
        Result currentResult = null;
        try {
            currentResult = resultService.getCurrentResult();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Example: when the current result's test method is named "temperature" in any letter
        // case, the filter allows up to 100 digits and one decimal, so "36.5" is accepted and
        // "36.55" is not.
        if (currentResult == null || !currentResult.getTestMethod().getName().equalsIgnoreCase("Temperature")) {
            editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(100, 2)});
        } else {
            editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(100, 1)});
        }

        // After 200 ms, a synthetic press and release at 0,0 is dispatched to the field, so it
        // handles a tap without the user touching it.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 200);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "onStop()");
        // Posted on every stop, whether the dialog closed by Done, Enter or the close button, and
        // possibly with empty text.
        bus.post( new ValueEnteredEvent(editText.getText().toString()));
        dialog = null;
        bus.unregister(this);
    }

    /**
     * Returns null while a dialog is recorded, so callers must check the result before showing it.
     */
    public static ValueEntryDialog newInstance() {
        if(dialog != null) {
            return null;
        }
        return new ValueEntryDialog();
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        dialog = null;
        getDialog().dismiss();
    }

    @OnEditorAction(R.id.edit_text)
    public boolean onEditorAction(TextView edit_text, int actionId, KeyEvent e) {
        // Done only closes the dialog; an Enter key event first asks for focus to move elsewhere.
        // Returning false lets the field run its default handling as well.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            getDialog().dismiss();
        } else if(e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER){
            bus.post(new RequestAppropriateFocusAfterCustomValueEntryEvent());
            getDialog().dismiss();
        }


        return false;
    }

    private class DecimalDigitsInputFilter implements InputFilter {
        private Pattern mPattern;


        private DecimalDigitsInputFilter(Integer digitsBeforeZero,Integer digitsAfterZero) {
            // The accepted text is an optional minus, up to digitsBeforeZero digits, then
            // optionally a point with up to digitsAfterZero digits; the empty string and a lone
            // point also match.
            mPattern = Pattern.compile("-?[0-9]{0,"+(digitsBeforeZero)+"}+((\\.[0-9]{0,"+(digitsAfterZero)+"})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            String newChars = source.subSequence(start, end).toString();

            String existingChars = dest.subSequence(0, dstart).toString();

            // The check runs on the whole text as it would be after the edit: the part before
            // dstart, the new characters, then the part after dend.
            String finalString = existingChars + newChars + dest.subSequence(dend, dest.length()).toString();

            Matcher matcher = mPattern.matcher(finalString);
            // Example with two decimals: typing 5 at the end of "12.34" builds "12.345", which
            // fails, so "" is returned and the text stays "12.34".
            if(matcher.matches()) {
                // Keep original
                return null;
            } else {
                // An empty source is a deletion; keep the text that would be removed
                if(TextUtils.isEmpty(source))
                    return dest.subSequence(dstart,dend);
                // Return "" to prevent any change to text
                return "";
            }
        }
    }
}
