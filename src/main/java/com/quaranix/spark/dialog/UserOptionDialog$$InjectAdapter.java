/*
 * Supplies the Bus to UserOptionDialog within a dependency graph. attach looks up the Bus binding,
 * getDependencies reports it, and get or injectMembers read from it. attach must run before get or
 * injectMembers, since the bus binding is null until then. Because the binding is not a singleton,
 * each get builds a new dialog.
 */
package com.quaranix.spark.dialog;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing com.quaranix.spark.dialog.UserOptionDialog's members.
 * <p/>
 * Note: This class was generated using internal APIs and may change in the future
 * releases. To ensure compatibility always use the public ObjectGraph API for
 * injecting dependencies.
 */
public final class UserOptionDialog$$InjectAdapter extends Binding<UserOptionDialog>
{
    private Binding<Bus> bus;

    public UserOptionDialog$$InjectAdapter()
    {
        // The first key names the class for providing new instances; the second is the members key
        // for injecting fields into instances that already exist.
        super("com.quaranix.spark.dialog.UserOptionDialog", "members/com.quaranix.spark.dialog.UserOptionDialog", NOT_SINGLETON, UserOptionDialog.class);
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
        // The Bus is looked up by its fully qualified name, with the dialog class recorded as the
        // requester.
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UserOptionDialog.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> bindings)
    {
        bindings.add(bus);
    }

    /**
     * Returns a fully-injected instance of this binding's key.
     * Each implementation is responsible for determining how to create
     * an instance by utilizing the underlying Binding's/Provider's
     * that we've stored on its dependencies.
     */
    @Override
    public UserOptionDialog get()
    {
        UserOptionDialog result = new UserOptionDialog();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any members that are annotated with @Inject and
     * satisfies additional requests for injection from
     * any parent class's.
     */
    @Override
    public void injectMembers(UserOptionDialog object)
    {
        // Only bus is set here; the view fields are filled by the dialog's own view injection.
        object.bus = bus.get();
    }
}
