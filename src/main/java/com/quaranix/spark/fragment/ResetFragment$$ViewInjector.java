/*
 * ButterKnife view binding for ResetFragment: inject finds the back, delete-all and factory-reset
 * views in the given source and attaches to each a click listener that calls the matching handler
 * method. findRequiredView fails if any of those views is missing, and the description string
 * names the method in that failure. reset does nothing because no view fields are held.
 */
package com.quaranix.spark.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class ResetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResetFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "method 'onLeftClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onLeftClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.settings_delete_all_result, "method 'onAllDeleteClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onAllDeleteClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.settings_factory_reset, "method 'onFactoryResetClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onFactoryResetClicked();
        }
      });
  }

  public static void reset(ResetFragment target) {
  }
}
