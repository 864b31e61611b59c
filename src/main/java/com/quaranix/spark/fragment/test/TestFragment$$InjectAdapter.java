/*
 * Supplies TestFragment's injected fields through Dagger's Binding API. attach must run first: it
 * asks the Linker for one binding per injected field, keyed by the field type's fully qualified
 * name, plus a members-only binding for BaseFragment. getDependencies reports all of these as
 * members-injection dependencies, because the constructor takes no arguments. injectMembers copies
 * each binding's value into the fragment's package-private fields, then hands the object to the
 * BaseFragment binding, so fields declared in the superclass are filled as well. get builds a new
 * fragment with the no-argument constructor and injects it in the same way.
 */
package com.quaranix.spark.fragment.test;

import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.services.CommentService;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestPointShuffleQueueEntryService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Property Injector for com.quaranix.spark.fragment.test.TestFragment
 */
public final class TestFragment$$InjectAdapter extends Binding<TestFragment> {
  /**
   * Each Binding field stays null until attach runs; calling get or injectMembers before then
   * throws a NullPointerException.
   */
  private Binding<Bus> bus;
  private Binding<WorkflowService> workflowService;

  private Binding<ResultService> resultService;

  private Binding<SamplePlanService> samplePlanService;
  private Binding<CommentService> commentService;
  private Binding<TestMethodService> testMethodService;

  private Binding<TestRunService> testRunService;
  private Binding<LocationService> locationService;
  
  private Binding<ISparkHardwareService> sparkHardwareService;
  private Binding<TestPointShuffleQueueEntryService> testPointShuffleQueueEntryService;

  private Binding<UserService> userService;

  /**
   * The members-only binding of BaseFragment, used to fill fields declared in the superclass.
   */
  private Binding<BaseFragment> supertype;

  public TestFragment$$InjectAdapter() {
    // Passes the provide key, the members key with the "members/" prefix, false so instances are
    // not cached as singletons, and the class that requires the binding.
    super("com.quaranix.spark.fragment.test.TestFragment", "members/com.quaranix.spark.fragment.test.TestFragment", false, TestFragment.class);
  }

  /**
   * Used internally to link bindings together.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
	  	bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TestFragment.class, getClass().getClassLoader());
	    workflowService = (Binding<WorkflowService>) linker.requestBinding("com.quaranix.spark.services.WorkflowService", TestFragment.class, getClass().getClassLoader());

	    resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", TestFragment.class, getClass().getClassLoader());

	    samplePlanService = (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService", TestFragment.class, getClass().getClassLoader());
	    commentService = (Binding<CommentService>) linker.requestBinding("com.quaranix.spark.services.CommentService", TestFragment.class, getClass().getClassLoader());

	    testMethodService = (Binding<TestMethodService>) linker.requestBinding("com.quaranix.spark.services.TestMethodService", TestFragment.class, getClass().getClassLoader());

	    testRunService = (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService", TestFragment.class, getClass().getClassLoader());
	    locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", TestFragment.class, getClass().getClassLoader());

	    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", TestFragment.class, getClass().getClassLoader());
	    testPointShuffleQueueEntryService = (Binding<TestPointShuffleQueueEntryService>) linker.requestBinding("com.quaranix.spark.services.TestPointShuffleQueueEntryService", TestFragment.class, getClass().getClassLoader());

	    userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", TestFragment.class, getClass().getClassLoader());

    // The "members/" prefix requests member injection only, not construction, which is what a
    // superclass needs here.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quaranix.spark.fragment.BaseFragment", TestFragment.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies for toInjector and methodsInjector.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
	  // Every dependency goes into injectMembersBindings, and getBindings stays empty, since
	  // TestFragment needs nothing for construction.
	  injectMembersBindings.add(bus);
	    injectMembersBindings.add(workflowService);

	    injectMembersBindings.add(resultService);

	    injectMembersBindings.add(samplePlanService);
	    injectMembersBindings.add(commentService);

	    injectMembersBindings.add(testMethodService);

	    injectMembersBindings.add(testRunService);
	    injectMembersBindings.add(locationService);

	    injectMembersBindings.add(sparkHardwareService);
	    injectMembersBindings.add(testPointShuffleQueueEntryService);

	    injectMembersBindings.add(userService);

    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-constructed instance, with any initial
   * linked @Inject dependencies created (but not their own dependencies; that is,
   * only one level deep).
   */
  @Override public TestFragment get() {
    // The no-argument constructor leaves unplannedTestDialog null; all injected fields are set by
    // the next call.
    TestFragment result = new TestFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}. Ignores the
   * presence or absence of an injectable constructor.
   */
  @Override public void injectMembers(TestFragment object) {
	  // Direct field assignment works only because this class shares TestFragment's package and
	  // the fields have no access modifier.
	  object.bus = bus.get();
	    object.workflowService = workflowService.get();

	    object.resultService = resultService.get();

	    object.samplePlanService = samplePlanService.get();
	    object.commentService = commentService.get();

	    object.testMethodService = testMethodService.get();

	    object.testRunService = testRunService.get();
	    object.locationService = locationService.get();

	    object.sparkHardwareService = sparkHardwareService.get();
	    object.testPointShuffleQueueEntryService = testPointShuffleQueueEntryService.get();

	    object.userService = userService.get();

    // Superclass fields are injected after the subclass's own fields.
    supertype.injectMembers(object);
  }

}
