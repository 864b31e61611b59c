/*
 * Pages of MainActivity's pager. getItem returns the page fragment itself, so MainActivity can
 * cast it to the live swapper.
 */
package com.quaranix.spark.navigation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class NavigationViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> pages;

    public NavigationViewPagerAdapter(Context context, FragmentManager fragmentManager, List<Fragment> pages) {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
