/*
 * Builds an InitializationActivity and fills its injected fields through the Dagger graph. attach
 * asks the Linker for one binding per injected field, plus a members-only binding for
 * BaseActivity. getDependencies reports those same six bindings to the graph. injectMembers copies
 * each binding's value into the activity and then hands the object to the BaseActivity binding.
 * The binding fields are null until attach runs, so attach must come before get or injectMembers.
 */
package com.quaranix.spark.activity;

import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.SparkServiceConnection;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.rest.SparkRestService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} to inject {@link InitializationActivity}.
 */
public final class InitializationActivity$$InjectAdapter extends Binding<InitializationActivity> {
  /**
   * Each field holds the linked binding for one injected member, and each stays null until attach
   * assigns it.
   */
  private Binding<SparkServiceConnection> sparkServiceConnection;
  private Binding<ISparkHardwareService> sparkHardwareService;
  private Binding<SynchronizationService> synchronizationService;
  private Binding<SparkRestService> sparkRestService;
  private Binding<Bus> bus;
  private Binding<BaseActivity> supertype;

  public InitializationActivity$$InjectAdapter() {
    // The first key is the type name and the second is the members key with the "members/" prefix;
    // false marks the binding as not a singleton.
    super("com.quaranix.spark.activity.InitializationActivity", "members/com.quaranix.spark.activity.InitializationActivity", false, InitializationActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sparkServiceConnection = (Binding<SparkServiceConnection>) linker.requestBinding("com.quaranix.spark.services.SparkServiceConnection", InitializationActivity.class, getClass().getClassLoader());
    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", InitializationActivity.class, getClass().getClassLoader());
    synchronizationService = (Binding<SynchronizationService>) linker.requestBinding("com.quaranix.spark.services.SynchronizationService", InitializationActivity.class, getClass().getClassLoader());
    sparkRestService = (Binding<SparkRestService>) linker.requestBinding("com.quaranix.spark.services.rest.SparkRestService", InitializationActivity.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", InitializationActivity.class, getClass().getClassLoader());
    // Uses the "members/" key, so only BaseActivity's injected fields come from this binding and
    // BaseActivity itself is never constructed through it.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.quaranix.spark.activity.BaseActivity", InitializationActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information,
   * such as for cyclical graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings go into the members set and none into the get set, because every one is
    // applied by field injection rather than used to construct the activity.
    injectMembersBindings.add(sparkServiceConnection);
    injectMembersBindings.add(sparkHardwareService);
    injectMembersBindings.add(synchronizationService);
    injectMembersBindings.add(sparkRestService);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InitializationActivity get() {
    // The activity comes from its no-argument constructor, so every dependency arrives through
    // injectMembers.
    InitializationActivity result = new InitializationActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InitializationActivity object) {
    object.sparkServiceConnection = sparkServiceConnection.get();
    object.sparkHardwareService = sparkHardwareService.get();
    object.synchronizationService = synchronizationService.get();
    object.sparkRestService = sparkRestService.get();
    object.bus = bus.get();
    // This class's fields are filled first, then the supertype binding fills BaseActivity's own
    // injected fields on the same object.
    supertype.injectMembers(object);
  }

}
