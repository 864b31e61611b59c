/*
 * Assembles the establish-connection REST request from three nested exposed parts: message
 * details, the device interface version and platform information. The setters attach each part,
 * and Gson writes them as nested JSON objects keyed messageDetails, interfaceInfo and
 * platformInfo.
 */
package com.quaranix.spark.model.rest.establishconnection;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

/**
 * Class consists of Establish Connection Request for REST call.
 */
public class EstablishConnectionRequest {
    @Expose
    private MessageDetails messageDetails;
    /**
     * The setters store the caller's object reference without copying it, so later changes to that
     * InterfaceInfo or PlatformInfo show up when this request is serialized.
     */
    @Expose
    private InterfaceInfo interfaceInfo;
    @Expose
    private PlatformInfo platformInfo;

    /**
     * Gets message details
     *
     * @return messageDetails
     */
    public MessageDetails getMessageDetails() {
        return messageDetails;
    }

    /**
     * Sets message details
     *
     * @param messageDetails to be set
     */
    public void setMessageDetails(MessageDetails messageDetails) {
        // These setters take non-final parameters but do the same thing as the others: a plain
        // reference assignment with no null check.
        this.messageDetails = messageDetails;
    }

    /**
     * Gets Interface Information
     *
     * @return interfaceInfo
     */
    public InterfaceInfo getInterfaceInfo() {
        return interfaceInfo;
    }

    /**
     * Sets Interface Information
     *
     * @param interfaceInfo to be set
     */
    public void setInterfaceInfo(InterfaceInfo interfaceInfo) {
        this.interfaceInfo = interfaceInfo;
    }

    /**
     * Gets Platform Information
     *
     * @return platformInfo
     */
    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    /**
     * Sets Platform Information
     *
     * @param platformInfo to be set
     */
    public void setPlatformInfo(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }
}
