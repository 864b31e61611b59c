/*
 * Empty signal object with no state; only its type matters.
 */
package com.quaranix.spark.event;

public class DiagnosticCompleteEvent {

    public DiagnosticCompleteEvent() {

    }
}
