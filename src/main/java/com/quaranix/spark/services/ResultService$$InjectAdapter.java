/*
 * Dagger binding that supplies ResultService. attach looks up bindings for its four constructor
 * dependencies by key, getDependencies reports them to the graph, and get asks each binding for an
 * instance and calls the constructor. attach must run before get, because the binding fields stay
 * null until then.
 */
package com.quaranix.spark.services;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link ResultService}
 */
public final class ResultService$$InjectAdapter extends Binding<ResultService>
{
	private Binding<UserService> userService;
	private Binding<TestPointTestMethodMappingService> testPointTestMethodMappingService;
	private Binding<Context> context;
	private Binding<Bus> bus;

	public ResultService$$InjectAdapter()
	{
		// The keys name the provided type and its members injection; false marks the binding as
		// not a singleton.
		super("com.quaranix.spark.services.ResultService", "members/com.quaranix.spark.services.ResultService", false, ResultService.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		userService = (Binding<UserService>)linker.requestBinding("com.quaranix.spark.services.UserService", ResultService.class, getClass().getClassLoader());
		testPointTestMethodMappingService = (Binding<TestPointTestMethodMappingService>)linker.requestBinding("com.quaranix.spark.services.TestPointTestMethodMappingService", ResultService.class, getClass().getClassLoader());
		context = (Binding<Context>)linker.requestBinding("android.content.Context", ResultService.class, getClass().getClassLoader());
		bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", ResultService.class, getClass().getClassLoader());
	}

	/**
	 * Used internally to retrieve the constructor dependencies.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> bindings)
	{
		injectedBindings.add(userService);
		injectedBindings.add(testPointTestMethodMappingService);
		injectedBindings.add(context);
		injectedBindings.add(bus);
	}

	/**
	 * Used internally to provide resolved types.
	 */
	@Override
	public ResultService get()
	{
		// Builds a new ResultService on every call, passing the arguments in the constructor's
		// order: user service, mapping service, context, bus.
		return new ResultService(userService.get(), testPointTestMethodMappingService.get(), context.get(), bus.get());
	}
}
