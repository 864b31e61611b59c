/*
 * Receives the reply to the get-version call. Gson fills MessageDetail and Version from keys of
 * the same names, and getDevVerInfo returns the nested device version report.
 */
package com.quaranix.spark.model.rest.getversion;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

/**
 * Class consists of Get Version Response
 */
public class GetVersionResponse {

    @Expose
    private MessageDetails MessageDetail;
    @Expose
    private DevVersionInfo Version;

    public DevVersionInfo getDevVerInfo() {
        // Returns null if the reply had no Version key.
        return Version;
    }

    public void setDevVerInfo(final DevVersionInfo devVerInfo) {
        this.Version = devVerInfo;
    }

    public MessageDetails getMessageDetails() {
        return MessageDetail;
    }

    public void setMessageDetails(final MessageDetails messageDetails) {
        this.MessageDetail = messageDetails;
    }
}
