/*
 * Dagger 1 binding that fills ResetFragment's five @Inject fields. attach resolves one binding per
 * field by its key string, plus a members binding for BaseFragment; getDependencies reports all of
 * them as member-injection dependencies. injectMembers copies each binding's instance into the
 * fragment's package-private fields and then runs BaseFragment's own injection. get builds a fresh
 * fragment every time, since the binding is NOT_SINGLETON.
 */
package com.quaranix.spark.fragment;

import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ResetFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
  </ul>
 */
public final class ResetFragment$$InjectAdapter extends Binding<ResetFragment> {
  private Binding<Bus> bus;
  private Binding<UserService> userService;
  private Binding<ResultService> resultService;
  private Binding<SynchronizationService> synchronizationService;
  private Binding<ISparkHardwareService> sparkHardwareService;
  private Binding<BaseFragment> supertype;

  public ResetFragment$$InjectAdapter() {
    // The first key names the provided type and the "members/" key names the member-injection
    // entry; the linker looks bindings up by these exact strings.
    super("com.quaranix.spark.fragment.ResetFragment", "members/com.quaranix.spark.fragment.ResetFragment", NOT_SINGLETON, ResetFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names, so renaming or moving any of these services also
    // requires changing the matching string here.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ResetFragment.class, getClass().getClassLoader());
    userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", ResetFragment.class, getClass().getClassLoader());
    resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", ResetFragment.class, getClass().getClassLoader());
    synchronizationService = (Binding<SynchronizationService>) linker.requestBinding("com.quaranix.spark.services.SynchronizationService", ResetFragment.class, getClass().getClassLoader());
    sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", ResetFragment.class, getClass().getClassLoader());
    // The two trailing flags mark this as a members-only request for a library binding, so
    // BaseFragment does not have to declare injectable fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quaranix.spark.fragment.BaseFragment", ResetFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies according to their
   * bindings/providers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(userService);
    injectMembersBindings.add(resultService);
    injectMembersBindings.add(synchronizationService);
    injectMembersBindings.add(sparkHardwareService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally obtain instances for the given binding from the
   * object graph.
   */
  @Override
  public ResetFragment get() {
    ResetFragment result = new ResetFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into the given instance
   * of the binding's type.
   */
  @Override
  public void injectMembers(ResetFragment object) {
    // Writes directly into ResetFragment's fields, which works only because they are not private
    // and this class shares their package.
    object.bus = bus.get();
    object.userService = userService.get();
    object.resultService = resultService.get();
    object.synchronizationService = synchronizationService.get();
    object.sparkHardwareService = sparkHardwareService.get();
    // The subclass's fields are set first, then the supertype binding fills whatever BaseFragment
    // declares.
    supertype.injectMembers(object);
  }

}
