package com.quaranix.spark.model;

/**
 * Three access levels, declared NoAccess, Edit, View, so ordinal() gives 0, 1, 2.
 */
public enum Permission {
  NoAccess,
  Edit,
  View
}
