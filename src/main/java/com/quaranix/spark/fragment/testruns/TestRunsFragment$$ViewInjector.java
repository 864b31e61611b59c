/*
 * Binds TestRunsFragment's views from a layout source. It finds each required view by id, stores
 * the button and the list on the fragment, and wires clicks on the new-run, down and up views to
 * the fragment's handlers. reset clears only the two stored view fields.
 */
package com.quaranix.spark.fragment.testruns;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class TestRunsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TestRunsFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method so that failure can say what was missing.
    view = finder.findRequiredView(source, R.id.new_test_run, "field 'btnNewTestRun' and method 'onNewTestRunClicked'");
    target.btnNewTestRun = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onNewTestRunClicked();
        }
      });
    // No listener is set on the list itself, because row clicks arrive through the adapter's click
    // listener.
    target.listView = (RecyclerView) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    // The down and up views are never stored on the fragment; only their click listeners are kept.
    view = finder.findRequiredView(source, R.id.down, "method 'onDownClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onDownClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.up, "method 'onUpClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onUpClicked();
        }
      });
  }

  public static void reset(TestRunsFragment target) {
    // The click listeners set above stay attached to their views after reset.
    target.btnNewTestRun = null;
    target.listView = null;
  }
}
