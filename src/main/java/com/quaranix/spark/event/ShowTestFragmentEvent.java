/*
 * Empty signal object with no payload besides its type.
 */
package com.quaranix.spark.event;

/**
 *
 * Used to notify listeners of the TestFragment screen that they should show.
 *
 */
public class ShowTestFragmentEvent {

    public ShowTestFragmentEvent() {
    }
}
