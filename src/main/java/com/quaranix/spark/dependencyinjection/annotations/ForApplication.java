/*
 * A runtime-retained injection qualifier that lets bindings of the same type be told apart by
 * annotation.
 */
package com.quaranix.spark.dependencyinjection.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForApplication
{
}
