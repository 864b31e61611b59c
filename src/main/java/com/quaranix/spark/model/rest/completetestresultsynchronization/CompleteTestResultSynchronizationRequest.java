/*
 * Builds the body of the complete-test-result-synchronization REST call: message details, a
 * language, the numeric id of the result and an ad hoc flag. Gson reads the four exposed fields
 * directly, so the JSON keys follow the field names, and the getter name isIsAdhoc has no effect
 * on the payload.
 */
package com.quaranix.spark.model.rest.completetestresultsynchronization;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

/**
 * Class consists of request of complete test result synchronization REST call.
 */
public class CompleteTestResultSynchronizationRequest {
    @Expose
    private MessageDetails messageDetails;
    @Expose
    private String language;
    /**
     * A primitive long, so it is always serialized; an id that was never set goes out as 0 rather
     * than being left out.
     */
    @Expose
    private long resultId;
    /**
     * Defaults to false and, being primitive, is always written. Its JSON key is isAdhoc, taken
     * from the field, not from isIsAdhoc or setIsAdhoc.
     */
    @Expose
    private boolean isAdhoc;


    /**
     * Gets message details
     *
     * @return MessageDetails
     */
    public MessageDetails getMessageDetails() {
        return messageDetails;
    }


    /**
     * Sets message details
     *
     * @param messageDetails to be set
     */
    public void setMessageDetails(final MessageDetails messageDetails) {
        this.messageDetails = messageDetails;
    }

    /**
     * Gets language
     *
     * @return language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets language
     *
     * @param language to be set
     */
    public void setLanguage(final String language) {
        this.language = language;
    }

    /**
     * Gets result id
     *
     * @return resultId
     */
    public long getResultId() {
        return resultId;
    }

    /**
     * Sets result id
     *
     * @param resultId to be set
     */
    public void setResultId(final long resultId) {
        // Any long is accepted, including 0 and negative values; nothing here checks that the id
        // refers to an existing result.
        this.resultId = resultId;
    }

    /**
     * Gets isAdhoc
     *
     * @return isAdhoc
     */
    public boolean isIsAdhoc() {
        return isAdhoc;
    }

    /**
     * Sets isAdhoc
     *
     * @param isAdhoc to be set
     */
    public void setIsAdhoc(final boolean isAdhoc) {
        this.isAdhoc = isAdhoc;
    }

    @Override
    public String toString() {
        // Leaves out the class name. messageDetails is rendered by its own toString, and a null
        // language prints as language='null'.
        return "{" +
                "messageDetails=" + messageDetails +
                ", language='" + language + '\'' +
                ", resultId=" + resultId +
                ", isAdhoc=" + isAdhoc +
                '}';
    }
}
