/*
 * Marker type with no fields or payload of any kind.
 */
package com.quaranix.spark.event;

public class ShowListViewFragmentEvent {

    public ShowListViewFragmentEvent() {

    }
}
