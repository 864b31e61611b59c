/*
 * Dagger binding for SynchronizationAlarm that resolves its SynchronizationService dependency and
 * fills the injected field. The linker calls attach first; get and injectMembers rely on the
 * resolved binding.
 */
package com.quaranix.spark.util;

import com.quaranix.spark.services.SynchronizationService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SynchronizationAlarm$$InjectAdapter extends Binding<SynchronizationAlarm> {
  private Binding<SynchronizationService> synchronizationService;

  public SynchronizationAlarm$$InjectAdapter() {
    // The two keys are the provided type and its members-injection key; false marks the binding as
    // not a singleton.
    super("com.quaranix.spark.util.SynchronizationAlarm", "members/com.quaranix.spark.util.SynchronizationAlarm", false, SynchronizationAlarm.class);
  }

  /**
   * Used internally by the Linker to attach dependencies by calling
   * {@link Linker#requestBinding(String, Object, ClassLoader)}
   * as required for injected types.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    synchronizationService = (Binding<SynchronizationService>) linker.requestBinding("com.quaranix.spark.services.SynchronizationService", SynchronizationAlarm.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> dependentBindings) {
    // Reporting the service binding lets the linker check it and link it before this binding is
    // used.
    dependentBindings.add(synchronizationService);
  }

  @Override
  public SynchronizationAlarm get() {
    // Creates an instance and injects it right away, so get never returns an alarm with a null
    // service.
    SynchronizationAlarm result = new SynchronizationAlarm();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SynchronizationAlarm object) {
    // Calls synchronizationService.get() on each injection, so each receiver gets the instance
    // that binding supplies.
    object.synchronizationService = synchronizationService.get();
  }
}
