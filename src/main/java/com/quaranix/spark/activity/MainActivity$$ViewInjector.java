/*
 * Connects MainActivity's view fields and click handlers to views that the Finder looks up by
 * resource id in the given source. Each findRequiredView call fails if the id is missing, and its
 * description string names the member that needed the view. The user view both fills a field and
 * gets a listener. The home, results and swapper views get only listeners that forward clicks to
 * the activity's handlers. reset clears the view fields but leaves the listeners attached.
 */
package com.quaranix.spark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;
import com.quaranix.spark.navigation.NonSwipeableViewPager;

public class MainActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it; each listener ignores the clicked
   * view and calls its handler with no arguments.
   */
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    target.viewPager = (NonSwipeableViewPager) finder.findRequiredView(source, R.id.nav_viewpager, "field 'viewPager'");
    View view;
    // One lookup serves two members, so the description names both the field 'user' and the method
    // 'onUserClick'.
    view = finder.findRequiredView(source, R.id.user, "field 'user' and method 'onUserClick'");
    // The cast fails with ClassCastException if the layout's user view is not a TextView; the
    // other casts below behave the same way.
    target.user = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onUserClick();
        }
      });
    target.homeIcon = (ImageView) finder.findRequiredView(source, R.id.home_icon, "field 'homeIcon'");
    target.resultsIcon = (ImageView) finder.findRequiredView(source, R.id.results_icon, "field 'resultsIcon'");
    target.swapperIcon = (ImageView) finder.findRequiredView(source, R.id.swapper_icon, "field 'swapperIcon'");
    target.homeIconLayout = (RelativeLayout) finder.findRequiredView(source, R.id.home_icon_layout, "field 'homeIconLayout'");
    target.resultsIconLayout = (RelativeLayout) finder.findRequiredView(source, R.id.results_icon_layout, "field 'resultsIconLayout'");
    target.swapperIconLayout = (RelativeLayout) finder.findRequiredView(source, R.id.swapper_icon_layout, "field 'swapperIconLayout'");
    target.divider1 = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider2 = finder.findRequiredView(source, R.id.divider2, "field 'divider2'");
    // The home, results and swapper ids are separate from the home_icon and *_icon_layout ids
    // bound above, and no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.home, "method 'onHomeClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onHomeClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.results, "method 'onResultsClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onResultsClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.swapper, "method 'onSwapperClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSwapperClicked();
        }
      });
  }

  /**
   * Only the ten view fields are nulled; the click listeners set in inject stay on their views and
   * still refer to target.
   */
  public static void reset(MainActivity target) {
    target.viewPager = null;
    target.user = null;
    target.homeIcon = null;
    target.resultsIcon = null;
    target.swapperIcon = null;
    target.homeIconLayout = null;
    target.resultsIconLayout = null;
    target.swapperIconLayout = null;
    target.divider1 = null;
    target.divider2 = null;
  }
}
