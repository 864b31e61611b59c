/*
 * Binds SyncStarterActivity's views and click handlers. inject looks up each id with
 * findRequiredView, which fails with the given field description when the view is absent. It casts
 * and stores each view and attaches listeners that forward clicks to onClickSignin, onClickSync
 * and onCloseClick. The close button is wired but never stored in a field. reset sets every bound
 * view field back to null.
 */
package com.quaranix.spark.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class SyncStarterActivity$$ViewInjector {
  /**
   * source is the object that finder searches for the views; for an activity it is the activity
   * itself.
   */
  public static void inject(final ButterKnife.Finder finder, final SyncStarterActivity target, Object source) {
    View view;
    target.layoutDateTimeView = (LinearLayout) finder.findRequiredView(source, R.id.layout_datetimeview, "field 'layoutDateTimeView'");
    target.layoutAssignLevel = (LinearLayout) finder.findRequiredView(source, R.id.layout_sync_starter_assign_level, "field 'layoutAssignLevel'");
    target.textTime = (TextView) finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textDay = (TextView) finder.findRequiredView(source, R.id.text_day, "field 'textDay'");
    target.textDate = (TextView) finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.btn_signin, "field 'btnSignIn' and method 'onClickSignin'");
    target.btnSignIn = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override 
      public void onClick(View view) {
        target.onClickSignin();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sync, "field 'btnSync' and method 'onClickSync'");
    target.btnSync = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override 
      public void onClick(View view) {
        target.onClickSync();
      }
    });
    target.btnAssignNext = (Button) finder.findRequiredView(source, R.id.btn_sync_starter_next, "field 'btnAssignNext'");
    target.timerLayout = (RelativeLayout) finder.findRequiredView(source, R.id.layout_timer_display, "field 'timerLayout'");
    target.tvResetConfirmation = (TextView) finder.findRequiredView(source, R.id.reset_confirmation, "field 'tvResetConfirmation'");
    // Looked up only to attach the listener; no field keeps this view.
    view = finder.findRequiredView(source, R.id.button_close, "method 'onCloseClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override 
      public void onClick(View view) {
        target.onCloseClick();
      }
    });
  }

  /**
   * Clears only the view fields; the listeners stay attached to the views themselves.
   */
  public static void reset(SyncStarterActivity target) {
    target.layoutDateTimeView = null;
    target.layoutAssignLevel = null;
    target.textTime = null;
    target.textDay = null;
    target.textDate = null;
    target.btnSignIn = null;
    target.btnSync = null;
    target.btnAssignNext = null;
    target.timerLayout = null;
    target.tvResetConfirmation = null;
  }
}
