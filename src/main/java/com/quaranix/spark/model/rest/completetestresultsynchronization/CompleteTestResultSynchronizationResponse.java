/*
 * Receives the reply to the complete-test-result-synchronization call, with the same six
 * capitalized exposed fields as the authenticate-user response. Gson matches JSON keys to the
 * field names, and toString renders all six for logging.
 */
package com.quaranix.spark.model.rest.completetestresultsynchronization;

import com.google.gson.annotations.Expose;

/**
 * Class consists of Response of complete test result synchronization REST call
 */
public class CompleteTestResultSynchronizationResponse {
    /**
     * Under Gson's default naming the capitalized names are the JSON keys. Renaming a field stops
     * that key from being parsed unless a naming policy or a SerializedName annotation maps it
     * back.
     */
    @Expose
    private String Destination;
    @Expose
    private String ErrorMessage;
    @Expose
    private String SessionType;
    @Expose
    private String Source;
    /**
     * A primitive long, unlike the boxed Integer in the authenticate-user and establish-connection
     * responses. A reply without StatusCode therefore reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @Expose
    private long StatusCode;
    @Expose
    private String Type;

    /**
     * Gets Destination
     *
     * @return Destination
     */
    public String getDestination() {
        return Destination;
    }

    /**
     * Sets Destination
     *
     * @param destination to be set
     */
    public void setDestination(final String destination) {
        Destination = destination;
    }

    /**
     * Gets Error Message
     *
     * @return ErrorMessage
     */
    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * Sets Error Message
     *
     * @param errorMessage to be set
     */
    public void setErrorMessage(final String errorMessage) {
        ErrorMessage = errorMessage;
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
     * Sets Session Type
     *
     * @param sessionType to be set
     */
    public void setSessionType(final String sessionType) {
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
     * Sets Source
     *
     * @param source to be set
     */
    public void setSource(final String source) {
        Source = source;
    }

    /**
     * Gets Status Code
     *
     * @return StatusCode
     */
    public long getStatusCode() {
        return StatusCode;
    }

    /**
     * Sets Status Code
     *
     * @param statusCode to be set
     */
    public void setStatusCode(final long statusCode) {
        // Any long is stored; no range of status codes is enforced here.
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
    public void setType(final String type) {
        Type = type;
    }

    @Override
    public String toString() {
        // Concatenates the fields without a class-name prefix. Null strings appear as 'null' in
        // quotes, and StatusCode prints as a bare number, e.g. StatusCode=0 when the key was
        // absent.
        return "{" +
                "Destination='" + Destination + '\'' +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                ", SessionType='" + SessionType + '\'' +
                ", Source='" + Source + '\'' +
                ", StatusCode=" + StatusCode +
                ", Type='" + Type + '\'' +
                '}';
    }
}
