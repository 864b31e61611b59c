/*
 * Builds WorkflowService for the Dagger object graph. attach asks the linker for a binding of each
 * constructor dependency by its key. getDependencies reports those bindings so the graph can link
 * them, and get creates a new instance from their current values.
 */
package com.quaranix.spark.services;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkflowService$$InjectAdapter extends Binding<WorkflowService> {
    private Binding<Bus> bus;
    private Binding<Context> context;
    private Binding<LocationService> locationService;
    private Binding<ResultService> resultService;
    private Binding<SamplePlanService> samplePlanService;
    private Binding<TestMethodService> testMethodService;
    private Binding<TestRunService> testRunService;
    private Binding<UserService> userService;

    public WorkflowService$$InjectAdapter() {
        // Passes the provide key, the members key, false for the singleton flag and the class
        // being bound.
        super("com.quaranix.spark.services.WorkflowService", "members/com.quaranix.spark.services.WorkflowService", false, WorkflowService.class);
    }

    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Keys are the fully qualified type names, and each request names WorkflowService as the
        // class that needs the binding.
        this.context = (Binding<Context>) linker.requestBinding("android.content.Context", WorkflowService.class, getClass().getClassLoader());
        this.resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", WorkflowService.class, getClass().getClassLoader());
        this.samplePlanService = (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService", WorkflowService.class, getClass().getClassLoader());
        this.testRunService = (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService", WorkflowService.class, getClass().getClassLoader());
        this.testMethodService = (Binding<TestMethodService>) linker.requestBinding("com.quaranix.spark.services.TestMethodService", WorkflowService.class, getClass().getClassLoader());
        this.userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", WorkflowService.class, getClass().getClassLoader());
        this.bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", WorkflowService.class, getClass().getClassLoader());
        this.locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", WorkflowService.class, getClass().getClassLoader());
    }

    /**
     * Only constructor bindings go into getBindings; injectMembersBindings is left alone because
     * no fields are injected.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.context);
        getBindings.add(this.resultService);
        getBindings.add(this.samplePlanService);
        getBindings.add(this.testRunService);
        getBindings.add(this.testMethodService);
        getBindings.add(this.userService);
        getBindings.add(this.bus);
        getBindings.add(this.locationService);
    }

    public WorkflowService get() {
        // Argument order must match the constructor's parameter list, which takes bus before
        // locationService.
        return new WorkflowService(this.context.get(), this.resultService.get(), this.samplePlanService.get(), this.testRunService.get(), this.testMethodService.get(), this.userService.get(), this.bus.get(), this.locationService.get());
    }
}
