/*
 * Lets Dagger create and inject LockoutDialog. attach looks up the Bus binding, getDependencies
 * lists it as a member dependency, and get builds a dialog with the no-arg constructor and sets
 * its bus. attach must run before get or injectMembers, since the bus binding is null until then.
 */
package com.quaranix.spark.dialog;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representation and injection helper for LockoutDialog.
 * This adapter provides instances of LockoutDialog with a no-arg
 * constructor and can be directly injected using JIT bindings.
 */
public final class LockoutDialog$$InjectAdapter extends Binding<LockoutDialog> {
  private Binding<Bus> bus;

  public LockoutDialog$$InjectAdapter() {
    // NOT_SINGLETON means every get returns a new dialog.
    super("com.quaranix.spark.dialog.LockoutDialog", "members/com.quaranix.spark.dialog.LockoutDialog", NOT_SINGLETON, LockoutDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LockoutDialog.class, getClass().getClassLoader());
  }

  /**
   * Adds the member bindings of this adapter to the dependency set.
   *
   * @param keys Set of bindings needed to construct the instance.
   * @param linkerKeys Set of bindings needed to inject the members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> keys, Set<Binding<?>> linkerKeys) {
    // Bus goes only into linkerKeys, since there are no constructor dependencies to add to keys.
    linkerKeys.add(bus);
  }

  @Override
  public LockoutDialog get() {
    LockoutDialog result = new LockoutDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LockoutDialog object) {
    object.bus = bus.get();
  }

}
