/*
 * Dagger binding that builds SparkServiceConnection through its constructor. attach resolves the
 * hardware-service and bus bindings by their class-name keys, getDependencies reports both so the
 * linker resolves them first, and get asks each for an instance and passes them in.
 */
package com.quaranix.spark.services;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's member.
 */
public final class SparkServiceConnection$$InjectAdapter extends Binding<SparkServiceConnection> {
  private Binding<ISparkHardwareService> sparkHardwareService;
  private Binding<Bus> bus;

  public SparkServiceConnection$$InjectAdapter() {
    // The third argument, false, marks the binding as not a singleton, so each get builds a new
    // connection.
    super("com.quaranix.spark.services.SparkServiceConnection", "members/com.quaranix.spark.services.SparkServiceConnection", false, SparkServiceConnection.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", SparkServiceConnection.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SparkServiceConnection.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sparkHardwareService);
    getBindings.add(bus);
  }

  @Override public SparkServiceConnection get() {
    return new SparkServiceConnection(sparkHardwareService.get(), bus.get());
  }
}
