/*
 * Holds one String fixed at construction and returned unchanged by getValue; null passes through
 * as is.
 */
package com.quaranix.spark.event;

/**
 * Fired when the user has entered a value in custom value field.
 * 
 */
public class ValueEnteredEvent {

    private String value;

    public ValueEnteredEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
