/*
 * Supplies LoginActivity instances and fills their injected fields through the
 * dependency-injection linker. attach must run first: it resolves one binding per injected field
 * by key, plus a members binding for BaseActivity. getDependencies reports all seven bindings so
 * the linker can check them. get and injectMembers then read values from those bindings, assigning
 * the six LoginActivity fields before delegating to the BaseActivity binding so inherited fields
 * are filled too.
 */
package com.quaranix.spark.activity;

import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.LocationUserMappingService;
import com.quaranix.spark.services.SparkServiceConnection;
import com.quaranix.spark.services.UserService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for injected members.
 */
public final class LoginActivity$$InjectAdapter
    extends Binding<LoginActivity>
{
    /**
     * Each binding field stays null until attach runs, and injectMembers dereferences all of them,
     * so injection must come after linking.
     */
    private Binding<SparkServiceConnection> sparkServiceConnection;
    private Binding<ISparkHardwareService> sparkHardwareService;
    private Binding<UserService> userService;
    private Binding<Bus> bus;
    private Binding<LocationUserMappingService> locationUserMappingService;
    private Binding<LocationService> locationService;
    private Binding<BaseActivity> supertype;
    
    public LoginActivity$$InjectAdapter()
    {
        // Registers under both the plain class key and the members key, not as a singleton, with
        // LoginActivity as the class that requires it.
        super("com.quaranix.spark.activity.LoginActivity", "members/com.quaranix.spark.activity.LoginActivity", false, LoginActivity.class);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        sparkServiceConnection = (Binding<SparkServiceConnection>) linker.requestBinding("com.quaranix.spark.services.SparkServiceConnection", LoginActivity.class, getClass().getClassLoader());
        sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", LoginActivity.class, getClass().getClassLoader());
        userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", LoginActivity.class, getClass().getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LoginActivity.class, getClass().getClassLoader());
        locationUserMappingService = (Binding<LocationUserMappingService>) linker.requestBinding("com.quaranix.spark.services.LocationUserMappingService", LoginActivity.class, getClass().getClassLoader());
        locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", LoginActivity.class, getClass().getClassLoader());
        // Uses the members key, so this binding only fills BaseActivity's fields on an object that
        // already exists rather than creating one.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.quaranix.spark.activity.BaseActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
    }
    
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All seven bindings are member-injection dependencies, and nothing is added to
        // getBindings.
        injectMembersBindings.add(sparkServiceConnection);
        injectMembersBindings.add(sparkHardwareService);
        injectMembersBindings.add(userService);
        injectMembersBindings.add(bus);
        injectMembersBindings.add(locationUserMappingService);
        injectMembersBindings.add(locationService);
        injectMembersBindings.add(supertype);
    }
    
    @Override
    public LoginActivity get()
    {
        // Creates the activity with its no-argument constructor, then fills it exactly as
        // injectMembers does for an existing instance.
        LoginActivity result = new LoginActivity();
        injectMembers(result);
        return result;
    }
    
    @Override
    public void injectMembers(LoginActivity object)
    {
        object.sparkServiceConnection = sparkServiceConnection.get();
        object.sparkHardwareService = sparkHardwareService.get();
        object.userService = userService.get();
        object.bus = bus.get();
        object.locationUserMappingService = locationUserMappingService.get();
        object.locationService = locationService.get();
        // Runs after the subclass fields are assigned, so BaseActivity's injected fields are set
        // last.
        supertype.injectMembers(object);
    }
    
}
