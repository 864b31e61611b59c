/*
 * Fieldless marker type, carrying nothing but its identity.
 */
package com.quaranix.spark.event;

public class ShowEndInitializationEvent {

    public ShowEndInitializationEvent() {

    }
}
