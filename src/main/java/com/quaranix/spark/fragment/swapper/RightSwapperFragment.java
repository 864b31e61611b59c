/*
 * Hosts a ViewPager over the Fragment list injected under the RightFragments qualifier and changes
 * the visible page in response to bus events. onCreate injects dependencies and then registers
 * with the bus, and onCreateView inflates the layout, binds the pager and attaches an adapter that
 * uses the child fragment manager. Three event handlers each name a page class, and
 * setCurrentFragment finds that class's index in the same pages list. The bus subscription
 * outlives the view, running from onCreate to onDestroy.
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
import com.quaranix.spark.dependencyinjection.annotations.RightFragments;
import com.quaranix.spark.event.ShowListViewFragmentEvent;
import com.quaranix.spark.event.ShowSettingsReset;
import com.quaranix.spark.event.ShowTestFragmentEvent;
import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.fragment.ResetFragment;
import com.quaranix.spark.fragment.listview.ListViewFragment;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.navigation.SwappableFragmentViewPagerAdapter;
import com.quaranix.spark.util.ViewPagerUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * Right {@link android.support.v4.app.Fragment} swapping ViewPager
 */
public class RightSwapperFragment extends BaseFragment {

    private static final String TAG = "RightSwapperFragment";

    @Inject
    Bus bus;

    @Inject
    @RightFragments
    List<Fragment> pages;

    @InjectView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Replaced on each onCreateView, so a recreated view never reuses the previous adapter.
     */
    SwappableFragmentViewPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate(" + savedInstanceState + ")");

        ((BaseActivity) getActivity()).inject(this);

        // Depends on the inject call above, since bus is null before it; subscribing in onCreate
        // lets events arrive before viewPager exists.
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
        // Keeps two pages on each side of the current one alive, one more than the left-hand
        // swapper does.
        viewPager.setOffscreenPageLimit(2);
        // Starts on the first page of the list, jumping there without animation.
        viewPager.setCurrentItem(0, false);

        return rootView;
    }

    public void setCurrentFragment(Class<? extends Fragment> clazz) {
        Log.v(TAG, "setCurrentFragment(" + clazz + ")");
        // Events that arrive between onCreate and onCreateView find viewPager still null and are
        // skipped.
        if (viewPager != null) {
            // The target index comes from searching pages by class, so each handled page class has
            // to be present in the RightFragments list.
            viewPager.setCurrentItem(ViewPagerUtil.getFragmentIndexByType(clazz, pages), false);
        }
    }

    @Subscribe
    public void onShowListViewFragmentEvent(ShowListViewFragmentEvent event) {
        setCurrentFragment(ListViewFragment.class);
    }

    @Subscribe
    public void onShowTestFragmentEvent(ShowTestFragmentEvent event) {
        setCurrentFragment(TestFragment.class);
    }

    @Subscribe
    public void onShowSettingsReset(ShowSettingsReset event){
        // ShowSettingsReset selects ResetFragment, which comes from a different package than the
        // other two targets but is looked up the same way.
        setCurrentFragment(ResetFragment.class);
    }

}
