/*
 * Connects AndroidModule to Dagger's runtime: getBindings adds one ProvidesBinding per provider
 * method to the graph, keyed by a string that is the fully qualified type name, prefixed by the
 * qualifier annotation where one is used. Each binding goes through three steps driven by the
 * linker. attach requests the binding for each parameter of its provider method by key.
 * getDependencies reports those bindings so the graph can be checked for missing or cyclic links.
 * get fetches each dependency's instance and calls the provider method on the stored module. Every
 * binding is created with the singleton flag and marked as library, mirroring @Singleton and
 * library = true on the module. A change to a provider's parameters in AndroidModule must be
 * mirrored here in the field list, attach, getDependencies and get, all in parameter order.
 */
package com.quaranix.spark.dependencyinjection.modules;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;

import com.quaranix.spark.services.CommentService;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.LocationUserMappingService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.SamplePlanTestPointMappingService;
import com.quaranix.spark.services.SamplePlanUserMappingService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestPointCustomParameterMappingService;
import com.quaranix.spark.services.TestPointService;
import com.quaranix.spark.services.TestPointShuffleQueueEntryService;
import com.quaranix.spark.services.TestPointTestMethodMappingService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.quaranix.spark.services.rest.SparkRestService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * The casts from requestBinding's wildcard Binding to the typed fields are unchecked, which is
 * what these suppressions cover.
 */
@SuppressWarnings({"unchecked","rawtypes","unsafe"})
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  // Members-injection keys, written as members/ followed by a class name, for the two classes
  // listed in the module's injects; they let those classes have their fields injected and are
  // checked as entry points of the graph.
  private static final String[] INJECTS = { "members/com.quaranix.spark.util.SynchronizationAlarm", "members/com.quaranix.spark.util.USBEnableAlarm", };
  // Both arrays are empty: the module declares no static injections and includes no other modules,
  // so all of its bindings come from getBindings below.
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public AndroidModule$$ModuleAdapter() {
    // Passes overrides as false, then complete and library as true. complete means every
    // dependency requested here must be resolvable in the graph, and library means bindings that
    // nothing injects are not reported.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  // Runs while the graph is assembled. Every adapter receives the same module, so every provider
  // reads the same mApplication. Each key string must equal the key that injection sites and
  // requestBinding calls use, or the binding is never found.
  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    // A qualified key is the annotation with empty parentheses, a slash, then the type name; a
    // request for plain android.content.Context does not reach this entry.
    map.contributeProvidesBinding("@com.quaranix.spark.dependencyinjection.annotations.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideEventBusProvidesAdapter(module));
    // Registration order here does not decide build order. Dependencies are resolved through
    // attach and get, so WorkflowService can be registered before the services it needs.
    map.contributeProvidesBinding("com.quaranix.spark.services.WorkflowService", new ProvideSparkWorkflowServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.CommentService", new ProvideCommentServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.UserService", new ProvideUserServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.LocationService", new ProvideLocationServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.ResultService", new ProvideResultServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.SamplePlanService", new ProvideSamplePlanServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.TestRunService", new ProvideTestRunServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.TestPointService", new ProvideTestPointServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.SamplePlanTestPointMappingService", new ProvideSamplePlanTestPointMappingServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.SamplePlanUserMappingService", new ProvideSamplePlanUserMappingServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.LocationUserMappingService", new ProvideLocationUserMappingServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.rest.SparkRestService", new ProvideSparkRestServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.TestMethodService", new ProvidesTestMethodServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.TestPointTestMethodMappingService", new ProvideTestPointTestMethodMappingServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.TestPointCustomParameterMappingService", new ProvideTestPointCustomParameterMappingServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.TestPointShuffleQueueEntryService", new ProvideTestPointShuffleQueueEntryServiceProvidesAdapter(module));
    // The widest binding, with seventeen dependencies, requested by key in attach below.
    map.contributeProvidesBinding("com.quaranix.spark.services.SynchronizationService", new ProvidesSynchronizationServiceProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ServiceConnection", new ProvideSparkServiceConnectionProvidesAdapter(module));
    map.contributeProvidesBinding("com.quaranix.spark.services.ISparkHardwareService", new ProvideSparkHardwareServiceProvidesAdapter(module));
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link ISparkHardwareService}. Given the {@link Provides}
   * method name "provideSparkHardwareService", this binding will call {@link AndroidModule#provideSparkHardwareService()}.
   */
  public static final class ProvideSparkHardwareServiceProvidesAdapter extends ProvidesBinding<ISparkHardwareService>  {
    /**
     * The module whose provider method get calls, the same instance in every adapter of this
     * class.
     */
    private final AndroidModule module;

    public ProvideSparkHardwareServiceProvidesAdapter(AndroidModule module) {
      // The arguments are the key, the singleton flag, the module class name and the provider
      // method name; the key must be the same string used for this type in getBindings and in
      // every requestBinding.
      super("com.quaranix.spark.services.ISparkHardwareService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideSparkHardwareService");
      this.module = module;
      // Marks this binding as library so the graph reports no error if nothing asks for
      // ISparkHardwareService.
      setLibrary(true);
    }

    @Override
    public ISparkHardwareService get() {
      // With no dependencies, this adapter overrides neither attach nor getDependencies. Each call
      // builds a new SparkHardwareService; only the singleton flag keeps one instance in the
      // graph.
      return module.provideSparkHardwareService();
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link ServiceConnection}. Given the {@link Provides}
   * method name "provideSparkServiceConnection", this binding will call {@link AndroidModule#provideSparkServiceConnection(com.quaranix.spark.services.ISparkHardwareService, com.squareup.otto.Bus)}.
   */
  public static final class ProvideSparkServiceConnectionProvidesAdapter extends ProvidesBinding<ServiceConnection>  {
    private final AndroidModule module;
    /**
     * Both dependency fields stay null until attach runs, so get depends on the linker having
     * called attach first.
     */
    private Binding<ISparkHardwareService> sparkHardwareService;
    private Binding<Bus> bus;

    public ProvideSparkServiceConnectionProvidesAdapter(AndroidModule module) {
      super("android.content.ServiceConnection", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideSparkServiceConnection");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // requestBinding takes the key, the object that needs the binding (here the module class,
      // named if the binding is missing) and the class loader used to find it by name. The
      // returned binding may not be linked yet; the linker finishes it before get is used.
      sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", AndroidModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the first set is filled. These bindings inject no fields of their own, so the
        // members-injection set is left untouched.
        getBindings.add(sparkHardwareService);
        getBindings.add(bus);
    }

    @Override
    public ServiceConnection get() {
      // Both arguments come from singleton bindings, so the connection gets the
      // ISparkHardwareService instance that SynchronizationService also receives.
      return module.provideSparkServiceConnection(sparkHardwareService.get(), bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link SynchronizationService}. Given the {@link Provides}
   * method name "providesSynchronizationService", this binding will call {@link AndroidModule#providesSynchronizationService(com.quaranix.spark.services.rest.SparkRestService, com.quaranix.spark.services.ISparkHardwareService, com.quaranix.spark.services.UserService, com.quaranix.spark.services.LocationService, com.quaranix.spark.services.TestMethodService, com.quaranix.spark.services.SamplePlanService, com.quaranix.spark.services.TestPointService, com.quaranix.spark.services.ResultService, com.quaranix.spark.services.CommentService, com.quaranix.spark.services.TestRunService, com.quaranix.spark.services.TestPointTestMethodMappingService, com.quaranix.spark.services.TestPointCustomParameterMappingService, com.quaranix.spark.services.SamplePlanTestPointMappingService, com.quaranix.spark.services.SamplePlanUserMappingService, com.quaranix.spark.services.TestPointShuffleQueueEntryService, com.squareup.otto.Bus, com.quaranix.spark.services.LocationUserMappingService)}.
   */
  public static final class ProvidesSynchronizationServiceProvidesAdapter extends ProvidesBinding<SynchronizationService>  {
    private final AndroidModule module;
    /**
     * One field per provider parameter, declared in the same order as the provider method's
     * parameter list.
     */
    private Binding<SparkRestService> sparkRestService;
    private Binding<ISparkHardwareService> sparkHardwareService;
    private Binding<UserService> userService;
    private Binding<LocationService> locationService;
    private Binding<TestMethodService> testMethodService;
    private Binding<SamplePlanService> samplePlanService;
    private Binding<TestPointService> testPointService;
    private Binding<ResultService> resultService;
    private Binding<CommentService> commentService;
    private Binding<TestRunService> testRunService;
    private Binding<TestPointTestMethodMappingService> testPointTestMethodMappingService;
    private Binding<TestPointCustomParameterMappingService> testPointCustomParameterMappingService;
    private Binding<SamplePlanTestPointMappingService> samplePlanTestPointMappingService;
    private Binding<SamplePlanUserMappingService> samplePlanUserMappingService;
    private Binding<TestPointShuffleQueueEntryService> testPointShuffleQueueEntryService;
    private Binding<Bus> bus;
    private Binding<LocationUserMappingService> locationUserMappingService;

    public ProvidesSynchronizationServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.SynchronizationService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "providesSynchronizationService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests all seventeen dependencies by key. If any key is absent from the graph, linking
      // fails and names AndroidModule as the class that required it.
      sparkRestService = (Binding<SparkRestService>) linker.requestBinding("com.quaranix.spark.services.rest.SparkRestService", AndroidModule.class, getClass().getClassLoader());
      sparkHardwareService = (Binding<ISparkHardwareService>) linker.requestBinding("com.quaranix.spark.services.ISparkHardwareService", AndroidModule.class, getClass().getClassLoader());
      userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", AndroidModule.class, getClass().getClassLoader());
      locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", AndroidModule.class, getClass().getClassLoader());
      testMethodService = (Binding<TestMethodService>) linker.requestBinding("com.quaranix.spark.services.TestMethodService", AndroidModule.class, getClass().getClassLoader());
      samplePlanService = (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService", AndroidModule.class, getClass().getClassLoader());
      testPointService = (Binding<TestPointService>) linker.requestBinding("com.quaranix.spark.services.TestPointService", AndroidModule.class, getClass().getClassLoader());
      resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", AndroidModule.class, getClass().getClassLoader());
      commentService = (Binding<CommentService>) linker.requestBinding("com.quaranix.spark.services.CommentService", AndroidModule.class, getClass().getClassLoader());
      testRunService = (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService", AndroidModule.class, getClass().getClassLoader());
      testPointTestMethodMappingService = (Binding<TestPointTestMethodMappingService>) linker.requestBinding("com.quaranix.spark.services.TestPointTestMethodMappingService", AndroidModule.class, getClass().getClassLoader());
      testPointCustomParameterMappingService = (Binding<TestPointCustomParameterMappingService>) linker.requestBinding("com.quaranix.spark.services.TestPointCustomParameterMappingService", AndroidModule.class, getClass().getClassLoader());
      samplePlanTestPointMappingService = (Binding<SamplePlanTestPointMappingService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanTestPointMappingService", AndroidModule.class, getClass().getClassLoader());
      samplePlanUserMappingService = (Binding<SamplePlanUserMappingService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanUserMappingService", AndroidModule.class, getClass().getClassLoader());
      testPointShuffleQueueEntryService = (Binding<TestPointShuffleQueueEntryService>) linker.requestBinding("com.quaranix.spark.services.TestPointShuffleQueueEntryService", AndroidModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
      locationUserMappingService = (Binding<LocationUserMappingService>) linker.requestBinding("com.quaranix.spark.services.LocationUserMappingService", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Reporting every dependency lets the graph find cycles running through
        // SynchronizationService; leaving one out would hide that link from the check.
        getBindings.add(sparkRestService);
        getBindings.add(sparkHardwareService);
        getBindings.add(userService);
        getBindings.add(locationService);
        getBindings.add(testMethodService);
        getBindings.add(samplePlanService);
        getBindings.add(testPointService);
        getBindings.add(resultService);
        getBindings.add(commentService);
        getBindings.add(testRunService);
        getBindings.add(testPointTestMethodMappingService);
        getBindings.add(testPointCustomParameterMappingService);
        getBindings.add(samplePlanTestPointMappingService);
        getBindings.add(samplePlanUserMappingService);
        getBindings.add(testPointShuffleQueueEntryService);
        getBindings.add(bus);
        getBindings.add(locationUserMappingService);
    }

    @Override
    public SynchronizationService get() {
      // Java evaluates the arguments left to right, and a singleton is built on its first get. So
      // userService.get() builds UserService third, and samplePlanService.get() sixth builds
      // ResultService and TestPointTestMethodMappingService as its dependencies. The later
      // resultService.get() returns that same ResultService, and
      // testPointTestMethodMappingService.get() returns that same mapping service.
      return module.providesSynchronizationService(sparkRestService.get(), sparkHardwareService.get(), userService.get(), locationService.get(), testMethodService.get(), samplePlanService.get(), testPointService.get(), resultService.get(), commentService.get(), testRunService.get(), testPointTestMethodMappingService.get(), testPointCustomParameterMappingService.get(), samplePlanTestPointMappingService.get(), samplePlanUserMappingService.get(), testPointShuffleQueueEntryService.get(), bus.get(), locationUserMappingService.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link TestPointShuffleQueueEntryService}. Given the {@link Provides}
   * method name "provideTestPointShuffleQueueEntryService", this binding will call {@link AndroidModule#provideTestPointShuffleQueueEntryService(com.quaranix.spark.services.SamplePlanTestPointMappingService, com.squareup.otto.Bus)}.
   */
  public static final class ProvideTestPointShuffleQueueEntryServiceProvidesAdapter extends ProvidesBinding<TestPointShuffleQueueEntryService>  {
    private final AndroidModule module;
    /**
     * Resolves to the same singleton that TestPointService and TestMethodService receive, so all
     * three share one mapping service.
     */
    private Binding<SamplePlanTestPointMappingService> samplePlanTestPointMappingService;
    private Binding<Bus> bus;

    public ProvideTestPointShuffleQueueEntryServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.TestPointShuffleQueueEntryService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideTestPointShuffleQueueEntryService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key requested must match the one registered in getBindings exactly; a typo surfaces
      // only when the graph links, not at compile time.
      samplePlanTestPointMappingService = (Binding<SamplePlanTestPointMappingService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanTestPointMappingService", AndroidModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Reports both dependencies so a missing mapping-service or bus binding is caught when the
        // graph is validated rather than on first get.
        getBindings.add(samplePlanTestPointMappingService);
        getBindings.add(bus);
    }

    @Override
    public TestPointShuffleQueueEntryService get() {
      // Passes the mapping service first and the bus second, matching the provider's parameter
      // list; the provider then places the application between them in the constructor call.
      return module.provideTestPointShuffleQueueEntryService(samplePlanTestPointMappingService.get(), bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link TestPointCustomParameterMappingService}. Given the {@link Provides}
   * method name "provideTestPointCustomParameterMappingService", this binding will call {@link AndroidModule#provideTestPointCustomParameterMappingService(com.squareup.otto.Bus)}.
   */
  public static final class ProvideTestPointCustomParameterMappingServiceProvidesAdapter extends ProvidesBinding<TestPointCustomParameterMappingService>  {
    private final AndroidModule module;
    /**
     * The bus is this binding's only dependency; the same single-field pattern repeats in every
     * bus-only adapter below.
     */
    private Binding<Bus> bus;

    public ProvideTestPointCustomParameterMappingServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.TestPointCustomParameterMappingService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideTestPointCustomParameterMappingService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests only the bus key; the linker resolves it to the one singleton Bus binding.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
    }

    @Override
    public TestPointCustomParameterMappingService get() {
      // Among the providers in AndroidModule, only SynchronizationService depends on this binding,
      // so it is built when SynchronizationService is first requested, if not earlier.
      return module.provideTestPointCustomParameterMappingService(bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link TestPointTestMethodMappingService}. Given the {@link Provides}
   * method name "provideTestPointTestMethodMappingService", this binding will call {@link AndroidModule#provideTestPointTestMethodMappingService(com.squareup.otto.Bus)}.
   */
  public static final class ProvideTestPointTestMethodMappingServiceProvidesAdapter extends ProvidesBinding<TestPointTestMethodMappingService>  {
    private final AndroidModule module;
    private Binding<Bus> bus;

    public ProvideTestPointTestMethodMappingServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.TestPointTestMethodMappingService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideTestPointTestMethodMappingService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same bus request as every other service adapter; all of them resolve to one Bus instance.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
    }

    @Override
    public TestPointTestMethodMappingService get() {
      // This binding is reached both through ResultService and directly from
      // SynchronizationService; either path gets the same singleton.
      return module.provideTestPointTestMethodMappingService(bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link TestMethodService}. Given the {@link Provides}
   * method name "providesTestMethodService", this binding will call {@link AndroidModule#providesTestMethodService(com.quaranix.spark.services.SamplePlanTestPointMappingService, com.squareup.otto.Bus)}.
   */
  public static final class ProvidesTestMethodServiceProvidesAdapter extends ProvidesBinding<TestMethodService>  {
    /**
     * The dependency fields mirror the provider method's two parameters, mapping service then bus.
     */
    private final AndroidModule module;
    private Binding<SamplePlanTestPointMappingService> samplePlanTestPointMappingService;
    private Binding<Bus> bus;

    public ProvidesTestMethodServiceProvidesAdapter(AndroidModule module) {
      // The key is TestMethodService, but the method name recorded is providesTestMethodService
      // with an s, matching AndroidModule's method as written.
      super("com.quaranix.spark.services.TestMethodService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "providesTestMethodService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the same mapping-service key as the TestPointService and shuffle-queue adapters,
      // so all resolve to one instance.
      samplePlanTestPointMappingService = (Binding<SamplePlanTestPointMappingService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanTestPointMappingService", AndroidModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(samplePlanTestPointMappingService);
        getBindings.add(bus);
    }

    @Override
    public TestMethodService get() {
      // The mapping service returned here is the same instance TestPointService and TestRunService
      // use, because its binding is a singleton.
      return module.providesTestMethodService(samplePlanTestPointMappingService.get(), bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link SparkRestService}. Given the {@link Provides}
   * method name "provideSparkRestService", this binding will call {@link AndroidModule#provideSparkRestService(com.squareup.otto.Bus)}.
   */
  public static final class ProvideSparkRestServiceProvidesAdapter extends ProvidesBinding<SparkRestService>  {
    private final AndroidModule module;
    private Binding<Bus> bus;

    public ProvideSparkRestServiceProvidesAdapter(AndroidModule module) {
      // The key includes the rest subpackage, so injection sites must request
      // com.quaranix.spark.services.rest.SparkRestService exactly.
      super("com.quaranix.spark.services.rest.SparkRestService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideSparkRestService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Like the other bus-only services, the REST service's only injected dependency is the bus;
      // it also receives the application from the provider.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
    }

    @Override
    public SparkRestService get() {
      // Among the providers here, only SynchronizationService consumes this binding.
      return module.provideSparkRestService(bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link LocationUserMappingService}. Given the {@link Provides}
   * method name "provideLocationUserMappingService", this binding will call {@link AndroidModule#provideLocationUserMappingService(com.squareup.otto.Bus)}.
   */
  public static final class ProvideLocationUserMappingServiceProvidesAdapter extends ProvidesBinding<LocationUserMappingService>  {
    private final AndroidModule module;
    private Binding<Bus> bus;

    public ProvideLocationUserMappingServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.LocationUserMappingService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideLocationUserMappingService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the shared bus; no other dependency is injected for this mapping service.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
    }

    @Override
    public LocationUserMappingService get() {
      // Only SynchronizationService consumes LocationUserMappingService among these bindings.
      return module.provideLocationUserMappingService(bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link SamplePlanUserMappingService}. Given the {@link Provides}
   * method name "provideSamplePlanUserMappingService", this binding will call {@link AndroidModule#provideSamplePlanUserMappingService(com.squareup.otto.Bus)}.
   */
  public static final class ProvideSamplePlanUserMappingServiceProvidesAdapter extends ProvidesBinding<SamplePlanUserMappingService>  {
    private final AndroidModule module;
    private Binding<Bus> bus;

    public ProvideSamplePlanUserMappingServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.SamplePlanUserMappingService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideSamplePlanUserMappingService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the shared bus, the only dependency of SamplePlanUserMappingService.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
    }

    @Override
    public SamplePlanUserMappingService get() {
      // Only SynchronizationService consumes this binding among the providers shown.
      return module.provideSamplePlanUserMappingService(bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link SamplePlanTestPointMappingService}. Given the {@link Provides}
   * method name "provideSamplePlanTestPointMappingService", this binding will call {@link AndroidModule#provideSamplePlanTestPointMappingService(com.squareup.otto.Bus)}.
   */
  public static final class ProvideSamplePlanTestPointMappingServiceProvidesAdapter extends ProvidesBinding<SamplePlanTestPointMappingService>  {
    private final AndroidModule module;
    private Binding<Bus> bus;

    public ProvideSamplePlanTestPointMappingServiceProvidesAdapter(AndroidModule module) {
      // This key is requested by more adapters than any other service key: TestRunService,
      // TestPointService, TestMethodService, TestPointShuffleQueueEntryService and
      // SynchronizationService.
      super("com.quaranix.spark.services.SamplePlanTestPointMappingService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideSamplePlanTestPointMappingService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The mapping service depends only on the bus, so building it never pulls in other services.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
    }

    @Override
    public SamplePlanTestPointMappingService get() {
      // Built once and then reused by all five consumers through the singleton flag.
      return module.provideSamplePlanTestPointMappingService(bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link TestPointService}. Given the {@link Provides}
   * method name "provideTestPointService", this binding will call {@link AndroidModule#provideTestPointService(com.quaranix.spark.services.SamplePlanTestPointMappingService, com.squareup.otto.Bus)}.
   */
  public static final class ProvideTestPointServiceProvidesAdapter extends ProvidesBinding<TestPointService>  {
    private final AndroidModule module;
    private Binding<SamplePlanTestPointMappingService> samplePlanTestPointMappingService;
    private Binding<Bus> bus;

    public ProvideTestPointServiceProvidesAdapter(AndroidModule module) {
      // The recorded method name must match AndroidModule.provideTestPointService, the method get
      // calls.
      super("com.quaranix.spark.services.TestPointService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideTestPointService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The mapping-service dependency is the same singleton the shuffle-queue and test-method
      // adapters request.
      samplePlanTestPointMappingService = (Binding<SamplePlanTestPointMappingService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanTestPointMappingService", AndroidModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(samplePlanTestPointMappingService);
        getBindings.add(bus);
    }

    @Override
    public TestPointService get() {
      // If SamplePlanTestPointMappingService does not exist yet, its get builds it here before
      // TestPointService is constructed.
      return module.provideTestPointService(samplePlanTestPointMappingService.get(), bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link TestRunService}. Given the {@link Provides}
   * method name "provideTestRunService", this binding will call {@link AndroidModule#provideTestRunService(com.quaranix.spark.services.SamplePlanService, com.quaranix.spark.services.TestPointService, com.quaranix.spark.services.ResultService, com.quaranix.spark.services.TestPointShuffleQueueEntryService, com.quaranix.spark.services.SamplePlanTestPointMappingService, com.squareup.otto.Bus, com.quaranix.spark.services.LocationService)}.
   */
  public static final class ProvideTestRunServiceProvidesAdapter extends ProvidesBinding<TestRunService>  {
    /**
     * Seven dependency fields, one per provider parameter, in the same order as the provider
     * method.
     */
    private final AndroidModule module;
    private Binding<SamplePlanService> samplePlanService;
    private Binding<TestPointService> testPointService;
    private Binding<ResultService> resultService;
    private Binding<TestPointShuffleQueueEntryService> testPointShuffleQueueEntryService;
    private Binding<SamplePlanTestPointMappingService> samplePlanTestPointMappingService;
    private Binding<Bus> bus;
    private Binding<LocationService> locationService;

    public ProvideTestRunServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.TestRunService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideTestRunService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Request order here only fills the fields; which instance is built first is decided by the
      // argument order in get.
      samplePlanService = (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService", AndroidModule.class, getClass().getClassLoader());
      testPointService = (Binding<TestPointService>) linker.requestBinding("com.quaranix.spark.services.TestPointService", AndroidModule.class, getClass().getClassLoader());
      resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", AndroidModule.class, getClass().getClassLoader());
      testPointShuffleQueueEntryService = (Binding<TestPointShuffleQueueEntryService>) linker.requestBinding("com.quaranix.spark.services.TestPointShuffleQueueEntryService", AndroidModule.class, getClass().getClassLoader());
      samplePlanTestPointMappingService = (Binding<SamplePlanTestPointMappingService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanTestPointMappingService", AndroidModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
      locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven are reported, so a cycle through SamplePlanService, ResultService or the
        // mapping services would be found during validation.
        getBindings.add(samplePlanService);
        getBindings.add(testPointService);
        getBindings.add(resultService);
        getBindings.add(testPointShuffleQueueEntryService);
        getBindings.add(samplePlanTestPointMappingService);
        getBindings.add(bus);
        getBindings.add(locationService);
    }

    @Override
    public TestRunService get() {
      // samplePlanService.get() runs first and builds ResultService as its dependency, so
      // resultService.get() third returns that instance. testPointService.get() builds
      // SamplePlanTestPointMappingService, which testPointShuffleQueueEntryService.get() and
      // samplePlanTestPointMappingService.get() then reuse.
      return module.provideTestRunService(samplePlanService.get(), testPointService.get(), resultService.get(), testPointShuffleQueueEntryService.get(), samplePlanTestPointMappingService.get(), bus.get(), locationService.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link SamplePlanService}. Given the {@link Provides}
   * method name "provideSamplePlanService", this binding will call {@link AndroidModule#provideSamplePlanService(com.quaranix.spark.services.ResultService, com.squareup.otto.Bus)}.
   */
  public static final class ProvideSamplePlanServiceProvidesAdapter extends ProvidesBinding<SamplePlanService>  {
    private final AndroidModule module;
    /**
     * ResultService is the only service this binding needs besides the bus.
     */
    private Binding<ResultService> resultService;
    private Binding<Bus> bus;

    public ProvideSamplePlanServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.SamplePlanService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideSamplePlanService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests ResultService, which in turn requests UserService and
      // TestPointTestMethodMappingService when it is attached.
      resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", AndroidModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(resultService);
        getBindings.add(bus);
    }

    @Override
    public SamplePlanService get() {
      // If nothing is built yet, resultService.get() creates UserService and
      // TestPointTestMethodMappingService, then ResultService, before this service is built with
      // the shared bus.
      return module.provideSamplePlanService(resultService.get(), bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link ResultService}. Given the {@link Provides}
   * method name "provideResultService", this binding will call {@link AndroidModule#provideResultService(com.quaranix.spark.services.UserService, com.quaranix.spark.services.TestPointTestMethodMappingService, com.squareup.otto.Bus)}.
   */
  public static final class ProvideResultServiceProvidesAdapter extends ProvidesBinding<ResultService>  {
    private final AndroidModule module;
    /**
     * Both service dependencies are bus-only services, so this is the deepest level the chain
     * below ResultService reaches.
     */
    private Binding<UserService> userService;
    private Binding<TestPointTestMethodMappingService> testPointTestMethodMappingService;
    private Binding<Bus> bus;

    public ProvideResultServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.ResultService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideResultService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests UserService and the test-point/test-method mapping service, plus the bus.
      userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", AndroidModule.class, getClass().getClassLoader());
      testPointTestMethodMappingService = (Binding<TestPointTestMethodMappingService>) linker.requestBinding("com.quaranix.spark.services.TestPointTestMethodMappingService", AndroidModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three are reported so a missing binding for any of them fails validation.
        getBindings.add(userService);
        getBindings.add(testPointTestMethodMappingService);
        getBindings.add(bus);
    }

    @Override
    public ResultService get() {
      // The arguments follow the provider's order, user service, mapping service, bus; the
      // provider then moves the application into third place in the constructor call.
      return module.provideResultService(userService.get(), testPointTestMethodMappingService.get(), bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link LocationService}. Given the {@link Provides}
   * method name "provideLocationService", this binding will call {@link AndroidModule#provideLocationService(com.squareup.otto.Bus)}.
   */
  public static final class ProvideLocationServiceProvidesAdapter extends ProvidesBinding<LocationService>  {
    private final AndroidModule module;
    private Binding<Bus> bus;

    public ProvideLocationServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.LocationService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideLocationService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the shared bus, LocationService's only injected dependency.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
    }

    @Override
    public LocationService get() {
      // LocationService is consumed by WorkflowService, TestRunService and SynchronizationService;
      // the singleton flag gives all three this same instance.
      return module.provideLocationService(bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link UserService}. Given the {@link Provides}
   * method name "provideUserService", this binding will call {@link AndroidModule#provideUserService(com.squareup.otto.Bus)}.
   */
  public static final class ProvideUserServiceProvidesAdapter extends ProvidesBinding<UserService>  {
    private final AndroidModule module;
    private Binding<Bus> bus;

    public ProvideUserServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.UserService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideUserService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the shared bus, UserService's only injected dependency.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
    }

    @Override
    public UserService get() {
      // UserService is consumed by ResultService, WorkflowService and SynchronizationService,
      // which all share the instance returned the first time.
      return module.provideUserService(bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link CommentService}. Given the {@link Provides}
   * method name "provideCommentService", this binding will call {@link AndroidModule#provideCommentService(com.squareup.otto.Bus)}.
   */
  public static final class ProvideCommentServiceProvidesAdapter extends ProvidesBinding<CommentService>  {
    private final AndroidModule module;
    private Binding<Bus> bus;

    public ProvideCommentServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.CommentService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideCommentService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the shared bus, CommentService's only injected dependency.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
    }

    @Override
    public CommentService get() {
      // Only SynchronizationService depends on CommentService among these bindings.
      return module.provideCommentService(bus.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link WorkflowService}. Given the {@link Provides}
   * method name "provideSparkWorkflowService", this binding will call {@link AndroidModule#provideSparkWorkflowService(com.quaranix.spark.services.ResultService, com.quaranix.spark.services.SamplePlanService, com.quaranix.spark.services.TestRunService, com.quaranix.spark.services.TestMethodService, com.quaranix.spark.services.UserService, com.squareup.otto.Bus, com.quaranix.spark.services.LocationService)}.
   */
  public static final class ProvideSparkWorkflowServiceProvidesAdapter extends ProvidesBinding<WorkflowService>  {
    private final AndroidModule module;
    /**
     * One field per parameter of provideSparkWorkflowService, in the same order.
     */
    private Binding<ResultService> resultService;
    private Binding<SamplePlanService> samplePlanService;
    private Binding<TestRunService> testRunService;
    private Binding<TestMethodService> testMethodService;
    private Binding<UserService> userService;
    private Binding<Bus> bus;
    private Binding<LocationService> locationService;

    public ProvideSparkWorkflowServiceProvidesAdapter(AndroidModule module) {
      super("com.quaranix.spark.services.WorkflowService", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideSparkWorkflowService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests six services plus the bus; attach only fetches bindings and builds nothing.
      resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", AndroidModule.class, getClass().getClassLoader());
      samplePlanService = (Binding<SamplePlanService>) linker.requestBinding("com.quaranix.spark.services.SamplePlanService", AndroidModule.class, getClass().getClassLoader());
      testRunService = (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService", AndroidModule.class, getClass().getClassLoader());
      testMethodService = (Binding<TestMethodService>) linker.requestBinding("com.quaranix.spark.services.TestMethodService", AndroidModule.class, getClass().getClassLoader());
      userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", AndroidModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidModule.class, getClass().getClassLoader());
      locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Reports all seven dependencies so the graph can validate the whole WorkflowService
        // subtree.
        getBindings.add(resultService);
        getBindings.add(samplePlanService);
        getBindings.add(testRunService);
        getBindings.add(testMethodService);
        getBindings.add(userService);
        getBindings.add(bus);
        getBindings.add(locationService);
    }

    @Override
    public WorkflowService get() {
      // On a cold graph, resultService.get() builds UserService, TestPointTestMethodMappingService
      // and ResultService. samplePlanService.get() reuses that ResultService. testRunService.get()
      // adds TestPointService, SamplePlanTestPointMappingService,
      // TestPointShuffleQueueEntryService and LocationService. The later userService.get() and
      // locationService.get() return instances that already exist.
      return module.provideSparkWorkflowService(resultService.get(), samplePlanService.get(), testRunService.get(), testMethodService.get(), userService.get(), bus.get(), locationService.get());
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link Bus}. Given the {@link Provides}
   * method name "provideEventBus", this binding will call {@link AndroidModule#provideEventBus()}.
   */
  public static final class ProvideEventBusProvidesAdapter extends ProvidesBinding<Bus>  {
    /**
     * Apart from the ISparkHardwareService, SharedPreferences and Context adapters, every adapter
     * in this class requests this binding's key.
     */
    private final AndroidModule module;

    public ProvideEventBusProvidesAdapter(AndroidModule module) {
      // The key is otto's Bus class name, the string all other adapters use in requestBinding.
      super("com.squareup.otto.Bus", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideEventBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Bus get() {
      // With no dependencies, this adapter needs no attach or getDependencies; the singleton flag
      // keeps the graph to one bus.
      return module.provideEventBus();
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link SharedPreferences}. Given the {@link Provides}
   * method name "provideSharedPreferences", this binding will call {@link AndroidModule#provideSharedPreferences()}.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>  {
    private final AndroidModule module;

    public ProvideSharedPreferencesProvidesAdapter(AndroidModule module) {
      // Marked as a singleton like the provider, so every consumer gets the same SharedPreferences
      // object.
      super("android.content.SharedPreferences", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SharedPreferences get() {
      // Calls the module's getSharedPreferences with the fixed PREFERENCE_NAME, so every consumer
      // reads and writes one preference file.
      return module.provideSharedPreferences();
    }
  }
  
  /**
   * A {@link ProvidesBinding} which implements {@link Provider#get()} in
   * order to back a new instance of {@link Context}. Given the {@link Provides}
   * method name "provideApplicationContext", this binding will call {@link AndroidModule#provideApplicationContext()}.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>  {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // The key includes the ForApplication qualifier and must match the getBindings entry
      // character for character.
      super("@com.quaranix.spark.dependencyinjection.annotations.ForApplication()/android.content.Context", true, "com.quaranix.spark.dependencyinjection.modules.AndroidModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Returns the module's stored application object itself, so every qualified Context in the
      // graph is that one application.
      return module.provideApplicationContext();
    }
  }
}
