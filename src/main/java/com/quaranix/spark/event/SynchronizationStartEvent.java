/*
 * Stateless marker type, identified only by its class.
 */
package com.quaranix.spark.event;

public class SynchronizationStartEvent {

    public SynchronizationStartEvent() {

    }
}
