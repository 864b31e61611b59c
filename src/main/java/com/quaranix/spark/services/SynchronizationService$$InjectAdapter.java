/*
 * Dagger binding that constructs SynchronizationService with eighteen injected collaborators,
 * among them a Context, the REST and hardware services, many per-entity data services and the Otto
 * bus. attach must run before get, because it fills every field by asking the linker for the
 * binding registered under each type's fully qualified name. getDependencies hands the same
 * eighteen bindings to the graph so they are linked before this one. get then pulls one instance
 * from each and passes them to the constructor, so the adapter holds no state of its own beyond
 * these binding references.
 */
package com.quaranix.spark.services;

import android.content.Context;

import com.quaranix.spark.services.rest.SparkRestService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's member.
 */
public final class SynchronizationService$$InjectAdapter extends Binding<SynchronizationService> {
  /**
   * Each binding field stays null until attach runs, so calling get earlier would throw
   * NullPointerException.
   */
  private Binding<Context> context;
  private Binding<SparkRestService> sparkRestService;
  private Binding<ISparkHardwareService> sparkHardwareService;
  private Binding<UserService> userService;
  private Binding<LocationService> locationService;
  private Binding<TestMethodService> testMethodService;
  private Binding<SamplePlanService> samplePlanService;
  private Binding<TestPointService> testPointService;
  private Binding<ResultService> resultService;
  private Binding<CommentService> commentService;
  private Binding<TestRunService> testRunService;
  private Binding<TestPointTestMethodMappingService> testPointTestMethodMappingService;
  private Binding<TestPointCustomParameterMappingService> testPointCustomParameterMappingService;
  private Binding<SamplePlanTestPointMappingService> samplePlanTestPointMappingService;
  private Binding<SamplePlanUserMappingService> samplePlanUserMappingService;
  private Binding<TestPointShuffleQueueEntryService> testPointShuffleQueueEntryService;
  /**
   * The bus is in the same position as the constructor's bus parameter, seventeenth of eighteen;
   * attach, getDependencies and get all keep this same order.
   */
  private Binding<Bus> bus;
  private Binding<LocationUserMappingService> locationUserMappingService;

  public SynchronizationService$$InjectAdapter() {
    // The first key is the provide key that other bindings request, and the members/ key names
    // member injection for the same class. false means not a singleton, so every get constructs a
    // fresh SynchronizationService.
    super("com.quaranix.spark.services.SynchronizationService", "members/com.quaranix.spark.services.SynchronizationService", false, SynchronizationService.class);
  }

  /**
   * SynchronizationService.class is named as the requester of every binding, and the adapter's own
   * class loader is handed over for resolving each key.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", SynchronizationService.class, getClass().getClassLoader());
    sparkRestService = (Binding<SparkRestService>) linker.requestBinding("com.quaranix.spark.services.rest.SparkRestService", SynchronizationService.class, getClass().getClassLoader());
    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", SynchronizationService.class, getClass().getClassLoader());
    userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", SynchronizationService.class, getClass().getClassLoader());
    locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", SynchronizationService.class, getClass().getClassLoader());
    testMethodService = (Binding<TestMethodService>) linker.requestBinding("com.quaranix.spark.services.TestMethodService", SynchronizationService.class, getClass().getClassLoader());
    samplePlanService = (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService", SynchronizationService.class, getClass().getClassLoader());
    testPointService = (Binding<TestPointService>) linker.requestBinding("com.quaranix.spark.services.TestPointService", SynchronizationService.class, getClass().getClassLoader());
    resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", SynchronizationService.class, getClass().getClassLoader());
    commentService = (Binding<CommentService>) linker.requestBinding("com.quaranix.spark.services.CommentService", SynchronizationService.class, getClass().getClassLoader());
    testRunService = (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService", SynchronizationService.class, getClass().getClassLoader());
    testPointTestMethodMappingService = (Binding<TestPointTestMethodMappingService>) linker.requestBinding("com.quaranix.spark.services.TestPointTestMethodMappingService", SynchronizationService.class, getClass().getClassLoader());
    testPointCustomParameterMappingService = (Binding<TestPointCustomParameterMappingService>) linker.requestBinding("com.quaranix.spark.services.TestPointCustomParameterMappingService", SynchronizationService.class, getClass().getClassLoader());
    samplePlanTestPointMappingService = (Binding<SamplePlanTestPointMappingService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanTestPointMappingService", SynchronizationService.class, getClass().getClassLoader());
    samplePlanUserMappingService = (Binding<SamplePlanUserMappingService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanUserMappingService", SynchronizationService.class, getClass().getClassLoader());
    testPointShuffleQueueEntryService = (Binding<TestPointShuffleQueueEntryService>) linker.requestBinding("com.quaranix.spark.services.TestPointShuffleQueueEntryService", SynchronizationService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SynchronizationService.class, getClass().getClassLoader());
    locationUserMappingService = (Binding<LocationUserMappingService>) linker.requestBinding("com.quaranix.spark.services.LocationUserMappingService", SynchronizationService.class, getClass().getClassLoader());
  }

  /**
   * All eighteen bindings go into getBindings and none into injectMembersBindings, because the
   * dependencies arrive only through the constructor, not through injected fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(sparkRestService);
    getBindings.add(sparkHardwareService);
    getBindings.add(userService);
    getBindings.add(locationService);
    getBindings.add(testMethodService);
    getBindings.add(samplePlanService);
    getBindings.add(testPointService);
    getBindings.add(resultService);
    getBindings.add(commentService);
    getBindings.add(testRunService);
    getBindings.add(testPointTestMethodMappingService);
    getBindings.add(testPointCustomParameterMappingService);
    getBindings.add(samplePlanTestPointMappingService);
    getBindings.add(samplePlanUserMappingService);
    getBindings.add(testPointShuffleQueueEntryService);
    getBindings.add(bus);
    getBindings.add(locationUserMappingService);
  }

  /**
   * Arguments must follow the constructor's parameter order: Bus is passed seventeenth and
   * LocationUserMappingService last. Each dependency's get is called once for every new
   * SynchronizationService.
   */
  @Override public SynchronizationService get() {
    return new SynchronizationService(context.get(), sparkRestService.get(), sparkHardwareService.get(), userService.get(), locationService.get(), testMethodService.get(), samplePlanService.get(), testPointService.get(), resultService.get(), commentService.get(), testRunService.get(), testPointTestMethodMappingService.get(), testPointCustomParameterMappingService.get(), samplePlanTestPointMappingService.get(), samplePlanUserMappingService.get(), testPointShuffleQueueEntryService.get(), bus.get(), locationUserMappingService.get());
  }
}
