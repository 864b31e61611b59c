/*
 * Fills TestRunsFragment's injected fields from the object graph. attach looks up, by key, a
 * binding for each service and the bus, plus a members-only binding for BaseFragment.
 * getDependencies reports these bindings, and injectMembers copies one instance from each into the
 * fragment before letting the supertype binding fill the inherited fields. attach must run before
 * get or injectMembers, because the binding fields are null until then.
 */
package com.quaranix.spark.fragment.testruns;

import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** Injector for com.quaranix.spark.fragment.testruns.TestRunsFragment */
public final class TestRunsFragment$$InjectAdapter extends Binding<TestRunsFragment> {
  private Binding<UserService> userService;
  private Binding<LocationService> locationService;
  private Binding<WorkflowService> workflowService;
  private Binding<SamplePlanService> samplePlanService;
  private Binding<Bus> bus;
  private Binding<BaseFragment> supertype;

  public TestRunsFragment$$InjectAdapter() {
    // Passes the class name as the provide key and the "members/"-prefixed name as the members
    // key.
    super("com.quaranix.spark.fragment.testruns.TestRunsFragment", "members/com.quaranix.spark.fragment.testruns.TestRunsFragment", false, TestRunsFragment.class);
  }

  /** Used internally to link bindings/providers together at run time. */
  @Override
  public void attach(Linker linker) {
    userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", TestRunsFragment.class, getClass().getClassLoader());
    locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", TestRunsFragment.class, getClass().getClassLoader());
    workflowService = (Binding<WorkflowService>) linker.requestBinding("com.quaranix.spark.services.WorkflowService", TestRunsFragment.class, getClass().getClassLoader());
    samplePlanService = (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService", TestRunsFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TestRunsFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of BaseFragment, not for a way to construct
    // it.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quaranix.spark.fragment.BaseFragment", TestRunsFragment.class, getClass().getClassLoader(), false, true);
  }

  /** Used internally to gather the dependencies of this binding. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, because get uses the
    // no-argument constructor and needs nothing for construction.
    injectMembersBindings.add(userService);
    injectMembersBindings.add(locationService);
    injectMembersBindings.add(workflowService);
    injectMembersBindings.add(samplePlanService);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TestRunsFragment get() {
    // The fragment is built with its no-argument constructor, and all its dependencies arrive
    // through field injection.
    TestRunsFragment result = new TestRunsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TestRunsFragment object) {
    object.userService = userService.get();
    object.locationService = locationService.get();
    object.workflowService = workflowService.get();
    object.samplePlanService = samplePlanService.get();
    object.bus = bus.get();
    // The fragment's own fields are set first, then the inherited fields through BaseFragment's
    // binding.
    supertype.injectMembers(object);
  }
}
