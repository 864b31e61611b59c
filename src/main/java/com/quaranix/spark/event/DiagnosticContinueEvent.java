/*
 * Marker with no fields; receivers branch on its class alone.
 */
package com.quaranix.spark.event;

public class DiagnosticContinueEvent {

    public DiagnosticContinueEvent() {

    }
}
