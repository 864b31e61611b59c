/*
 * Marker with no state; the class itself is the message.
 */
package com.quaranix.spark.event;

/**
 * Used to show the current sample plan on the bar.
 */
public class ShowCurrentSamplePlanOnBarEvent {

    public ShowCurrentSamplePlanOnBarEvent() {
    }
}
