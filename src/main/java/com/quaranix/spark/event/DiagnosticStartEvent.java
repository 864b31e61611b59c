/*
 * Empty marker object carrying no payload, identified only by type.
 */
package com.quaranix.spark.event;

public class DiagnosticStartEvent {

    public DiagnosticStartEvent() {

    }
}
