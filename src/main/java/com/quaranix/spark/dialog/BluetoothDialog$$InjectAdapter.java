/*
 * Dagger binding that creates BluetoothDialog instances and fills their two injected fields.
 * attach must run before get or injectMembers, because it resolves the Bus and
 * SynchronizationService bindings that injectMembers reads. getDependencies reports both bindings
 * as member-injection dependencies, so the linker can check and order them.
 */
package com.quaranix.spark.dialog;

import com.quaranix.spark.services.SynchronizationService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for Dagger to inject instances of BluetoothDialog.
 */
public final class BluetoothDialog$$InjectAdapter extends Binding<BluetoothDialog> {
    private Binding<Bus> bus;
    private Binding<SynchronizationService> synchronizationService;

    public BluetoothDialog$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so every get call returns a new
        // dialog.
        super("com.quaranix.spark.dialog.BluetoothDialog", "members/com.quaranix.spark.dialog.BluetoothDialog", false, BluetoothDialog.class);
    }

    /**
     * Links the dependencies required when instances of BluetoothDialog need to be built.
     */
    @Override
    public void attach(Linker linker) {
        // Bindings are looked up by fully qualified type name, with the dialog class recorded as
        // the requester.
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BluetoothDialog.class, getClass().getClassLoader());
        synchronizationService = (Binding<SynchronizationService>) linker.requestBinding("com.quaranix.spark.services.SynchronizationService", BluetoothDialog.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(synchronizationService);
    }

    @Override
    public BluetoothDialog get() {
        BluetoothDialog result = new BluetoothDialog();
        // A dialog built here gets its fields at once, unlike one created by newInstance, which
        // waits for the activity's inject call.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BluetoothDialog object) {
        object.bus = bus.get();
        object.synchronizationService = synchronizationService.get();
    }
}
