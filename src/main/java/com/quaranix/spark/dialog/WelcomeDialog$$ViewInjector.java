/*
 * Binds WelcomeDialog's text view and checkbox from an inflated view by id. It fails if either id
 * is missing and attaches no listeners.
 */
package com.quaranix.spark.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class WelcomeDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WelcomeDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_textview, "field 'welcomeTextView'");
    target.welcomeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.do_not_show_checkbox, "field 'doNotShowCheckbox'");
    target.doNotShowCheckbox = (CheckBox) view;
  }

  /**
   * Clears both fields so the dialog no longer refers to the views.
   */
  public static void reset(WelcomeDialog target) {
    target.welcomeTextView = null;
    target.doNotShowCheckbox = null;
  }
}
