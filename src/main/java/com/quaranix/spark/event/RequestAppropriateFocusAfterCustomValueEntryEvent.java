/*
 * Carries no data at all; a receiver acts purely on this class's type.
 */
package com.quaranix.spark.event;

/**
 * Fired after custom value entry so that the appropriate view can request focus.
 *
 */
public class RequestAppropriateFocusAfterCustomValueEntryEvent {

    public RequestAppropriateFocusAfterCustomValueEntryEvent() {

    }
}
