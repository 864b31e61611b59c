/*
 * Dagger binding that creates CapIsOpenDialog instances and injects their bus field. attach
 * resolves the Bus binding and must run before get or injectMembers. getDependencies reports that
 * binding as a member-injection dependency.
 */
package com.quaranix.spark.dialog;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for Dagger to inject instances of CapIsOpenDialog.
 */
public final class CapIsOpenDialog$$InjectAdapter extends Binding<CapIsOpenDialog> {
    private Binding<Bus> bus;

    public CapIsOpenDialog$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call builds a new
        // dialog.
        super("com.quaranix.spark.dialog.CapIsOpenDialog", "members/com.quaranix.spark.dialog.CapIsOpenDialog", false, CapIsOpenDialog.class);
    }

    /**
     * Links the dependencies required when instances of CapIsOpenDialog need to be built.
     */
    @Override
    public void attach(Linker linker) {
        // The bus is looked up by its fully qualified type name, with the dialog class recorded as
        // the requester.
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CapIsOpenDialog.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
    }

    @Override
    public CapIsOpenDialog get() {
        CapIsOpenDialog result = new CapIsOpenDialog();
        // A dialog built here has its bus at once, while one from newInstance waits for the
        // activity's inject call.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CapIsOpenDialog object) {
        object.bus = bus.get();
    }
}
