/*
 * Immutable carrier of one int error code, fixed by the constructor and returned by its getter.
 */
package com.quaranix.spark.event;

public class DiagnosticErrorEvent {

    private int errorCode;


    public DiagnosticErrorEvent(final int errorCode) {
        this.errorCode = errorCode;
    }


    public int getErrorCode() {
        return errorCode;
    }


}
