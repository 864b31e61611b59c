/*
 * Binds LoginActivity's view fields and click handlers to views found in a source by resource id.
 * inject looks up each required view and casts it to the field's type. For four of the views it
 * installs a listener that calls the matching activity method, and two of those views get only a
 * listener and no field. reset clears the eight view fields but leaves the listeners on the views.
 */
package com.quaranix.spark.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

/**
 * A class for use with ButterKnife that injects views by id.
 */
public class LoginActivity$$ViewInjector {
  /**
   * Each findRequiredView call takes a description naming the field or method, which is used in
   * the error when the id is absent from the source, so a missing view fails here rather than
   * leaving a null field.
   */
  public static void inject(final ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    target.spinnerLayout = finder.findRequiredView(source, R.id.spinner_layout, "field 'spinnerLayout'");
    target.spinner = (Spinner) finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.passCodeTextView = (TextView) finder.findRequiredView(source, R.id.passcode, "field 'passCodeTextView'");
    target.keypad = finder.findRequiredView(source, R.id.keypad, "field 'keypad'");
    // A single lookup serves both the field and the click handler, so the same view instance is
    // stored and listened to.
    view = finder.findRequiredView(source, R.id.unsecure_login, "field 'unsecureLogin' and method 'onUnsecureLogin'");
    target.unsecureLogin = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onUnsecureLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.title_header_layout, "field 'titleHeader' and method 'onTitleHeaderLayoutClicked'");
    target.titleHeader = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onTitleHeaderLayoutClicked();
        }
      });
    target.recoveryButtonLayout = finder.findRequiredView(source, R.id.recovery_button_layout, "field 'recoveryButtonLayout'");
    target.frameUserFragment = (FrameLayout) finder.findRequiredView(source, R.id.frame_user_fragments, "field 'frameUserFragment'");
    // No field is kept for this view. The listener captures target, so it calls back into that
    // activity instance for as long as the view keeps the listener.
    view = finder.findRequiredView(source, R.id.web_service_setup, "method 'onWebServiceSetupClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onWebServiceSetupClick();
        }
      });
    view = finder.findRequiredView(source, R.id.restart_application, "method 'onRestartApplicationClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onRestartApplicationClick();
        }
      });
  }

  /**
   * Only the fields are cleared, and the views still hold listeners that reference target.
   */
  public static void reset(LoginActivity target) {
    target.spinnerLayout = null;
    target.spinner = null;
    target.passCodeTextView = null;
    target.keypad = null;
    target.unsecureLogin = null;
    target.titleHeader = null;
    target.recoveryButtonLayout = null;
    target.frameUserFragment = null;
  }
}
