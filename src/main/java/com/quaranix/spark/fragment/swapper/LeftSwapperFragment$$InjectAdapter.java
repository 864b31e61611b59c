/*
 * Supplies and injects LeftSwapperFragment instances for the dependency graph. attach resolves its
 * bindings by string key, getDependencies reports them all as member-injection needs, and
 * injectMembers copies their values into the fragment's fields before handing over to
 * BaseFragment's own binding.
 */
package com.quaranix.spark.fragment.swapper;

import android.support.v4.app.Fragment;

import com.quaranix.spark.fragment.BaseFragment;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

public final class LeftSwapperFragment$$InjectAdapter extends Binding<LeftSwapperFragment> {
  private Binding<Bus> bus;
  private Binding<List<Fragment>> pages;
  private Binding<BaseFragment> supertype;

  public LeftSwapperFragment$$InjectAdapter() {
    // Registers both a provider key and a members key for the class, and the false marks it as not
    // a singleton.
    super("com.quaranix.spark.fragment.swapper.LeftSwapperFragment", "members/com.quaranix.spark.fragment.swapper.LeftSwapperFragment", false, LeftSwapperFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LeftSwapperFragment.class, getClass().getClassLoader());
    // The key carries the LeftFragments qualifier, which keeps this list apart from the one the
    // right-hand swapper receives.
    pages = (Binding<List<Fragment>>) linker.requestBinding("@com.quaranix.spark.dependencyinjection.annotations.LeftFragments()/java.util.List<android.support.v4.app.Fragment>", LeftSwapperFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quaranix.spark.fragment.BaseFragment", LeftSwapperFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because get() uses the no-argument constructor, which needs no
    // bindings.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(pages);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LeftSwapperFragment get() {
    LeftSwapperFragment result = new LeftSwapperFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LeftSwapperFragment object) {
    object.bus = bus.get();
    object.pages = pages.get();
    // The fragment's own fields are set first, then the superclass members are injected through
    // the BaseFragment members binding.
    supertype.injectMembers(object);
  }

}
