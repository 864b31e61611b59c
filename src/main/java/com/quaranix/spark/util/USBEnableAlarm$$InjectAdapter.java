/*
 * Lets the Dagger object graph create USBEnableAlarm and fill its synchronizationService field.
 * attach resolves the SynchronizationService binding through the Linker, getDependencies reports
 * it as a members dependency, and get or injectMembers then copies an instance from it into the
 * field.
 */
package com.quaranix.spark.util;

import com.quaranix.spark.services.SynchronizationService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a class that can be constructed by injecting its {@code @Inject} members.
 */
public final class USBEnableAlarm$$InjectAdapter extends Binding<USBEnableAlarm> {
    private Binding<SynchronizationService> synchronizationService;

    public USBEnableAlarm$$InjectAdapter() {
        // Passes the provider key, the members-injection key, false for not singleton, and the
        // class that requires the binding.
        super("com.quaranix.spark.util.USBEnableAlarm", "members/com.quaranix.spark.util.USBEnableAlarm", false, USBEnableAlarm.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        synchronizationService = (Binding<SynchronizationService>) linker.requestBinding("com.quaranix.spark.services.SynchronizationService", USBEnableAlarm.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(synchronizationService);
    }

    @Override
    public USBEnableAlarm get() {
        USBEnableAlarm result = new USBEnableAlarm();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(USBEnableAlarm object) {
        // attach must run first; before that, the binding field is null and this line throws
        // NullPointerException.
        object.synchronizationService = synchronizationService.get();
    }

}
