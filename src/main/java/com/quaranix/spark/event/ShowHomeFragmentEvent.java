/*
 * Empty signal object; receivers respond to its type alone.
 */
package com.quaranix.spark.event;

/**
 *
 * Used to notify listeners of the HomeFragment screen that they should show.
 *
 */
public class ShowHomeFragmentEvent {

    public ShowHomeFragmentEvent() {

    }
}
