/*
 * Receives the device's version report from the get-version call. Gson fills sixteen exposed
 * fields covering instrument, detector and firmware revisions, connection state, model, network
 * address, OS, a database-clear flag and the time zone. Every field except the flag is a string
 * stored as sent, with no parsing. The field names mix a str prefix, capitalized names and
 * isDBClear; under Gson's default naming each name is its JSON key, so the spelling must match the
 * reply exactly.
 */
package com.quaranix.spark.model.rest.getversion;

import com.google.gson.annotations.Expose;

/**
 * Class consists of VersionInfo of the Device.
 */
public class DevVersionInfo {

    /**
     * Kept as text, so leading zeros or letters in the serial number survive unchanged.
     */
    @Expose
    private String strInstSerialNumber;
    /**
     * The revisions are text, so comparing them needs parsing first; compared as text, "10" sorts
     * before "9".
     */
    @Expose
    private String strInstHardwareRevision;
    @Expose
    private String strFPGARevision;
    @Expose
    private String strDetectorSerialNumber;
    /**
     * These fields keep the str prefix in their JSON keys, e.g. strHouseKeepingRevision.
     */
    @Expose
    private String strHouseKeepingRevision;
    @Expose
    private String strSoftwareVersionNumber;
    @Expose
    private String strBootCode;
    /**
     * Stored and printed as given; toString includes it in full, so logging this object also
     * writes the signature text.
     */
    @Expose
    private String strDigitalSignature;
    /**
     * Capitalized, unlike the str-prefixed fields around it, so the JSON key is ConnectionStatus;
     * its allowed values are not checked here.
     */
    @Expose
    private String ConnectionStatus;
    /**
     * The model number as this report carries it; ProductInfo has its own ModelNo, and nothing
     * here links the two.
     */
    @Expose
    private String PlatformModelNo;
    /**
     * A primitive boolean keyed isDBClear. A reply without that key leaves it false, which cannot
     * be told apart from an explicit false.
     */
    @Expose
    private boolean isDBClear;
    /**
     * Written in lower camel case without a str prefix; the JSON key is wifiMacAddress.
     */
    @Expose
    private String wifiMacAddress;
    /**
     * Firmware, OS and full version name are separate strings; nothing here keeps them consistent
     * with strSoftwareVersionNumber.
     */
    @Expose
    private String strFirmware;
    @Expose
    private String strOS;
    /**
     * The JSON key is strLMFullVersionName exactly, capitals included.
     */
    @Expose
    private String strLMFullVersionName;
    /**
     * Kept as a name string and not turned into a java.util.TimeZone here, so an unknown zone name
     * is stored without error.
     */
    @Expose
    private String TimeZoneName;

    /**
     * Gets Instrument Serial Number
     *
     * @return strInstSerialNumber
     */
    public String getStrInstSerialNumber() {
        // The getters return the stored value with no default, so any field missing from the reply
        // comes back null.
        return strInstSerialNumber;
    }

    /**
     * Sets Instrument Serial Number
     *
     * @param strInstSerialNumber to be set
     */
    public void setStrInstSerialNumber(String strInstSerialNumber) {
        // The setters overwrite without checks; passing null clears the value.
        this.strInstSerialNumber = strInstSerialNumber;
    }

    /**
     * Gets Instrument Hardware Revision
     *
     * @return strInstHardwareRevision
     */
    public String getStrInstHardwareRevision() {
        return strInstHardwareRevision;
    }

    /**
     * Sets Instrument Hardware Revision
     *
     * @param strInstHardwareRevision to be set
     */
    public void setStrInstHardwareRevision(String strInstHardwareRevision) {
        this.strInstHardwareRevision = strInstHardwareRevision;
    }

    /**
     * Gets FPGA Revision
     *
     * @return strFPGARevision
     */
    public String getStrFPGARevision() {
        return strFPGARevision;
    }

    /**
     * Sets FPGA Revision
     *
     * @param strFPGARevision to be set
     */
    public void setStrFPGARevision(String strFPGARevision) {
        this.strFPGARevision = strFPGARevision;
    }

    /**
     * Gets Detector Serial Number
     *
     * @return strDetectorSerialNumber
     */
    public String getStrDetectorSerialNumber() {
        return strDetectorSerialNumber;
    }

    /**
     * Sets Detector Serial Number
     *
     * @param strDetectorSerialNumber to be set
     */
    public void setStrDetectorSerialNumber(String strDetectorSerialNumber) {
        this.strDetectorSerialNumber = strDetectorSerialNumber;
    }

    /**
     * Gets HouseKeeping Revision
     *
     * @return strHouseKeepingRevision
     */
    public String getStrHouseKeepingRevision() {
        return strHouseKeepingRevision;
    }

    /**
     * Sets HouseKeeping Revision
     *
     * @param strHouseKeepingRevision to be set
     */
    public void setStrHouseKeepingRevision(String strHouseKeepingRevision) {
        this.strHouseKeepingRevision = strHouseKeepingRevision;
    }

    /**
     * Gets Software Version Number
     *
     * @return strSoftwareVersionNumber
     */
    public String getStrSoftwareVersionNumber() {
        return strSoftwareVersionNumber;
    }

    /**
     * Sets Software Version Number
     *
     * @param strSoftwareVersionNumber to be set
     */
    public void setStrSoftwareVersionNumber(String strSoftwareVersionNumber) {
        this.strSoftwareVersionNumber = strSoftwareVersionNumber;
    }

    /**
     * Gets Bootcode
     *
     * @return strBootCode
     */
    public String getStrBootCode() {
        return strBootCode;
    }

    /**
     * Sets Bootcode
     *
     * @param strBootCode to be set
     */
    public void setStrBootCode(String strBootCode) {
        this.strBootCode = strBootCode;
    }

    /**
     * Gets Digital Signature
     *
     * @return strDigitalSignature
     */
    public String getStrDigitalSignature() {
        return strDigitalSignature;
    }

    /**
     * Sets Digital Signature
     *
     * @param strDigitalSignature to be set
     */
    public void setStrDigitalSignature(String strDigitalSignature) {
        this.strDigitalSignature = strDigitalSignature;
    }

    /**
     * Gets Connection Status
     *
     * @return ConnectionStatus
     */
    public String getConnectionStatus() {
        return ConnectionStatus;
    }

    /**
     * Sets Connection Status
     *
     * @param connectionStatus to be set
     */
    public void setConnectionStatus(String connectionStatus) {
        ConnectionStatus = connectionStatus;
    }

    /**
     * Gets Platform Model No
     *
     * @return PlatformModelNo
     */
    public String getPlatformModelNo() {
        return PlatformModelNo;
    }

    /**
     * Sets Platform Model No
     *
     * @param platformModelNo to be set
     */
    public void setPlatformModelNo(String platformModelNo) {
        // A lower-case parameter sets the capitalized field, so no this qualifier is needed.
        PlatformModelNo = platformModelNo;
    }

    /**
     * Returns isDBClear
     *
     * @return isDBClear
     */
    public boolean isDBClear() {
        // The getter and setter are named isDBClear and setDBClear, as for a property called
        // DBClear; Gson ignores these names and uses the field.
        return isDBClear;
    }

    /**
     * Sets isDBClear
     *
     * @param DBClear to be set
     */
    public void setDBClear(boolean DBClear) {
        // The parameter DBClear and the field isDBClear have different names, so no this qualifier
        // is needed.
        isDBClear = DBClear;
    }

    /**
     * Gets wifiMacAddress
     *
     * @return wifiMacAddress
     */
    public String getWifiMacAddress() {
        return wifiMacAddress;
    }

    /**
     * Sets wifiMacAddress
     *
     * @param wifiMacAddress to be set
     */
    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    /**
     * Gets firmware
     *
     * @return strFirmware
     */
    public String getStrFirmware() {
        return strFirmware;
    }

    /**
     * Sets firmware
     *
     * @param strFirmware to be set
     */
    public void setStrFirmware(String strFirmware) {
        this.strFirmware = strFirmware;
    }

    /**
     * Gets running OS
     *
     * @return strOS
     */
    public String getStrOS() {
        return strOS;
    }

    /**
     * Sets running OS
     *
     * @param strOS to be set
     */
    public void setStrOS(String strOS) {
        this.strOS = strOS;
    }

    /**
     * Gets Full version name
     *
     * @return strLMFullVersionName
     */
    public String getStrLMFullVersionName() {
        return strLMFullVersionName;
    }

    /**
     * Sets Full version name
     *
     * @param strLMFullVersionName to be set
     */
    public void setStrLMFullVersionName(String strLMFullVersionName) {
        this.strLMFullVersionName = strLMFullVersionName;
    }

    /**
     * Gets Timezone
     *
     * @return TimeZoneName
     */
    public String getTimeZoneName() {
        return TimeZoneName;
    }

    /**
     * Sets Timezone
     *
     * @param timeZoneName to be set
     */
    public void setTimeZoneName(String timeZoneName) {
        TimeZoneName = timeZoneName;
    }

    @Override
    public String toString() {
        // Strings are quoted and isDBClear is not, e.g. isDBClear=false; a null string prints as
        // 'null' in quotes, such as strOS='null'.
        return "DevVersionInfo{" +
                "strInstSerialNumber='" + strInstSerialNumber + '\'' +
                ", strInstHardwareRevision='" + strInstHardwareRevision + '\'' +
                ", strFPGARevision='" + strFPGARevision + '\'' +
                ", strDetectorSerialNumber='" + strDetectorSerialNumber + '\'' +
                ", strHouseKeepingRevision='" + strHouseKeepingRevision + '\'' +
                ", strSoftwareVersionNumber='" + strSoftwareVersionNumber + '\'' +
                ", strBootCode='" + strBootCode + '\'' +
                ", strDigitalSignature='" + strDigitalSignature + '\'' +
                ", ConnectionStatus='" + ConnectionStatus + '\'' +
                ", PlatformModelNo='" + PlatformModelNo + '\'' +
                ", isDBClear=" + isDBClear +
                ", wifiMacAddress='" + wifiMacAddress + '\'' +
                ", strFirmware='" + strFirmware + '\'' +
                ", strOS='" + strOS + '\'' +
                ", strLMFullVersionName='" + strLMFullVersionName + '\'' +
                ", TimeZoneName='" + TimeZoneName + '\'' +
                '}';
    }
}
