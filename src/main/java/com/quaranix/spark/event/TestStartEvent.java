/*
 * Marker with no fields; receivers act on its class.
 */
package com.quaranix.spark.event;

/**
 * Fired when a test has started.
 * 
 */

public class TestStartEvent {

    public TestStartEvent() {

    }
}
