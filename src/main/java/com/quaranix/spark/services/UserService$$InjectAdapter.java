/*
 * Dagger binding that builds UserService instances. The attach method looks up the Context and Bus
 * bindings by key through the linker. getDependencies reports those bindings so the object graph
 * can check them. get calls the constructor with their current values, so attach must run before
 * get, or the fields are still null.
 */
package com.quaranix.spark.services;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserService$$InjectAdapter extends Binding<UserService> {
  private Binding<Context> context;
  private Binding<Bus> bus;

  public UserService$$InjectAdapter() {
    // Registers the provider key and the members key for UserService; the false marks the binding
    // as not a singleton.
    super("com.quaranix.spark.services.UserService", "members/com.quaranix.spark.services.UserService", false, UserService.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", UserService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UserService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(bus);
  }

  @Override
  public UserService get() {
    return new UserService(context.get(), bus.get());
  }

}
