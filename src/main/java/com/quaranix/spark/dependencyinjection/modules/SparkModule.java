package com.quaranix.spark.dependencyinjection.modules;

/**
 * This Module Class will provide the objects associated to the App and All the Child Modules
 * This Class will include all the Modules related to the App
 * @see com.quaranix.spark.dependencyinjection.modules.AndroidModule
 * @see com.quaranix.spark.dependencyinjection.modules.ActivityModule
 */
@dagger.Module(includes = { AndroidModule.class,ActivityModule.class })
public class SparkModule {}
