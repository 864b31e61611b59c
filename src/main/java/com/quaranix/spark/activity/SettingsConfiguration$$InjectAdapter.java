/*
 * Supplies SettingsConfiguration with its injected fields through Dagger's binding API. attach
 * resolves one binding for each injected field type plus the BaseActivity members binding.
 * getDependencies reports all of them as members-injection dependencies. injectMembers copies each
 * binding's value into the activity, then passes the activity to the superclass binding.
 */
package com.quaranix.spark.activity;

import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.LocationUserMappingService;
import com.quaranix.spark.services.rest.SparkRestService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SettingsConfiguration$$InjectAdapter extends Binding<SettingsConfiguration> {
  private Binding<Bus> bus;
  private Binding<SparkRestService> sparkRestService;
  private Binding<LocationService> locationService;
  private Binding<LocationUserMappingService> locationUserMappingService;
  private Binding<BaseActivity> supertype;

  public SettingsConfiguration$$InjectAdapter() {
    // The provide key and the members key both name this class, and false marks the binding as not
    // a singleton.
    super("com.quaranix.spark.activity.SettingsConfiguration", "members/com.quaranix.spark.activity.SettingsConfiguration", false, SettingsConfiguration.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SettingsConfiguration.class, getClass().getClassLoader());
    sparkRestService = (Binding<SparkRestService>) linker.requestBinding("com.quaranix.spark.services.rest.SparkRestService", SettingsConfiguration.class, getClass().getClassLoader());
    locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", SettingsConfiguration.class, getClass().getClassLoader());
    locationUserMappingService = (Binding<LocationUserMappingService>) linker.requestBinding("com.quaranix.spark.services.LocationUserMappingService", SettingsConfiguration.class, getClass().getClassLoader());
    // Requested by its members key, so it fills BaseActivity's injected fields instead of
    // providing an instance.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.quaranix.spark.activity.BaseActivity", SettingsConfiguration.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(sparkRestService);
    injectMembersBindings.add(locationService);
    injectMembersBindings.add(locationUserMappingService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsConfiguration get() {
    SettingsConfiguration result = new SettingsConfiguration();
    // get builds the activity with the no-argument constructor and injects it before returning it.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsConfiguration object) {
    object.bus = bus.get();
    object.sparkRestService = sparkRestService.get();
    object.locationService = locationService.get();
    object.locationUserMappingService = locationUserMappingService.get();
    // Superclass fields are filled last, after this class's own four fields.
    supertype.injectMembers(object);
  }
}
