/*
 * Connects NavigationModule to Dagger's runtime graph without reflection. getBindings registers
 * one ProvidesBinding per provider method, each under a string key built from the qualifier
 * annotation and the List<Fragment> type. When the graph is linked, each binding's attach asks the
 * Linker for the @ForActivity Context binding, and getDependencies reports it so the graph can
 * check it. Each get then reads that Context and calls the matching NavigationModule method.
 * attach must run before get, or the context field is still null.
 */
package com.quaranix.spark.dependencyinjection.modules;

import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;
import java.util.Set;

/**
 * This class is Dagger-Generated ModuleAdapter and responsible for Binding of the requested Objects.
 *
 * This is a special Dagger Class and does not need to create instance of this class.
 */
public final class NavigationModule$$ModuleAdapter extends ModuleAdapter<NavigationModule> {
  /**
   * The module injects no classes, has no static injections and includes no other modules, so all
   * three arrays are empty.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NavigationModule$$ModuleAdapter() {
    // complete=false lets the module depend on the @ForActivity Context it does not bind itself,
    // and library=true means a binding that nothing uses is not reported as an error.
    super(NavigationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * Dagger calls this to get the module instance that is passed to getBindings when no instance is
   * supplied.
   */
  @Override public NavigationModule newModule() {
    return new NavigationModule();
  }

  /**
   * All three providers share the same module instance, so their calls go to one NavigationModule
   * object.
   */
  @Override public void getBindings(BindingsGroup bindings, NavigationModule module) {
    // The key text must match exactly the key used where @Navigation List<Fragment> is requested,
    // or the lookup fails.
    bindings.contributeProvidesBinding("@com.quaranix.spark.dependencyinjection.annotations.Navigation()/java.util.List<android.support.v4.app.Fragment>", new ProvidesNavigationFragmentsProvidesAdapter(module));
    bindings.contributeProvidesBinding("@com.quaranix.spark.dependencyinjection.annotations.LeftFragments()/java.util.List<android.support.v4.app.Fragment>", new ProvidesLeftSwappableFragmentsProvidesAdapter(module));
    bindings.contributeProvidesBinding("@com.quaranix.spark.dependencyinjection.annotations.RightFragments()/java.util.List<android.support.v4.app.Fragment>", new ProvidesRightSwappableFragmentsProvidesAdapter(module));
  }

  /**
   * This class is Dagger-Generated Providers and It will be used to provide the Objects to the Modules.
   * @see NavigationModule#providesNavigationFragments(Context)
   * In the Navigation Module It will bind and provide the List of Navigation Fragments
   */
  public static final class ProvidesNavigationFragmentsProvidesAdapter extends ProvidesBinding<List<Fragment>> {
    /**
     * The module whose provider method get delegates to; fixed at construction.
     */
    private final NavigationModule module;
    /**
     * Set only in attach; it stays null until the Linker has linked this binding.
     */
    private Binding<Context> context;

    public ProvidesNavigationFragmentsProvidesAdapter(NavigationModule module) {
      // Arguments are the key, true to mark the binding singleton (matching @Singleton), and the
      // module class and method name used to describe the binding.
      super("@com.quaranix.spark.dependencyinjection.annotations.Navigation()/java.util.List<android.support.v4.app.Fragment>", true, "com.quaranix.spark.dependencyinjection.modules.NavigationModule", "providesNavigationFragments");
      this.module = module;
      // Flags the binding as library so that it is not reported when unused.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the qualified Context by key; NavigationModule.class is given as the requester
      // when an error is reported.
      context = (Binding<Context>) linker.requestBinding("@com.quaranix.spark.dependencyinjection.annotations.ForActivity()/android.content.Context", NavigationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Context is a provision dependency here, so it goes in getBindings rather than
      // injectMembersBindings.
      getBindings.add(context);
    }

    @Override public List<Fragment> get() {
      // Resolves the Context first, then delegates; the list returned is whatever the module
      // method builds.
      return module.providesNavigationFragments(context.get());
    }
  }

  /**
   * This class is Dagger-Generated Providers and It will be used to provide the Objects to the Modules.
   * @see NavigationModule#providesLeftSwappableFragments(Context)
   * In the Navigation Module It will bind and provide the List of Left Swappable Fragments.
   */
  public static final class ProvidesLeftSwappableFragmentsProvidesAdapter extends ProvidesBinding<List<Fragment>> {
    private final NavigationModule module;
    private Binding<Context> context;

    public ProvidesLeftSwappableFragmentsProvidesAdapter(NavigationModule module) {
      // Same pattern as the navigation adapter, keyed by @LeftFragments.
      super("@com.quaranix.spark.dependencyinjection.annotations.LeftFragments()/java.util.List<android.support.v4.app.Fragment>", true, "com.quaranix.spark.dependencyinjection.modules.NavigationModule", "providesLeftSwappableFragments");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Same @ForActivity Context key as the other two providers, so all three resolve to one
      // binding.
      context = (Binding<Context>) linker.requestBinding("@com.quaranix.spark.dependencyinjection.annotations.ForActivity()/android.content.Context", NavigationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public List<Fragment> get() {
      // Delegates to the left-fragments provider with the linked Context.
      return module.providesLeftSwappableFragments(context.get());
    }
  }

  /**
   * This class is Dagger-Generated Providers and It will be used to provide the Objects to the Modules.
   * @see NavigationModule#providesRightSwappableFragments(Context)
   * In the Navigation Module It will bind and provide the List of Right Swappable Fragments.
   */
  public static final class ProvidesRightSwappableFragmentsProvidesAdapter extends ProvidesBinding<List<Fragment>> {
    private final NavigationModule module;
    private Binding<Context> context;

    public ProvidesRightSwappableFragmentsProvidesAdapter(NavigationModule module) {
      // Keyed by @RightFragments; the singleton flag and names work as in the other two adapters.
      super("@com.quaranix.spark.dependencyinjection.annotations.RightFragments()/java.util.List<android.support.v4.app.Fragment>", true, "com.quaranix.spark.dependencyinjection.modules.NavigationModule", "providesRightSwappableFragments");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Links the same @ForActivity Context used by the other providers.
      context = (Binding<Context>) linker.requestBinding("@com.quaranix.spark.dependencyinjection.annotations.ForActivity()/android.content.Context", NavigationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public List<Fragment> get() {
      // Delegates to the right-fragments provider with the linked Context.
      return module.providesRightSwappableFragments(context.get());
    }
  }
}
