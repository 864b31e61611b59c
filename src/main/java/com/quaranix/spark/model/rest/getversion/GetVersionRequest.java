/*
 * Builds the get-version REST request from message details plus four strings: a database id, a
 * host name and two service ports. Gson writes the exposed fields by their names, so the message
 * details go out under the key MessageDetail even though the accessors are named getMessageDetails
 * and setMessageDetails.
 */
package com.quaranix.spark.model.rest.getversion;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

/**
 * Class consists of parameters necessary to create Get Version REST request.
 */
public class GetVersionRequest {

    @Expose
    private MessageDetails MessageDetail;
    /**
     * Any string is accepted; no id format is checked here.
     */
    @Expose
    private String DatabaseId;
    /**
     * The host name is stored as given, without being resolved or validated.
     */
    @Expose
    private String HostName;
    /**
     * The ports are strings, so a value such as "8080" is sent quoted and no range check happens;
     * converting from an int is up to the caller.
     */
    @Expose
    private String CommonServicePort;
    @Expose
    private String DeviceServicePort;

    /**
     * Gets database Id
     *
     * @return DatabaseId
     */
    public String getDatabaseId() {
        return DatabaseId;
    }

    /**
     * Sets database Id
     *
     * @param databaseId to be set
     */
    public void setDatabaseId(final String databaseId) {
        DatabaseId = databaseId;
    }

    /**
     * Gets HostName
     *
     * @return HostName
     */
    public String getHostName() {
        return HostName;
    }

    /**
     * Sets Host Name
     *
     * @param hostName to be set
     */
    public void setHostName(final String hostName) {
        HostName = hostName;
    }

    /**
     * Gets Common Services Port
     *
     * @return CommonServicePort
     */
    public String getCommonServicePort() {
        return CommonServicePort;
    }

    /**
     * Sets Common Services Port
     *
     * @param commonServicePort to be set
     */
    public void setCommonServicePort(final String commonServicePort) {
        CommonServicePort = commonServicePort;
    }

    /**
     * Gets Device Service Port
     *
     * @return DeviceServicePort
     */
    public String getDeviceServicePort() {
        return DeviceServicePort;
    }

    /**
     * Sets DeviceServicePort
     *
     * @param deviceServicePort to be set
     */
    public void setDeviceServicePort(final String deviceServicePort) {
        DeviceServicePort = deviceServicePort;
    }

    /**
     * Gets Message Details
     *
     * @return MessageDetail
     */
    public MessageDetails getMessageDetails() {
        return MessageDetail;
    }

    /**
     * Sets Message Details
     *
     * @param messageDetail to be set
     */
    public void setMessageDetails(final MessageDetails messageDetail) {
        // The plural-named setter writes the singular field MessageDetail; renaming that field
        // would change the JSON key.
        MessageDetail = messageDetail;
    }
}
