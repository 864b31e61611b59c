/*
 * Lets Dagger create and member-inject HiddenDeveloperDialog. attach resolves a binding for each
 * of the five injected types by key, getDependencies reports them as member dependencies, and get
 * builds a dialog with the no-arg constructor and fills its fields. attach must run before get or
 * injectMembers, since the binding fields are null until then. Each get returns a new dialog
 * because the binding is not a singleton.
 */
package com.quaranix.spark.dialog;

import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestRunService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representation and injection helper for HiddenDeveloperDialog.
 * This adapter provides instances of HiddenDeveloperDialog with a no-arg
 * constructor and can be directly injected using JIT bindings.
 */
public final class HiddenDeveloperDialog$$InjectAdapter extends Binding<HiddenDeveloperDialog> {
  private Binding<TestMethodService> testMethodService;
  private Binding<TestRunService> testRunService;
  private Binding<SynchronizationService> synchronizationService;
  private Binding<ResultService> resultService;
  private Binding<Bus> bus;

  public HiddenDeveloperDialog$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix;
    // NOT_SINGLETON means no instance is cached.
    super("com.quaranix.spark.dialog.HiddenDeveloperDialog", "members/com.quaranix.spark.dialog.HiddenDeveloperDialog", NOT_SINGLETON, HiddenDeveloperDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a fully qualified type name, and HiddenDeveloperDialog is passed to the linker
    // as the class that requires it.
    testMethodService = (Binding<TestMethodService>) linker.requestBinding("com.quaranix.spark.services.TestMethodService", HiddenDeveloperDialog.class, getClass().getClassLoader());
    testRunService = (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService", HiddenDeveloperDialog.class, getClass().getClassLoader());
    synchronizationService = (Binding<SynchronizationService>) linker.requestBinding("com.quaranix.spark.services.SynchronizationService", HiddenDeveloperDialog.class, getClass().getClassLoader());
    resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", HiddenDeveloperDialog.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HiddenDeveloperDialog.class, getClass().getClassLoader());
  }

  /**
   * Adds the member bindings of this adapter to the dependency set.
   *
   * @param keys Set of bindings needed to construct the instance.
   * @param linkerKeys Set of bindings needed to inject the members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> keys, Set<Binding<?>> linkerKeys) {
    // All five go into linkerKeys, the member-injection set; keys is left untouched because the
    // constructor takes no arguments.
    linkerKeys.add(testMethodService);
    linkerKeys.add(testRunService);
    linkerKeys.add(synchronizationService);
    linkerKeys.add(resultService);
    linkerKeys.add(bus);
  }

  @Override
  public HiddenDeveloperDialog get() {
    HiddenDeveloperDialog result = new HiddenDeveloperDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HiddenDeveloperDialog object) {
    // Each call asks every binding for a value, so whether two dialogs share a service depends on
    // how that type is bound, not on this adapter.
    object.testMethodService = testMethodService.get();
    object.testRunService = testRunService.get();
    object.synchronizationService = synchronizationService.get();
    object.resultService = resultService.get();
    object.bus = bus.get();
  }

}
