/*
 * Dagger 1 binding for UnplannedTestDialog. attach resolves the bus and four services through the
 * Linker, and getDependencies reports them. injectMembers writes them into the dialog's
 * package-access fields. attach must run before get or injectMembers, since both read binding
 * fields that are null until then.
 */
package com.quaranix.spark.dialog;

import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.WorkflowService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UnplannedTestDialog$$InjectAdapter extends Binding<UnplannedTestDialog> {
  private Binding<Bus> bus;
  private Binding<WorkflowService> workflowService;
  private Binding<TestMethodService> testMethodService;
  private Binding<ResultService> resultService;
  private Binding<TestRunService> testRunService;

  public UnplannedTestDialog$$InjectAdapter() {
    // false marks the binding unscoped, so each get builds a new dialog. The members/ key is the
    // one used to inject fields into an existing instance.
    super("com.quaranix.spark.dialog.UnplannedTestDialog", "members/com.quaranix.spark.dialog.UnplannedTestDialog",
        false, UnplannedTestDialog.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names; the dialog class is named as the requester and this
    // class's loader resolves each type.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UnplannedTestDialog.class,
        getClass().getClassLoader());
    workflowService =
        (Binding<WorkflowService>) linker.requestBinding("com.quaranix.spark.services.WorkflowService",
            UnplannedTestDialog.class, getClass().getClassLoader());
    testMethodService =
        (Binding<TestMethodService>) linker.requestBinding("com.quaranix.spark.services.TestMethodService",
            UnplannedTestDialog.class, getClass().getClassLoader());
    resultService =
        (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService",
            UnplannedTestDialog.class, getClass().getClassLoader());
    testRunService =
        (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService",
            UnplannedTestDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> nonInjectedBindings) {
    // All five are field dependencies, so they go to the non-injected set and the injected set is
    // not touched.
    nonInjectedBindings.add(bus);
    nonInjectedBindings.add(workflowService);
    nonInjectedBindings.add(testMethodService);
    nonInjectedBindings.add(resultService);
    nonInjectedBindings.add(testRunService);
  }

  @Override
  public UnplannedTestDialog get() {
    // Uses the no-arg constructor, then fills the fields through injectMembers.
    UnplannedTestDialog result = new UnplannedTestDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UnplannedTestDialog object) {
    // Each call asks the bound provider for an instance; whether instances are shared depends on
    // how each service is bound.
    object.bus = bus.get();
    object.workflowService = workflowService.get();
    object.testMethodService = testMethodService.get();
    object.resultService = resultService.get();
    object.testRunService = testRunService.get();
  }
}
