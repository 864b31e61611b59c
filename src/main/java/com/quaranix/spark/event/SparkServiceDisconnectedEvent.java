/*
 * Fieldless signal object; receivers react only to its type.
 */
package com.quaranix.spark.event;

/**
 * Used to signal that the Spark service has disconnected (and is no longer ready for Spark
 * interaction)
 * 
 */
public class SparkServiceDisconnectedEvent {

    public SparkServiceDisconnectedEvent() {

    }
}
