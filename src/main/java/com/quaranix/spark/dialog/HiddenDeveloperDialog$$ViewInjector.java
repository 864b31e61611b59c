/*
 * Binds HiddenDeveloperDialog to its view hierarchy. inject looks up each view by id, stores the
 * two text views in the dialog's fields, and attaches listeners that forward clicks and text
 * changes to the dialog's handler methods. reset clears only those two fields, and the listeners
 * stay on the views.
 */
package com.quaranix.spark.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class HiddenDeveloperDialog$$ViewInjector {
  /**
   * target is final so the anonymous listeners can call back into it. findRequiredView fails when
   * an id is missing, and the quoted text names the field or method that needed that view.
   */
  public static void inject(ButterKnife.Finder finder, final HiddenDeveloperDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test_result_values, "field 'testResultValuesTextView' and method 'onTextChanged'");
    target.testResultValuesTextView = (TextView) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onTextChanged(p0);
      }

      @Override public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override public void afterTextChanged(
        Editable p0
      ) {
      }
    });
    // The JSON view is only stored and gets no listener.
    target.jsonDisplay = (TextView) finder.findRequiredView(source, R.id.json_display, "field 'jsonDisplay'");
    // Each button below gets its own listener, which ignores the clicked view and calls the
    // matching no-argument handler.
    view = finder.findRequiredView(source, R.id.reset_db_to_dummy_data, "method 'onResetDbToDummyDataClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.onResetDbToDummyDataClick();
        }
      });
    view = finder.findRequiredView(source, R.id.reset_db, "method 'onResetDbClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.onResetDbClick();
        }
      });
    view = finder.findRequiredView(source, R.id.go_to_home, "method 'onGoHomeClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.onGoHomeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.perform_full_sync, "method 'onPerformFullSyncClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.onPerformFullSyncClick();
        }
      });
    view = finder.findRequiredView(source, R.id.web_service_setup, "method 'onWebServiceSetupClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.onWebServiceSetupClick();
        }
      });
    view = finder.findRequiredView(source, R.id.go_to_startup_activity, "method 'onStartupActivityClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.onStartupActivityClick();
        }
      });
    view = finder.findRequiredView(source, R.id.go_to_hw_activity, "method 'onGoToHwActivityClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.onGoToHwActivityClick();
        }
      });
  }

  /**
   * Drops the dialog's references to the bound text views; the listeners added by inject are not
   * removed.
   */
  public static void reset(HiddenDeveloperDialog target) {
    target.testResultValuesTextView = null;
    target.jsonDisplay = null;
  }
}
