/*
 * Gson model describing which firmware, OS, application and Spark service updates are available,
 * with a version number and file name for each, plus a MessageDetails block. Each component has an
 * availability flag, a version string and a file name that are set and read independently. Every
 * field carries @Expose, which takes effect only when the Gson instance is built to require it.
 * Gson creates the object through the no-argument constructor, so a key missing from the JSON
 * leaves a flag false and a string null.
 */
package com.quaranix.spark.model;

import com.google.gson.annotations.Expose;
import com.quaranix.spark.model.rest.MessageDetails;

public class SoftwareInformationModel {

    /**
     * Gson uses the field name as the JSON key unless a naming policy says otherwise, so renaming
     * one of these capitalised fields changes the key it reads and writes.
     */
    @Expose
    private boolean FirmwareVersionAvailable;
    @Expose
    private boolean OSVersionAvailable;
    @Expose
    private boolean ApplicationVersionAvailable;

    /**
     * The firmware field is FirmwareNumberVersion, ordered differently from OSVersionNumber and
     * ApplicationVersionNumber, and its key follows that name.
     */
    @Expose
    private String FirmwareNumberVersion;
    @Expose
    private String OSVersionNumber;
    @Expose
    private String ApplicationVersionNumber;

    @Expose
    private String FirmwareFileName;
    @Expose
    private String OSFileName;
    @Expose
    private String ApplicationFileName;

    /**
     * A nested Gson object deserialised into MessageDetails; it stays null when the JSON has no
     * MessageDetail key.
     */
    @Expose
    private MessageDetails MessageDetail;

    /**
     * Get spark service file name
     */
    public String getSparkServiceFileName() {
        return SparkServiceFileName;
    }

    /**
     * Set spark service file name
     */
    public void setSparkServiceFileName(String sparkServiceFileName) {
        SparkServiceFileName = sparkServiceFileName;
    }

    /**
     * Return boolean whether spark service available or not
     */
    public boolean isSparkServiceVersionAvailable() {
        return SparkServiceVersionAvailable;
    }

    /**
     * Set value is spark service version available or not
     */
    public void setSparkServiceVersionAvailable(boolean sparkServiceVersionAvailable) {
        SparkServiceVersionAvailable = sparkServiceVersionAvailable;
    }

    /**
     * Get spark service version number
     */
    public String getSparkServiceVersionNumber() {
        return SparkServiceVersionNumber;
    }
    /**
     * Set spark service version number
     */
    public void setSparkServiceVersionNumber(String sparkServiceVersionNumber) {
        SparkServiceVersionNumber = sparkServiceVersionNumber;
    }

    /**
     * Declared after its accessors; declaration order has no effect on Gson, which matches fields
     * by key.
     */
    @Expose
    private String SparkServiceVersionNumber;

    @Expose
    private String SparkServiceFileName;
    @Expose
    private boolean SparkServiceVersionAvailable;

    public SoftwareInformationModel() {
    }

    public String getApplicationFileName() {
        return ApplicationFileName;
    }

    public void setApplicationFileName(String ApplicationFileName) {
        this.ApplicationFileName = ApplicationFileName;
    }

    public boolean isApplicationVersionAvailable() {
        return ApplicationVersionAvailable;
    }

    public void setApplicationVersionAvailable(boolean ApplicationVersionAvailable) {
        this.ApplicationVersionAvailable = ApplicationVersionAvailable;
    }

    public String getApplicationVersionNumber() {
        return ApplicationVersionNumber;
    }

    public void setApplicationVersionNumber(String ApplicationVersionNumber) {
        this.ApplicationVersionNumber = ApplicationVersionNumber;
    }

    public String getFirmwareFileName() {
        return FirmwareFileName;
    }

    public void setFirmwareFileName(String FirmwareFileName) {
        this.FirmwareFileName = FirmwareFileName;
    }

    public String getFirmwareNumberVersion() {
        return FirmwareNumberVersion;
    }

    public void setFirmwareNumberVersion(String FirmwareNumberVersion) {
        this.FirmwareNumberVersion = FirmwareNumberVersion;
    }

    public boolean isFirmwareVersionAvailable() {
        return FirmwareVersionAvailable;
    }

    public void setFirmwareVersionAvailable(boolean FirmwareVersionAvailable) {
        this.FirmwareVersionAvailable = FirmwareVersionAvailable;
    }

    public MessageDetails getMessageDetail() {
        return MessageDetail;
    }

    public void setMessageDetail(MessageDetails MessageDetail) {
        this.MessageDetail = MessageDetail;
    }

    public String getOSFileName() {
        return OSFileName;
    }

    public void setOSFileName(String OSFileName) {
        this.OSFileName = OSFileName;
    }

    /**
     * The accessors are spelled isOSVersionAvaialble and setOSVersionAvaialble while the field and
     * its key are OSVersionAvailable; callers must use the accessor names as they stand.
     */
    public boolean isOSVersionAvaialble() {
        return OSVersionAvailable;
    }

    public void setOSVersionAvaialble(boolean OSVersionAvaialble) {
        this.OSVersionAvailable = OSVersionAvaialble;
    }

    public String getOSVersionNumber() {
        return OSVersionNumber;
    }

    public void setOSVersionNumber(String OSVersionNumber) {
        this.OSVersionNumber = OSVersionNumber;
    }
}
