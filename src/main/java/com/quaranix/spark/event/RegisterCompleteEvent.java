/*
 * Fieldless signal object, distinguishable only by its class.
 */
package com.quaranix.spark.event;

/**
 * Fired when registration is complete.
 *
 */
public class RegisterCompleteEvent {
    public RegisterCompleteEvent() {

    }
}
