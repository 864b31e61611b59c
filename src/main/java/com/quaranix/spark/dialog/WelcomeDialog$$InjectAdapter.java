/*
 * Dagger binding for WelcomeDialog's single injected member: attach resolves the Bus binding,
 * getDependencies reports it, and injectMembers assigns one Bus instance to the dialog.
 */
package com.quaranix.spark.dialog;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link WelcomeDialog}'s members.
 */
public final class WelcomeDialog$$InjectAdapter extends Binding<WelcomeDialog> {
  /**
   * Stays null until attach runs, so injectMembers and get must come after it.
   */
  private Binding<Bus> bus;

  public WelcomeDialog$$InjectAdapter() {
    super("com.quaranix.spark.dialog.WelcomeDialog", "members/com.quaranix.spark.dialog.WelcomeDialog", false, WelcomeDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", WelcomeDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public WelcomeDialog get() {
    WelcomeDialog result = new WelcomeDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WelcomeDialog object) {
    object.bus = bus.get();
  }
}
