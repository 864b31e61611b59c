/*
 * Holds a single error string fixed at construction; a null is stored and returned as given.
 */
package com.quaranix.spark.event;

public class LuminometerErrorEvent {

    private String errorString;

    public LuminometerErrorEvent(String errorString){
        this.errorString = errorString;
    }

    public String getErrorString(){
        return errorString;
    }
}
