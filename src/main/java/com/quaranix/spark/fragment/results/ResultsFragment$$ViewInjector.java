/*
 * Binds ResultsFragment's view fields and click handlers to views in an inflated layout, and
 * clears those fields again. inject looks up each id through the Finder's findRequiredView. The
 * string passed with each id names the field or method it serves, for the lookup's error message.
 * Each click listener captures the fragment and forwards to its matching handler method. reset
 * sets the view fields to null but leaves the click listeners on the views.
 */
package com.quaranix.spark.fragment.results;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class ResultsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResultsFragment target, Object source) {
    // The casts rely on the layout ids having these widget types; a view of another type would
    // make the cast throw.
    target.resultListView = (RecyclerView) finder.findRequiredView(source, R.id.result_list_view, "field 'resultListView'");
    target.lastTestLayout = (FrameLayout) finder.findRequiredView(source, R.id.last_test_layout, "field 'lastTestLayout'");
    target.bySamplePlanLayout = (FrameLayout) finder.findRequiredView(source, R.id.by_sample_plan_layout, "field 'bySamplePlanLayout'");
    target.failedTestsLayout = (RelativeLayout) finder.findRequiredView(source, R.id.failed_tests_layout, "field 'failedTestsLayout'");
    // The dividers stay plain View fields, since only their visibility is changed.
    target.divider1 = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider2 = finder.findRequiredView(source, R.id.divider2, "field 'divider2'");
    // The listener captures target, so the clicked view holds a reference to the fragment for as
    // long as the listener stays set.
    finder.findRequiredView(source, R.id.last_test, "method 'lastTestClicked'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.lastTestClicked();
        }
      });
    finder.findRequiredView(source, R.id.failed_tests, "method 'onFailedTestsClicked'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.onFailedTestsClicked();
        }
      });
    finder.findRequiredView(source, R.id.by_sample_plan, "method 'onBySamplePlanClicked'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.onBySamplePlanClicked();
        }
      });
    finder.findRequiredView(source, R.id.down, "method 'onDownClicked'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.onDownClicked();
        }
      });
    finder.findRequiredView(source, R.id.up, "method 'onUpClicked'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.onUpClicked();
        }
      });
  }

  /**
   * Only the six view fields are cleared; the five click listeners remain on the old views and
   * still call into target.
   */
  public static void reset(ResultsFragment target) {
    target.resultListView = null;
    target.lastTestLayout = null;
    target.bySamplePlanLayout = null;
    target.failedTestsLayout = null;
    target.divider1 = null;
    target.divider2 = null;
  }
}
