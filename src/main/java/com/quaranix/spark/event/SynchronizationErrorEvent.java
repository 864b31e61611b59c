/*
 * Holds one int status code, left at 0 by the no-argument constructor; the getter and setter read
 * and write that same field under an errorMessageCode name.
 */
package com.quaranix.spark.event;

public class SynchronizationErrorEvent {

    private int errorStatusCode = 0;

    public SynchronizationErrorEvent() {

    }

    public SynchronizationErrorEvent(int errorStatusCode) {
        this.errorStatusCode = errorStatusCode;
    }

    public int getErrorMessageCode() {
        return errorStatusCode;
    }

    public void setErrorMessageCode(int errorStatusCode) {
        this.errorStatusCode = errorStatusCode;
    }
}
