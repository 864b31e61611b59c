/*
 * Holds one int, used as an error string resource id, set once at construction and read back
 * unchanged.
 */
package com.quaranix.spark.event;

public class ErrorEvent {

    private int errorStringResId;


    public ErrorEvent(final int errorStringResId) {
        this.errorStringResId = errorStringResId;
    }


    public int getErrorStringResId() {
        return errorStringResId;
    }


}
