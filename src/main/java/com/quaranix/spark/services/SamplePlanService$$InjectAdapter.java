/*
 * Dagger binding that builds SamplePlanService: attach looks up the bindings for ResultService,
 * Context and Bus by their class-name keys, getDependencies reports them to the graph, and get
 * passes their values to the constructor.
 */
package com.quaranix.spark.services;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding} for {@link SamplePlanService}
 */
public final class SamplePlanService$$InjectAdapter extends Binding<SamplePlanService> {
  private Binding<ResultService> resultService;
  private Binding<Context> context;
  private Binding<Bus> bus;

  public SamplePlanService$$InjectAdapter() {
    // The false flag marks the binding as not singleton, so each get call constructs a new
    // service.
    super("com.quaranix.spark.services.SamplePlanService", "members/com.quaranix.spark.services.SamplePlanService", false, SamplePlanService.class);
  }

  @Override public void attach(Linker linker) {
    resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", SamplePlanService.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SamplePlanService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SamplePlanService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> dependencies, Set<Binding<?>> injectMembersBindings) {
    dependencies.add(resultService);
    dependencies.add(context);
    dependencies.add(bus);
  }

  @Override public SamplePlanService get() {
    // attach must run before get, since the three binding fields stay null until then.
    return new SamplePlanService(resultService.get(), context.get(), bus.get());
  }
}
