/*
 * Immutable pair of strings, a header and a message, both fixed by the constructor; nulls are kept
 * as passed and returned unchanged by the getters.
 */
package com.quaranix.spark.event;

/**
 * Event contains an error header and error string to show.
 *
 */
public class SwabInChamberEvent {

    private String errorHeader;
    private String errorString;


    public SwabInChamberEvent(String errorHeader, String errorString) {
        this.errorHeader = errorHeader;
        this.errorString = errorString;
    }


    public String getErrorHeader() {
        return errorHeader;
    }

    public String getErrorString() {
        return errorString;
    }
}
