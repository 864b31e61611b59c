/*
 * Injects SyncStarterActivity's fields through Dagger. attach asks the linker for one binding per
 * dependency key, and getDependencies reports them all as members-injection dependencies, so the
 * graph resolves them before use. injectMembers copies each binding's instance into the activity's
 * package-visible fields, then lets the BaseActivity binding inject the inherited ones. get builds
 * a new activity with the no-argument constructor and injects it; being NOT_SINGLETON, each call
 * yields a new object.
 */
package com.quaranix.spark.activity;

import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.rest.SparkRestService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the fields of {@link SyncStarterActivity}.
 */
public final class SyncStarterActivity$$InjectAdapter extends Binding<SyncStarterActivity> {
  /**
   * These binding fields are null until attach runs, so injectMembers may only be called after
   * linking.
   */
  private Binding<ISparkHardwareService> sparkHardwareService;
  private Binding<SynchronizationService> synchronizationService;
  private Binding<SparkRestService> sparkRestService;
  private Binding<UserService> userService;
  private Binding<Bus> bus;
  /**
   * The members binding of BaseActivity, used to inject fields declared in the superclass.
   */
  private Binding<BaseActivity> supertype;

  public SyncStarterActivity$$InjectAdapter() {
    // The first key is the provider key, the class name; the second is the members-injection key
    // with the "members/" prefix.
    super("com.quaranix.spark.activity.SyncStarterActivity", "members/com.quaranix.spark.activity.SyncStarterActivity", NOT_SINGLETON, SyncStarterActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name, which must match how the module provides that
    // type.
    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", SyncStarterActivity.class, getClass().getClassLoader());
    synchronizationService = (Binding<SynchronizationService>) linker.requestBinding("com.quaranix.spark.services.SynchronizationService", SyncStarterActivity.class, getClass().getClassLoader());
    sparkRestService = (Binding<SparkRestService>) linker.requestBinding("com.quaranix.spark.services.rest.SparkRestService", SyncStarterActivity.class, getClass().getClassLoader());
    userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", SyncStarterActivity.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SyncStarterActivity.class, getClass().getClassLoader());
    // The "members/" key requests BaseActivity's field injector rather than a provider of
    // BaseActivity instances.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.quaranix.spark.activity.BaseActivity", SyncStarterActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies. Since we only inject fields,
   * we only need to return those bindings.
   */
  @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
	// The get set stays empty because construction needs no arguments; every dependency is a field
	// to inject.
	injectMembers.add(sparkHardwareService);
	injectMembers.add(synchronizationService);
	injectMembers.add(sparkRestService);
	injectMembers.add(userService);
    injectMembers.add(bus);
    injectMembers.add(supertype);
  }

  /**
   * Returns an instance of {@code SyncStarterActivity} with its fields injected.
   */
  @Override public SyncStarterActivity get() {
    SyncStarterActivity result = new SyncStarterActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects fields on {@code activity}.
   */
  @Override public void injectMembers(SyncStarterActivity activity) {
    // The activity's own fields are assigned first; then the superclass fields are filled through
    // the supertype binding.
    activity.sparkHardwareService = sparkHardwareService.get();
    activity.synchronizationService = synchronizationService.get();
    activity.sparkRestService = sparkRestService.get();
    activity.userService = userService.get();
    activity.bus = bus.get();
    supertype.injectMembers(activity);
  }
}
