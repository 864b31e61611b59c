/*
 * Binds viewPager to the view_pager view found under the given source, and fails with the field
 * description if it is missing; reset clears the reference again.
 */
package com.quaranix.spark.fragment.swapper;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class LeftSwapperFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quaranix.spark.fragment.swapper.LeftSwapperFragment target, Object source) {
    target.viewPager = ((android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"));
  }

  public static void reset(com.quaranix.spark.fragment.swapper.LeftSwapperFragment target) {
    target.viewPager = null;
  }
}
