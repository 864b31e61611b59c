/*
 * Supplies SettingsFragment's @Inject fields from a Dagger 1 object graph. attach looks up one
 * binding per field by its key string, getDependencies reports those bindings, and injectMembers
 * copies each binding's value into the fragment. attach must run before get or injectMembers,
 * because the binding fields are null until then. BaseFragment's own members are injected last,
 * through the supertype binding.
 */
package com.quaranix.spark.fragment;

import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of the fields for {@code SettingsFragment}.
 * 
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment>
{
	/**
	 * A {@code Binding<UserService>} used for injection of {@code userService}.
	 */
	private Binding<UserService> userService;
	/**
	 * A {@code Binding<Bus>} used for injection of {@code bus}.
	 */
	private Binding<Bus> bus;
	/**
	 * A {@code Binding<SynchronizationService>} used for injection of {@code synchronizationService}.
	 */
	private Binding<SynchronizationService> synchronizationService;
	/**
	 * A {@code Binding<ISparkHardwareService>} used for injection of {@code sparkHardwareService}.
	 */
	private Binding<ISparkHardwareService> sparkHardwareService;
	/**
	 * A {@code Binding<BaseFragment>} used for injection of {@code super}.
	 */
	private Binding<BaseFragment> supertype;

	/**
	 * Creates the binding for {@code SettingsFragment}.
	 */
	public SettingsFragment$$InjectAdapter()
	{
		// Arguments are the provide key, the members key, false for not a singleton, and the class
		// that requires the binding; the two keys differ only by the members/ prefix.
		super
		(
			"com.quaranix.spark.fragment.SettingsFragment",
			"members/com.quaranix.spark.fragment.SettingsFragment",
			false,
			SettingsFragment.class
		);
	}

	/**
	 * Requests the bindings needed for each injected field from the {@link Linker}.
	 * 
	 * @param linker The {@code Linker} that resolves the bindings. */
	@Override
	public void attach(final Linker linker)
	{
		// Keys are fully qualified type names, so renaming or moving a service class means
		// changing the matching string here as well.
		this.userService = (Binding<UserService>)linker.requestBinding("com.quaranix.spark.services.UserService",
		                                                                 SettingsFragment.class, this.getClass().getClassLoader());
		this.bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", SettingsFragment.class,
		                                               this.getClass().getClassLoader());
		this.synchronizationService = (Binding<SynchronizationService>)linker.requestBinding("com.quaranix.spark.services.SynchronizationService",
		                                                                                     SettingsFragment.class, this.getClass().getClassLoader());
		this.sparkHardwareService = (Binding<ISparkHardwareService>)linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService",
		                                                                                  SettingsFragment.class, this.getClass().getClassLoader());
		// Uses the members/ key because only BaseFragment's fields are injected, not a separate
		// BaseFragment instance.
		this.supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.quaranix.spark.fragment.BaseFragment", SettingsFragment.class,
		                                                              this.getClass().getClassLoader(), false, true);
	}

	/**
	 * Adds the bindings requested in {@code attach} to the dependency sets.
	 * 
	 * @param getBindings The bindings needed by {@code get}.
	 * @param injectMembersBindings The bindings needed by {@code injectMembers}.
	 */
	@Override
	public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings)
	{
		// getBindings stays empty because get uses the no-argument constructor, which needs no
		// bindings.
		injectMembersBindings.add(this.userService);
		injectMembersBindings.add(this.bus);
		injectMembersBindings.add(this.synchronizationService);
		injectMembersBindings.add(this.sparkHardwareService);
		injectMembersBindings.add(this.supertype);
	}

	/** {@inheritDoc}
	 */
	@Override
	public SettingsFragment get()
	{
		// Builds a new fragment on every call, which matches the false singleton flag passed in
		// the constructor.
		final SettingsFragment result = new SettingsFragment();
		this.injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the specified {@link SettingsFragment} instance. */
	@Override
	public void injectMembers(final SettingsFragment object)
	{
		// SettingsFragment's fields are package-private, which lets this class in the same package
		// assign them directly.
		object.userService = this.userService.get();
		object.bus = this.bus.get();
		object.synchronizationService = this.synchronizationService.get();
		object.sparkHardwareService = this.sparkHardwareService.get();
		// Supertype fields are filled after this class's own four fields.
		this.supertype.injectMembers(object);
	}
}
