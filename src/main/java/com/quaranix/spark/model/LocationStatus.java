package com.quaranix.spark.model;

/**
 * Two states, persisted by name in Location's status column.
 */
public enum LocationStatus {
  Active,
  Inactive
}
