/*
 * Points viewPager at the required view_pager view under the given source, and fails with the
 * field description if it is absent; reset sets the field back to null.
 */
package com.quaranix.spark.fragment.swapper;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class RightSwapperFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quaranix.spark.fragment.swapper.RightSwapperFragment target, Object source) {
    target.viewPager = ((android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"));
  }

  public static void reset(com.quaranix.spark.fragment.swapper.RightSwapperFragment target) {
    target.viewPager = null;
  }
}
