/*
 * Dagger binding that builds TestMethodService through its constructor. attach resolves the
 * sample-plan/test-point mapping service, the Context and the Otto bus by their fully qualified
 * class-name keys. getDependencies reports all three so they are linked first, and get passes one
 * instance of each to the constructor.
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
public final class TestMethodService$$InjectAdapter extends Binding<TestMethodService> {
  private Binding<SamplePlanTestPointMappingService> samplePlanTestPointMappingService;
  private Binding<Context> context;
  private Binding<Bus> bus;

  public TestMethodService$$InjectAdapter() {
    // false marks the binding as not a singleton, so every get constructs a new TestMethodService,
    // each with its own filter state and its own bus registration.
    super("com.quaranix.spark.services.TestMethodService", "members/com.quaranix.spark.services.TestMethodService", false, TestMethodService.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    samplePlanTestPointMappingService = (Binding<SamplePlanTestPointMappingService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanTestPointMappingService", TestMethodService.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", TestMethodService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TestMethodService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(samplePlanTestPointMappingService);
    getBindings.add(context);
    getBindings.add(bus);
  }

  @Override public TestMethodService get() {
    return new TestMethodService(samplePlanTestPointMappingService.get(), context.get(), bus.get());
  }
}
