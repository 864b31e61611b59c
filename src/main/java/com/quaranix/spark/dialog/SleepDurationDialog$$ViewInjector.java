/*
 * Binds the radio group and the two buttons of SleepDurationDialog by id, failing if any is
 * missing, and reset clears those three fields. No listeners are set here; the dialog attaches its
 * own in onCreateDialog.
 */
package com.quaranix.spark.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class SleepDurationDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SleepDurationDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sleepRadioGroup, "field 'myRadioGroup'");
    target.myRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.btn_negative, "field 'btnNegative'");
    target.btnNegative = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_positive, "field 'btnPositive'");
    target.btnPositive = (Button) view;
  }

  public static void reset(SleepDurationDialog target) {
    target.myRadioGroup = null;
    target.btnNegative = null;
    target.btnPositive = null;
  }
}
