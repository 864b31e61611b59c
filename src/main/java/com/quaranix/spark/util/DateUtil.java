/*
 * Declares an empty class with no fields or methods.
 */
package com.quaranix.spark.util;

public class DateUtil {
}
