/*
 * Receives the reply to the authenticate-user REST call. Gson fills six exposed fields from the
 * JSON body, and callers read them through the getters or log the whole object with toString. The
 * field names start with capitals, so under Gson's default naming they match capitalized JSON keys
 * such as Destination and StatusCode.
 */
package com.quaranix.spark.model.rest.authenticateuser;

import com.google.gson.annotations.Expose;

/**
 * Class consists of response of authenticate user REST call.
 */
public class AuthenticateUserResponse {
    /**
     * Renaming any of these fields changes the JSON key that Gson matches, unless a naming policy
     * or a SerializedName annotation overrides it.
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
     * Boxed, so a reply without StatusCode leaves this null rather than 0; check it for null
     * before unboxing it into an int.
     */
    @Expose
    private Integer StatusCode;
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
     * Sets the Destination
     *
     * @param destination to be set
     */
    public void setDestination(final String destination) {
        // The parameter is lower case and the field is capitalized, so no this qualifier is
        // needed. The JSON key still follows the field name.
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
     * Sets the ErrorMessage
     *
     * @param errorMessage to be set
     */
    public void setErrorMessage(final String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * Gets SessionType
     *
     * @return SessionType
     */
    public String getSessionType() {
        return SessionType;
    }

    /**
     * Sets SessionType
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
    public Integer getStatusCode() {
        return StatusCode;
    }

    /**
     * Sets Status Code
     *
     * @param statusCode to be set
     */
    public void setStatusCode(final Integer statusCode) {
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
        // Built by plain concatenation, so a null string field prints as 'null' inside quotes,
        // e.g. Destination='null'. StatusCode prints without quotes, e.g. StatusCode=0 or
        // StatusCode=null.
        return "AuthenticateUserResponse{" +
                "Destination='" + Destination + '\'' +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                ", SessionType='" + SessionType + '\'' +
                ", Source='" + Source + '\'' +
                ", StatusCode=" + StatusCode +
                ", Type='" + Type + '\'' +
                '}';
    }
}
