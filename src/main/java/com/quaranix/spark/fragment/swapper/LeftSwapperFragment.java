/*
 * Hosts a ViewPager whose pages are the Fragment list injected under the LeftFragments qualifier,
 * and switches the visible page when bus events arrive. onCreate injects dependencies and
 * subscribes to the bus. onCreateView binds the pager and attaches an adapter that uses the child
 * fragment manager. Each event handler names a page class, and setCurrentFragment finds that
 * class's index in the same list. The bus subscription runs from onCreate to onDestroy, which is
 * longer than the view lives.
 */
package com.quaranix.spark.fragment.swapper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.dependencyinjection.annotations.LeftFragments;
import com.quaranix.spark.event.ShowCurrentSamplePlanOnBarEvent;
import com.quaranix.spark.event.ShowHomeFragmentEvent;
import com.quaranix.spark.event.ShowTestRunsFragmentEvent;
import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.fragment.home.HomeFragment;
import com.quaranix.spark.fragment.testruns.TestRunsFragment;
import com.quaranix.spark.navigation.SwappableFragmentViewPagerAdapter;
import com.quaranix.spark.util.ViewPagerUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * Left {@link android.support.v4.app.Fragment} swapping ViewPager
 */
public class LeftSwapperFragment extends BaseFragment {

    private static final String TAG = "LeftSwapperFragment";

    @Inject
    Bus bus;

    @Inject
    @LeftFragments
    List<Fragment> pages;

    @InjectView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Rebuilt on every onCreateView, so a recreated view gets a fresh adapter over the pages list.
     */
    SwappableFragmentViewPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate(" + savedInstanceState + ")");

        ((BaseActivity) getActivity()).inject(this);

        // Must come after the inject call, because bus is null until then; registering this early
        // means events can arrive before onCreateView has bound viewPager.
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()");

        bus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView(" + inflater + "," + container + "," + savedInstanceState + ")");
        View rootView = inflater.inflate(R.layout.fragment_swapper, container, false);
        ButterKnife.inject(this, rootView);

        adapter = new SwappableFragmentViewPagerAdapter(
            getChildFragmentManager(),
            pages);

        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // Always opens on the first page of the list and jumps there without a scroll animation.
        viewPager.setCurrentItem(0, false);

        return rootView;
    }

    public void setCurrentFragment(Class<? extends Fragment> clazz) {
        Log.v(TAG, "setCurrentFragment(" + clazz + ")");
        // viewPager is only bound in onCreateView, but the subscription starts in onCreate, so
        // events that arrive in between are ignored instead of dereferencing null.
        if (viewPager != null) {
            viewPager.setCurrentItem(ViewPagerUtil.getFragmentIndexByType(clazz, pages), false);
        }
    }

    // Listen for events which trigger a fragment swap
    @Subscribe
    public void onShowHomeFragmentEvent(ShowHomeFragmentEvent event) {
        setCurrentFragment(HomeFragment.class);
    }

    @Subscribe
    public void onShowTestRunsFragmentEvent(ShowTestRunsFragmentEvent event) {
        setCurrentFragment(TestRunsFragment.class);
        // Posted after the swap whether or not the pager was bound, so the bar event goes out even
        // when no page changed.
        bus.post(new ShowCurrentSamplePlanOnBarEvent());
    }
}
