/*
 * Binds the dialog's nine view fields to children of an inflated layout. inject looks up each view
 * by resource id through the Finder, casts it and stores it on the target; the Finder fails with
 * the quoted field description if a view is absent. reset nulls the same fields so the views can
 * be released, and inject must run before any of them is used.
 */
package com.quaranix.spark.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class SynchronizationDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SynchronizationDialog target, Object source) {
    View view;
    // The third argument only labels the field in the error raised when the id is missing from
    // source.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.json_display, "field 'jsonDisplay'");
    target.jsonDisplay = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_sync_divided, "field 'viewBottomDivided'");
    // viewBottomDivided is declared as a plain View, so this one needs no cast.
    target.viewBottomDivided = view;
    view = finder.findRequiredView(source, R.id.image_synchronization, "field 'synchronizationStateImage'");
    target.synchronizationStateImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_synchronization_header, "field 'syncProgressHeader'");
    target.syncProgressHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.sync_progress_state, "field 'syncProgressState'");
    target.syncProgressState = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_dialog_sync_button, "field 'layoutSyncButton'");
    target.layoutSyncButton = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_negative, "field 'btnNegative'");
    target.btnNegative = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_positive, "field 'btnPositive'");
    target.btnPositive = (Button) view;
  }

  /**
   * Clears exactly the fields that inject sets; after this call, any handler that touches those
   * views would throw NullPointerException.
   */
  public static void reset(SynchronizationDialog target) {
    target.progressBar = null;
    target.jsonDisplay = null;
    target.viewBottomDivided = null;
    target.synchronizationStateImage = null;
    target.syncProgressHeader = null;
    target.syncProgressState = null;
    target.layoutSyncButton = null;
    target.btnNegative = null;
    target.btnPositive = null;
  }
}
