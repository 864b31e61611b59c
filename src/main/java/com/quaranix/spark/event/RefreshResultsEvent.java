/*
 * Marker with no fields; only its type is meaningful.
 */
package com.quaranix.spark.event;

public class RefreshResultsEvent {


    public RefreshResultsEvent() {

    }
}
