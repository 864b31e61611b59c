/*
 * Marker type with no state; its class alone carries the signal.
 */
package com.quaranix.spark.event;

/**
 * Used to signal that the Spark service has connected (and is ready for Spark interaction)
 * 
 */
public class SparkServiceConnectedEvent {



    public SparkServiceConnectedEvent() {

    }



}
