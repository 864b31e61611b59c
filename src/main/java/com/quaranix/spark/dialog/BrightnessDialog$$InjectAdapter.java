/*
 * Dagger binding that creates BrightnessDialog instances and injects their bus field. attach
 * resolves the Bus binding, so it must run before get or injectMembers. getDependencies reports
 * that binding as a member-injection dependency.
 */
package com.quaranix.spark.dialog;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for Dagger to inject instances of BrightnessDialog.
 */
public final class BrightnessDialog$$InjectAdapter extends Binding<BrightnessDialog> {
    private Binding<Bus> bus;

    public BrightnessDialog$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call returns a new
        // dialog.
        super("com.quaranix.spark.dialog.BrightnessDialog", "members/com.quaranix.spark.dialog.BrightnessDialog", false, BrightnessDialog.class);
    }

    /**
     * Links the dependencies required when instances of BrightnessDialog need to be built.
     */
    @Override
    public void attach(Linker linker) {
        // The bus is looked up by its fully qualified type name, with the dialog class recorded as
        // the requester.
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BrightnessDialog.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
    }

    @Override
    public BrightnessDialog get() {
        BrightnessDialog result = new BrightnessDialog();
        // A dialog built here has its bus at once, while one made by newInstance waits for the
        // activity's inject call.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BrightnessDialog object) {
        object.bus = bus.get();
    }
}
