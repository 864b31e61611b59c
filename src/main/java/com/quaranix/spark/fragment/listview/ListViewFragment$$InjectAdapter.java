/*
 * Supplies ListViewFragment instances to the dependency graph and fills their six @Inject fields.
 * attach resolves one binding per field, plus a members-only binding for BaseFragment. get and
 * injectMembers need attach to have run first, because the binding fields stay null until then.
 * injectMembers copies each binding's value into the fragment's matching field, then lets the
 * superclass binding inject the inherited members.
 */
package com.quaranix.spark.fragment.listview;

import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.WorkflowService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject and provides methods.
 */
public final class ListViewFragment$$InjectAdapter extends Binding<ListViewFragment> {
  private Binding<Bus> bus;
  private Binding<WorkflowService> workflowService;
  private Binding<ResultService> resultService;
  private Binding<TestRunService> testRunService;
  private Binding<TestMethodService> testMethodService;
  private Binding<SamplePlanService> samplePlanService;
  private Binding<BaseFragment> supertype;

  public ListViewFragment$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key; false marks
    // the binding as not a singleton, so each get call builds a new fragment.
    super("com.quaranix.spark.fragment.listview.ListViewFragment", "members/com.quaranix.spark.fragment.listview.ListViewFragment", false, ListViewFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each field type is requested by its qualified name, with ListViewFragment recorded as the
    // class that needs it.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ListViewFragment.class, getClass().getClassLoader());
    workflowService = (Binding<WorkflowService>) linker.requestBinding("com.quaranix.spark.services.WorkflowService", ListViewFragment.class, getClass().getClassLoader());
    resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", ListViewFragment.class, getClass().getClassLoader());
    testRunService = (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService", ListViewFragment.class, getClass().getClassLoader());
    testMethodService = (Binding<TestMethodService>) linker.requestBinding("com.quaranix.spark.services.TestMethodService", ListViewFragment.class, getClass().getClassLoader());
    samplePlanService = (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService", ListViewFragment.class, getClass().getClassLoader());
    // The members/ prefix asks only for BaseFragment's field injection, not for a way to construct
    // one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quaranix.spark.fragment.BaseFragment", ListViewFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve bindings from a linker.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings are listed as member-injection dependencies and none as provision ones,
    // since the fragment is created with its no-argument constructor.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(workflowService);
    injectMembersBindings.add(resultService);
    injectMembersBindings.add(testRunService);
    injectMembersBindings.add(testMethodService);
    injectMembersBindings.add(samplePlanService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<ListViewFragment>}.
   */
  @Override public ListViewFragment get() {
    // The constructor runs before the fields are filled, so the injected fields are null inside
    // it.
    ListViewFragment result = new ListViewFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<ListViewFragment>}.
   */
  @Override public void injectMembers(ListViewFragment object) {
    object.bus = bus.get();
    object.workflowService = workflowService.get();
    object.resultService = resultService.get();
    object.testRunService = testRunService.get();
    object.testMethodService = testMethodService.get();
    object.samplePlanService = samplePlanService.get();
    // Superclass members are injected after the subclass fields.
    supertype.injectMembers(object);
  }

}
