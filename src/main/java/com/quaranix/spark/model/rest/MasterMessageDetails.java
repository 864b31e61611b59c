/*
 * Message header holding type, source, destination, session type, status code and error message.
 * It also carries an isDBClear flag, which MessageDetails lacks. toString prints every field for
 * logging. All string fields and StatusCode are references and stay null until set. isDBClear is a
 * primitive and defaults to false.
 */
package com.quaranix.spark.model.rest;

import com.google.gson.annotations.Expose;

public class MasterMessageDetails {

    @Expose
    private String Type;
    @Expose
    private String Source;
    @Expose
    private String Destination;
    @Expose
    private String SessionType;
    /**
     * StatusCode is a boxed Integer, unlike the primitive long in APKInfoWifiSyncResponse. A
     * missing status therefore stays null, and unboxing it into an int would throw a
     * NullPointerException.
     */
    @Expose
    private Integer StatusCode;

    @Expose
    private String ErrorMessage;

    /**
     * Under Gson's default naming, the JSON key is "isDBClear", taken from the field. It is not
     * "DBClear", the name implied by the accessor pair.
     */
    @Expose
    private boolean isDBClear;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        this.Source = source;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        this.Destination = destination;
    }

    public String getSessionType() {
        return SessionType;
    }

    public void setSessionType(String sessionType) {
        this.SessionType = sessionType;
    }

    public Integer getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.StatusCode = statusCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    public boolean isDBClear() {
        return isDBClear;
    }

    public void setDBClear(boolean DBClear) {
        isDBClear = DBClear;
    }

    /**
     * String values are wrapped in single quotes, so a null string prints as 'null'. StatusCode
     * and isDBClear are printed bare, so a null StatusCode shows as null.
     */
    @Override
    public String toString() {
        return "MasterMessageDetails{" +
                "Type='" + Type + '\'' +
                ", Source='" + Source + '\'' +
                ", Destination='" + Destination + '\'' +
                ", SessionType='" + SessionType + '\'' +
                ", StatusCode=" + StatusCode +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                ", isDBClear=" + isDBClear +
                '}';
    }
}
