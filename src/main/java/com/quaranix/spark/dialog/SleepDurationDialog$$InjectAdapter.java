/*
 * Lets Dagger create and inject SleepDurationDialog. attach looks up the Bus binding,
 * getDependencies lists it as a member dependency, and get builds a dialog with the no-arg
 * constructor and sets its bus. attach must run before get or injectMembers, since the bus binding
 * is null until then. The dialog created this way has no parent TextView.
 */
package com.quaranix.spark.dialog;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representation and injection helper for SleepDurationDialog.
 * This adapter provides instances of SleepDurationDialog with a no-arg
 * constructor and can be directly injected using JIT bindings.
 */
public final class SleepDurationDialog$$InjectAdapter extends Binding<SleepDurationDialog> {
  private Binding<Bus> bus;

  public SleepDurationDialog$$InjectAdapter() {
    // NOT_SINGLETON means every get returns a new dialog.
    super("com.quaranix.spark.dialog.SleepDurationDialog", "members/com.quaranix.spark.dialog.SleepDurationDialog", NOT_SINGLETON, SleepDurationDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SleepDurationDialog.class, getClass().getClassLoader());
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
  public SleepDurationDialog get() {
    SleepDurationDialog result = new SleepDurationDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SleepDurationDialog object) {
    object.bus = bus.get();
  }

}
