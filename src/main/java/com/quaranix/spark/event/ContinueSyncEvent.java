/*
 * Fieldless marker type, distinguishable from others only by its class.
 */
package com.quaranix.spark.event;

public class ContinueSyncEvent {
    public ContinueSyncEvent() {

    }
}
