/*
 * Dagger binding that fills DiagnosticDialog's three @Inject fields: the bus, the hardware service
 * and a SyncStarterActivity. attach must run before getDependencies, injectMembers or get, since
 * it requests one binding per dependency from the Linker by fully qualified name. injectMembers
 * copies each binding's instance into the package-private fields, and get creates a new dialog and
 * injects it.
 */
package com.quaranix.spark.dialog;

import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.services.ISparkHardwareService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<DiagnosticDialog>} implementation which injects the annotated fields in 
 * DiagnosticDialog.
 */
public final class DiagnosticDialog$$InjectAdapter extends Binding<DiagnosticDialog> 
    {

  // Fields to injected
    private Binding<Bus> bus;
    private Binding<ISparkHardwareService> sparkHardwareService;
    private Binding<SyncStarterActivity> syncStarterActivity;

  /**
   * Creates a new {@code DiagnosticDialog$$InjectAdapter} for 
   * injecting the fields annotated with @Inject
   */
  public DiagnosticDialog$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get builds a separate
    // dialog.
    super("com.quaranix.spark.dialog.DiagnosticDialog", "members/com.quaranix.spark.dialog.DiagnosticDialog", false, DiagnosticDialog.class);
  }

  /**
   * Retrieves the bindings for the Binding class
   */
  @Override 
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DiagnosticDialog.class, getClass().getClassLoader());
    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", DiagnosticDialog.class, getClass().getClassLoader());
    // The activity type itself is requested as a dependency, so the object graph must provide a
    // SyncStarterActivity binding for linking to succeed.
    syncStarterActivity = (Binding<SyncStarterActivity>) linker.requestBinding("com.quaranix.spark.activity.SyncStarterActivity", DiagnosticDialog.class, getClass().getClassLoader());
  }

  /**
   * Adds the dependencies of this Binding to the given Set.
   */
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(sparkHardwareService);
    injectMembersBindings.add(syncStarterActivity);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given DiagnosticDialog.
   */
  @Override 
  public void injectMembers(DiagnosticDialog object) {
    // Views are not set here; they are filled later by the ButterKnife injector during
    // onCreateDialog.
    object.bus = bus.get();
    object.sparkHardwareService = sparkHardwareService.get();
    object.syncStarterActivity = syncStarterActivity.get();
  }

  @Override
  public DiagnosticDialog get() {
    // The dialog gets its services right after construction, before any lifecycle method runs.
    DiagnosticDialog result = new DiagnosticDialog();
    injectMembers(result);
    return result;
  }

}
