/*
 * Marker type with no fields; its class alone is the signal.
 */
package com.quaranix.spark.event;

public class APKUpdateEvent {

    public APKUpdateEvent() {

    }
}
