/*
 * Holds the body of an authenticate-user REST request as three Gson-exposed fields: nested user
 * information, message details and a language string. The setters fill the object, and Gson reads
 * the fields directly rather than through the getters, so the field names decide the JSON keys.
 */
package com.quaranix.spark.model.rest.authenticateuser;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

/**
 * Class consists of all parameters necessary to create authenticate user REST request.
 */
public class AuthenticateUserRequest {

    /**
     * Under Gson's default naming this is written under the key userInformation; if left unset it
     * stays null, and Gson omits null fields unless serializeNulls is enabled.
     */
    @Expose
    private UserInformation userInformation;
    @Expose
    private MessageDetails messageDetails;
    /**
     * A free-form string; no format or allowed values are checked here.
     */
    @Expose
    private String language;

    /**
     * Gets Message Details
     *
     * @return MessageDetails
     */
    public MessageDetails getMessageDetails() {
        return messageDetails;
    }

    /**
     * Sets the message details
     *
     * @param messageDetails to be set
     */
    public void setMessageDetails(final MessageDetails messageDetails) {
        this.messageDetails = messageDetails;
    }

    /**
     * Gets the User Information
     *
     * @return userInformation
     */
    public UserInformation getUserInformation() {
        return userInformation;
    }

    /**
     * Sets the user information
     *
     * @param userInformation to be set
     */
    public void setUserInformation(final UserInformation userInformation) {
        this.userInformation = userInformation;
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
     * Sets the language
     *
     * @param language to be set
     */
    public void setLanguage(final String language) {
        this.language = language;
    }
}
