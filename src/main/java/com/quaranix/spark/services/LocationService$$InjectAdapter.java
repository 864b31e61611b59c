/*
 * Lets Dagger build LocationService: attach resolves the Context and Bus bindings by key,
 * getDependencies reports them, and get passes their values to the constructor. attach has to run
 * before get, because get reads both bindings.
 */
package com.quaranix.spark.services;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.quaranix.spark.services.LocationService}.
 */
public final class LocationService$$InjectAdapter extends Binding<LocationService> {

	private Binding<Context> context;
	private Binding<Bus> bus;

	public LocationService$$InjectAdapter() {
		// Not a singleton binding, so each get builds a new LocationService with its own empty
		// logged-in location.
		super("com.quaranix.spark.services.LocationService", "members/com.quaranix.spark.services.LocationService", false,
				LocationService.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		context = (Binding<Context>) linker.requestBinding("android.content.Context", LocationService.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LocationService.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectFieldsBindings) {
		injectMembersBindings.add(context);
		injectMembersBindings.add(bus);
	}

	@Override
	public LocationService get() {
		LocationService result = new LocationService(context.get(), bus.get());
		return result;
	}

}
