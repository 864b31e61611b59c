/*
 * Dagger binding that supplies WebServiceSetupDialog's injected members. attach looks up the Bus
 * and SparkRestService bindings by their type keys, getDependencies reports them as
 * members-injection dependencies, and injectMembers copies one instance of each into the dialog's
 * fields.
 */
package com.quaranix.spark.dialog;

import com.quaranix.spark.services.rest.SparkRestService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link WebServiceSetupDialog}'s members.
 */
public final class WebServiceSetupDialog$$InjectAdapter extends Binding<WebServiceSetupDialog> {
  /**
   * Both stay null until attach runs, so injectMembers and get depend on attach being called
   * first.
   */
  private Binding<Bus> bus;
  private Binding<SparkRestService> sparkRestService;

  public WebServiceSetupDialog$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, and get builds a new dialog on
    // every call.
    super("com.quaranix.spark.dialog.WebServiceSetupDialog", "members/com.quaranix.spark.dialog.WebServiceSetupDialog", false, WebServiceSetupDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", WebServiceSetupDialog.class, getClass().getClassLoader());
    sparkRestService = (Binding<SparkRestService>) linker.requestBinding("com.quaranix.spark.services.rest.SparkRestService", WebServiceSetupDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(sparkRestService);
  }

  @Override
  public WebServiceSetupDialog get() {
    WebServiceSetupDialog result = new WebServiceSetupDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WebServiceSetupDialog object) {
    object.bus = bus.get();
    object.sparkRestService = sparkRestService.get();
  }
}
