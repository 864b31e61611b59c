/*
 * Carries the user name and a numeric request type, which Gson nests inside an authenticate-user
 * request. Both fields are exposed and are keyed UserName and RequestType after their field names.
 */
package com.quaranix.spark.model.rest.authenticateuser;

import com.google.gson.annotations.Expose;

/**
 * Class consists of User Information necessary to create Authenticate User REST request.
 */
public class UserInformation {
    @Expose
    private String UserName;
    /**
     * Boxed Integer, so an unset request type stays null rather than 0; its allowed values are not
     * checked here.
     */
    @Expose
    private Integer RequestType;

    /**
     * Gets User Name
     *
     * @return UserName
     */
    public String getUserName() {
        return UserName;
    }

    /**
     * Sets User Name
     *
     * @param userName to be set
     */
    public void setUserName(final String userName) {
        UserName = userName;
    }

    /**
     * Gets Request Type
     *
     * @return RequestType
     */
    public Integer getRequestType() {
        return RequestType;
    }

    /**
     * Sets Request Type
     *
     * @param requestType to be set
     */
    public void setRequestType(final Integer requestType) {
        RequestType = requestType;
    }
}
