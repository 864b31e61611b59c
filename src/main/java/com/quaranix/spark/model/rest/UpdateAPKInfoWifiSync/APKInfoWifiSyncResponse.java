/*
 * Response body carrying the same six header values as MessageDetails, but flat at the top level
 * rather than nested. The strings stay null when absent. StatusCode is a primitive long, so a
 * reply without that key leaves it at 0. A caller cannot tell that case apart from an explicit 0.
 * toString prints all six for logging.
 */
package com.quaranix.spark.model.rest.UpdateAPKInfoWifiSync;

import com.google.gson.annotations.Expose;

public class APKInfoWifiSyncResponse {

    @Expose
    private String Destination;
    @Expose
    private String ErrorMessage;
    @Expose
    private String SessionType;
    @Expose
    private String Source;
    /**
     * A long rather than the boxed Integer used in MessageDetails. Code that copies the status
     * between the two types must convert it and handle the null-versus-0 difference.
     */
    @Expose
    private long StatusCode;
    @Expose
    private String Type;

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getSessionType() {
        return SessionType;
    }

    public void setSessionType(String sessionType) {
        SessionType = sessionType;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public long getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(long statusCode) {
        StatusCode = statusCode;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Fields print in alphabetical order rather than MessageDetails' order. Strings are quoted and
     * StatusCode is bare.
     */
    @Override
    public String toString() {
        return "APKInfoWifiSyncResponse{" +
                "Destination='" + Destination + '\'' +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                ", SessionType='" + SessionType + '\'' +
                ", Source='" + Source + '\'' +
                ", StatusCode=" + StatusCode +
                ", Type='" + Type + '\'' +
                '}';
    }
}
