/*
 * ButterKnife view binder for DiagnosticDialog: inject looks up each @InjectView id in the source,
 * casts it and assigns the matching field, and reset sets those fields back to null.
 */
package com.quaranix.spark.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class DiagnosticDialog$$ViewInjector {
  /**
   * findRequiredView throws if an id is missing from the source; the description string names the
   * field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.quaranix.spark.dialog.DiagnosticDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_diagnostic_header, "field 'diagnosticHeader'");
    target.diagnosticHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.please_wait_textview, "field 'pleaseWaitTextView'");
    target.pleaseWaitTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_diagnostic, "field 'imageDiagnostic'");
    target.imageDiagnostic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_dialog_bottom_btn, "field 'layoutBottomBtn'");
    target.layoutBottomBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_negative, "field 'btnNegative'");
    target.btnNegative = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_positive, "field 'btnPositive'");
    target.btnPositive = (Button) view;
    view = finder.findRequiredView(source, R.id.view_dialog_bottom, "field 'viewDivided'");
    // No cast is needed because viewDivided is declared as a plain View.
    target.viewDivided = view;
  }
  /**
   * After reset, any handler touching these views would hit null fields.
   */
  public static void reset(com.quaranix.spark.dialog.DiagnosticDialog target) {
    target.diagnosticHeader = null;
    target.pleaseWaitTextView = null;
    target.imageDiagnostic = null;
    target.layoutBottomBtn = null;
    target.btnNegative = null;
    target.btnPositive = null;
    target.viewDivided = null;
  }
}
