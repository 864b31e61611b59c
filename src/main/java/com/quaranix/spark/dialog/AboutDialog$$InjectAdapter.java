/*
 * Performs field injection for AboutDialog. attach links the Bus and ISparkHardwareService
 * bindings, getDependencies lists them as members-injection dependencies, and injectMembers copies
 * their values into the dialog's @Inject fields. get builds a new dialog and injects it.
 */
package com.quaranix.spark.dialog;

import com.quaranix.spark.services.ISparkHardwareService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This class is Dagger-Generated Injector for Dependency Injection.
 * Please DO NOT Delete
 */
public final class AboutDialog$$InjectAdapter extends Binding<AboutDialog> {
  private Binding<Bus> bus;
  private Binding<ISparkHardwareService> sparkHardwareService;

  public AboutDialog$$InjectAdapter() {
    // The false flag marks this binding as not singleton, so every get creates a new dialog.
    super("com.quaranix.spark.dialog.AboutDialog", "members/com.quaranix.spark.dialog.AboutDialog", false, AboutDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AboutDialog.class, getClass().getClassLoader());
    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", AboutDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field injections, so they go in injectMembersBindings, not getBindings.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(sparkHardwareService);
  }

  @Override
  public AboutDialog get() {
    AboutDialog result = new AboutDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AboutDialog object) {
    // Writes the fields directly, which needs them to be visible to this class rather than
    // private.
    object.bus = bus.get();
    object.sparkHardwareService = sparkHardwareService.get();
  }
}
