/*
 * Supplies ResultService and Bus to ValueEntryDialog within a dependency graph. attach resolves
 * both bindings, getDependencies reports them for graph checks, and get or injectMembers copy
 * their values into the dialog's fields. attach has to run first, since both bindings are null
 * until then. Because the binding is not a singleton, each get returns a new dialog.
 */
package com.quaranix.spark.dialog;

import com.quaranix.spark.services.ResultService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing com.quaranix.spark.dialog.ValueEntryDialog's members.
 * <p/>
 * Note: This class was generated using internal APIs and may change in the future
 * releases. To ensure compatibility always use the public ObjectGraph API for
 * injecting dependencies.
 */
public final class ValueEntryDialog$$InjectAdapter extends Binding<ValueEntryDialog>
{
    private Binding<ResultService> resultService;
    private Binding<Bus> bus;

    public ValueEntryDialog$$InjectAdapter()
    {
        // The second key, prefixed with members/, identifies field injection into a
        // ValueEntryDialog that already exists.
        super("com.quaranix.spark.dialog.ValueEntryDialog", "members/com.quaranix.spark.dialog.ValueEntryDialog", NOT_SINGLETON, ValueEntryDialog.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies. This method is only ever called
     * once the graph of bindings/providers has been fully created;
     * we are given a Linker that can be used to create bindings/providers
     * for other objects we depend on.
     * <p/>
     * <p/>We use these linked bindings to retrieve the Class<?> objects
     * for the dependencies of the class that this binds with.
     */
    @Override
    public void attach(Linker linker)
    {
        // Both dependencies are keyed by fully qualified class name, with ValueEntryDialog
        // recorded as the requester.
        resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", ValueEntryDialog.class, getClass().getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ValueEntryDialog.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> bindings)
    {
        bindings.add(resultService);
        // Only the dependency set is filled; injectedBindings is left untouched.
        bindings.add(bus);
    }

    /**
     * Returns a fully-injected instance of this binding's key.
     * Each implementation is responsible for determining how to create
     * an instance by utilizing the underlying Binding's/Provider's
     * that we've stored on its dependencies.
     */
    @Override
    public ValueEntryDialog get()
    {
        ValueEntryDialog result = new ValueEntryDialog();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any members that are annotated with @Inject and
     * satisfies additional requests for injection from
     * any parent class's.
     */
    @Override
    public void injectMembers(ValueEntryDialog object)
    {
        // resultService must be set here before the dialog's onStart queries the current result,
        // and bus before onStart registers it.
        object.resultService = resultService.get();
        object.bus = bus.get();
    }
}
