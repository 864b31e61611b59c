/*
 * Gson model carrying the currently installed Spark service, firmware, application and OS version
 * strings plus a MessageDetails block. Every field is @Expose and its JSON key is the field name,
 * so CurrentApplicationversion keeps its lower-case v; any key left unset stays null.
 */
package com.quaranix.spark.model;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

public class SoftwareUpgradeInformation {

    @Expose
    private String CurrentSparkServiceVersion;
    @Expose
    private String CurrentFirmwareVersion;
    @Expose
    private String CurrentApplicationversion;
    @Expose
    private String CurrentOSVersion;

    public String getCurrentSparkServiceVersion() {
        return CurrentSparkServiceVersion;
    }

    public void setCurrentSparkServiceVersion(String currentSparkServiceVersion) {
        CurrentSparkServiceVersion = currentSparkServiceVersion;
    }

    public String getCurrentFirmwareVersion() {
        return CurrentFirmwareVersion;
    }

    /**
     * Declared among the methods; Gson does not depend on declaration order.
     */
    @Expose
    private MessageDetails MessageDetail;

    public MessageDetails getMessageDetail() {
        return MessageDetail;
    }

    public void setMessageDetail(MessageDetails MessageDetail) {
        this.MessageDetail = MessageDetail;
    }

    public SoftwareUpgradeInformation() {
    }

    public void setCurrentFirmwareVersion(String CurrentFirmwareVersion) {
        this.CurrentFirmwareVersion = CurrentFirmwareVersion;
    }

    public String getCurrentApplicationversion() {
        return CurrentApplicationversion;
    }

    public void setCurrentApplicationversion(String CurrentApplicationversion) {
        this.CurrentApplicationversion = CurrentApplicationversion;
    }

    public String getCurrentOSVersion() {
        return CurrentOSVersion;
    }

    public void setCurrentOSVersion(String CurrentOSVersion) {
        this.CurrentOSVersion = CurrentOSVersion;
    }
}
