/*
 * Empty marker type carrying nothing beyond its class.
 */
package com.quaranix.spark.event;

public class StartDiagnosticEvent {


    public StartDiagnosticEvent() {

    }
}
