/*
 * Pages of MainActivity's pager. getItem returns the page fragment itself, so MainActivity can
 * cast it to the live swapper.
 */
package com.quaranix.spark.navigation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class NavigationViewPagerAdapter extends SwappableFragmentViewPagerAdapter {
    public NavigationViewPagerAdapter(Context context, FragmentManager fragmentManager, List<Fragment> pages) {
        super(fragmentManager, pages);
    }
}
