/*
 * Binds ValueEntryDialog's text field and routes its editor actions and the close button's clicks
 * to the dialog's handler methods.
 */
package com.quaranix.spark.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class ValueEntryDialog$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ValueEntryDialog target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onEditorAction'");
        target.editText = (EditText) view;
        ((TextView) view).setOnEditorActionListener(
                new TextView.OnEditorActionListener()
                {
                    @Override
                    public boolean onEditorAction(TextView p0, int p1, KeyEvent p2)
                    {
                        // The listener returns the dialog's own result, so a false from the dialog
                        // leaves the field's default editor handling in place.
                        return target.onEditorAction(p0, p1, p2);
                    }
                });
        // The close view is looked up only to attach the click listener; no field keeps it.
        view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View p0)
                    {
                        target.onCloseClick();
                    }
                });
    }

    /**
     * Only editText is nulled; the listeners set in inject stay on the views.
     */
    public static void reset(ValueEntryDialog target)
    {
        target.editText = null;
    }
}
