/*
 * Creates and injects RightSwapperFragment instances for the dependency graph. attach looks up the
 * Bus, the qualified pages list and the BaseFragment members binding by key, getDependencies lists
 * all three as member-injection needs, and injectMembers fills the two fields before delegating
 * the superclass members.
 */
package com.quaranix.spark.fragment.swapper;

import android.support.v4.app.Fragment;

import com.quaranix.spark.fragment.BaseFragment;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

public final class RightSwapperFragment$$InjectAdapter extends Binding<RightSwapperFragment> {
  private Binding<Bus> bus;
  private Binding<List<Fragment>> pages;
  private Binding<BaseFragment> supertype;

  public RightSwapperFragment$$InjectAdapter() {
    // Declares a provider key and a members key for the class, and the false marks it as not a
    // singleton.
    super("com.quaranix.spark.fragment.swapper.RightSwapperFragment", "members/com.quaranix.spark.fragment.swapper.RightSwapperFragment", false, RightSwapperFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RightSwapperFragment.class, getClass().getClassLoader());
    // The RightFragments qualifier in the key is what gives this fragment a different page list
    // from the left-hand one.
    pages = (Binding<List<Fragment>>) linker.requestBinding("@com.quaranix.spark.dependencyinjection.annotations.RightFragments()/java.util.List<android.support.v4.app.Fragment>", RightSwapperFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quaranix.spark.fragment.BaseFragment", RightSwapperFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings because construction takes no arguments.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(pages);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RightSwapperFragment get() {
    RightSwapperFragment result = new RightSwapperFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RightSwapperFragment object) {
    object.bus = bus.get();
    object.pages = pages.get();
    // Runs after the fields are assigned, so BaseFragment's injected members are filled last.
    supertype.injectMembers(object);
  }

}
