/*
 * Fills StartupActivity's @Inject fields for Dagger. attach looks up one binding per dependency
 * key, plus the members binding for BaseActivity. getDependencies reports all of them as
 * members-injection needs so the graph can validate them. injectMembers copies each current value
 * into the activity and then lets the BaseActivity binding fill inherited fields. attach must run
 * before get or injectMembers, or the binding fields are still null.
 */
package com.quaranix.spark.activity;

import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.SparkServiceConnection;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class StartupActivity$$InjectAdapter extends Binding<StartupActivity> {
  private Binding<Bus> bus;
  private Binding<SparkServiceConnection> sparkServiceConnection;
  private Binding<ISparkHardwareService> sparkHardwareService;
  private Binding<SynchronizationService> synchronizationService;
  private Binding<UserService> userService;
  private Binding<BaseActivity> supertype;

  public StartupActivity$$InjectAdapter() {
    // The key "members/…" marks this binding as a members injector; false means it is not a
    // singleton.
    super("com.quaranix.spark.activity.StartupActivity", "members/com.quaranix.spark.activity.StartupActivity", false, StartupActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", StartupActivity.class, getClass().getClassLoader());
    sparkServiceConnection = (Binding<SparkServiceConnection>) linker.requestBinding("com.quaranix.spark.services.SparkServiceConnection", StartupActivity.class, getClass().getClassLoader());
    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", StartupActivity.class, getClass().getClassLoader());
    synchronizationService = (Binding<SynchronizationService>) linker.requestBinding("com.quaranix.spark.services.SynchronizationService", StartupActivity.class, getClass().getClassLoader());
    userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", StartupActivity.class, getClass().getClassLoader());
    // The two flags let BaseActivity's members binding resolve even if that class declares no
    // injections of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.quaranix.spark.activity.BaseActivity", StartupActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(sparkServiceConnection);
    injectMembersBindings.add(sparkHardwareService);
    injectMembersBindings.add(synchronizationService);
    injectMembersBindings.add(userService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StartupActivity get() {
    StartupActivity result = new StartupActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StartupActivity object) {
    object.bus = bus.get();
    object.sparkServiceConnection = sparkServiceConnection.get();
    object.sparkHardwareService = sparkHardwareService.get();
    object.synchronizationService = synchronizationService.get();
    object.userService = userService.get();
    // The supertype runs last, so inherited fields are set after this class's own fields.
    supertype.injectMembers(object);
  }
}
