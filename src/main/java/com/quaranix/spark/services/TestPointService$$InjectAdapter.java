/*
 * Dagger binding that builds TestPointService by constructor injection. attach asks the Linker for
 * bindings of the three constructor argument types. getDependencies reports those bindings so the
 * graph can link and validate them. get then resolves each binding and passes the results to the
 * constructor. attach must run before get, because the binding fields stay null until then.
 */
package com.quaranix.spark.services;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * A {@code Binding<TestPointService>} implementation which injects
 * the dependencies of TestPointService.
 *
 */
public final class TestPointService$$InjectAdapter
    extends Binding<TestPointService>
{
  private Binding<SamplePlanTestPointMappingService> samplePlanTestPointMappingService;
  private Binding<Context> context;
  private Binding<Bus> bus;
  
  public TestPointService$$InjectAdapter() {
    // The provide key is the class's full name and the members key carries the "members/" prefix.
    // false marks the binding as not a singleton, so each get builds a new service.
    super("com.quaranix.spark.services.TestPointService", "members/com.quaranix.spark.services.TestPointService", false, com.quaranix.spark.services.TestPointService.class);
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    samplePlanTestPointMappingService = (Binding<SamplePlanTestPointMappingService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanTestPointMappingService", com.quaranix.spark.services.TestPointService.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.quaranix.spark.services.TestPointService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.quaranix.spark.services.TestPointService.class, getClass().getClassLoader());
  }
  
  @Override
  public void getDependencies(java.util.Set<Binding<?>> getBindings, java.util.Set<Binding<?>> injectMembersBindings) {
    // Only getBindings is filled. No fields are injected, so injectMembersBindings stays empty.
    getBindings.add(samplePlanTestPointMappingService);
    getBindings.add(context);
    getBindings.add(bus);
  }
  
  @Override
  public TestPointService get() {
    TestPointService result = new TestPointService(samplePlanTestPointMappingService.get(), context.get(), bus.get());
    return result;
  }
  
}
