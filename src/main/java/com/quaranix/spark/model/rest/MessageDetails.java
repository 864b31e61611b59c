/*
 * Header of six optional values (type, source, destination, session type, status code and error
 * message), with a toString for logging. Other classes embed it under their own field names, such
 * as MessageDetail in CollectSamplePlanResultRequest or messageDetails in AddTestResultResponse.
 * That embedding field name, not this class, decides the outer JSON key. Gson matches keys
 * case-sensitively by default, so the capitalization of each field name here has to match the JSON
 * exactly.
 */
package com.quaranix.spark.model.rest;

import com.google.gson.annotations.Expose;

public class MessageDetails {

    @Expose
    private String Type;
    @Expose
    private String Source;
    @Expose
    private String Destination;
    @Expose
    private String SessionType;
    /**
     * Boxed so that "no status" (null) can be told apart from a status of 0. Any caller that
     * unboxes it must check for null first.
     */
    @Expose
    private Integer StatusCode;
    @Expose
    private String ErrorMessage;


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

    public Integer getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(Integer statusCode) {
        StatusCode = statusCode;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Same format as MasterMessageDetails.toString without the isDBClear part. Strings are
     * single-quoted and StatusCode is printed bare.
     */
    @Override
    public String toString() {
        return "MessageDetails{" +
                "Type='" + Type + '\'' +
                ", Source='" + Source + '\'' +
                ", Destination='" + Destination + '\'' +
                ", SessionType='" + SessionType + '\'' +
                ", StatusCode=" + StatusCode +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                '}';
    }
}
