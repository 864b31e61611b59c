/*
 * Binds UserOptionDialog's radio group and four radio buttons to views of an inflated layout;
 * reset nulls them again.
 */
package com.quaranix.spark.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class UserOptionDialog$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final UserOptionDialog target, Object source)
    {
        View view;
        // findRequiredView looks the id up in source and, when the view is missing, fails with a
        // message naming the given field.
        view = finder.findRequiredView(source, R.id.myRadioGroup, "field 'myRadioGroup'");
        // The casts assume the layout has a RadioGroup and RadioButtons at these ids; any other
        // widget type raises ClassCastException.
        target.myRadioGroup = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.usr_opt_bluetooth, "field 'radioButton_bluetooth'");
        target.radioButton_bluetooth = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.usr_opt_wifi, "field 'radioButton_wifi'");
        target.radioButton_wifi = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.usr_opt_usb, "field 'radioButton_usb'");
        target.radioButton_usb = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.usr_opt_skip, "field 'radioButton_skip'");
        target.radioButton_skip = (RadioButton) view;
    }

    /**
     * Clears only the fields; the views themselves are left unchanged.
     */
    public static void reset(UserOptionDialog target)
    {
        target.myRadioGroup = null;
        target.radioButton_bluetooth = null;
        target.radioButton_wifi = null;
        target.radioButton_usb = null;
        target.radioButton_skip = null;
    }
}
