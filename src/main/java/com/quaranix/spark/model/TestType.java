package com.quaranix.spark.model;

/**
 * Saved by constant name in TestMethod, so stored rows depend on these names.
 */
public enum TestType {
    ATP,
    Visual,
    Custom
}
