/*
 * Holds the body of an application-data request as three Gson-exposed fields: message details, an
 * incremental-data flag and a language string. Callers fill it through the setters, and Gson reads
 * and writes the fields directly rather than the accessors.
 */
package com.quaranix.spark.model.rest.applicationdata;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

public class ApplicationDataRequest {
    @Expose
    private MessageDetails messageDetails;

    public MessageDetails getMessageDetails() {
        return messageDetails;
    }

    public void setMessageDetails(MessageDetails messageDetails) {
        this.messageDetails = messageDetails;
    }

    public Boolean getRequireIncrementalData() {
        return requireIncrementalData;
    }

    public void setRequireIncrementalData(Boolean requireIncrementalData) {
        this.requireIncrementalData = requireIncrementalData;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Boxed Boolean, so it has three states; null prints as null in toString and, under Gson's
     * default settings, is left out of the JSON.
     */
    @Expose
    private Boolean requireIncrementalData;
    @Expose
    private String language;

    @Override
    public String toString() {
        return "{" +
                "messageDetails=" + messageDetails +
                ", requireIncrementalData=" + requireIncrementalData +
                ", language='" + language + '\'' +
                '}';
    }
}
