package com.quaranix.spark.dependencyinjection.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A custom qualifier interface for use with Dagger.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Navigation
{
}
