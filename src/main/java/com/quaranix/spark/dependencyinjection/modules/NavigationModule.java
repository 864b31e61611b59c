/*
 * Supplies three ordered lists of fragments to the object graph, each under its own qualifier:
 * @Navigation for the top-level pages, and @LeftFragments and @RightFragments for the fragments
 * the two swapper pages switch between. Every provider builds a new ArrayList holding new fragment
 * instances. @Singleton makes Dagger reuse the first list it builds for each key. The module is
 * marked incomplete and library because the @ForActivity Context it asks for is bound in another
 * module.
 */
package com.quaranix.spark.dependencyinjection.modules;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.quaranix.spark.dependencyinjection.annotations.ForActivity;
import com.quaranix.spark.dependencyinjection.annotations.LeftFragments;
import com.quaranix.spark.dependencyinjection.annotations.Navigation;
import com.quaranix.spark.dependencyinjection.annotations.RightFragments;
import com.quaranix.spark.fragment.ResetFragment;
import com.quaranix.spark.fragment.SettingsFragment;
import com.quaranix.spark.fragment.home.HomeFragment;
import com.quaranix.spark.fragment.listview.ListViewFragment;
import com.quaranix.spark.fragment.results.ResultsFragment;
import com.quaranix.spark.fragment.swapper.LeftSwapperFragment;
import com.quaranix.spark.fragment.swapper.RightSwapperFragment;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.fragment.testruns.TestRunsFragment;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

/**
 * This Module Class will provide the objects associated to Navigation
 * This Class Provides all the Fragments require for Navigation
 *
 */
@dagger.Module(library = true,
        complete = false)

public class NavigationModule
{

    /**
     * Providing Navigation Fragments
     * @param context is the ForActivity Context
     * @return a List of Fragments
     */
    @Navigation
    @Provides
    @Singleton
    List<Fragment> providesNavigationFragments (@ForActivity Context context)
    {
        // A new list and new fragments are created on every call; the singleton scope is what
        // keeps callers sharing one set.
        List<Fragment> fragments = new ArrayList<>();

        // Insertion order fixes the positions: left swapper at index 0, results at index 1, right
        // swapper at index 2.
        fragments.add(new LeftSwapperFragment());
        fragments.add(new ResultsFragment());
        fragments.add(new RightSwapperFragment());

        return fragments;
    }

    /**
     * Providing Left Swappable Fragments
     * @param context is the ForActivity Context
     * @return a Fragments List of Left Swappable Fragments
     */
    @LeftFragments
    @Provides
    @Singleton
    List<Fragment> providesLeftSwappableFragments (@ForActivity Context context)
    {
        List<Fragment> fragments = new ArrayList<>();

        // Index 0 is the home fragment and index 1 the test runs fragment.
        fragments.add(new HomeFragment());
        fragments.add(new TestRunsFragment());

        return fragments;
    }

    /**
     * Providing Right Swappable Fragments
     * @param context is the ForActivity Context
     * @return a Fragments List of Right Swappable Fragments
     */
    @RightFragments
    @Provides
    @Singleton
    List<Fragment> providesRightSwappableFragments (@ForActivity Context context)
    {
        List<Fragment> fragments = new ArrayList<>();

        // Four entries, indexed 0 to 3 in this order: settings, list view, test, reset.
        fragments.add(new SettingsFragment());
        fragments.add(new ListViewFragment());
        fragments.add(new TestFragment());
        fragments.add(new ResetFragment());

        return fragments;
    }
}
