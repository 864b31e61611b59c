/*
 * A runtime-retained qualifier that ActivityModule uses to bind the activity as a distinct
 * Context.
 */
package com.quaranix.spark.dependencyinjection.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForActivity
{
}
