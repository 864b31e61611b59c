/*
 * Builds the Dagger bindings for the whole application from one SparkApplication, which is checked
 * for null on construction and passed to every service constructor. Every provider is marked
 * @Singleton, so each type is built at most once per graph. Because of that, the one Bus made by
 * provideEventBus is the same bus every service receives, and events posted by one reach
 * subscribers in another. Services are layered: UserService, LocationService and the mapping
 * services need only the bus, ResultService and SamplePlanService build on those, and
 * TestRunService and WorkflowService build on them in turn. SynchronizationService takes nearly
 * all of them plus the REST and hardware services. Dagger matches parameters by type, so build
 * order comes from these parameter lists, not from the order of the methods.
 */
package com.quaranix.spark.dependencyinjection.modules;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.dependencyinjection.annotations.ForApplication;
import com.quaranix.spark.services.CommentService;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.LocationUserMappingService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.SamplePlanTestPointMappingService;
import com.quaranix.spark.services.SamplePlanUserMappingService;
import com.quaranix.spark.services.SparkHardwareService;
import com.quaranix.spark.services.SparkServiceConnection;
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
import com.quaranix.spark.util.SynchronizationAlarm;
import com.quaranix.spark.util.USBEnableAlarm;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module for application specific injection bindings.
 * This module provides global bindings to be injected including the application context, shared preferences, and
 * the event bus.
 */
@dagger.Module(
        injects = { SynchronizationAlarm.class, USBEnableAlarm.class },
        library = true
)
public class AndroidModule {

    // Package name plus a suffix with no separator: for com.quaranix.spark.dependencyinjection.modules
    // this yields com.quaranix.spark.dependencyinjection.modulesPreferences. Moving this class to
    // another package changes the name, and preferences saved under the old name would no longer
    // be opened.
    public static final String PREFERENCE_NAME = AndroidModule.class.getPackage().getName() + "Preferences";
    // The one application object every provider passes on; the qualified Context binding returns
    // this same object rather than a new one.
    private final SparkApplication mApplication;

    public AndroidModule(SparkApplication application) {
        // Guava's checkNotNull throws NullPointerException for a null argument, so no module can
        // hold null and the providers below use mApplication without checks.
        mApplication = Preconditions.checkNotNull(application);
    }

    // Bound under the ForApplication qualifier, so only injection points carrying that annotation
    // receive it; a plain Context request does not match this binding.
    @Provides
    @ForApplication
    @Singleton
    Context provideApplicationContext() {
        return mApplication;
    }

    // Opened with MODE_PRIVATE under PREFERENCE_NAME; as a singleton, every injected
    // SharedPreferences is the same object.
    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        return mApplication.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    // The only place a Bus is made. Removing @Singleton would give each consumer its own bus, and
    // events would no longer cross between services.
    @Provides
    @Singleton
    Bus provideEventBus() {
        return new Bus();
    }

    // Requesting WorkflowService makes Dagger first build its six service parameters and, through
    // them, ResultService's and TestRunService's own dependencies, all as shared singletons.
    @Provides
    @Singleton
    WorkflowService provideSparkWorkflowService(ResultService resultService, SamplePlanService samplePlanService, TestRunService testRunService, TestMethodService testMethodService, UserService userService, Bus eventBus, LocationService locationService) {
        return new WorkflowService(mApplication, resultService, samplePlanService, testRunService, testMethodService, userService, eventBus, locationService);
    }

    @Provides
    @Singleton
    CommentService provideCommentService(Bus eventBus) {
        return new CommentService(mApplication, eventBus);
    }

    @Provides
    @Singleton
    UserService provideUserService(Bus eventbus) {
        return new UserService(mApplication,eventbus);
    }

    @Provides
    @Singleton
    LocationService provideLocationService(Bus eventbus) {
        return new LocationService(mApplication,eventbus);
    }

    // In this constructor, and in those of SamplePlanService, TestPointService, TestMethodService
    // and TestPointShuffleQueueEntryService, the application comes after the service arguments
    // rather than first; keep each constructor's own order when editing.
    @Provides
    @Singleton
    ResultService provideResultService(UserService userService, TestPointTestMethodMappingService testPointTestMethodMappingService, Bus eventBus) {
        return new ResultService(userService, testPointTestMethodMappingService, mApplication, eventBus);
    }

    @Provides
    @Singleton
    SamplePlanService provideSamplePlanService(ResultService resultService, Bus eventBus) {
        return new SamplePlanService(resultService, mApplication, eventBus);
    }

    // SamplePlanService already depends on ResultService, so the resultService parameter here is
    // the same instance held inside samplePlanService, not a second one.
    @Provides
    @Singleton
    TestRunService provideTestRunService(SamplePlanService samplePlanService,
                                         TestPointService testPointService,
                                         ResultService resultService,
                                         TestPointShuffleQueueEntryService testPointShuffleQueueEntryService,
                                         SamplePlanTestPointMappingService samplePlanTestPointMappingService,
                                         Bus eventBus,
                                         LocationService locationService) {
        return new TestRunService(mApplication, samplePlanService, testPointService, resultService, testPointShuffleQueueEntryService, samplePlanTestPointMappingService, eventBus, locationService);
    }

    @Provides
    @Singleton
    TestPointService provideTestPointService(SamplePlanTestPointMappingService samplePlanTestPointMappingService, Bus eventBus) {
        return new TestPointService(samplePlanTestPointMappingService, mApplication, eventBus);
    }

    @Provides
    @Singleton
    SamplePlanTestPointMappingService provideSamplePlanTestPointMappingService(Bus eventBus) {
        return new SamplePlanTestPointMappingService(mApplication, eventBus);
    }

    @Provides
    @Singleton
    SamplePlanUserMappingService provideSamplePlanUserMappingService(Bus eventBus) {
        return new SamplePlanUserMappingService(mApplication, eventBus);
    }

    @Provides
    @Singleton
    LocationUserMappingService provideLocationUserMappingService(Bus eventBus) {
        return new LocationUserMappingService(mApplication,eventBus);
    }

    @Provides
    @Singleton
    SparkRestService provideSparkRestService(Bus eventbus) {
        return new SparkRestService(mApplication, eventbus);
    }

    @Provides
    @Singleton
    TestMethodService providesTestMethodService(SamplePlanTestPointMappingService samplePlanTestPointMappingService, Bus eventBus) {
        return new TestMethodService(samplePlanTestPointMappingService, mApplication, eventBus);
    }

    @Provides
    @Singleton
    TestPointTestMethodMappingService provideTestPointTestMethodMappingService(Bus eventBus) {
        return new TestPointTestMethodMappingService(mApplication, eventBus);
    }

    @Provides
    @Singleton
    TestPointCustomParameterMappingService provideTestPointCustomParameterMappingService(Bus eventBus) {
        return new TestPointCustomParameterMappingService(mApplication, eventBus);
    }

    @Provides
    @Singleton
    TestPointShuffleQueueEntryService provideTestPointShuffleQueueEntryService(SamplePlanTestPointMappingService samplePlanTestPointMappingService, Bus eventBus) {
        return new TestPointShuffleQueueEntryService(samplePlanTestPointMappingService, mApplication, eventBus);
    }

    // Every parameter is a singleton, so this service holds the very instances that
    // WorkflowService and TestRunService hold. Adding a parameter means adding it to the
    // constructor call in the matching position.
    @Provides
    @Singleton
    SynchronizationService providesSynchronizationService(SparkRestService sparkRestService,
                                                          ISparkHardwareService sparkHardwareService,
                                                          UserService userService,
                                                          LocationService locationService,
                                                          TestMethodService testMethodService,
                                                          SamplePlanService samplePlanService,
                                                          TestPointService testPointService,
                                                          ResultService resultService,
                                                          CommentService commentService,
                                                          TestRunService testRunService,
                                                          TestPointTestMethodMappingService testPointTestMethodMappingService,
                                                          TestPointCustomParameterMappingService testPointCustomParameterMappingService,
                                                          SamplePlanTestPointMappingService samplePlanTestPointMappingService,
                                                          SamplePlanUserMappingService samplePlanUserMappingService,
                                                          TestPointShuffleQueueEntryService testPointShuffleQueueEntryService,
                                                          Bus eventBus,
                                                          LocationUserMappingService locationUserMappingService) {
        return new SynchronizationService(mApplication, sparkRestService, sparkHardwareService, userService,
                locationService, testMethodService, samplePlanService, testPointService, resultService, commentService,
                testRunService, testPointTestMethodMappingService, testPointCustomParameterMappingService,
                samplePlanTestPointMappingService, samplePlanUserMappingService, testPointShuffleQueueEntryService, eventBus,
                locationUserMappingService);
    }

    // Exposed as the platform ServiceConnection type, so consumers must inject ServiceConnection,
    // not SparkServiceConnection. It shares the singleton ISparkHardwareService with
    // SynchronizationService.
    @Provides
    @Singleton
    ServiceConnection provideSparkServiceConnection(ISparkHardwareService sparkHardwareService, Bus eventBus) {
        return new SparkServiceConnection(sparkHardwareService, eventBus);
    }

    // Needs neither dependencies nor the application. Its single instance goes to both the service
    // connection and SynchronizationService.
    @Provides
    @Singleton
    ISparkHardwareService provideSparkHardwareService() {
        return new SparkHardwareService();
    }
}
