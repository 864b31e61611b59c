/*
 * Resolves TestTask's three constructor dependencies through Dagger's linker and builds the task
 * from them. attach must run before get, because the binding fields stay null until it has
 * resolved each dependency by key. The injectMembers set is left empty because TestTask receives
 * everything through its constructor.
 */
package com.quaranix.spark.tasks;

import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.ResultService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} representing an object's dependencies.
 */
public final class TestTask$$InjectAdapter extends Binding<TestTask> {
  private Binding<Bus> bus;
  private Binding<ISparkHardwareService> sparkHardwareService;
  private Binding<ResultService> resultService;

  public TestTask$$InjectAdapter() {
    // The keys are the class name plus a "members/" form. The false flag means the binding is not
    // a singleton.
    super("com.quaranix.spark.tasks.TestTask", "members/com.quaranix.spark.tasks.TestTask", false, TestTask.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Each key is the dependency's fully qualified type name, and TestTask is recorded as the
    // class that needs it.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TestTask.class, getClass().getClassLoader());
    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", TestTask.class, getClass().getClassLoader());
    resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", TestTask.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependencies of a type.
   */
  @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    get.add(bus);
    get.add(sparkHardwareService);
    get.add(resultService);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override public TestTask get() {
    // Builds a new TestTask on each call, which suits an AsyncTask that can execute only once.
    return new TestTask(bus.get(), sparkHardwareService.get(), resultService.get());
  }

}
