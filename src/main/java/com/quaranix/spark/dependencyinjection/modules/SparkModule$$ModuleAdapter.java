/*
 * Describes SparkModule to Dagger's runtime: it binds nothing itself, and only pulls in
 * AndroidModule and ActivityModule through INCLUDES, so their bindings join the same graph.
 */
package com.quaranix.spark.dependencyinjection.modules;

import dagger.internal.ModuleAdapter;

/**
 * This class is Dagger-Generated ModuleAdapter and responsible for Binding of the requested Objects.
 *
 * This is a special Dagger Class and does not need to create instance of this class.
 */
public final class SparkModule$$ModuleAdapter extends ModuleAdapter<SparkModule> {
    private static final String[] INJECTS = { };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = {
        AndroidModule.class,
        ActivityModule.class
    };

    public SparkModule$$ModuleAdapter() {
        // complete=true means every dependency of the included modules must be satisfied within
        // this graph; library=false means bindings that nothing uses are reported.
        super(SparkModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
    }

    @Override public SparkModule newModule() {
        return new SparkModule();
    }
}
