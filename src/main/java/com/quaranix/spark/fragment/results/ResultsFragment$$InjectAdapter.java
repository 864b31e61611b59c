/*
 * Builds ResultsFragment instances and fills their @Inject fields for a Dagger object graph.
 * attach runs first and asks the Linker for one binding per injected field, plus the member
 * binding of BaseFragment. getDependencies then reports those bindings so the graph can link and
 * check them. get and injectMembers read a value from each linked binding, so they depend on
 * attach having already run.
 */
package com.quaranix.spark.fragment.results;

import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the generated Dagger module to the class members.
 */
public final class ResultsFragment$$InjectAdapter extends Binding<ResultsFragment> {
  private Binding<UserService> userService;
  private Binding<LocationService> locationService;
  private Binding<Bus> bus;
  private Binding<WorkflowService> workflowService;
  private Binding<ResultService> resultService;
  private Binding<TestRunService> testRunService;
  private Binding<SamplePlanService> samplePlanService;
  private Binding<TestMethodService> testMethodService;
  private Binding<BaseFragment> supertype;

  public ResultsFragment$$InjectAdapter() {
    // The first key is the provide key, and the "members/" key is used when only field injection
    // is requested. false marks this binding as not a singleton, so every get builds a new
    // fragment.
    super("com.quaranix.spark.fragment.results.ResultsFragment", "members/com.quaranix.spark.fragment.results.ResultsFragment", false, ResultsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of the injected field, and ResultsFragment is
    // given as the class that requires it.
    userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", ResultsFragment.class, getClass().getClassLoader());
    locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", ResultsFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ResultsFragment.class, getClass().getClassLoader());
    workflowService = (Binding<WorkflowService>) linker.requestBinding("com.quaranix.spark.services.WorkflowService", ResultsFragment.class, getClass().getClassLoader());
    resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", ResultsFragment.class, getClass().getClassLoader());
    testRunService = (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService", ResultsFragment.class, getClass().getClassLoader());
    samplePlanService = (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService", ResultsFragment.class, getClass().getClassLoader());
    testMethodService = (Binding<TestMethodService>) linker.requestBinding("com.quaranix.spark.services.TestMethodService", ResultsFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for BaseFragment's field injection, not for a way to build one,
    // because this object is already a ResultsFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quaranix.spark.fragment.BaseFragment", ResultsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the the dependencies of a class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, because the fragment is
    // built with its no-argument constructor and takes nothing through it.
    injectMembersBindings.add(userService);
    injectMembersBindings.add(locationService);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(workflowService);
    injectMembersBindings.add(resultService);
    injectMembersBindings.add(testRunService);
    injectMembersBindings.add(samplePlanService);
    injectMembersBindings.add(testMethodService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<ResultsFragment>}.
   */
  @Override
  public ResultsFragment get() {
    ResultsFragment result = new ResultsFragment();
    // A fresh instance is built without arguments, and all of its state comes from the field
    // injection that follows.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<ResultsFragment>}.
   */
  @Override
  public void injectMembers(ResultsFragment object) {
    // Each binding field is null until attach runs, so calling this earlier would throw a
    // NullPointerException.
    object.userService = userService.get();
    object.locationService = locationService.get();
    object.bus = bus.get();
    object.workflowService = workflowService.get();
    object.resultService = resultService.get();
    object.testRunService = testRunService.get();
    object.samplePlanService = samplePlanService.get();
    object.testMethodService = testMethodService.get();
    // BaseFragment's own fields are filled last, after every field declared in ResultsFragment.
    supertype.injectMembers(object);
  }
}
