/*
 * Stateless marker type; creating one conveys nothing beyond its class.
 */
package com.quaranix.spark.event;

public class DiagnosticRetryEvent {

    public DiagnosticRetryEvent() {

    }
}
