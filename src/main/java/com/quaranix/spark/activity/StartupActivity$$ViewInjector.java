/*
 * Binds the startup layout to StartupActivity. inject finds each view by id in source, casts it
 * into the matching field, and attaches click listeners that call the activity's handler methods.
 * findRequiredView fails when an id is missing, and the description string names the field or
 * method involved. reset only nulls the view fields and leaves listeners in place.
 */
package com.quaranix.spark.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class StartupActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StartupActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_welcome_header, "field 'welcomeHeader'");
    target.welcomeHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.welcome_textview, "field 'welcomeText'");
    target.welcomeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_later, "field 'btnLater' and method 'onDoLater'");
    target.btnLater = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onDoLater();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_no_show_again, "field 'btnNoAgain' and method 'onClickDontShowAgain'");
    target.btnNoAgain = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickDontShowAgain();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_get_started, "field 'btnGetStarted' and method 'onGetStart'");
    target.btnGetStarted = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onGetStart();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_timer_default_display, "field 'timerLayout'");
    target.timerLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.reset_confirmation, "field 'tvResetConfirmation'");
    target.tvResetConfirmation = (TextView) view;
    // The close button gets a listener only; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.button_close, "method 'onCloseClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onCloseClick();
        }
      });
  }

  public static void reset(StartupActivity target) {
    target.welcomeHeader = null;
    target.welcomeText = null;
    target.btnLater = null;
    target.btnNoAgain = null;
    target.btnGetStarted = null;
    target.timerLayout = null;
    target.tvResetConfirmation = null;
  }
}
