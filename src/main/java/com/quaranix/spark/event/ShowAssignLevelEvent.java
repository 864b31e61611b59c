/*
 * Stateless signal object; only its type tells receivers anything.
 */
package com.quaranix.spark.event;

/**
 * Used to notify listeners that the assign level screen should be shown.
 */
public class ShowAssignLevelEvent {

    public ShowAssignLevelEvent() {

    }
}
