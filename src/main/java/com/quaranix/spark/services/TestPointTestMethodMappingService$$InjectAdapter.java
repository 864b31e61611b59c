/*
 * Dagger binding that builds TestPointTestMethodMappingService by constructor injection. attach
 * requests Context and Bus bindings from the Linker, getDependencies exposes them for linking, and
 * get resolves both and calls the constructor. attach has to run first, or the binding fields are
 * still null when get uses them.
 */
package com.quaranix.spark.services;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * A {@code Binding<TestPointTestMethodMappingService>} implementation which injects
 * the dependencies of TestPointTestMethodMappingService.
 *
 */
public final class TestPointTestMethodMappingService$$InjectAdapter
    extends Binding<TestPointTestMethodMappingService>
{
  private Binding<Context> context;
  private Binding<Bus> bus;
  
  public TestPointTestMethodMappingService$$InjectAdapter() {
    // The provide key is the full class name and the members key has the "members/" prefix. false
    // means not a singleton, so each get builds a new instance.
    super("com.quaranix.spark.services.TestPointTestMethodMappingService", "members/com.quaranix.spark.services.TestPointTestMethodMappingService", false, com.quaranix.spark.services.TestPointTestMethodMappingService.class);
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.quaranix.spark.services.TestPointTestMethodMappingService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.quaranix.spark.services.TestPointTestMethodMappingService.class, getClass().getClassLoader());
  }
  
  @Override
  public void getDependencies(java.util.Set<Binding<?>> getBindings, java.util.Set<Binding<?>> injectMembersBindings) {
    // No fields are injected, so nothing is added to injectMembersBindings.
    getBindings.add(context);
    getBindings.add(bus);
  }
  
  @Override
  public TestPointTestMethodMappingService get() {
    TestPointTestMethodMappingService result = new TestPointTestMethodMappingService(context.get(), bus.get());
    return result;
  }
  
}
