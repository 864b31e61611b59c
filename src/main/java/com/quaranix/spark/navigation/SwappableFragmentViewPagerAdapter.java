/*
 * Pages of a swapper fragment's pager. getItem returns the page fragment itself, so
 * ViewPagerUtil's index of a page class is its pager position.
 */
package com.quaranix.spark.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class SwappableFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> pages;

    public SwappableFragmentViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> pages) {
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

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages keep their views once made: they register on the bus in onCreateView and
        // unregister only in onDestroy, so a detached page must not build its view again.
    }
}
