/*
 * Receives the reply to the establish-connection call. Gson fills five exposed, capitalized
 * fields, and callers read them through the getters. Unlike the other responses it has no
 * ErrorMessage field and no toString. Gson ignores any JSON key without a matching field, and
 * logging this object prints only the default class-and-hash form.
 */
package com.quaranix.spark.model.rest.establishconnection;

import com.google.gson.annotations.Expose;

/**
 * Class consists of Response of Establish Connection REST call.
 */
public class EstablishConnectionResponse {
    /**
     * The JSON keys come from these capitalized field names, so their spelling and case must match
     * the reply exactly.
     */
    @Expose
    private String Destination;
    @Expose
    private String Source;
    @Expose
    private String Type;
    @Expose
    private String SessionType;
    /**
     * Boxed, so an absent StatusCode stays null; unboxing it into an int without a null check
     * throws NullPointerException.
     */
    @Expose
    private Integer StatusCode;

    /**
     * Gets Destination
     *
     * @return Destination
     */
    public String getDestination() {
        return Destination;
    }

    /**
     * Sets the Destination
     *
     * @param destination to be set
     */
    public void setDestination(String destination) {
        Destination = destination;
    }

    /**
     * Gets Session Type
     *
     * @return SessionType
     */
    public String getSessionType() {
        return SessionType;
    }

    /**
     * Sets the Session Type
     *
     * @param sessionType to be set
     */
    public void setSessionType(String sessionType) {
        SessionType = sessionType;
    }

    /**
     * Gets Source
     *
     * @return Source
     */
    public String getSource() {
        return Source;
    }

    /**
     * Sets the Source
     *
     * @param source to be set
     */
    public void setSource(String source) {
        Source = source;
    }

    /**
     * Gets Status Code
     *
     * @return StatusCode
     */
    public Integer getStatusCode() {
        return StatusCode;
    }

    /**
     * Sets Status Code
     *
     * @param statusCode to be set
     */
    public void setStatusCode(Integer statusCode) {
        StatusCode = statusCode;
    }

    /**
     * Gets Type
     *
     * @return Type
     */
    public String getType() {
        return Type;
    }

    /**
     * Sets Type
     *
     * @param type to be set
     */
    public void setType(String type) {
        Type = type;
    }

}
