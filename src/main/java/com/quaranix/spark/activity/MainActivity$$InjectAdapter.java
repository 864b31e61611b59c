/*
 * Supplies the injection framework with a binding that creates MainActivity instances and fills
 * their injected fields. attach must run first: it asks the Linker for one binding per dependency.
 * Each is keyed by its type name, except the page list, which is keyed by its Navigation
 * qualifier, plus a members binding for BaseActivity. getDependencies reports all nine bindings as
 * members-injection dependencies so the linker can resolve them. injectMembers then copies each
 * binding's get() into the activity's package-visible fields and delegates the inherited fields to
 * the supertype binding.
 */
package com.quaranix.spark.activity;

import android.support.v4.app.Fragment;

import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.SparkServiceConnection;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

/**
 * A binding for {@link com.quaranix.spark.activity.MainActivity}'s members.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> {
    private Binding<Bus> bus;
    private Binding<UserService> userService;
    private Binding<SamplePlanService> samplePlanService;
    private Binding<SparkServiceConnection> sparkServiceConnection;
    private Binding<List<Fragment>> pages;
    private Binding<TestRunService> testRunService;
    private Binding<ResultService> resultService;
    private Binding<WorkflowService> workflowService;
    private Binding<BaseActivity> supertype;

    /**
     * The provide key is the class name and the members key prefixes it with members/; the false
     * flag marks the binding as not singleton, so each get() call builds a new activity.
     */
    public MainActivity$$InjectAdapter() {
        super("com.quaranix.spark.activity.MainActivity", "members/com.quaranix.spark.activity.MainActivity", false, MainActivity.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override public void attach(Linker linker) {
        // Every binding field starts null, so injectMembers and getDependencies rely on this
        // method having run first.
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MainActivity.class, getClass().getClassLoader());
        userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", MainActivity.class, getClass().getClassLoader());
        samplePlanService = (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService", MainActivity.class, getClass().getClassLoader());
        sparkServiceConnection = (Binding<SparkServiceConnection>) linker.requestBinding("com.quaranix.spark.services.SparkServiceConnection", MainActivity.class, getClass().getClassLoader());
        // The key carries the Navigation qualifier before the type, so it matches the qualified
        // binding for the @Navigation pages field rather than an unqualified List of fragments.
        pages = (Binding<List<Fragment>>) linker.requestBinding("@com.quaranix.spark.dependencyinjection.annotations.Navigation()/java.util.List<android.support.v4.app.Fragment>", MainActivity.class, getClass().getClassLoader());
        testRunService = (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService", MainActivity.class, getClass().getClassLoader());
        resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", MainActivity.class, getClass().getClassLoader());
        workflowService = (Binding<WorkflowService>) linker.requestBinding("com.quaranix.spark.services.WorkflowService", MainActivity.class, getClass().getClassLoader());
        // This asks for a members-only binding of BaseActivity, with the extra flags set to false
        // and true, so the fields BaseActivity declares can be injected through it.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.quaranix.spark.activity.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members set and none into getBindings, because get() uses
        // a no-argument constructor and needs them only to fill fields.
        injectMembersBindings.add(bus);
        injectMembersBindings.add(userService);
        injectMembersBindings.add(samplePlanService);
        injectMembersBindings.add(sparkServiceConnection);
        injectMembersBindings.add(pages);
        injectMembersBindings.add(testRunService);
        injectMembersBindings.add(resultService);
        injectMembersBindings.add(workflowService);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override public MainActivity get() {
        // The activity has no constructor parameters, so every injected value arrives through
        // injectMembers afterwards.
        MainActivity result = new MainActivity();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override public void injectMembers(MainActivity object) {
        object.bus = bus.get();
        object.userService = userService.get();
        object.samplePlanService = samplePlanService.get();
        object.sparkServiceConnection = sparkServiceConnection.get();
        object.pages = pages.get();
        object.testRunService = testRunService.get();
        object.resultService = resultService.get();
        object.workflowService = workflowService.get();
        // Inherited fields are filled after the eight fields MainActivity declares, through the
        // BaseActivity members binding requested in attach.
        supertype.injectMembers(object);
    }

}
