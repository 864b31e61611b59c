/*
 * Lets Dagger create and fill SynchronizationDialog. attach looks up one binding per injected
 * field by its type key, and getDependencies reports all four as members-injection dependencies.
 * injectMembers copies each binding's current value into the matching package-private field, and
 * get builds a dialog with the no-argument constructor and then runs injectMembers. attach must
 * therefore run before get or injectMembers is called.
 */
package com.quaranix.spark.dialog;

import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.SynchronizationService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SynchronizationDialog$$InjectAdapter extends Binding<SynchronizationDialog> {
  private Binding<Bus> bus;
  private Binding<SynchronizationService> synchronizationService;
  private Binding<SyncStarterActivity> syncStarterActivity;
  private Binding<ISparkHardwareService> sparkHardwareService;

  /**
   * The first key is the provided type and the second is the members-injection key; false marks
   * this binding as not a singleton, so each get call returns a new dialog.
   */
  public SynchronizationDialog$$InjectAdapter() {
    super("com.quaranix.spark.dialog.SynchronizationDialog", "members/com.quaranix.spark.dialog.SynchronizationDialog", false, SynchronizationDialog.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the dialog class as the requester and resolves the key through this
    // adapter's class loader.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SynchronizationDialog.class, getClass().getClassLoader());
    synchronizationService = (Binding<SynchronizationService>) linker.requestBinding("com.quaranix.spark.services.SynchronizationService", SynchronizationDialog.class, getClass().getClassLoader());
    syncStarterActivity = (Binding<SyncStarterActivity>) linker.requestBinding("com.quaranix.spark.activity.SyncStarterActivity", SynchronizationDialog.class, getClass().getClassLoader());
    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", SynchronizationDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set and none into the get set, because they are
    // assigned to fields and are not constructor arguments.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(synchronizationService);
    injectMembersBindings.add(syncStarterActivity);
    injectMembersBindings.add(sparkHardwareService);
  }

  @Override
  public SynchronizationDialog get() {
    SynchronizationDialog result = new SynchronizationDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SynchronizationDialog object) {
    object.bus = bus.get();
    object.synchronizationService = synchronizationService.get();
    object.syncStarterActivity = syncStarterActivity.get();
    object.sparkHardwareService = sparkHardwareService.get();
  }

}
