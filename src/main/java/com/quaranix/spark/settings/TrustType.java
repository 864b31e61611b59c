/*
 * Three trust options. Constants uses TrustAll as the default.
 */
package com.quaranix.spark.settings;

public enum TrustType {
    TrustAll,
    SpecifyCA,
    StandardCA
}
