/*
 * Binds ListViewFragment's view fields and click handlers to views found by id in an inflated
 * root. inject looks up each view with findRequiredView and casts it to the field's type. For ids
 * that have an @OnClick method, it sets a listener that calls that method on the target. The
 * description string names the field or method in the error reported when an id is missing. reset
 * only nulls the six view fields; the click listeners stay on the views.
 */
package com.quaranix.spark.fragment.listview;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

/**
 * Injector for {@link ListViewFragment}.
 */
public class ListViewFragment$$ViewInjector {

  /**
   * Inject views into {@link ListViewFragment}
   * @param target The target instance
   * @param view The root view
   */
  public static void inject(ButterKnife.Finder finder, final ListViewFragment target, Object view) {
    // The list view only gets its field set; it has no click handler.
    target.testRunListView = (ExpandableListView) finder.findRequiredView(view, R.id.test_run_list_view, "field 'testRunListView'");
    View findRequiredView;
    // One lookup serves both the order field and onOrderClicked, so the listener sits on the same
    // button the field holds.
    findRequiredView = finder.findRequiredView(view, R.id.unrun, "field 'order' and method 'onOrderClicked'");
    target.order = (Button) findRequiredView;
    findRequiredView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        target.onOrderClicked();
      }
    });
    findRequiredView = finder.findRequiredView(view, R.id.pass, "field 'pass' and method 'onPassClicked'");
    target.pass = (Button) findRequiredView;
    findRequiredView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        target.onPassClicked();
      }
    });
    findRequiredView = finder.findRequiredView(view, R.id.caution, "field 'caution' and method 'onCautionClicked'");
    target.caution = (Button) findRequiredView;
    findRequiredView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        target.onCautionClicked();
      }
    });
    findRequiredView = finder.findRequiredView(view, R.id.fail, "field 'fail' and method 'onFailClicked'");
    target.fail = (Button) findRequiredView;
    findRequiredView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        target.onFailClicked();
      }
    });
    target.dateTime = (TextView) finder.findRequiredView(view, R.id.date_time, "field 'dateTime'");
    // test_types, down, up and start_test only get listeners; no field holds these views.
    findRequiredView = finder.findRequiredView(view, R.id.test_types, "method 'onTestTypesClicked'");
    findRequiredView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        target.onTestTypesClicked();
      }
    });
    findRequiredView = finder.findRequiredView(view, R.id.down, "method 'onDownClicked'");
    findRequiredView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        target.onDownClicked();
      }
    });
    findRequiredView = finder.findRequiredView(view, R.id.up, "method 'onUpClicked'");
    findRequiredView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        target.onUpClicked();
      }
    });
    findRequiredView = finder.findRequiredView(view, R.id.start_test, "method 'onStartTestClicked'");
    findRequiredView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        target.onStartTestClicked();
      }
    });
  }

  /**
   * Reset all the injected view fields in the target.
   */
  public static void reset(ListViewFragment target) {
    // After this the fragment's view fields stay null until inject runs again.
    target.testRunListView = null;
    target.order = null;
    target.pass = null;
    target.caution = null;
    target.fail = null;
    target.dateTime = null;
  }

}
