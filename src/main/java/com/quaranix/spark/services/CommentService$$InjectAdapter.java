/*
 * Lets Dagger build CommentService: attach looks up the Context and Bus bindings by key,
 * getDependencies reports them, and get calls the constructor with their current values. attach
 * must run before get, or the bindings are still null.
 */
package com.quaranix.spark.services;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.quaranix.spark.services.CommentService}.
 */
public final class CommentService$$InjectAdapter extends Binding<CommentService> {

	private Binding<Context> context;
	private Binding<Bus> bus;

	public CommentService$$InjectAdapter() {
		// The false flag marks the binding as not a singleton, so each get creates a new
		// CommentService that registers itself on the bus.
		super("com.quaranix.spark.services.CommentService", "members/com.quaranix.spark.services.CommentService", false,
				CommentService.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		context = (Binding<Context>) linker.requestBinding("android.content.Context", CommentService.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CommentService.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectFieldsBindings) {
		injectMembersBindings.add(context);
		injectMembersBindings.add(bus);
	}

	@Override
	public CommentService get() {
		CommentService result = new CommentService(context.get(), bus.get());
		return result;
	}

}
