/*
 * Dagger 1 binding for TestMethodsDialog. attach asks the Linker for the bus and four service
 * bindings by class-name key, and getDependencies reports them for graph checks. injectMembers
 * copies each binding's instance into the dialog's fields. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.quaranix.spark.dialog;

import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestRunService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TestMethodsDialog$$InjectAdapter extends Binding<TestMethodsDialog> {
  private Binding<Bus> bus;
  private Binding<TestMethodService> testMethodService;
  private Binding<SamplePlanService> samplePlanService;
  private Binding<TestRunService> testRunService;
  private Binding<ResultService> resultService;

  public TestMethodsDialog$$InjectAdapter() {
    // The provide key is the class name, and the members key adds the members/ prefix used for
    // field injection. false marks the binding unscoped, so each get returns a new dialog.
    super("com.quaranix.spark.dialog.TestMethodsDialog", "members/com.quaranix.spark.dialog.TestMethodsDialog",
        false, TestMethodsDialog.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The dialog class is named as the requester, and this class's loader resolves the bound type.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TestMethodsDialog.class,
        getClass().getClassLoader());
    testMethodService =
        (Binding<TestMethodService>) linker.requestBinding("com.quaranix.spark.services.TestMethodService",
            TestMethodsDialog.class, getClass().getClassLoader());
    samplePlanService =
        (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService",
            TestMethodsDialog.class, getClass().getClassLoader());
    testRunService =
        (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService",
            TestMethodsDialog.class, getClass().getClassLoader());
    resultService =
        (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService",
            TestMethodsDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> nonInjectedBindings) {
    // All five are field dependencies rather than constructor parameters, so they go to the
    // non-injected set and the injected set is left untouched.
    nonInjectedBindings.add(bus);
    nonInjectedBindings.add(testMethodService);
    nonInjectedBindings.add(samplePlanService);
    nonInjectedBindings.add(testRunService);
    nonInjectedBindings.add(resultService);
  }

  @Override
  public TestMethodsDialog get() {
    // Built with the no-arg constructor, then its fields are filled.
    TestMethodsDialog result = new TestMethodsDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TestMethodsDialog object) {
    // Direct field writes work because the dialog's injected fields have package access and this
    // class shares the package.
    object.bus = bus.get();
    object.testMethodService = testMethodService.get();
    object.samplePlanService = samplePlanService.get();
    object.testRunService = testRunService.get();
    object.resultService = resultService.get();
  }
}
