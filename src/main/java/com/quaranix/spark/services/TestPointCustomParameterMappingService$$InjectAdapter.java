/*
 * Dagger binding that builds TestPointCustomParameterMappingService through its constructor.
 * attach looks up the Context and Otto bus bindings by class-name key, getDependencies reports
 * both for linking, and get passes their instances in.
 */
package com.quaranix.spark.services;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's member.
 */
public final class TestPointCustomParameterMappingService$$InjectAdapter extends Binding<TestPointCustomParameterMappingService> {
  private Binding<Context> context;
  private Binding<Bus> bus;

  public TestPointCustomParameterMappingService$$InjectAdapter() {
    super("com.quaranix.spark.services.TestPointCustomParameterMappingService", "members/com.quaranix.spark.services.TestPointCustomParameterMappingService", false, TestPointCustomParameterMappingService.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", TestPointCustomParameterMappingService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TestPointCustomParameterMappingService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(bus);
  }

  @Override public TestPointCustomParameterMappingService get() {
    // Each call constructs a new service, whose constructor registers it on the bus. attach must
    // have run first, or both bindings are null.
    return new TestPointCustomParameterMappingService(context.get(), bus.get());
  }
}
