package com.quaranix.spark.model;

/**
 * Names the two sync modes, Manual and Auto.
 */
public enum SyncType {
    Manual,
    Auto
}
